package com.dalnenia.nunchee.fx.cinematics;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.google.gson.JsonParser;

/** Shared steps of the navigation, start and push tests: scenes are told apart by the film's scene id. */
public final class FilmSteps {

    private FilmSteps() {
    }

    /** The film's id of the scene an activity plays (null for other activities). */
    public static String sceneId(Activity activity) {
        // The scene extra holds the scene's JSON; its "_id" field is the id that tests compare.
        String scene = activity == null ? null : activity.getIntent().getStringExtra(Director.SCENE);
        return scene == null ? null : JsonParser.parseString(scene).getAsJsonObject().get("_id").getAsString();
    }

    public static void waitForScene(AppHost host, String id) {
        // Gives up after 20 seconds, with the top activity named in the error.
        host.runUntil(() -> id.equals(sceneId(host.top())), 20000);
    }

    /** Launches the app with a session of the sample user stored, up to its home scene. */
    public static void startAtHome(AppHost host) throws Exception {
        // The backend must know these credentials from the sample data, or storeSession fails.
        host.storeSession("fan@bbl.example", "hoops2020");
        host.launch();
        waitForScene(host, "scene_home");
    }

    /**
     * Gives the trivia backend the signed-in user's contact details, as the trivia sign-in scene does,
     * so that the trivia list lets the user stay instead of sending them to that scene.
     */
    public static void giveTriviaContactInfo(AppHost host) throws Exception {
        String user = com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData.getUser(host.app()).getUserId();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.backend.baseUrl() + "trivias/contactInfo/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The user id goes into the JSON unescaped.
        c.getOutputStream().write(("{\"userId\":\"" + user + "\",\"contactInfo\":{\"email\":\"fan@bbl.example\",\"nickName\":\"fan\"}}").getBytes("UTF-8"));
        // getResponseCode sends the request; any status other than 200 stops the test here.
        if (c.getResponseCode() != 200) throw new IllegalStateException("contactInfo: " + c.getResponseCode());
    }

    /** A module's trigger broadcast, with the extras and sender modules put on it. */
    public static void fire(AppHost host, String trigger, String extras) {
        Intent intent = new Intent(trigger);
        // With null extras the broadcast carries no "extras" entry at all.
        if (extras != null) intent.putExtra("extras", extras);
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(intent);
        // One step so that receivers run and any activity they start is on the stack.
        host.step();
    }

    /** Swipes the tutorial to its last page and taps its finish button, as the user ends it. */
    public static void finishTutorial(AppHost host) {
        androidx.viewpager.widget.ViewPager pager = com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view(host,
                com.dalnenia.nunchee.fx.core.R.id.component_tutorial_viewpager);
        // Pages start at 0, so this moves count - 1 times; a pager with one page is not swiped.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, true); // a swipe to the next page
            host.step();
        }
        com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText(host, "Let's play");
    }

    /** The view under root that shows the given text, or null. */
    public static android.view.View findText(android.view.View root, String text) {
        // Only an exact match of the whole text counts, not a substring.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth first, returning the first match in child order.
                android.view.View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the item of a list that shows the given text. */
    public static void clickItem(androidx.recyclerview.widget.RecyclerView list, String text) {
        android.view.View item = findText(list, text);
        // Climbs from the matching text view to the row whose view holder owns it, so the click
        // lands on the item itself; the text must be shown in the list.
        while (list.findContainingViewHolder(item) == null || list.findContainingViewHolder(item).itemView != item) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
    }
}
