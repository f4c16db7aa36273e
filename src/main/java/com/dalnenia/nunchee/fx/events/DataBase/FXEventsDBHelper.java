/*
 * Keeps one local SQLite table recording which event ids have a reminder, with a calendar id and a
 * calendar entry id for each. SQLiteOpenHelper opens the file on demand, running onCreate the
 * first time and onUpgrade when DATABASE_VERSION rises. createOrUpdate asks ReminderExists whether
 * to insert or update, and the other methods read or delete rows keyed by the event id string.
 */
package com.dalnenia.nunchee.fx.events.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;

import java.util.ArrayList;

public class FXEventsDBHelper extends SQLiteOpenHelper {

    /**
     * Auxiliar Variables
     */
    public static final String DATABASE_NAME = "fx_events_reminder.db";
    private static final String TEST = "hola";
    /**
     * Event ID
     */
    private static final String KEY_ID = "event_id";
    private static final String CALENDAR_ID = "calendar_id";
    private static final String EVENT_CALENDAR_ID = "event_calendar_id";
    /**
     * Raising this makes onUpgrade run, which drops the table and loses every stored reminder.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Table names
     */
    private static final String TABLE_REMINDER = "reminder";

    public FXEventsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // The event id is the TEXT primary key, so there is at most one row per event, and both
        // calendar columns reject null.
        final String CREATE_EVENT_REMINDER_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER + " (" +
                        KEY_ID + " TEXT PRIMARY KEY," +
                        CALENDAR_ID + " INTEGER NOT NULL, " +
                        EVENT_CALENDAR_ID + " INTEGER NOT NULL " +
                        " );";
        db.execSQL(CREATE_EVENT_REMINDER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
        onCreate(db);
    }

    /**
     * Inserts the reminder, or updates it if it already exists.
     *
     * @param rem
     */
    public long createOrUpdate(ReminderEventsModel rem) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id;

        ContentValues values = new ContentValues();
        values.put(KEY_ID, rem.getEventID());
        values.put(CALENDAR_ID, rem.getCalendarID());
        values.put(EVENT_CALENDAR_ID, rem.getEventCalentarID());


        // Existence is checked first because inserting an event id that already exists would break
        // the primary key, and the insert would return -1 instead of a row id.
        if (!ReminderExists(rem.eventID)) {
            id = db.insert(TABLE_REMINDER, null, values);
        } else {
            // The update returns a row count, 1 for an existing key, so the result is a row id
            // after an insert but a count after an update.
            id = db.update(TABLE_REMINDER, values, KEY_ID + " = ?",
                    new String[]{String.valueOf(rem.getEventID())});
        }

        return id;
    }

    public ReminderEventsModel getReminder(String event_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " WHERE "
                + KEY_ID + " = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(event_id)});
        // With no matching row this blank model is returned, holding a null event id and zero for
        // both calendar numbers, so callers should test the id for null rather than the result.
        ReminderEventsModel rem = new ReminderEventsModel();

        if (c != null && c.moveToFirst()) {

            rem.setEventID(c.getString(c.getColumnIndex(KEY_ID)));
            rem.setCalendarID(c.getInt(c.getColumnIndex(CALENDAR_ID)));
            rem.setEventCalentarID(c.getInt(c.getColumnIndex(EVENT_CALENDAR_ID)));

        }
        return rem;
    }

    /**
     * Reads every row into a new model; an empty table yields an empty list, never null.
     */
    public ArrayList<ReminderEventsModel> getAllToDos() {
        ArrayList<ReminderEventsModel> todos = new ArrayList<ReminderEventsModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER;
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                ReminderEventsModel to = new ReminderEventsModel();
                to.setEventID(c.getString(c.getColumnIndex(KEY_ID)));
                to.setCalendarID(c.getInt((c.getColumnIndex(CALENDAR_ID))));
                to.setEventCalentarID(c.getInt((c.getColumnIndex(EVENT_CALENDAR_ID))));
                todos.add(to);
            } while (c.moveToNext());
        }

        return todos;
    }

    /**
     * Any exception while opening or querying is printed and reported as false, so a database
     * error reads the same as no reminder.
     */
    public boolean ReminderExists(String event_id) {
        try{
            SQLiteDatabase sq = this.getReadableDatabase();
            Cursor cursor = sq.rawQuery("SELECT * FROM " + TABLE_REMINDER + " where " + KEY_ID + " = ?",
                    new String[]{String.valueOf(event_id)});
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Does the same lookup by the model's id but without the catch, so database errors reach the
     * caller.
     */
    public boolean ReminderExists(EventModel eventModel) {
       String eventID =  eventModel.get_id();
        SQLiteDatabase sq = this.getReadableDatabase();
        Cursor cursor = sq.rawQuery("SELECT * FROM " + TABLE_REMINDER + " where " + KEY_ID + " = ?",
                new String[]{String.valueOf(eventID)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public int DeleteReminder(EventModel eventModel) {
        String eventID =  eventModel.get_id();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "DELETE * FROM " + TABLE_REMINDER + " where " + KEY_ID + " = " + "\"" + eventID + "\"";
        // Deletes through a bound parameter and returns the number of rows removed, which is 0
        // when the event had no reminder.
        int num = db.delete(TABLE_REMINDER, KEY_ID + " =?",
                new String[]{eventID});

        return num;
    }

}
