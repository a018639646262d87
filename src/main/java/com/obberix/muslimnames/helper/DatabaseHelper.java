/*
 * Gives access to a prebuilt SQLite database of names that ships in the app's assets and is copied
 * into the app's database folder the first time it is needed. The constructor works out the file
 * path, copies the asset if no openable database is found there, and then opens one read-write
 * handle in db. Every query and write method uses that shared handle. The name queries filter by
 * gender, taken either from the argument or from AppUtils.NameType, and map each row's ten columns
 * into Name objects. The favorites table is read in full, added to, and deleted from by id.
 */
package com.obberix.muslimnames.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obberix.muslimnames.models.Name;
import com.obberix.muslimnames.utils.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing, so the schema comes only
     * from the copied file.
     */
    private static final int DATABASE_VERSION = 2;
    static String ASSETS_DB_FOLDER = "db";
    public static String DB_NAME = "muslim_names.db";
    private static final String NAMES_TABLE = "names";
    private static final String FAVORITES_TABLE = "favorites";
    /**
     * Every open and copy builds its file path from this prefix plus DB_NAME; the constructor
     * takes it from the context, the folder where getReadableDatabase creates the file.
     */
    public String DB_PATH;
    public int GetCursor;
    private Context myContext;
    /**
     * The shared handle used by every query method; it stays null until openDataBase succeeds.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

        if (db != null && db.isOpen())
            this.close();

        this.myContext = context;
        // Takes the parent directory of where the system would keep DB_NAME and adds a trailing
        // slash, so that DB_PATH + DB_NAME is the full file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        // The order matters: the file must exist before openDataBase opens it read-write. Failures
        // are only printed, which leaves db null.
        try {
            createDataBase();
            openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        // getReadableDatabase creates an empty database file and its directory, so the
        // FileOutputStream in copyDatabase has a folder to write into. The copy then overwrites
        // that empty file.
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                // A copy failure is rethrown as an Error, which the constructor's catch blocks do
                // not catch, so it reaches whoever built the helper.
                throw new Error("Error copying database");
            }
        }
    }

    // Copies the bundled database from the assets over the app's database file.
    private void copyDatabase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks and stops at the first read that returns zero or less, since read
        // returns -1 at end of stream. For example, a 2,500-byte asset is written as 1024, then
        // 1024, then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // Opened read-write because setFavorite and removeFavorites change the favorites table.
        db = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean isOpen() {
        if (db != null)
            return db.isOpen();
        else
            return false;
    }

    @Override
    public synchronized void close() {
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * Checks whether the database exists by trying to open it. Any failure, such as a missing or
     * unreadable file, counts as absent and leads to a copy. A probe handle that opens is closed
     * at once.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception ignored) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Name> getNames(String gender) {
        // The code adds no wildcards to gender, so LIKE compares the whole value, ignoring ASCII
        // case. A caller can pass % or _ to widen the match. Distinct drops rows that repeat in
        // all ten columns.
        String selectQuery = "select Distinct id,english,arabic,urdu_meaning,english_meaning,gender,region,arabic_region,eng_explanation,arb_explanation from " + NAMES_TABLE
                + " where gender like ? ";
        List<Name> names = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(gender)});
            // An empty result makes moveToFirst return false, so the method returns an empty list.
            // It returns null only when the query or the row mapping throws.
            if (cursor.moveToFirst()) {
                do {
                    Name name = new Name();
                    // The column indexes follow the order of the select list, so any change to
                    // that list must be matched here.
                    name.setId(cursor.getString(0));
                    name.setEnglish_name(cursor.getString(1));
                    name.setArabic_name(cursor.getString(2));
                    name.setUrdu_meaning(cursor.getString(3));
                    name.setEnglish_meaning(cursor.getString(4));
                    name.setGender(cursor.getString(5));
                    name.setRegion(cursor.getString(6));
                    name.setArabic_region(cursor.getString(7));
                    name.setEng_explanation(cursor.getString(8));
                    name.setArb_explanation(cursor.getString(9));
                    names.add(name);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return names;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Name> getFilteredNames(CharSequence query) {
        String selectQuery = "select Distinct id,english,arabic,urdu_meaning,english_meaning,gender,region,arabic_region,eng_explanation,arb_explanation from " + NAMES_TABLE
                + " where english like ? and gender=? ";
        List<Name> names = new ArrayList<>();
        try {
            // Prefix search: a query of "Ab" becomes "Ab%" and matches English names that begin
            // with Ab. Gender must equal AppUtils.NameType exactly, so NameType must be set first,
            // because its default is an empty string.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{query + "%", String.valueOf(AppUtils.NameType)});
            if (cursor.moveToFirst()) {
                do {
                    Name name = new Name();
                    name.setId(cursor.getString(0));
                    name.setEnglish_name(cursor.getString(1));
                    name.setArabic_name(cursor.getString(2));
                    name.setUrdu_meaning(cursor.getString(3));
                    name.setEnglish_meaning(cursor.getString(4));
                    name.setGender(cursor.getString(5));
                    name.setRegion(cursor.getString(6));
                    name.setArabic_region(cursor.getString(7));
                    name.setEng_explanation(cursor.getString(8));
                    name.setArb_explanation(cursor.getString(9));
                    names.add(name);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return names;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Name> getSpecificName(String query) {
        String selectQuery = "select Distinct id,english,arabic,urdu_meaning,english_meaning,gender,region,arabic_region,eng_explanation,arb_explanation from " + NAMES_TABLE
                + " where english like ? and gender=? ";
        List<Name> names = new ArrayList<>();
        try {
            // Substring search: a query of "ali" becomes "%ali%" and matches the text anywhere in
            // the English name. It uses the same exact-gender filter as getFilteredNames.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + query + "%", String.valueOf(AppUtils.NameType)});
            if (cursor.moveToFirst()) {
                do {
                    Name name = new Name();
                    name.setId(cursor.getString(0));
                    name.setEnglish_name(cursor.getString(1));
                    name.setArabic_name(cursor.getString(2));
                    name.setUrdu_meaning(cursor.getString(3));
                    name.setEnglish_meaning(cursor.getString(4));
                    name.setGender(cursor.getString(5));
                    name.setRegion(cursor.getString(6));
                    name.setArabic_region(cursor.getString(7));
                    name.setEng_explanation(cursor.getString(8));
                    name.setArb_explanation(cursor.getString(9));
                    names.add(name);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return names;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public Long setFavorite(String id, String name, String arabicName, String urduMeaning, String englishMeaning, String gender, String region, String arabicRegion,
                            String engExplanation) {
        ContentValues values = new ContentValues();

        try {
            values.put("id", id);
            values.put("english", name);
            values.put("arabic", arabicName);
            values.put("urdu_meaning", urduMeaning);
            values.put("english_meaning", englishMeaning);
            values.put("gender", gender);
            values.put("region", region);
            values.put("arabic_region", arabicRegion);
            values.put("eng_explanation", engExplanation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // insert row
        return db.insert(FAVORITES_TABLE, null, values);
    }

    public List<Name> getFavorites() {
        List<Name> names = new ArrayList<>();

        // Unlike the name queries, this has no Distinct and no gender filter, so every saved
        // favorite row comes back. Exceptions are not caught here.
        String selectQuery = " select  id,english,arabic,urdu_meaning,english_meaning,gender,region,arabic_region,eng_explanation,arb_explanation from " + FAVORITES_TABLE + " ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Name name = new Name();
                name.setId(cursor.getString(0));
                name.setEnglish_name(cursor.getString(1));
                name.setArabic_name(cursor.getString(2));
                name.setUrdu_meaning(cursor.getString(3));
                name.setEnglish_meaning(cursor.getString(4));
                name.setGender(cursor.getString(5));
                name.setRegion(cursor.getString(6));
                name.setArabic_region(cursor.getString(7));
                name.setEng_explanation(cursor.getString(8));
                name.setArb_explanation(cursor.getString(9));
                names.add(name);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return names;
    }

    public Boolean isFavorite(String id) {
        Cursor cursor = null;
        try {
            boolean isFavorite = false;
            // Selects rows by id. The loop then compares column 0 of select * with id, and the
            // first match ends it.
            String selectQuery = " select * from " + FAVORITES_TABLE + " where id= ? ";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

            String ids;
            if (cursor.moveToFirst()) {
                do {
                    ids = cursor.getString(0);
                    if (id.equals(ids)) {
                        isFavorite = true;
                        break;
                    } else {
                        isFavorite = false;
                    }
                } while (cursor.moveToNext());
            }
            // The result is false when no row matches or when an exception is caught, and the
            // finally block closes the cursor on both paths.
            return isFavorite;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    public void removeFavorites(String id) {
        // Deletes every row with this id, so repeated favorites saved with the same id are all
        // removed together.
        db.execSQL("DELETE FROM " + FAVORITES_TABLE + " WHERE id=? ", new Object[]{String.valueOf(id)});
    }
}
