/*
 * A ContentProvider registered under the calendar authority that keeps inserted rows in two public
 * lists, so tests can count what the app wrote. URI paths beginning with /reminders use the
 * reminders list, and every other path uses events. install grants both calendar permissions and
 * registers the provider, so it has to run before the app touches the calendar.
 */
package com.dalnenia.nunchee.fx.events;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The device's calendar provider (events and their reminders), with the calendar permissions granted. */
public class CalendarStandIn extends ContentProvider {

    /**
     * Rows are kept in insertion order, and a row's position defines its id. The lists hold the
     * ContentValues objects passed to insert.
     */
    public final List<ContentValues> events = new ArrayList<>();
    public final List<ContentValues> reminders = new ArrayList<>();

    public static CalendarStandIn install(AppHost host) {
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        return Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
    }

    private List<ContentValues> table(Uri uri) {
        return uri.getPath().startsWith("/reminders") ? reminders : events;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> t = table(uri);
        t.add(values);
        // The returned id is the list's new size, so ids are 1-based positions: the third insert
        // into events gets id 3.
        return ContentUris.withAppendedId(uri, t.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : table(uri)) {
            // When selection args are given, only the first is used. It is compared as a string
            // with each row's EVENT_ID, and the selection text itself is not read. A row without
            // EVENT_ID compares as "null".
            if (args != null && args.length > 0 && !args[0].equals(String.valueOf(v.get(CalendarContract.Reminders.EVENT_ID)))) continue;
            Object[] row = new Object[projection.length];
            // Columns a row does not hold come back as null.
            for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
            c.addRow(row);
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Turns the 1-based id back into an index into events, whatever the URI. A deleted row
        // becomes null instead of being removed, so later ids keep their positions.
        int index = (int) ContentUris.parseId(uri) - 1;
        // An out-of-range id, or a second delete of the same id, returns 0.
        if (index < 0 || index >= events.size() || events.get(index) == null) return 0;
        events.set(index, null);
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
