/*
 * Binds a list of Name records to RecyclerView rows that show the English name and a heart icon,
 * asking a DatabaseHelper for each name's favorite state. Binding opens the database, draws the
 * heart filled or empty, and installs two listeners. A row tap rechecks the favorite state and
 * starts Detail with every field of the name as extras. A heart tap toggles the favorite in the
 * database. The isSelected field is shared by all rows, so each handler recomputes it from the
 * database before reading it, and when AppUtils.isFavorites is set, unfavoriting also drops the
 * row from the list.
 */
package com.obberix.muslimnames.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.obberix.muslimnames.R;
import com.obberix.muslimnames.activities.Detail;
import com.obberix.muslimnames.helper.DatabaseHelper;
import com.obberix.muslimnames.models.Name;
import com.obberix.muslimnames.utils.AppUtils;

import java.sql.SQLException;
import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyViewHolder> implements SectionTitleProvider {

    /**
     * Kept as the caller's own list reference, so rows removed in favorites mode vanish from the
     * caller's list as well.
     */
    private List<Name> data;
    private Context context;
    /**
     * Every bind and every click calls openDataBase on this helper before querying it.
     */
    DatabaseHelper dbh;

    private boolean isSelected = false;


    public NameAdapter(Context context, List<Name> data) {
        this.context=context;
        this.data = data;
        dbh = new DatabaseHelper(context);
    }

    @Override
    public NameAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.names_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int listPosition) {
        try {
            dbh.openDataBase();

            if (dbh.isFavorite(data.get(listPosition).getId())) {
                isSelected = true;
                myViewHolder.favorite.setImageResource(R.drawable.heartr);
            } else {
                isSelected = false;
                myViewHolder.favorite.setImageResource(R.drawable.heart);
            }

            myViewHolder.name.setText(data.get(listPosition).getEnglish_name());

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Database and Favorite Checkup
                    try {
                        dbh.openDataBase();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // The state is read again at click time because the heart may have been
                    // toggled since the row was bound, and Detail receives it as the FAVORITE
                    // extra.
                    if (dbh.isFavorite(data.get(listPosition).getId())) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }

                    Intent intent = new Intent(context, Detail.class);
                    intent.putExtra("ID", data.get(listPosition).getId());
                    intent.putExtra("ENG_NAME", data.get(listPosition).getEnglish_name());
                    intent.putExtra("ARB_NAME", data.get(listPosition).getArabic_name());
                    intent.putExtra("URDU_MEANING", data.get(listPosition).getUrdu_meaning());
                    intent.putExtra("ENG_MEANING", data.get(listPosition).getEnglish_meaning());
                    intent.putExtra("GENDER", data.get(listPosition).getGender());
                    intent.putExtra("FAVORITE", isSelected);
                    intent.putExtra("REGION", data.get(listPosition).getRegion());
                    intent.putExtra("ARABIC_REGION", data.get(listPosition).getArabic_region());
                    intent.putExtra("ENG_EXPLANATION", data.get(listPosition).getEng_explanation());
                    context.startActivity(intent);

                }
            });

            myViewHolder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Database and Favorite Checkup
                    try {
                        dbh.openDataBase();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // The stored state decides the toggle, not whatever value another row last
                    // left in the shared isSelected field.
                    if (dbh.isFavorite(data.get(listPosition).getId())) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }


                    if (isSelected) {
                        isSelected = false;
                        myViewHolder.favorite.setImageResource(R.drawable.heart);
                        dbh.removeFavorites(data.get(listPosition).getId());

                        // Removing name from recyclerView in favorites
                        if(AppUtils.isFavorites) {
                            try {
                                data.remove(myViewHolder.getAdapterPosition());
                                notifyItemRangeChanged(myViewHolder.getAdapterPosition(), data.size());
                                notifyItemRemoved(myViewHolder.getAdapterPosition());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.ZoomIn).duration(300).playOn(myViewHolder.favorite);
                    } else {
                        isSelected = true;
                        myViewHolder.favorite.setImageResource(R.drawable.heartr);

                        try {
                            dbh.openDataBase();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Stores all nine fields of the name. The success toast appears only for a
                        // positive row id, but the heart is already drawn filled either way.
                        long rowId =dbh.setFavorite(data.get(listPosition).getId(),
                                data.get(listPosition).getEnglish_name(),
                                data.get(listPosition).getArabic_name(),
                                data.get(listPosition).getUrdu_meaning(),
                                data.get(listPosition).getEnglish_meaning(),
                                data.get(listPosition).getGender(), data.get(listPosition).getRegion(),
                                data.get(listPosition).getArabic_region(),
                                data.get(listPosition).getEng_explanation());

                        if(rowId>0) {
                            Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
                        }
                        YoYo.with(Techniques.ZoomIn).duration(300).playOn(myViewHolder.favorite);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Supplies the fast-scroll bubble text as the first character of the English name, so "Bilal"
     * gives "B". An empty list yields null.
     */
    @Override
    public String getSectionTitle(int position) {
        if(data.size()>0) {
            return data.get(position).getEnglish_name().substring(0, 1);
        }
        return null;
    }

    /**
     * The ids are plain positions, so a row's id changes whenever an earlier row is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type gives every row its own type, so RecyclerView reuses a
     * holder only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the name text and the heart icon found in the names_item layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView favorite;
        public MyViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.tv_Name);
            favorite=itemView.findViewById(R.id.iv_Favorite);
        }
    }

}
