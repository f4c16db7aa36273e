/*
 * Checks the TV guide tab with the Joda clock fixed at one moment: the guide asks the backend for
 * its channels' details, shows programme titles in a colour other than the cell's, opens a tapped
 * programme, moves to another day and back to now, and stops loading when no channel has a
 * programme. setUp fixes the clock before the host starts, and tearDown returns it to the system
 * clock before stopping the host.
 */
package com.dalnenia.nunchee.fx.epg;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // the device clock during Friday's live game
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(org.joda.time.DateTime.parse("2026-12-11T19:45:00+0000").getMillis());
        host = SportsSteps.startHost();
        SportsSteps.startAtHome(host);
        SportsSteps.tab(host, 4);
    }

    @After
    public void tearDown() {
        // Joda's clock is static in the JVM that the class's tests share, so it is set back after
        // each test.
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        host.stop();
    }

    @Test
    public void tvGuideTabShowsTheChannelsAndTappingAProgrammeOpensIt() {
        RecyclerView channels = SportsSteps.list(host, R.id.fragment_epg_providersRecyclerView, 2);
        // The backend's recorded requests are the failure message, to show what was asked instead.
        assertTrue(host.backend.requests().toString(), SportsSteps.asked(host, "GET /ott/epg/5f5000000000000000000001/details/"));
        RecyclerView programmes = channels.getChildAt(0).findViewById(R.id.item_epg_channel_recyclerView);
        host.runUntil(() -> programmes.getChildCount() > 0, 20000);
        android.view.View cell = programmes.getChildAt(0);
        // A title in the cell's own background colour could not be read, so the two colours must
        // differ.
        assertNotEquals(((android.graphics.drawable.ColorDrawable) cell.getBackground()).getColor(),
                ((android.widget.TextView) cell.findViewById(R.id.item_epg_program_title)).getCurrentTextColor());
        cell.performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_ottdetail\""), 20000);
    }

    @Test
    public void aGuideWhoseChannelsHaveNoProgrammesStopsLoading() throws Exception {
        // The guide data is edited before a backend serves it, so setUp's host is stopped and
        // another started on the edited copy.
        host.stop();
        java.io.File data = AppHost.copyOfSampleData();
        java.io.File epg = new java.io.File(data, "ott/epg.json");
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        com.fasterxml.jackson.databind.JsonNode guide = mapper.readTree(epg);
        // Every channel of the first guide item gets an empty schedule array in place of its
        // programmes.
        for (com.fasterxml.jackson.databind.JsonNode channel : guide.path("items").get(0).path("providers")) {
            ((com.fasterxml.jackson.databind.node.ObjectNode) channel).putArray("schedule");
        }
        mapper.writeValue(epg, guide);
        host = AppHost.start(data);
        SportsSteps.startAtHome(host);
        SportsSteps.tab(host, 4);
        host.runUntil(() -> SportsSteps.asked(host, "GET /ott/epg/5f5000000000000000000001/details/"), 20000);
        // The guide is looked for at any depth of fragments; loading has stopped once its progress
        // overlay is GONE.
        host.runUntil(() -> {
            android.view.View guideView = guideView(((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager());
            return guideView != null && guideView.findViewById(R.id.progress_overlay).getVisibility() == android.view.View.GONE;
        }, 20000);
    }

    /**
     * Searches depth-first: an FXEPGFragment gives its own view, any other fragment is searched
     * through its child fragment manager, and null comes back when no guide fragment has a view
     * yet.
     */
    private static android.view.View guideView(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            android.view.View v = f instanceof com.dalnenia.nunchee.fx.epg.fragments.FXEPGFragment ? f.getView() : guideView(f.getChildFragmentManager());
            if (v != null) return v;
        }
        return null;
    }

    /** The title of the programme a channel row shows whole. */
    private static String shownProgramme(RecyclerView programmes) {
        LinearLayoutManager lm = (LinearLayoutManager) programmes.getLayoutManager();
        // When no view is found for the first whole position, the title is the empty string.
        android.view.View v = lm.findViewByPosition(lm.findFirstCompletelyVisibleItemPosition());
        return v == null ? "" : ((android.widget.TextView) v.findViewById(R.id.item_epg_program_title)).getText().toString();
    }

    /**
     * Describes the row and the hour label for a failure message.
     */
    private String state(RecyclerView programmes) {
        return "shown " + shownProgramme(programmes) + ", hour " + SportsSteps.texts(SportsSteps.view(host, R.id.fragment_epg_hour));
    }

    @Test
    public void aDayTapMovesTheChannelsToThatDayAndNowBringsThemBack() {
        RecyclerView channels = SportsSteps.list(host, R.id.fragment_epg_providersRecyclerView, 2);
        RecyclerView programmes = channels.getChildAt(0).findViewById(R.id.item_epg_channel_recyclerView);
        String onAir = "LIVE: Bristol Flyers v Cheshire Phoenix";
        // On the fixed clock the live game must be the first programme the row shows whole.
        host.runUntil(() -> shownProgramme(programmes).equals(onAir), 20000);
        SportsSteps.clickable(SportsSteps.find(SportsSteps.view(host, R.id.fragment_epg_daySelectorRecyclerView), "Saturday 12")).performClick();
        SportsSteps.settle(host, () -> shownProgramme(programmes).equals("Overnight replays"), () -> state(programmes));
        SportsSteps.view(host, R.id.fragment_epg_now).performClick();
        SportsSteps.settle(host, () -> shownProgramme(programmes).equals(onAir), () -> state(programmes));
    }
}
