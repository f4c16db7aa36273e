/*
 * Robolectric tests, each of which builds its own OttSteps with a lambda that edits the Watch
 * actor's JSON, launches the home and then polls with host.runUntil (20 s limit) for views or
 * backend requests before acting on them. The shared steps field holds the fixture for the running
 * test, and tearDown stops it. home() returns null until the home fragment and its view exist, so
 * every wait checks it for null before looking up views. The view-pager tests also attach adapter
 * observers to check how the adapter reports the rows it adds, against the rows it actually holds.
 */
package com.dalnenia.nunchee.fx.ott;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's other configured layouts: each test serves a film whose Watch actor is configured another way. */
@RunWith(RobolectricTestRunner.class)
public class OttHomeLayoutsTest {

    private OttSteps steps;

    @After
    public void tearDown() {
        if (steps != null) steps.stop();
    }

    /**
     * Returns null while the fragment is not attached or its view is not yet created, so it can be
     * called safely inside polling conditions.
     */
    private View home() {
        OttHomeViewFragment home = steps.fragment(OttHomeViewFragment.class);
        return home == null ? null : home.getView();
    }

    @Test
    public void aCarrouselPlaylistShowsItsItemsAsPagesThatOpenTheirDetail() throws Exception {
        // Casts the first element of the playlists array to ObjectNode and overrides only its
        // cellType, so the rest of that playlist stays as the sample configuration defines it.
        steps = new OttSteps(watch -> ((com.fasterxml.jackson.databind.node.ObjectNode) watch.withArray("playlists").get(0)).put("cellType", "carrousel"));
        steps.launchHome();
        steps.host.runUntil(() -> home() != null && OttSteps.shows(home().findViewById(R.id.featuredContentVP), "London Lions v Leicester Riders"), 20000);
        // The indicator holder must hold exactly three children once the featured pager shows its
        // first item.
        assertTrue(((android.view.ViewGroup) home().findViewById(R.id.viewPagerIndicatorsHolderLL)).getChildCount() == 3);
        steps.tap("London Lions v Leicester Riders");
        // Both the scene switch and the details request for the tapped content must be seen within
        // the same 20 s wait.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail")
                && steps.requested("GET /ott/contents/5f2000000000000000000001/details/"), 20000);
    }

    @Test
    public void aDynamicBlocksHeroPlaysItsVideo() throws Exception {
        steps = new OttSteps(watch -> ((com.fasterxml.jackson.databind.node.ObjectNode) watch.withArray("playlists").get(0)).put("cellType", "FxPlaylistDynamicBlocks"));
        steps.launchHome();
        // Waits until the play wrapper exists and is VISIBLE before clicking it.
        steps.host.runUntil(() -> home() != null && home().findViewById(R.id.playImageWrapperFL) != null
                && home().findViewById(R.id.playImageWrapperFL).getVisibility() == View.VISIBLE, 20000);
        home().findViewById(R.id.playImageWrapperFL).performClick();
        steps.host.runUntil(() -> steps.sceneIs("scene_video"), 20000);
        // A separate wait after the scene switch, because the asset request can arrive after the
        // video scene is already showing.
        steps.host.runUntil(() -> steps.requested("GET /assets/videos/5f3000000000000000000001"), 20000);
    }

    @Test
    public void theViewPagerLayoutShowsATabPerPlaylist() throws Exception {
        steps = new OttSteps(watch -> watch.put("viewpager", true).put("initialPlaylistToLoad", 3));
        steps.launchHome();
        // With this configuration the layout is expected to build exactly two tabs.
        steps.host.runUntil(() -> home() != null && home().findViewById(R.id.playlistsSectionTL) != null
                && ((TabLayout) home().findViewById(R.id.playlistsSectionTL)).getTabCount() == 2, 20000);
        TabLayout tabs = home().findViewById(R.id.playlistsSectionTL);
        assertTrue("Latest highlights".contentEquals(tabs.getTabAt(0).getText()));
        assertTrue("Full games".contentEquals(tabs.getTabAt(1).getText()));
        // Selecting the second tab must bring that playlist's content into the playlists pager.
        tabs.getTabAt(1).select();
        steps.host.runUntil(() -> OttSteps.shows(home().findViewById(R.id.playlistsVP), "BBL Cup Final 2026"), 20000);
    }

    @Test
    public void scrollingAViewPagerPageToItsEndLoadsItsNextPage() throws Exception {
        steps = new OttSteps(watch -> watch.put("viewpager", true));
        steps.launchHome();
        steps.host.runUntil(() -> home() != null && OttSteps.shows(home().findViewById(R.id.playlistsVP), "Top 10 plays of November"), 20000);
        androidx.recyclerview.widget.RecyclerView page = page("Top 10 plays of November");
        java.util.List<String> outOfRange = new java.util.ArrayList<>(); // rows reported inserted past the list's end
        // Registered before any scrolling, so it sees the inserts that the next-page load makes;
        // an insert of 3 rows at 4 while the adapter holds 6 would be recorded as "4+3".
        page.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                if (start + count > page.getAdapter().getItemCount()) outOfRange.add(start + "+" + count);
            }
        });
        steps.host.runUntil(() -> {
            // Each poll scrolls 2000 px further, so the end of the list is reached again as rows
            // arrive, until the page-2 request has been made.
            page.scrollBy(0, 2000);
            return steps.requested("GET /generic/playlists/5f4000000000000000000002/details/?page=2");
        }, 20000);
        steps.host.runUntil(() -> page.getAdapter().getItemCount() >= 5, 20000);
        // Index 4 is the fifth row, the first one the wait above guarantees beyond the first page.
        page.scrollToPosition(4);
        steps.host.runUntil(() -> OttSteps.shows(page, "Eagles at 50"), 20000);
        assertTrue(outOfRange.toString(), outOfRange.isEmpty());
    }

    @Test
    public void aNextPageThatFailsShowsRetryInPlaceOfTheLoadingRow() throws Exception {
        steps = new OttSteps(watch -> watch.put("viewpager", true));
        steps.launchHome();
        steps.host.runUntil(() -> home() != null && OttSteps.shows(home().findViewById(R.id.playlistsVP), "Top 10 plays of November"), 20000);
        androidx.recyclerview.widget.RecyclerView page = page("Top 10 plays of November");
        int[] reported = {page.getAdapter().getItemCount()}; // the row count that the adapter's notifications add up to
        page.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Only inserts and removes change the running total, so a row replaced through a
                // change notification leaves it untouched.
                reported[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                reported[0] -= count;
            }
        });
        // Stops the fake backend so that the next-page request fails.
        steps.host.backend.stop();
        steps.host.runUntil(() -> {
            page.scrollBy(0, 2000);
            return OttSteps.shows(page, "Retry");
        }, 20000);
        // The summed notifications must equal the rows held; swapping the loading row for the
        // retry row must not be reported as an unbalanced insert or remove.
        assertTrue(reported[0] + " rows reported, " + page.getAdapter().getItemCount() + " held", reported[0] == page.getAdapter().getItemCount());
    }

    private androidx.recyclerview.widget.RecyclerView page(String itemTitle) {
        // Walks up from the view that shows the title to the nearest RecyclerView ancestor, which
        // is the page holding that item.
        View title = OttSteps.find(home().findViewById(R.id.playlistsVP), itemTitle);
        while (!(title instanceof androidx.recyclerview.widget.RecyclerView)) title = (View) title.getParent();
        return (androidx.recyclerview.widget.RecyclerView) title;
    }

    @Test
    public void theEmptyStateShowsWhenNoPlaylistHasContent() throws Exception {
        steps = new OttSteps(watch -> {
            // putArray replaces the whole playlists array with one playlist that carries only
            // order, id and cellType.
            watch.putArray("playlists").addObject().put("order", 0).put("_id", "5f4000000000000000000099").put("cellType", "hbackdrop");
        });
        steps.launchHome();
        steps.host.runUntil(() -> home() != null && OttSteps.shows(home(), "No videos available right now"), 20000);
        // Proves that the empty state came after the playlist's details were actually fetched.
        assertTrue(steps.requested("GET /generic/playlists/5f4000000000000000000099/details/"));
    }
}
