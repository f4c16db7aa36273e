/*
 * One configuration row with its id, value and module id. It is built either from explicit values
 * or from a Cursor row, and turned back into ContentValues for writing.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalnenia.nunchee.fx.core.database.FXDBHelper;

/**
 * A configuration value of a module, a row of the {@code Configuration} table.
 */
public class Configuration {
    private int configId;
    private String value;
    private int moduleId;

    public Configuration(int configId, String value, int moduleId) {
        this.configId = configId;
        this.value = value;
        this.moduleId = moduleId;
    }

    /**
     * Reads only the cursor's current row, so the cursor must already be moved to it. The query
     * must also select all three columns named by FXDBHelper.
     */
    public Configuration(Cursor cursor) {
        this.configId = cursor.getInt(cursor.getColumnIndex(FXDBHelper.CONFIG_ID));
        this.value = cursor.getString(cursor.getColumnIndex(FXDBHelper.VALUE));
        this.moduleId = cursor.getInt(cursor.getColumnIndex(FXDBHelper.MODULE_ID));
    }

    /**
     * Uses the same three column keys the Cursor constructor reads, so a row written from this
     * object reads back into the same values.
     */
    public ContentValues createContentValues() {
        ContentValues values = new ContentValues();
        values.put(FXDBHelper.CONFIG_ID, configId);
        values.put(FXDBHelper.VALUE, value);
        values.put(FXDBHelper.MODULE_ID, moduleId);
        return values;
    }

    public String getValue() {
        return value;
    }
}
