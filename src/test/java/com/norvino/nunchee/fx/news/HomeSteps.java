package com.norvino.nunchee.fx.news;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Shared steps: start logged in as a guest, reach the home scene, pick a bottom tab, find views. */
public final class HomeSteps {

    /**
     * Passed to setSelectedItemId, so each must match a bottom navigation menu item id.
     */
    public static final int NEWS_TAB = 1;
    public static final int TABLES_TAB = 3;

    private HomeSteps() {
    }

    /** Starts the host, waiting while another test run (another JVM) holds the backend's port. */
    public static AppHost start(java.io.File data) throws Exception {
        // Retries every 500 ms for up to 15 minutes in all.
        long end = System.currentTimeMillis() + 15 * 60 * 1000;
        while (true) {
            try {
                return AppHost.start(data);
            } catch (java.net.BindException e) {
                // Past the deadline the last BindException fails the start.
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Launches the app with a guest session and opens the given tab of scene_home. */
    public static Activity openHomeTab(AppHost host, int tab) throws Exception {
        // A null email and password store a guest session.
        host.storeSession(null, null);
        host.launch();
        host.runUntil(() -> scene(host).contains("\"scene_home\""), 60000);
        // Views are found by id name through getIdentifier, resolved in the activity's package.
        BottomNavigationView nav = find(host.top(), "bottom_navigation");
        nav.setSelectedItemId(tab);
        // One step applies the tab change before the activity is returned.
        host.step();
        return host.top();
    }

    /** From the news tab, taps the card at the position and waits for the article's title. */
    public static Activity openArticle(AppHost host, int position) throws Exception {
        Activity home = openHomeTab(host, NEWS_TAB);
        // The adapter must hold more rows than position before that row can be tapped.
        host.runUntil(() -> count(find(home, "fragment_news_recyclerView")) > position, 60000);
        RecyclerView list = find(home, "fragment_news_recyclerView");
        // Without a layout the list has no child rows. getChildAt counts only laid-out rows, so
        // position must fall on the first screen.
        layOut(list);
        list.getChildAt(position).performClick();
        host.runUntil(() -> scene(host).contains("\"scene_newsdetail\""), 60000);
        Activity detail = host.top();
        host.runUntil(() -> {
            android.widget.TextView t = find(detail, "fragment_news_detail_title");
            return t != null && t.getText().length() > 0;
        }, 60000);
        return detail;
    }

    public static String scene(AppHost host) {
        Activity a = host.top();
        // The scene comes from the intent's Director.SCENE extra. It is "" when absent, so
        // callers' contains checks never meet null.
        String s = a instanceof SceneCompatActivity ? a.getIntent().getStringExtra(Director.SCENE) : null;
        return s == null ? "" : s;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity a, String idName) {
        return (T) a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, String idName) {
        return (T) v.findViewById(v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName()));
    }

    public static int count(RecyclerView list) {
        // 0 while the list or its adapter is missing, so polling can start before the list exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays out a list that Robolectric left unmeasured, so its rows are bound. */
    public static void layOut(RecyclerView list) {
        // An exact 1080 x 1920 size, so the list lays out and binds its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
