/*
 * Lists names from DatabaseHelper for the category in AppUtils.NameType, or the favorites when
 * AppUtils.isFavorites is set, and offers three ways to search them. onResume calls loadDB every
 * time the screen shows. loadDB publishes the result to Singletons for Detail's autocomplete and
 * fills the local name map. Picking a dropdown entry opens Detail with the record as extras. The
 * search icon or the keyboard search key runs an exact lookup. Typing one character filters by
 * first letter, and clearing the field reloads the full list. The names field is overwritten by
 * each load and search.
 */
package com.obberix.muslimnames.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.obberix.muslimnames.R;
import com.obberix.muslimnames.adapters.NameAdapter;
import com.obberix.muslimnames.helper.DatabaseHelper;
import com.obberix.muslimnames.helper.Singletons;
import com.obberix.muslimnames.models.Name;
import com.obberix.muslimnames.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Names extends AppCompatActivity {

    RecyclerView rvNames;
    Context context;
    NameAdapter nameAdapter;
    DatabaseHelper dbh;
    AutoCompleteTextView search;
    ImageView ivSearch;
    /**
     * Keyed by English name and filled in setAutoCompleteAdapter; searchNameDetail reads it to
     * rebuild a record from the chosen dropdown text.
     */
    HashMap<String, Name> tempNameHash = new HashMap<>();
    /**
     * Holds whatever the latest load or search returned; loadDB publishes it to Singletons.
     */
    List<Name> names;
    FastScroller fastScroller;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);
        init();
    }

    private void init() {
        context = this;
        dbh = new DatabaseHelper(context);
        rvNames = findViewById(R.id.rv_Names);
        fastScroller = findViewById(R.id.fastscroll);
        search = findViewById(R.id.ac_Search);
        // Set once here; the search paths below set a fresh manager each time they swap the
        // adapter.
        rvNames.setLayoutManager(new LinearLayoutManager(this));
        ivSearch = findViewById(R.id.iv_Search);

        //when user selects name from list
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A dropdown choice sets the field to that English name, which is the key
                // searchNameDetail looks up.
                if (!search.getText().toString().isEmpty())
                    searchNameDetail();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs getSpecificName on the typed text, or returns all favorites in favorites
                // mode. A non-empty result replaces the adapter; an empty one only toasts and
                // leaves the list as it was.
                if (!search.getText().toString().isEmpty()) {
                    final List<Name> temp = searchSpecificDB(search.getText().toString());
                    if (temp.size() > 0) {
                        // Click callbacks already run on the UI thread, so runOnUiThread runs this
                        // block at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rvNames.setLayoutManager(new LinearLayoutManager(context));
                                nameAdapter = new NameAdapter(context, temp);
                                rvNames.setAdapter(nameAdapter);
                                fastScroller.setRecyclerView(rvNames);
                            }
                        });
                    } else {
                        Toast.makeText(context, "No data found !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!search.getText().toString().isEmpty()) {
                        final List<Name> temp = searchSpecificDB(search.getText().toString());
                        if (temp.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rvNames.setLayoutManager(new LinearLayoutManager(context));
                                    nameAdapter = new NameAdapter(context, temp);
                                    rvNames.setAdapter(nameAdapter);
                                    fastScroller.setRecyclerView(rvNames);
                                }
                            });
                        } else {
                            Toast.makeText(context, "No data found !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering happens only when the field holds exactly one character; longer text
                // is left to the dropdown, and an empty field reloads the whole list.
                if (search.length() == 1) {
                    // Upper-casing lets a typed "s" match names that start with "S".
                    final CharSequence st = s.toString().toUpperCase();
                    final List<Name> temp = searchFilteredDB(st);
                    final List<Name> tempList = new ArrayList<>();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < temp.size(); i++) {
                                // Keeps only names whose first character equals the typed letter.
                                // In favorites mode getFavorites returns every favorite, so this
                                // loop does all the filtering. With "S", "Sana" stays and "Asif"
                                // is dropped. If nothing matches, the list on screen is left
                                // unchanged.
                                if (Character.valueOf(temp.get(i).getEnglish_name().charAt(0)).equals(st.charAt(0))) {
                                    tempList.add(temp.get(i));
                                }
                            }
                            if (tempList.size() > 0) {
                                rvNames.setLayoutManager(new LinearLayoutManager(context));
                                nameAdapter = new NameAdapter(context, tempList);
                                rvNames.setAdapter(nameAdapter);
                                fastScroller.setRecyclerView(rvNames);
                            }
                        }
                    });
                } else if (search.length() == 0) {
                    loadDB();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadDB() {
        try {
            // Any exception from opening or querying is only logged, and the list keeps its
            // earlier content.
            dbh.openDataBase();
            //check if view load from favourite
            if (AppUtils.isFavorites) {
                names = dbh.getFavorites();
            }else {
                //check selected name type
                if (AppUtils.NameType.equals("Boy"))
                    names = dbh.getNames("Boy");
                else if (AppUtils.NameType.equals("Girl"))
                    names = dbh.getNames("Girl");
                else if (AppUtils.NameType.equals("Allah"))
                    names = dbh.getNames("Allah");
                else
                    names = dbh.getNames("Mohammad(SAWW)");
            }

            if (names.size() > 0) {
                // Publishing happens only for a non-empty result, so an empty load leaves
                // Singletons with the previous list.
                Singletons.getInstance().names = names;
                setAutoCompleteAdapter();
                nameAdapter = new NameAdapter(context, names);
                rvNames.setAdapter(nameAdapter);
                fastScroller.setRecyclerView(rvNames);
            } else {
                // With no rows, the adapter is removed so the old list does not stay visible.
                rvNames.setAdapter(null);
                fastScroller.setRecyclerView(rvNames);
                Toast.makeText(context, "No data found !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns favorites in favorites mode, otherwise getFilteredNames on the letter. On an
     * exception it returns the earlier value of names, which is null before any load.
     */
    private List<Name> searchFilteredDB(CharSequence s) {
        try {

            //check if view load from favourite
            if (AppUtils.isFavorites) {
                names = dbh.getFavorites();
            }else {
                names = dbh.getFilteredNames(s);
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return names;
        }
    }

    /**
     * Same shape as searchFilteredDB but uses getSpecificName. The result is also stored in names,
     * replacing the loaded list.
     */
    private List<Name> searchSpecificDB(String s) {
        try {

            //check if view load from favourite
            if (AppUtils.isFavorites) {
                names = dbh.getFavorites();
            }else {
                names = dbh.getSpecificName(s);
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return names;
        }
    }

    private void setAutoCompleteAdapter() {
        List<String> autoTextData = new ArrayList<>();
        for (Name obj : names) {
            autoTextData.add(obj.getEnglish_name());
            tempNameHash.put(obj.getEnglish_name(), obj);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, autoTextData);
        search.setAdapter(adapter);
    }

    /**
     * Builds the extras under the keys Detail reads. FAVORITE is queried from the database now, so
     * Detail's heart matches the stored state.
     */
    private void searchNameDetail() {
        Intent i = new Intent(context, Detail.class);

        i.putExtra("ID", tempNameHash.get(search.getText().toString()).getId());
        i.putExtra("ENG_NAME", tempNameHash.get(search.getText().toString()).getEnglish_name());
        i.putExtra("ARB_NAME", tempNameHash.get(search.getText().toString()).getArabic_name());
        i.putExtra("URDU_MEANING", tempNameHash.get(search.getText().toString()).getUrdu_meaning());
        i.putExtra("ENG_MEANING", tempNameHash.get(search.getText().toString()).getEnglish_meaning());
        i.putExtra("GENDER", tempNameHash.get(search.getText().toString()).getGender());
        i.putExtra("FAVORITE", dbh.isFavorite(tempNameHash.get(search.getText().toString()).getId()));
        i.putExtra("REGION", tempNameHash.get(search.getText().toString()).getRegion());
        i.putExtra("ARABIC_REGION", tempNameHash.get(search.getText().toString()).getArabic_region());
        i.putExtra("ENG_EXPLANATION", tempNameHash.get(search.getText().toString()).getEng_explanation());

        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDB();
    }
}
