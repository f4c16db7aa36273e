package com.dalnenia.nunchee.fx.epg;

import static org.junit.Assert.assertTrue;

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
        host = SportsSteps.startHost();
        SportsSteps.startAtHome(host);
        SportsSteps.tab(host, 4);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tvGuideTabShowsTheChannelsAndTappingAProgrammeOpensIt() {
        RecyclerView channels = SportsSteps.list(host, R.id.fragment_epg_providersRecyclerView, 2);
        assertTrue(host.backend.requests().toString(), SportsSteps.asked(host, "GET /ott/epg/5f5000000000000000000001/details/"));
        RecyclerView programmes = channels.getChildAt(0).findViewById(R.id.item_epg_channel_recyclerView);
        host.runUntil(() -> programmes.getChildCount() > 0, 20000);
        programmes.getChildAt(0).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_ottdetail\""), 20000);
    }
}
