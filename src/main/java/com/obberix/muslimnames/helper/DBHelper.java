/*
 * Wraps an SQLite database with two tables of identical name columns: names, which is filled in
 * bulk, and favorites, which holds copies of chosen names. The inner DatabaseHelper creates both
 * tables on first use and drops and recreates them when the version changes. Callers must call
 * open() before any other method, since every query goes through the db field that open() sets,
 * and call close() when done. Read methods map the eight text columns into Name objects. Favorites
 * are added as new rows and removed by N_id, so duplicate rows can exist and are collapsed when
 * read.
 */
package com.obberix.muslimnames.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obberix.muslimnames.models.Name;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {


    private static final String DATABASE_NAME = "muslim_names.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which deletes both tables, favorites
     * included.
     */
    private static final int DATABASE_VERSION = 1;

    // Table Name
    private static final String NAMES_TABLE = "names";
    private static final String FAVORITES_TABLE = "favorites";


    // Names table creation statement

    private static final String NAMES_TABLE_CREATE = "create table names (id integer primary key autoincrement, "
            + "N_id text , "
            + "english text, "
            + "arabic text, "
            + "urdu_meaning text, "
            + "english_meaning text, "
            + "gender text,"
            + "region text,"
            + "arabic_region text)";


    // Favorites table creation statement

    private static final String FAVORITE_TABLE_CREATE = "create table favorites (id integer primary key autoincrement, "
            + "N_id text , "
            + "english text, "
            + "arabic text, "
            + "urdu_meaning text, "
            + "english_meaning text, "
            + "gender text,"
            + "region text,"
            + "arabic_region text)";

    public static final String TAG = "DBHelper";

    /**
     * Null until open() runs, so any query before that throws.
     */
    private SQLiteDatabase db;
    private DatabaseHelper local_db;

    Context context;


    public DBHelper(Context context) {
        this.context = context;
        local_db = new DatabaseHelper(context);
    }

    public DBHelper open() throws SQLException {
        db = local_db.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }


    /**
     * Replaces the whole names table, then inserts each name. One ContentValues is reused because
     * every key is overwritten on each pass. It returns the row id of the last insert, which is 0
     * for an empty list and -1 if that last insert failed. There is no transaction, so rows
     * inserted before an exception stay in the table.
     */
    public long insertNames(List<Name> names) {

        long rowId = 0;

        ContentValues values = new ContentValues();
        try {

            db.delete(NAMES_TABLE, null, null);
            for (Name name : names) {

                values.put("N_id", name.getId());
                values.put("english", name.getEnglish_name());
                values.put("arabic", name.getArabic_name());
                values.put("urdu_meaning", name.getUrdu_meaning());
                values.put("english_meaning", name.getEnglish_meaning());
                values.put("gender", name.getGender());
                values.put("region", name.getRegion());
                values.put("arabic_region", name.getArabic_region());

                rowId = db.insert("names", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;

    }

    /**
     * Columns are read from index 1 because select * returns the autoincrement id first, in the
     * order of the create statement. The method returns an empty list when nothing matches and
     * null on any exception.
     */
    public List<Name> getNames(String gender) {

        List<Name> list = new ArrayList<>();

        String sql = "select * from names where gender=? ";
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(gender)});
            if (cursor.moveToFirst()) {
                do {

                    Name n = new Name();
                    n.setId(cursor.getString(1));
                    n.setEnglish_name(cursor.getString(2));
                    n.setArabic_name(cursor.getString(3));
                    n.setUrdu_meaning(cursor.getString(4));
                    n.setEnglish_meaning(cursor.getString(5));
                    n.setGender(cursor.getString(6));
                    n.setRegion(cursor.getString(7));
                    n.setArabic_region(cursor.getString(8));

                    list.add(n);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Prefix match: "A" becomes "A%", which matches "Ahmad" and, under SQLite's ASCII
     * case-insensitive LIKE, "aamir" too. A % or _ in the input acts as a wildcard.
     */
    public List<Name> getFilteredNames(CharSequence charPrefix) {

        List<Name> list = new ArrayList<>();

        String sql = "select * from names " + "where english like ?";
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{charPrefix + "%"});
            if (cursor.moveToFirst()) {
                do {
                    Name n = new Name();
                    n.setId(cursor.getString(1));
                    n.setEnglish_name(cursor.getString(2));
                    n.setArabic_name(cursor.getString(3));
                    n.setUrdu_meaning(cursor.getString(4));
                    n.setEnglish_meaning(cursor.getString(5));
                    n.setGender(cursor.getString(6));
                    n.setRegion(cursor.getString(7));
                    n.setArabic_region(cursor.getString(8));

                    list.add(n);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Substring match: "li" becomes "%li%", which matches both "Ali" and "Salim".
     */
    public List<Name> getSpecificName(String filterText) {
        List<Name> list = new ArrayList<>();

        String sql = "select * from names where english like ?";
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"%" + filterText + "%"});

            if (cursor.moveToFirst()) {
                do {
                    Name n = new Name();
                    n.setId(cursor.getString(1));
                    n.setEnglish_name(cursor.getString(2));
                    n.setArabic_name(cursor.getString(3));
                    n.setUrdu_meaning(cursor.getString(4));
                    n.setEnglish_meaning(cursor.getString(5));
                    n.setGender(cursor.getString(6));
                    n.setRegion(cursor.getString(7));
                    n.setArabic_region(cursor.getString(8));
                    list.add(n);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Always inserts a new row, with no duplicate check. It returns the new row id, or -1 if the
     * insert fails. A name favorited twice gets two rows, which getFavorites collapses and
     * removeFavorites deletes together.
     */
    public Long setFavorite(String n_id, String eng_name, String arb_name, String urdu_meaning, String eng_meaning, String gender, String region, String region_in_arabic) {

        ContentValues values = new ContentValues();
        try {
            values.put("N_id", n_id);
            values.put("english", eng_name);
            values.put("arabic", arb_name);
            values.put("urdu_meaning", urdu_meaning);
            values.put("english_meaning", eng_meaning);
            values.put("gender", gender);
            values.put("region", region);
            values.put("arabic_region", region_in_arabic);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return db.insert(FAVORITES_TABLE, null, values);

    }

    /**
     * The columns are listed explicitly so that indexes start at 0, and DISTINCT over all eight
     * columns merges identical duplicate favorites. Unlike the other readers, this method has no
     * catch, so query errors reach the caller.
     */
    public List<Name> getFavorites() {

        List<Name> list = new ArrayList<>();

        String sql = " select Distinct N_id,english,arabic,urdu_meaning,english_meaning,gender,region,arabic_region from favorites ";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {

                Name n = new Name();
                n.setId(cursor.getString(0));
                n.setEnglish_name(cursor.getString(1));
                n.setArabic_name(cursor.getString(2));
                n.setUrdu_meaning(cursor.getString(3));
                n.setEnglish_meaning(cursor.getString(4));
                n.setGender(cursor.getString(5));
                n.setRegion(cursor.getString(6));
                n.setArabic_region(cursor.getString(7));

                list.add(n);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns true at the first favorites row whose N_id equals id. A null id ends up false,
     * either because nothing matches or through the catch when id.equals throws. The finally block
     * closes the cursor even when the catch returns early.
     */
    public Boolean isFavorite(String id) {
        Boolean isFavorite = false;

        Cursor cursor = null;

        try {
            String sql = " select * from favorites where N_id= ? ";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

            if (cursor.moveToFirst()) {
                do {

                    if (id.equals(cursor.getString(1))) {
                        isFavorite = true;
                        break;
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isFavorite;
    }

    /**
     * Deletes every favorites row with this N_id, so duplicates inserted by repeated setFavorite
     * calls all go at once.
     */
    public void removeFavorites(String id) {

        db.execSQL("DELETE FROM favorites WHERE N_id=? ", new Object[]{String.valueOf(id)});
    }


    /**
     * Opens the database file under the fixed name and version. The second constructor lets a
     * caller choose the name, cursor factory and version instead.
     */
    class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }


        /**
         * Both tables are created in one try, so if the names statement fails, favorites is never
         * created either.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(NAMES_TABLE_CREATE);
                db.execSQL(FAVORITE_TABLE_CREATE);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        /**
         * Drops both tables and rebuilds them through onCreate, so names must be reloaded and
         * stored favorites are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version oldVersion to  newVersion , "
                    + "which will destroy all old data");

            db.execSQL("DROP TABLE IF EXISTS " + NAMES_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
            onCreate(db);


        }
    }


}
