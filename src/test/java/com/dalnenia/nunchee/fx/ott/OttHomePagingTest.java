/*
 * Tests both kinds of lazy loading on the default home: the next page of a horizontal row, and the
 * next playlists once the home list is scrolled to its end. setUp launches the home and waits
 * until the first row shows an item title, so each test starts from a loaded screen.
 */
package com.dalnenia.nunchee.fx.ott;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTCollapsiblePlaylistFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OttHomePagingTest {

    private OttSteps steps;

    @Before
    public void setUp() throws Exception {
        steps = new OttSteps();
        steps.launchHome();
        steps.host.runUntil(() -> {
            OttHomeViewFragment home = steps.fragment(OttHomeViewFragment.class);
            return home != null && OttSteps.shows(home.getView(), "Sharks v Eagles: highlights");
        }, 20000);
    }

    @After
    public void tearDown() {
        if (steps != null) steps.stop();
    }

    @Test
    public void scrollingARowToItsEndLoadsItsNextPage() {
        // Checked before any scrolling: this text is not on screen yet.
        assertFalse(steps.topShows("Coach's corner"));
        // Starting from the decor view, the nearest RecyclerView above the item's title is the
        // horizontal list of its row.
        View row = OttSteps.find(steps.host.top().getWindow().getDecorView(), "Sharks v Eagles: highlights");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView nested = (RecyclerView) row;
        steps.host.runUntil(() -> {
            // Scrolls 2000 pixels sideways on every poll until the page=2 request for that
            // playlist is logged.
            nested.scrollBy(2000, 0);
            return steps.requested("GET /generic/playlists/5f4000000000000000000002/details/?page=2");
        }, 20000);
        // Five or more items means the second page was appended to the row.
        steps.host.runUntil(() -> nested.getAdapter().getItemCount() >= 5, 20000);
    }

    @Test
    public void reachingTheEndOfTheHomeLoadsTheNextPlaylists() {
        assertFalse(steps.requested("GET /generic/playlists/5f4000000000000000000003/details/"));
        // The first RecyclerView, depth first, inside the collapsible playlist fragment is the
        // home's vertical list; this fails if that fragment is not found.
        RecyclerView list = (RecyclerView) firstRecyclerView(steps.fragment(FXOTTCollapsiblePlaylistFragment.class).getView());
        list.smoothScrollBy(0, 2000);
        list.stopScroll();
        // The wait ends when the title of a later playlist appears on the top screen.
        steps.host.runUntil(() -> steps.topShows("Full games"), 20000);
        assertTrue(steps.requested("GET /generic/playlists/5f4000000000000000000004/details/"));
    }

    /**
     * Pre-order depth-first search: the view itself if it is a RecyclerView, otherwise the first
     * match among its children in order, or null if the subtree has none.
     */
    private static View firstRecyclerView(View v) {
        if (v instanceof RecyclerView) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = firstRecyclerView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
