/*
 * Links app events to the device's system calendar. addEvent builds a title, inserts a calendar
 * event into the first visible calendar open to contributor access, adds alert reminders and
 * stores the app event id against the new calendar row id through FXEventsDBHelper. eventExist and
 * getEvent read that local record, and removeEvent uses its stored calendar id to delete the row
 * and then drops the record. When WRITE_CALENDAR is missing, addEvent and setReminder start a
 * permission request and stop, so the caller has to repeat the action after access is granted.
 */
package com.dalnenia.nunchee.fx.events;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.utils.DialogUtils;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.events.DataBase.FXEventsDBHelper;
import com.dalnenia.nunchee.fx.events.DataBase.ReminderEventsModel;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;

public class ReminderUtil {
    private String _title;

    private static int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR;


    /**
     * Delegates to FXEventsDBHelper.ReminderExists with the event's id, using a new helper on each
     * call.
     */
    public boolean eventExist(Context context , EventModel eventModel){
            final FXEventsDBHelper  helper = new FXEventsDBHelper(context);
            if((helper).ReminderExists(eventModel.get_id())){
                return true;
        }
        return false;
    }

    /**
     * Returns whatever the helper stores for this event id; removeEvent needs that model for the
     * calendar row id.
     */
    public ReminderEventsModel getEvent(Context context , EventModel eventModel){
        final FXEventsDBHelper  helper = new FXEventsDBHelper(context);
        return (helper).getReminder(eventModel.get_id());
    }

    /**
     * True only when the given permission is currently granted to the context.
     */
    public boolean checkPermision(Context context , String permision){
        if(ContextCompat.checkSelfPermission(context, permision) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }

    private final String TAG = "ReminderUtil";

    /**
     * Returns true only after the calendar row and the local record are written. A missing
     * permission yields false, and so does any exception, including a failed cast of context to
     * Activity or a null insert result.
     */
    public boolean addEvent(Context context , EventModel eventModel) {
        Calendar cal = new GregorianCalendar();
        try {

            String originalID = eventModel.get_id();
            String title;
            // A non-empty string that Utilities.getStringFromHash takes from the title map wins.
            // Otherwise the title is home, vs, away, each side preferring name over shortName and
            // falling back to an empty string. For example, with no title, a home side with only
            // shortName ABC and an away name XYZ, the result is ABC, a space, the vs resource
            // string, a space, XYZ.
            if(( eventModel.getTitle() != null)&&(!Utilities.getStringFromHash(eventModel.getTitle()).isEmpty()))
                    {
                        title = Utilities.getStringFromHash(eventModel.getTitle());
                    }else{
                        String homeName = "";
                        String awayName = "";
                        if((eventModel.getHomeTeam() != null) && (eventModel.getHomeTeam().getName() !=null)){
                            homeName = eventModel.getHomeTeam().getName();
                        }else if((eventModel.getHomeTeam() != null) && (eventModel.getHomeTeam().getShortName() !=null)){
                            homeName = eventModel.getHomeTeam().getShortName();
                        }
                        if((eventModel.getAwayTeam() != null) && (eventModel.getAwayTeam().getName() !=null)){
                            awayName = eventModel.getAwayTeam().getName();
                        }else if((eventModel.getAwayTeam() != null) && (eventModel.getAwayTeam().getShortName() !=null)){
                            awayName = eventModel.getAwayTeam().getShortName();
                        }
                        title = homeName + " " + context.getResources().getString(R.string.vs) + " " + awayName;
                    }

            // The start string is read with the pattern yyyy-MM-dd'T'HH:mm:ssZ, meaning date and
            // time followed by a numeric zone offset such as +0100.
            DateTime startDate = Utilities.parseDate(eventModel.getStartDate(),"yyyy-MM-dd'T'HH:mm:ssZ");
            DateTime endDate = Utilities.parseDate(eventModel.getStartDate(),"yyyy-MM-dd'T'HH:mm:ssZ");

            Log.d(TAG, "addEvent: title "+ title);
            ObjectMapper mapper = new ObjectMapper();
             Log.d(TAG, "addEvent: startDate " + startDate.toString());
            Log.d(TAG, "addEvent: endDate " + endDate.toString());

            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // Calendar times are stored as epoch milliseconds, and the event time zone is the
            // device's default zone id.
            values.put(CalendarContract.Events.DTSTART, startDate.getMillis());
            values.put(CalendarContract.Events.DTEND, endDate.getMillis());
            values.put(CalendarContract.Events.TITLE, title);
            // The calendar id is looked up before the permission check; if that query is refused
            // with a SecurityException, findWritableCalendarId falls back to 1.
            values.put(CalendarContract.Events.CALENDAR_ID, findWritableCalendarId(resolver));
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            // Without WRITE_CALENDAR nothing is inserted. The user sees an explanation dialog
            // first when Android says a rationale is due, otherwise the system prompt is requested
            // directly, and the method returns false either way; context must be an Activity on
            // this path.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_CALENDAR)) {
                    DialogUtils.PermissionExplanationDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog,int which){
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_CALENDAR},
                                    MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_CALENDAR},
                            MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                return false;
            }

            // The provider returns the new row's URI, and its last path segment is the calendar
            // event id used for the reminders and the local record.
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            long eventId = Long.parseLong(uri.getLastPathSegment());

            // Three alerts fire at 5 minutes, 1 hour and 1 day before the start; setReminder
            // catches its own errors, so a failed reminder does not change the true result.
            setReminder(resolver, eventId,5 ,context);
            setReminder(resolver, eventId,60 ,context);
            setReminder(resolver, eventId,1440 ,context);

            // Maps the app event id to the calendar event id so that removeEvent can later find
            // the calendar row.
            FXEventsDBHelper helper = new FXEventsDBHelper(context);
            ReminderEventsModel model = new ReminderEventsModel(originalID,1,eventId);
            helper.createOrUpdate(model);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
            return true;
        }
    /**
     * Picks the first visible calendar whose access level is at least contributor. It defaults to
     * 1 when no row matches or the query throws SecurityException, and closes the cursor in
     * finally whenever one was opened.
     */
    private long findWritableCalendarId(ContentResolver resolver) {
        long calendarId = 1;
        Cursor c = null;
        try {
            c = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=? AND "
                            + CalendarContract.Calendars.VISIBLE + "=1",
                    new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                    null);
            if (c != null && c.moveToFirst()) {
                calendarId = c.getLong(0);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return calendarId;
    }

    /**
     * Adds one alert reminder the given number of minutes before the event's start, using the same
     * permission check and request path as addEvent. It then reads the event's reminders back and
     * prints the first one's minutes to standard output; any exception is printed and swallowed.
     */
    public void setReminder(ContentResolver cr, long eventID , int minutes, Context context) {
        try {

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, minutes);
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_CALENDAR)) {
                    DialogUtils.PermissionExplanationDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_CALENDAR},
                                    MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_CALENDAR},
                            MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                return;
            }
            Uri uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            Cursor c = CalendarContract.Reminders.query(cr, eventID,
                    new String[]{CalendarContract.Reminders.MINUTES});
            if (c.moveToFirst()) {
                System.out.println("calendar" + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Deletes the calendar row by the id stored in model, then removes the local record for
     * eventModel. It returns true whatever the delete count, which is only logged, and it neither
     * checks nor requests WRITE_CALENDAR.
     */
    public boolean removeEvent(final Context context,final EventModel eventModel ,final ReminderEventsModel model ) {

        int iNumRowsDeleted = 0;
        long eventID = model.getEventCalentarID();
        Uri eventUri = ContentUris
                .withAppendedId(Uri.parse(CalendarContract.Events.CONTENT_URI + ""), eventID);
        iNumRowsDeleted = context.getContentResolver().delete(eventUri, null, null);

        FXEventsDBHelper helper = new FXEventsDBHelper(context);
        helper.DeleteReminder(eventModel);

        Log.i(TAG, "Deleted " + iNumRowsDeleted + " calendar entry.");
        return true;
    }

}
