/*
 * Tests the games tab, tab 2 of home, against the sample backend. It covers the first fixture's
 * teams, loading a second page on scroll, opening a game centre, setting a reminder that writes to
 * the calendar and to the reminder database, and opening a replay. Each test starts logged in at
 * home and waits for the event list with SportsSteps.list. On timeout that wait reports the list's
 * state and the request log.
 */
package com.dalnenia.nunchee.fx.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.DataBase.FXEventsDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = SportsSteps.startHost();
        SportsSteps.startAtHome(host);
        SportsSteps.tab(host, 2);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void gamesTabListsTheFixturesAndResults() {
        // One row is enough here; the first row must show both team codes.
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 1);
        assertTrue(host.backend.requests().toString(), SportsSteps.asked(host, "GET /sport/events/"));
        assertTrue(SportsSteps.texts(rv), SportsSteps.shows(rv.getChildAt(0), "LON") && SportsSteps.shows(rv.getChildAt(0), "LEI"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 4);
        // A scroll far larger than the content reaches the end of the list, which is what asks for
        // the next page.
        rv.scrollBy(0, 100000);
        // Five items together with the page=2 request show that the next page was fetched and
        // appended.
        host.runUntil(() -> rv.getAdapter().getItemCount() >= 5, 20000);
        assertTrue(host.backend.requests().toString(), SportsSteps.asked(host, "GET /sport/events/?page=2"));
    }

    @Test
    public void tappingAGameOpensItsGameCentre() {
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 1);
        rv.getChildAt(0).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_gamecentre\""), 20000);
        host.runUntil(() -> SportsSteps.asked(host, "GET /sport/events/5f0e00000000000000000001/details/"), 20000);
    }

    @Test
    public void remindMeOnAComingGameAddsItToTheCalendarAndTheReminderTable() {
        // Installed before the tap so the app's calendar writes land in this provider with the
        // permissions already granted.
        CalendarStandIn calendar = CalendarStandIn.install(host);
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 4);
        // Row 3 is scrolled into view and laid out by the step; without it, its view holder may be
        // null.
        rv.scrollToPosition(3);
        host.step();
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.events_button_remind).performClick();
        // The holder is looked up again on every poll because rows can be rebound while the
        // reminder is saved.
        host.runUntil(() -> SportsSteps.shows(rv.findViewHolderForAdapterPosition(3).itemView, "Cancel reminder"), 20000);
        assertEquals(1, calendar.events.size());
        // One calendar event with three reminder rows.
        assertEquals(3, calendar.reminders.size());
        // The app's own reminder table must also hold the game's id.
        assertTrue(new FXEventsDBHelper(host.app()).ReminderExists("5f0e00000000000000000004"));
    }

    @Test
    public void watchReplayOnAPlayedGameOpensItsVideo() {
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 1);
        // The finish button on the first row, not the row itself, leads to the video scene.
        rv.getChildAt(0).findViewById(R.id.events_button_finish).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_video\""), 20000);
        host.runUntil(() -> SportsSteps.asked(host, "GET /assets/videos/5f3000000000000000000001"), 20000);
    }
}
