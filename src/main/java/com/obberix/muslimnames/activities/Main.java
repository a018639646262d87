/*
 * Shows the home screen's five buttons and wires each one to open Names. A tap writes the chosen
 * list into the static AppUtils fields NameType and isFavorites, then starts Names with an Intent
 * that carries no extras. The two static fields are therefore the only channel to Names, and they
 * must be set before startActivity runs.
 */
package com.obberix.muslimnames.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obberix.muslimnames.R;
import com.obberix.muslimnames.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the user pick which list Names shows: one gender value that Names.loadDB asks for, or the
 * favorites.
 */
public class Main extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openNames(R.id.btn_Boys, "Boy");
        openNames(R.id.btn_Girls, "Girl");
        openNames(R.id.btn_Allah, "Allah");
        openNames(R.id.btn_Mohammad, "Mohammad(SAWW)");
        // Favorites carry no name type of their own.
        openNames(R.id.btn_Favorites, null);
    }

    /**
     * Each button gets its own listener, which captures the type it was registered with.
     */
    private void openNames(int buttonId, final String nameType) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null type marks the favorites choice. MainTest expects isFavorites true only
                // for it, with NameType as the empty string.
                AppUtils.isFavorites = nameType == null;
                AppUtils.NameType = nameType == null ? "" : nameType;
                startActivity(new Intent(Main.this, Names.class));
            }
        });
    }
}
