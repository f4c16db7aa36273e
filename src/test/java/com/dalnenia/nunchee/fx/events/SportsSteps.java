package com.dalnenia.nunchee.fx.events;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Shared steps of the events, EPG, sports details and trivias tests. */
public final class SportsSteps {

    private SportsSteps() {
    }

    /**
     * The scene JSON the top activity was started with, or "" when the top screen is no
     * SceneCompatActivity or has none, so callers can call contains with no null check.
     */
    public static String scene(AppHost host) {
        if (!(host.top() instanceof SceneCompatActivity)) return "";
        String s = host.top().getIntent().getStringExtra(Director.SCENE);
        return s == null ? "" : s;
    }

    /** Logged-in launch up to the home scene. */
    public static void startAtHome(AppHost host) throws Exception {
        host.storeSession("fan@bbl.example", "hoops2020");
        host.launch();
        // The id is matched with its quotes, so a scene such as "scene_home_extra" does not count
        // as home. The first scene gets 30 s, more than the other waits here.
        host.runUntil(() -> scene(host).contains("\"scene_home\""), 30000);
    }

    /** Taps a tab of the home's bottom navigation. */
    public static void tab(AppHost host, int index) {
        // setSelectedItemId takes a menu item id, so index must be the item's id, not its position
        // in the bar.
        BottomNavigationView nav = host.top().findViewById(com.dalnenia.nunchee.fx.cinematics.R.id.bottom_navigation);
        nav.setSelectedItemId(index);
        host.step();
    }

    /** Fires a film trigger (as a drawer item or a module does) and waits for the scene it leads to. */
    public static void fire(AppHost host, String trigger, String extras, String sceneId) {
        // The trigger is the broadcast action. Extras travel as one string under "extras" and are
        // left out when null.
        Intent i = new Intent(trigger);
        if (extras != null) i.putExtra("extras", extras);
        // This is a local broadcast, so only receivers registered in this app process get it.
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(i);
        // The wait ends only when the scene the trigger leads to is on top.
        host.runUntil(() -> scene(host).contains("\"" + sceneId + "\""), 20000);
    }

    /**
     * Null when the top activity has no view with this id.
     */
    public static View view(AppHost host, int id) {
        return host.top().findViewById(id);
    }

    /** Waits until the list with this id shows at least n rows. */
    public static RecyclerView list(AppHost host, int id, int n) {
        try {
            host.runUntil(() -> {
                RecyclerView rv = (RecyclerView) view(host, id);
                // The adapter count alone is not enough. At least one row must also be laid out
                // before the list counts as shown.
                return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n && rv.getChildCount() > 0;
            }, 20000);
        } catch (AssertionError e) {
            RecyclerView rv = (RecyclerView) view(host, id);
            throw new AssertionError(e.getMessage() + " list " + (rv == null ? "absent" : rv.getAdapter() == null ? "no adapter"
                    : rv.getAdapter().getItemCount() + " items, " + rv.getChildCount() + " rows") + "; requests " + host.backend.requests());
        }
        return (RecyclerView) view(host, id);
    }

    /** Starts the stand-in backend on the sample data. */
    public static AppHost startHost() throws Exception {
        return AppHost.start(AppHost.sampleData());
    }

    /** All texts shown under root (for failure messages). */
    public static String texts(View root) {
        // Each text ends with |, so two TextViews "Home" and "Live" give "Home|Live|".
        if (root instanceof android.widget.TextView) return ((android.widget.TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    /** True when a TextView under root shows this text. */
    public static boolean shows(View root, String text) {
        // This needs an exact match on the whole text, hidden views included, unlike
        // OttSteps.shows, which matches a part of a visible text.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Prefix match, so a request with a query string after the path still counts.
     */
    public static boolean asked(AppHost host, String request) {
        for (String r : host.backend.requests()) if (r.startsWith(request)) return true;
        return false;
    }

    /** The TextView under root that shows this text, or null. */
    public static View find(View root, String text) {
        // Depth-first, so an earlier child's match wins over a later sibling's.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of a list that holds this view. */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop stops at the view whose parent is the RecyclerView, so the row is returned, not
        // the list. v must lie inside a list.
        return v;
    }

    /** The nearest view at or above v that takes taps. */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The climb starts at v itself, so v is returned when it has its own listener.
        return v;
    }

    /** Lets time pass (animations, smooth scrolls) until the condition holds. */
    public static void settle(AppHost host, java.util.function.BooleanSupplier condition, java.util.function.Supplier<String> state) {
        try {
            host.runUntil(() -> {
                // Each poll moves the main looper 100 ms on, so delayed animation and scroll
                // frames run between checks.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return condition.getAsBoolean();
            }, 20000);
        } catch (AssertionError e) {
            // state is asked for only on failure, to add what the screen held.
            throw new AssertionError(e.getMessage() + "; " + state.get());
        }
    }
}
