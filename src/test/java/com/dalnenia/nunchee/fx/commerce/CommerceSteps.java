package com.dalnenia.nunchee.fx.commerce;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;

/** Shared steps of the commerce tests: a logged-in start to home, then a film trigger to a scene. */
public final class CommerceSteps {

    private CommerceSteps() {
    }

    public static String scene(AppHost host) {
        // Returns "" rather than null, so callers can call contains() with no null check.
        if (!(host.top() instanceof SceneCompatActivity)) return "";
        String s = host.top().getIntent().getStringExtra(Director.SCENE);
        return s == null ? "" : s;
    }

    /** Logged-in launch up to the home scene. */
    public static void startAtHome(AppHost host) throws Exception {
        host.storeSession("fan@bbl.example", "hoops2020");
        host.launch();
        // Starting up gets 30 s, more than the 20 s for later scenes.
        host.runUntil(() -> scene(host).contains("\"scene_home\""), 30000);
    }

    /** Fires a film trigger (as a drawer item or a module does) and waits for the scene it leads to. */
    public static void fire(AppHost host, String trigger, String sceneId) {
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(new Intent(trigger));
        // The id is matched with its quotes, so "scene_home" cannot match a longer id that begins
        // with it.
        host.runUntil(() -> scene(host).contains("\"" + sceneId + "\""), 20000);
    }

    public static View view(AppHost host, int id) {
        return host.top().findViewById(id);
    }

    public static boolean asked(AppHost host, String request) {
        // A prefix match on "METHOD /path", so "GET /commerce/orders" also matches its sub-paths.
        for (String r : host.backend.requests()) if (r.startsWith(request)) return true;
        return false;
    }

    /** A copy of the sample data in which the user's order runs until next year (an active plan). */
    public static File dataWithActivePlan() throws IOException {
        File dir = AppHost.copyOfSampleData();
        Path orders = dir.toPath().resolve("commerce/orders.json");
        // The current year plus one, so the expiry is always in the future whenever the test runs.
        String next = (java.time.Year.now().getValue() + 1) + "-11-03T18:22:00+0000";
        // Only the first "expire" value in the file is replaced.
        Files.write(orders, new String(Files.readAllBytes(orders), StandardCharsets.UTF_8)
                .replaceFirst("\"expire\": \"[^\"]*\"", "\"expire\": \"" + next + "\"").getBytes(StandardCharsets.UTF_8));
        return dir;
    }
}
