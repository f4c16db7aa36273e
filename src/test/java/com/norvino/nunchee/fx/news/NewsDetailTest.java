/*
 * Robolectric tests of the news detail screen, each starting the app with sample data in setUp and
 * opening an article by its index through HomeSteps. Views are found by resource name, and the
 * checks read the backend's request log, the HTML last loaded into the WebView, the share chooser
 * intent and the scene of the top activity. The transparent-bar test swaps in a host built from an
 * edited copy of the sample data, and tearDown stops whichever host the field holds at the end.
 */
package com.norvino.nunchee.fx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host built from the unmodified sample data.
        host = HomeSteps.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tappingACardOpensTheArticleWithItsMediaTitleDateAndEmbeds() throws Exception {
        Activity detail = HomeSteps.openArticle(host, 0);
        // The full request list is the failure message, so a wrong path shows what was requested
        // instead.
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("GET /generic/news/5f1000000000000000000001/"));
        assertEquals("Lions roar past Riders in Copper Box thriller",
                ((TextView) HomeSteps.find(detail, "fragment_news_detail_title")).getText().toString());
        assertTrue(((TextView) HomeSteps.find(detail, "fragment_news_detail_date")).getText().length() > 0);
        ViewPager pager = HomeSteps.find(detail, "activity_news_detail_imageViewpager");
        assertTrue(pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        WebView body = HomeSteps.find(detail, "fragment_news_detail_content");
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, so its data is the
        // article body as rendered.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("class=\"twitter-tweet\"") && html.contains("platform.twitter.com/widgets.js")
                && html.contains("Copper Box Arena"));
    }

    @Test
    public void anArticleSceneThatAsksForATransparentBarOpensInThatLayout() throws Exception {
        // The host from setUp is stopped before the field is reassigned, since tearDown stops only
        // the host the field holds at the end.
        host.stop();
        // Edits a copy so that only this test sees transparentNavBar set in the indications of the
        // first script step of the news-detail scene.
        host = HomeSteps.start(AppHost.copyOfSampleData(root -> ((com.fasterxml.jackson.databind.node.ObjectNode) root.path("scenes")
                .path("scene_newsdetail").path("script").get(0).path("indications")).put("transparentNavBar", true)));
        Activity detail = HomeSteps.openArticle(host, 0);
        android.view.View root = detailView(((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager());
        assertTrue(root.getFitsSystemWindows()); // only the transparent bar's layout fits the system windows
    }

    private static android.view.View detailView(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            // Depth-first search through every fragment and its child manager; a detail fragment
            // with no view falls through to its siblings without its children being searched.
            android.view.View v = f instanceof com.norvino.nunchee.fx.news.Fragments.NewsDetailFragment ? f.getView() : detailView(f.getChildFragmentManager());
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void theToolbarShareSendsTheArticleLink() throws Exception {
        Activity detail = HomeSteps.openArticle(host, 0);
        RoboMenu menu = new RoboMenu(detail);
        // The activity fills a RoboMenu with its toolbar items, and the Share item is then found
        // by title.
        detail.onCreateOptionsMenu(menu);
        MenuItem share = menu.findMenuItem("Share");
        ((RoboMenuItem) share).click();
        // Reads the next started intent without removing it.
        Intent chooser = shadowOf(detail).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent carries the
        // article link.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.bbl.org.uk/news/lions-roar-past-riders-in-copper-box-thriller",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playingTheArticleVideoOpensTheVideoScene() throws Exception {
        Activity detail = HomeSteps.openArticle(host, 1);
        ViewPager pager = HomeSteps.find(detail, "activity_news_detail_imageViewpager");
        pager.setCurrentItem(0);
        // One step lets the pager lay out its selected page, so the play button exists before it
        // is looked up.
        host.step();
        android.view.View play = HomeSteps.find(detail, "fragment_detail_image_play");
        assertTrue(play.performClick());
        host.runUntil(() -> HomeSteps.scene(host).contains("\"scene_video\""), 60000);
        // The video scene's activity receives the video id as the "extras" string of its intent.
        assertEquals("5f3000000000000000000007", host.top().getIntent().getStringExtra("extras"));
    }
}
