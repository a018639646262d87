package com.obberix.muslimnames.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the flag for whether the bundled names were already loaded into the database, stored in
 * private mode.
 */
public class SessionManager {

    private SharedPreferences mPreferences;
    private static final String PREFS_NAME="com.obberix.muslimnames";
    private SharedPreferences.Editor mEditor;
    Context context;

    public SessionManager(Context context){
        this.context=context;
        mPreferences=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        mEditor=mPreferences.edit();
    }

    public Boolean isDB_Loaded(){
        // False on a fresh install or after clearSession, which makes the caller load the names
        // again.
        return  mPreferences.getBoolean("isLoaded",false);
    }

    public void setDB_Loaded(){
        mEditor.putBoolean("isLoaded",true);
        mEditor.apply();
    }

    public void clearSession(){
        // Clears every key in this file, not only the loaded flag.
        mEditor.clear().apply();
    }
}
