/*
 * Robolectric tests of the home standings tab and of a single table scene. The tab holds one page
 * per table, with sliding tab titles. A table deep link broadcast opens the table scene with its
 * rows under a section header. Tapping a row opens the team scene with that team's id. Views are
 * found by id name through HomeSteps, and lists are laid out by hand so their rows are bound
 * before being read.
 */
package com.norvino.nunchee.fx.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.norvino.nunchee.fx.news.HomeSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = HomeSteps.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The standings tab: one page per table of generic/tables/; returns the first page's rows. */
    private RecyclerView openFirstTableTab() throws Exception {
        Activity home = HomeSteps.openHomeTab(host, HomeSteps.TABLES_TAB);
        host.runUntil(() -> HomeSteps.count(HomeSteps.find(home, "component_tableOfTables_fragment_recyclerView")) > 0, 60000);
        RecyclerView pages = HomeSteps.find(home, "component_tableOfTables_fragment_recyclerView");
        // The outer pages list is laid out first so its first page's view exists; the rows list
        // inside that page is then laid out so its rows exist.
        HomeSteps.layOut(pages);
        RecyclerView rows = HomeSteps.find(pages.getChildAt(0), "item_table_frame");
        HomeSteps.layOut(rows);
        return rows;
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by "|", so checks like
     * "Leicester Riders|" match a whole cell; other leaf views add nothing.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void theStandingsTabShowsOneTabPerTable() throws Exception {
        RecyclerView rows = openFirstTableTab();
        Activity home = host.top();
        RecyclerView pages = HomeSteps.find(home, "component_tableOfTables_fragment_recyclerView");
        // Three pages, one per table in the sample data.
        assertEquals(3, HomeSteps.count(pages));
        String tabs = text(HomeSteps.find(home, "component_tableOfTables_fragment_slidingTabLayout"));
        assertTrue(tabs, tabs.contains("BBL Championship 2026-27"));
        assertTrue(text(rows.getChildAt(0)), text(rows.getChildAt(0)).contains("London Lions"));
    }

    @Test
    public void aCupGroupLinkShowsThatTableWithItsSectionHeader() throws Exception {
        HomeSteps.openHomeTab(host, HomeSteps.TABLES_TAB);
        // a table link opened while the app runs (what DeepLinkingActivity hands to the Director)
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(new Intent("FXDeepLinkNotification")
                .putExtra("deeplink", "https://app.example/tables/5f7000000000000000000002"));
        // The broadcast's deeplink leads to the table scene; the wait ends when that scene is on
        // top.
        host.runUntil(() -> HomeSteps.scene(host).contains("\"scene_table\""), 60000);
        Activity scene = host.top();
        host.runUntil(() -> HomeSteps.count(HomeSteps.find(scene, "fragment_table_recyclerView")) > 0, 60000);
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("GET /generic/tables/5f7000000000000000000002/"));
        RecyclerView rows = HomeSteps.find(scene, "fragment_table_recyclerView");
        HomeSteps.layOut(rows);
        // The group has four rows; the first must hold position 1, the team name and 6 as separate
        // cells.
        assertEquals(4, HomeSteps.count(rows));
        String first = text(rows.getChildAt(0));
        assertTrue(first, first.contains("1|") && first.contains("Leicester Riders|") && first.contains("6|"));
        // The first row's top is above zero only when something, the section header, is drawn
        // above it in the list.
        assertTrue("section header drawn above the rows", rows.getChildAt(0).getTop() > 0);
    }

    @Test
    public void tappingARowOpensItsTeam() throws Exception {
        RecyclerView rows = openFirstTableTab();
        // The first row of the first table opens the team scene, whose extras JSON string must
        // hold the Team key with that team's id.
        rows.getChildAt(0).performClick();
        host.runUntil(() -> HomeSteps.scene(host).contains("\"scene_team\""), 60000);
        String extras = host.top().getIntent().getStringExtra("extras");
        assertTrue(extras, extras.contains("\"Team\":\"5f0c00000000000000000001\""));
    }
}
