/*
 * Robolectric tests of the home news tab list. The list holds one featured item plus the first
 * page, loads the next page when scrolled to the end, and reloads on a refresh broadcast. It still
 * fills without the fullscreen loader, and shows the empty text when the feed has no items. Some
 * tests change a copy of the sample data before starting the host. So each test starts its own
 * host, and tearDown checks for null.
 */
package com.norvino.nunchee.fx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /**
     * Starts a host on the unchanged sample data, opens the news tab and waits until the adapter
     * has at least one item.
     */
    private RecyclerView openNews() throws Exception {
        host = HomeSteps.start(AppHost.sampleData());
        Activity home = HomeSteps.openHomeTab(host, HomeSteps.NEWS_TAB);
        host.runUntil(() -> HomeSteps.count(HomeSteps.find(home, "fragment_news_recyclerView")) > 0, 60000);
        return HomeSteps.find(home, "fragment_news_recyclerView");
    }

    /**
     * Counts recorded news list GET requests whose text contains part, such as "page=2" or
     * "featured=true".
     */
    private long newsCalls(String part) {
        return host.backend.requests().stream().filter(r -> r.startsWith("GET /generic/news/?") && r.contains(part)).count();
    }

    @Test
    public void listsTheFeaturedNewsFirstThenTheFirstPageNewestFirst() throws Exception {
        RecyclerView list = openNews();
        // 1 + 4 is one featured row followed by four rows of the first page; the next assert needs
        // exactly one featured request and two sorted by publish date.
        assertEquals(1 + 4, HomeSteps.count(list));
        assertTrue(host.backend.requests().toString(), newsCalls("featured=true") == 1 && newsCalls("sortByDesc=publishDate") == 2);
        HomeSteps.layOut(list);
        TextView first = HomeSteps.find(list.getChildAt(0), "news_card_title");
        TextView second = HomeSteps.find(list.getChildAt(1), "news_card_title");
        assertEquals("Lions roar past Riders in Copper Box thriller", first.getText().toString());
        assertEquals("Flyers v Phoenix live on BBL TV tonight", second.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        RecyclerView list = openNews();
        // A 400-pixel-tall layout holds only part of the rows, so scrolling by 100000 pixels
        // reaches the end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        // The first wait ends on a sixth row or a page 2 request, the second on the sixth row; the
        // assert then requires page 2 to be asked exactly once, so a repeated load fails.
        host.runUntil(() -> HomeSteps.count(list) == 6 || newsCalls("page=2") > 0, 60000);
        host.runUntil(() -> HomeSteps.count(list) == 6, 60000);
        assertEquals(1, newsCalls("page=2"));
    }

    @Test
    public void theRefreshBroadcastReloadsTheList() throws Exception {
        RecyclerView list = openNews();
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(
                new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        // The reload shows up as a second featured=false request; the row count must then settle
        // at five, so rows appended instead of replaced would time out.
        host.runUntil(() -> newsCalls("featured=false") == 2, 60000);
        host.runUntil(() -> HomeSteps.count(list) == 5, 60000);
    }

    /** A news actor without the fullscreen loader still asks for its news and lists them. */
    @Test
    public void withoutTheFullscreenLoaderTheListStillShows() throws Exception {
        // The copy edits scene_home's script entry at index 1, setting useFullscreenLoader to
        // false in its indications before the host starts.
        host = HomeSteps.start(AppHost.copyOfSampleData(root -> ((ObjectNode) root.path("scenes").path("scene_home")
                .path("script").path(1).path("indications")).put("useFullscreenLoader", false))); // the news actor
        Activity home = HomeSteps.openHomeTab(host, HomeSteps.NEWS_TAB);
        host.runUntil(() -> HomeSteps.count(HomeSteps.find(home, "fragment_news_recyclerView")) == 1 + 4, 60000);
    }

    @Test
    public void noNewsShowsTheEmptyText() throws Exception {
        File data = AppHost.copyOfSampleData();
        // news.json is replaced by an empty page before the host starts, so the feed returns no
        // items.
        Files.write(new File(data, "generic/news.json").toPath(), "{\"pageSize\":4,\"items\":[]}".getBytes("UTF-8"));
        host = HomeSteps.start(data);
        Activity home = HomeSteps.openHomeTab(host, HomeSteps.NEWS_TAB);
        // Waits until empty_state is visible, then checks its text.
        host.runUntil(() -> {
            TextView empty = HomeSteps.find(home, "empty_state");
            return empty != null && empty.getVisibility() == View.VISIBLE;
        }, 60000);
        assertEquals("No news yet", ((TextView) HomeSteps.find(home, "empty_state")).getText().toString());
    }
}
