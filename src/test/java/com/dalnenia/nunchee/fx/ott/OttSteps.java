package com.dalnenia.nunchee.fx.ott;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.Director;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the OTT and player tests: start logged in on the home scene, find fragments and texts. */
public final class OttSteps {

    public final AppHost host;

    public OttSteps() throws Exception {
        host = AppHost.start(AppHost.sampleData());
    }

    /** Serves a copy of the sample data whose film gives the home's OTT actor (Watch) the edited indications. */
    public OttSteps(java.util.function.Consumer<ObjectNode> watchIndications) throws Exception {
        // Every test built this way gets its own edited copy of the sample data.
        host = AppHost.start(dataWithWatchIndications(watchIndications));
    }

    private static File dataWithWatchIndications(java.util.function.Consumer<ObjectNode> edit) throws IOException {
        return AppHost.copyOfSampleData(root -> {
            // Every home script line whose actorId is actor_home_watch is edited. Its indications
            // must be a JSON object, as the cast demands.
            for (JsonNode line : root.path("scenes").path("scene_home").path("script")) {
                if ("actor_home_watch".equals(line.path("actorId").asText())) edit.accept((ObjectNode) line.path("indications"));
            }
        });
    }

    /** Launches the app with a stored guest session and waits for the home scene. */
    public void launchHome() throws Exception {
        // A null user and password store a guest session.
        host.storeSession(null, null);
        host.launch();
        host.runUntil(() -> sceneIs("scene_home"), 20000);
    }

    public boolean sceneIs(String sceneId) {
        Activity top = host.top();
        // The scene JSON holds the id in quotes, so it is matched with them.
        String scene = top == null ? null : top.getIntent().getStringExtra(Director.SCENE);
        return scene != null && scene.contains("\"" + sceneId + "\"");
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T fragment(Class<T> type) {
        Activity top = host.top();
        // Only a FragmentActivity has a support fragment manager. Any other top screen gives null.
        if (!(top instanceof FragmentActivity)) return null;
        for (Fragment f : all(((FragmentActivity) top).getSupportFragmentManager().getFragments())) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * Parents come before their children, depth first. Child managers are read only for added
     * fragments.
     */
    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            if (f.isAdded()) out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    /** True when a shown TextView under the view holds the text. */
    public static boolean shows(View view, String text) {
        // A hidden view hides everything under it. The text matches as a part, so "Lions" finds
        // "London Lions v Leicester Riders".
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown TextView under the view that holds the text, or null. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text on the top screen as a user does: the first view from it upwards that takes clicks. */
    public void tap(String text) {
        View v = find(host.top().getWindow().getDecorView(), text);
        // A missing text fails at once instead of tapping nothing.
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // v is the first view at or above the text that has a click listener, or the root when
        // none has one.
        v.performClick();
        host.step();
    }

    /** Taps the home's bottom navigation item at this place (its item id). */
    public void tab(int place) {
        com.google.android.material.bottomnavigation.BottomNavigationView nav =
                host.top().findViewById(com.dalnenia.nunchee.fx.cinematics.R.id.bottom_navigation);
        // place is a menu item id, as setSelectedItemId takes.
        nav.setSelectedItemId(place);
        host.step();
    }

    public boolean topShows(String text) {
        return host.top() != null && shows(host.top().getWindow().getDecorView(), text);
    }

    public boolean requested(String prefix) {
        return requestCount(prefix) > 0;
    }

    public int requestCount(String prefix) {
        int n = 0;
        // Requests are matched by prefix, and every matching request adds one.
        for (String r : host.backend.requests()) if (r.startsWith(prefix)) n++;
        return n;
    }

    public void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(intent);
        host.step();
    }

    /** A deep link as DeepLinkingActivity hands it to the running app. */
    public void openDeepLink(String link) {
        // The action and the "deeplink" extra are what the running app listens for.
        Intent intent = new Intent("FXDeepLinkNotification");
        intent.putExtra("deeplink", link);
        broadcast(intent);
    }

    public void stop() {
        if (host != null) host.stop();
    }
}
