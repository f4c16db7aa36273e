/*
 * SQLite store of the core module, kept in one database file with three tables: a user table for
 * the login tokens, a key-value table of text documents, and a trivias table. Callers create a
 * helper, call saveValue, getValue or deleteValue on the key-value table, and close the helper
 * themselves, since these methods open the database on demand and never close it. logout clears
 * the user and trivias tables but only the profile and options keys, so the film, film version,
 * ambiance and environment entries survive it.
 */
package com.dalnenia.nunchee.fx.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

/**
 * Local storage of the core module: the logged user (tokens), the stored JSON documents
 * (profile, user options, film, ambiance, environment) and the trivias cache.
 */
public class FXConfigurationDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "fx_configuration.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so tokens and stored documents are
     * lost.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Table names
     */
    public static final String TABLE_USER = "TABLE_USER";
    public static final String TABLE_STORAGE = "TABLE_STORAGE";
    public static final String TABLE_TRIVIAS = "TABLE_TRIVIAS";

    /**
     * TABLE_USER columns
     */
    public static final String USER_KEY = "USER_KEY";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String TOKEN_TYPE = "TOKEN_TYPE";
    public static final String EXPIRES_IN = "EXPIRES_IN";
    public static final String USER_ID = "USER_ID";
    public static final String USER_ROLE = "USER_ROLE";
    /**
     * Only one user is stored: the row with this key.
     */
    public static final int CURRENT_USER = 1;

    /**
     * TABLE_STORAGE columns
     */
    public static final String STORAGE_KEY = "STORAGE_KEY";
    public static final String STORAGE_VALUE = "STORAGE_VALUE";

    /**
     * TABLE_TRIVIAS columns
     */
    public static final String TRIVIAS_ID = "TRIVIAS_ID";
    public static final String TRIVIAS = "TRIVIAS";

    /**
     * TABLE_STORAGE keys
     */
    public static final String KEY_USER_PROFILE = "userProfile";
    public static final String KEY_USER_OPTIONS = "userOptions";
    public static final String KEY_FILM = "film";
    public static final String KEY_FILM_VERSION = "filmVersion";
    public static final String KEY_AMBIANCE = "ambiance";
    public static final String KEY_ENVIRONMENT = "environment";

    /**
     * Opening is lazy: the database file is created or upgraded at the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public FXConfigurationDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String CREATE_USER_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_USER + " (" +
                        USER_KEY + " INTEGER PRIMARY KEY, " +
                        ACCESS_TOKEN + " TEXT, " +
                        REFRESH_TOKEN + " TEXT, " +
                        TOKEN_TYPE + " TEXT, " +
                        EXPIRES_IN + " INTEGER, " +
                        USER_ID + " TEXT, " +
                        USER_ROLE + " TEXT " +
                        " );";
        // STORAGE_KEY as the primary key makes keys unique, which the replace-on-conflict insert
        // in saveValue relies on.
        final String CREATE_STORAGE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_STORAGE + " (" +
                        STORAGE_KEY + " TEXT PRIMARY KEY, " +
                        STORAGE_VALUE + " TEXT " +
                        " );";
        final String CREATE_TRIVIAS_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_TRIVIAS + " (" +
                        TRIVIAS_ID + " INTEGER PRIMARY KEY, " +
                        TRIVIAS + " TEXT " +
                        " );";
        // Runs only when the file is new, or from onUpgrade after the tables are dropped.
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_STORAGE_TABLE);
        db.execSQL(CREATE_TRIVIAS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change wipes the data instead of migrating it; onCreate then rebuilds empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIVIAS);
        onCreate(db);
    }

    /**
     * Inserts the value stored under the key, or replaces it if it already exists.
     */
    public void saveValue(String key, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STORAGE_KEY, key);
        values.put(STORAGE_VALUE, value);
        // CONFLICT_REPLACE removes an existing row with the same key before inserting. A null
        // value is stored as SQL NULL, which getValue returns as null, the same as for a missing
        // key.
        db.insertWithOnConflict(TABLE_STORAGE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the value stored under the key, or null.
     */
    public String getValue(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The key is bound through the ? placeholder rather than joined into the SQL text.
        Cursor c = db.rawQuery("SELECT " + STORAGE_VALUE + " FROM " + TABLE_STORAGE + " WHERE " + STORAGE_KEY + " = ?",
                new String[]{key});
        String value = null;
        // With no matching row, value stays null.
        if (c.moveToFirst()) {
            value = c.getString(0);
        }
        // Only the cursor is closed here; the database stays open until the helper is closed.
        c.close();
        return value;
    }

    public void deleteValue(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting a key that is absent matches no row and changes nothing.
        db.delete(TABLE_STORAGE, STORAGE_KEY + " = ?", new String[]{key});
    }

    /**
     * Removes everything stored about the logged user: tokens, profile, user options and the
     * trivias cache.
     */
    public static void logout() {
        // Uses its own helper and closes it at the end, so callers need no helper of their own.
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        // Only the profile and options entries count as user data; the rest of the key-value table
        // is kept.
        db.delete(TABLE_STORAGE, STORAGE_KEY + " = ? OR " + STORAGE_KEY + " = ?",
                new String[]{KEY_USER_PROFILE, KEY_USER_OPTIONS});
        db.delete(TABLE_TRIVIAS, null, null);
        helper.close();
    }
}
