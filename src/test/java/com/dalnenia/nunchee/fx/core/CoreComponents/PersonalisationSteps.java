package com.dalnenia.nunchee.fx.core.CoreComponents;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.google.gson.JsonObject;

/** Shared steps of the personalisation tests: open a selector scene from home, read what the backend keeps. */
public final class PersonalisationSteps {

    private PersonalisationSteps() {
    }

    /** Starts the app with the sample user's session and presses the drawer item whose trigger opens the scene. */
    public static void openFromHome(AppHost host, String drawerTrigger, String sceneId) throws Exception {
        FilmSteps.startAtHome(host);
        reopen(host, drawerTrigger, sceneId);
    }

    /**
     * Opens the scene again without restarting the app, for a second visit in the same run.
     */
    public static void reopen(AppHost host, String drawerTrigger, String sceneId) {
        FilmSteps.fire(host, drawerTrigger, null);
        AccountSteps.waitScene(host, sceneId);
    }

    /** The sample user's profile as the backend keeps it. */
    public static JsonObject profile(AppHost host) {
        // Profiles are kept by e-mail. This is the sample user startAtHome signs in.
        return host.backend.profileOf("fan@bbl.example");
    }

    /** Waits until the backend was sent a profile PATCH and the selector's scene closed back to home. */
    public static void waitSavedAndClosed(AppHost host) {
        // contains is true for any PATCH so far in the run. A second save must be awaited by
        // counting requests instead.
        host.runUntil(() -> host.backend.requests().contains("PATCH /auth/users/profile/"), 20000);
        AccountSteps.waitScene(host, "scene_home");
    }
}
