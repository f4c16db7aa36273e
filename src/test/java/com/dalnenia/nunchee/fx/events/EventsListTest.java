package com.dalnenia.nunchee.fx.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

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
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 1);
        assertTrue(host.backend.requests().toString(), SportsSteps.asked(host, "GET /sport/events/"));
        assertTrue(SportsSteps.texts(rv), SportsSteps.shows(rv, "London Lions v Leicester Riders"));
    }

    @Test
    public void tappingAGameOpensItsGameCentre() {
        RecyclerView rv = SportsSteps.list(host, R.id.fragment_event_recyclerView, 1);
        rv.getChildAt(0).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_gamecentre\""), 20000);
        host.runUntil(() -> SportsSteps.asked(host, "GET /sport/events/5f0e00000000000000000001/details/"), 20000);
    }
}
