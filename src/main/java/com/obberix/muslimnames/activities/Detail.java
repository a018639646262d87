/*
 * Shows the details of one name, passed in as intent extras, and lets the user share a picture of
 * the card or toggle the name as a favorite. onCreate first runs init to bind the views, listeners
 * and the FAVORITE flag, then fills the card from the extras, then builds an autocomplete over the
 * list held in Singletons so another name can be shown in place. Favorite and share always act on
 * the intent's extras. The isSelected flag keeps the heart icon and the database write in step.
 */
package com.obberix.muslimnames.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obberix.muslimnames.R;
import com.obberix.muslimnames.helper.DatabaseHelper;
import com.obberix.muslimnames.helper.Singletons;
import com.obberix.muslimnames.models.Name;
import com.obberix.muslimnames.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Detail extends AppCompatActivity {

    Context context;
    TextView engName, engGender, engMeaning, arabicName, urduGender, engExplanation, urduMeaning;
    AutoCompleteTextView search;
    ImageView ivSearch;
    FloatingActionButton share, favorite;
    DatabaseHelper dbh;
    Intent i;
    /**
     * Maps each English name in the shared list to its Name, so a dropdown choice can be turned
     * back into a record; a duplicate English name keeps the last record put.
     */
    HashMap<String, Name> tempNameHash = new HashMap<>();
    /**
     * Starts from the FAVORITE extra and is flipped on every tap in favorite(), which decides
     * whether the next tap removes or adds.
     */
    Boolean isSelected = false;
    /**
     * The layout that share() draws into a bitmap.
     */
    LinearLayout shotLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its fonts to the views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // init must come first because the next two calls write into the views it binds.
        init();
        setNameDetail();
        setAutoCompleteAdapter();
    }

    private void init() {
        context = this;
        i = getIntent();
        dbh = new DatabaseHelper(context);
        // An intent without the extra counts as not a favorite.
        isSelected = i.getBooleanExtra("FAVORITE", false);

        shotLayout = findViewById(R.id.shotScreen);

        engName = findViewById(R.id.tv_EnglishName);
        engGender = findViewById(R.id.tv_Gender);
        engMeaning = findViewById(R.id.tv_EnglishMeaning);
        arabicName = findViewById(R.id.tv_ArabicName);
        urduGender = findViewById(R.id.tv_UrduGender);
        urduMeaning = findViewById(R.id.tv_UrduMeaning);
        search = findViewById(R.id.ac_Search);
        ivSearch = findViewById(R.id.iv_Search);
        share = findViewById(R.id.fab_Share);
        favorite = findViewById(R.id.fab_Favorite);
        engExplanation = findViewById(R.id.tv_EngExplanation);

        //hide english and urdu gender for allah and mohammad names
        if (AppUtils.NameType.equals("Allah") || AppUtils.NameType.equals("Mohammad(SAWW)")) {
            engGender.setVisibility(View.GONE);
            urduGender.setVisibility(View.GONE);
        }

        // The icon is chosen from the flag here; favorite() swaps it on each toggle.
        if (isSelected) {
            favorite.setImageResource(R.drawable.heartr);
        } else {
            favorite.setImageResource(R.drawable.heartp);
        }

        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a dropdown item puts that item's English name into the field, which is
                // the key searchNameDetail looks up.
                if (!search.getText().toString().isEmpty())
                    searchNameDetail();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favorite();
            }
        });
    }

    private void setNameDetail() {

        // These keys match the extras that Names.searchNameDetail puts on the intent.
        String nameEngName = i.getStringExtra("ENG_NAME");
        String nameGender = i.getStringExtra("GENDER");
        String nameEngMeaning = i.getStringExtra("ENG_MEANING");
        String nameArabicName = i.getStringExtra("ARB_NAME");
        String nameUrduMeaning = i.getStringExtra("URDU_MEANING");
        String nameEngRegion = i.getStringExtra("REGION");
        String nameUrduRegion = i.getStringExtra("ARABIC_REGION");
        String nameEngExplanation = i.getStringExtra("ENG_EXPLANATION");

        engName.setText(nameEngName);
        // Gender and region are joined with " | ", so GENDER "Girl" and REGION "R" show "Girl |
        // R".
        engGender.setText(nameGender + " | " + nameEngRegion);
        engMeaning.setText(nameEngMeaning);
        arabicName.setText(nameArabicName);
        urduMeaning.setText(nameUrduMeaning);
        engExplanation.setText(nameEngExplanation);
        // Only the exact value "Boy" picks the first Urdu label; any other gender, including
        // "Girl", gets the second.
        if (i.getStringExtra("GENDER").equals("Boy"))
            urduGender.setText(nameUrduRegion + " | " + "مرد");
        else
            urduGender.setText(nameUrduRegion + " | " + "خاتون");

        // Runs after every text is set, so each view fades in with its content.
        animate();
    }

    private void setAutoCompleteAdapter() {
        List<String> autoTextData = new ArrayList<>();
        // The dropdown offers only names from the list last published to Singletons; an empty list
        // gives an empty dropdown.
        for (Name obj : Singletons.getInstance().names) {
            autoTextData.add(obj.getEnglish_name());
            tempNameHash.put(obj.getEnglish_name(), obj);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, autoTextData);
        search.setAdapter(adapter);
    }

    /**
     * Updates the card in place and does not change the intent, so favorite and share still act on
     * the name that opened the screen.
     */
    private void searchNameDetail() {

        // Each field looks the record up again by the current text. Unlike setNameDetail, the
        // gender test calls equals on the literal, so a null gender falls to the second label. No
        // fade animation is played here.
        engName.setText(tempNameHash.get(search.getText().toString()).getEnglish_name());
        engGender.setText(tempNameHash.get(search.getText().toString()).getGender() + " | " + tempNameHash.get(search.getText().toString()).getRegion());
        engMeaning.setText(tempNameHash.get(search.getText().toString()).getEnglish_meaning());
        arabicName.setText(tempNameHash.get(search.getText().toString()).getArabic_name());
        urduMeaning.setText(tempNameHash.get(search.getText().toString()).getUrdu_meaning());
        engExplanation.setText(tempNameHash.get(search.getText().toString()).getEng_explanation());
        if ("Boy".equals(tempNameHash.get(search.getText().toString()).getGender()))
            urduGender.setText(tempNameHash.get(search.getText().toString()).getArabic_region() + " | " + "مرد");
        else
            urduGender.setText(tempNameHash.get(search.getText().toString()).getArabic_region() + " | " + "خاتون");
    }

    private void share() {
        // Setting the background before drawing puts it into the captured image, so the shared
        // picture is not transparent; it is cleared again once the chooser opens.
        shotLayout.setBackgroundResource(R.drawable.bg);

        // The bitmap matches the layout's current size; at ARGB_8888, four bytes per pixel, a 1080
        // by 1500 layout needs about 6.5 MB.
        Bitmap bmap = Bitmap.createBitmap(shotLayout.getWidth(),
                shotLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmap);
        // Draws the layout and its children onto the bitmap through the canvas.
        shotLayout.draw(canvas);
        Uri bmpUri = getLocalBitmapUri(bmap);
        if (bmpUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out what your name means on Muslim Names application\nSearch new Muslim names\nhttps://play.google.com/store/apps/details?id=com.obberix.muslimnames");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the image URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
            shotLayout.setBackgroundResource(0);
        }
    }

    private void favorite() {
        // A failed open is only logged, and the toggle below still runs.
        try {
            dbh.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // Selected means the name is stored, so this tap removes it by ID; otherwise the tap
        // inserts the full record built from the extras.
        if (isSelected) {
            isSelected = false;
            favorite.setImageResource(R.drawable.heartp);
            dbh.removeFavorites(i.getStringExtra("ID"));
            Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.ZoomIn)
                    .duration(300)
                    .playOn(favorite);
        } else {
            isSelected = true;
            favorite.setImageResource(R.drawable.heartr);
            // Only a positive result shows the success toast, but the icon and flag have already
            // switched either way.
            long status = dbh.setFavorite(
                    i.getStringExtra("ID"),
                    i.getStringExtra("ENG_NAME"),
                    i.getStringExtra("ARB_NAME"),
                    i.getStringExtra("URDU_MEANING"),
                    i.getStringExtra("ENG_MEANING"),
                    i.getStringExtra("GENDER"),
                    i.getStringExtra("REGION"),
                    i.getStringExtra("ARABIC_REGION"),
                    i.getStringExtra("ENG_EXPLANATION"));
            if (status > 0)
                Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.ZoomIn)
                    .duration(300)
                    .playOn(favorite);
        }
    }

    @Nullable
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = null;
        try {
            // The file goes in the app's external pictures folder. The current millisecond count
            // in the name gives each share its own file rather than overwriting the last.
            file = new File((context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)),
                    "Muslim_Name_Share" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The URI stays null after an IOException, which makes share() skip the send.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }

    private void animate() {
        // All seven text views start a 1000 ms fade-in together.
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(engName);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(engGender);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(engMeaning);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(arabicName);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(urduGender);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(urduMeaning);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(engExplanation);
    }
}
