/*
 * Opens the SQLite database fx_core.db and gives it one table, Configuration, keyed by an integer
 * configId and holding a text value and an integer moduleId. The table is created on first open.
 * When the stored version is older than DATABASE_VERSION, the table is dropped and created again.
 */
package com.dalnenia.nunchee.fx.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the module configuration values (table {@code Configuration}) used by
 * {@link com.dalnenia.nunchee.fx.core.FXConfigurationManager}.
 */
public class FXDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "fx_core.db";
    /**
     * Raising this number makes onUpgrade run on databases created with a lower number, and
     * onUpgrade empties the table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Table names
     */
    public static final String TABLE_CONFIGURATION = "Configuration";

    /**
     * Configuration columns
     */
    public static final String CONFIG_ID = "configId";
    public static final String VALUE = "value";
    public static final String MODULE_ID = "moduleId";

    public FXDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String CREATE_CONFIGURATION_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_CONFIGURATION + " (" +
                        CONFIG_ID + " INTEGER PRIMARY KEY, " +
                        VALUE + " TEXT, " +
                        MODULE_ID + " INTEGER " +
                        " );";
        db.execSQL(CREATE_CONFIGURATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIGURATION);
        onCreate(db);
    }
}
