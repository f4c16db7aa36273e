package com.dalnenia.nunchee.fx.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnenia.nunchee.fx.core.database.FXDBHelper;
import com.dalnenia.nunchee.fx.core.datamodels.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages all the read and write operations for the config values.
 */

public class FXConfigurationManager {
    public FXConfigurationManager() {
    }

    /**
     * Save a configuration on the database
     * @param context Context.
     * @param configuration Configuration object to be saved.
     */
    public static void saveConfigurationValue(Context context, Configuration configuration){

        // Each call opens its own helper and closes the database afterwards.
        SQLiteDatabase db = new FXDBHelper(context).getWritableDatabase();
        // CONFLICT_REPLACE replaces a row that clashes on a unique or primary key instead of
        // failing the insert.
        db.insertWithOnConflict("Configuration", null, configuration.createContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Get a map of all the configurations available for a module.
     * @param context Context.
     * @param moduleId int id of the module.
     * @return Map of all configs.
     */
    public static Map<Integer, String> getConfigMap(Context context, int moduleId) {

        Map<Integer, String> configurationMap = new HashMap<Integer, String>();

        SQLiteDatabase db = new FXDBHelper(context).getReadableDatabase();
        // Column order fixes the indexes read below: 0 is configId and 1 is value. moduleId is
        // selected but not read.
        Cursor c = db.query("Configuration",
                new String[]{"configId",
                        "value",
                        "moduleId"},
                "moduleId = ?",
                new String[]{String.valueOf(moduleId)},
                null, null, null);

        // No matching rows leave the map empty, never null. A repeated configId keeps the value of
        // the last row read.
        if ( c.moveToFirst()) {
            do {
                configurationMap.put(c.getInt(0), c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        return configurationMap;
    }

    /**
     * Get a specific configuration value from the database.
     * @param context Context.
     * @param configId Integer id of the Configuration subtype.
     * @return String value of the configuration or null.
     */
    public String getConfigurationValue(Context context, int configId){
        // Instance wrapper over the static lookup. Returns null both when no row exists and when
        // the stored value is null.
        Configuration configuration = getConfiguration(context, configId);
        if(configuration != null){
            return configuration.getValue();
        }
        return null;
    }

    /**
     * Get a specific configuration object from the database.
     * @param context Context.
     * @param configId Integer id of the Configuration subtype.
     * @return Configuration object or null.
     */
    public static Configuration getConfiguration(Context context, int configId) {
        SQLiteDatabase db = new FXDBHelper(context).getReadableDatabase();
        Cursor c = db.query("Configuration", null, " configId = ?",
                new String[] { String.valueOf(configId) }, null, null, null);
        // Only the first matching row is used if configId occurs more than once. The cursor and
        // database are closed on both paths.
        if (c.moveToFirst()) {
            Configuration configuration = new Configuration(c);
            c.close();
            db.close();
            return configuration;
        }
        c.close();
        db.close();
        return null;
    }

    /**
     * Remove a configuration value from the database.
     * @param context Context.
     * @param configId Integer id of the Configuration subtype.
     */
    public static void removeConfiguration(Context context, int configId) {
        SQLiteDatabase db = new FXDBHelper(context).getReadableDatabase();
        // The row count returned by delete is ignored, so removing an absent configId is silent.
        db.delete("Configuration", " configId = ?",
                new String[] { String.valueOf(configId) });
        db.close();
    }


}
