package com.dalnenia.nunchee.fx.trivias;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.TriviasMessageFragment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Shared steps of the trivias tests. */
final class TriviasSteps {

    /**
     * The sample quiz's title, as the ranking shows it.
     */
    static final String QUIZ = "How well do you know the BBL?";

    private TriviasSteps() {
    }

    /** Starts the app logged in as a fan who has already given the trivias backend a contact info (nickname hoopsfan). */
    static AppHost startSignedUp() throws Exception {
        AppHost host = SportsSteps.startHost();
        // The session is stored before launch, so the app starts logged in as this user.
        UserData user = host.storeSession("fan@bbl.example", "hoops2020");
        // The contact info is sent before launch, so the app finds it and does not ask for it.
        post(host, "trivias/contactInfo/", "{\"appId\":\"bbl\",\"userId\":\"" + user.getUserId()
                + "\",\"contactInfo\":{\"email\":\"fan@bbl.example\",\"nickName\":\"hoopsfan\"}}");
        host.launch();
        // A longer limit than the other waits, since this covers a whole start.
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_home\""), 30000);
        return host;
    }

    /** Drawer item "BBL Trivia", through its tutorial, until the list shows its cards. */
    static void openList(AppHost host) {
        SportsSteps.fire(host, "DrawerProp.Item.Trivias", null, "scene_triviastutorial");
        FilmSteps.finishTutorial(host);
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_trivias\""), 20000);
        // Waits for both cards, the quiz first and then the poll.
        SportsSteps.list(host, R.id.recycler_view_pager, 2);
    }

    /** "Play now" on the list's current card (the quiz), until its first question shows. */
    static void play(AppHost host) {
        SportsSteps.view(host, R.id.card_view_action).performClick();
        // The scene alone is not enough: the first question must be shown too.
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_triviasquiz\"") && find(host.top().getWindow().getDecorView(),
                "In which year was the British Basketball League founded?") != null, 20000);
    }

    /** Taps the answer with this text, then the button under the question. */
    static void answer(AppHost host, String text) {
        host.runUntil(() -> find(host.top().getWindow().getDecorView(), text) != null, 20000);
        View v = find(host.top().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // A step between picking and confirming lets the pick take effect.
        host.step();
        SportsSteps.view(host, R.id.card_view_action).performClick();
        host.step();
    }

    /** Waits for the result message scene and returns its title. */
    static String result(AppHost host) {
        host.runUntil(() -> {
            TriviasMessageFragment f = fragment(host, TriviasMessageFragment.class);
            // The fragment can exist before its title is filled, so an empty title counts as not
            // ready.
            return f != null && ((TextView) f.getView().findViewById(R.id.text_view_title)).getText().length() > 0;
        }, 20000);
        return ((TextView) fragment(host, TriviasMessageFragment.class).getView().findViewById(R.id.text_view_title)).getText().toString();
    }

    /** The scene's fragment of this class that has a view, or null. */
    static <T extends Fragment> T fragment(AppHost host, Class<T> cls) {
        // Null when the top activity has no support fragment manager.
        return host.top() instanceof FragmentActivity ? fragment(((FragmentActivity) host.top()).getSupportFragmentManager(), cls) : null;
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            // Depth first. A matching fragment without a view is skipped, and children are
            // searched only in added fragments.
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The shown TextView with this text under root, or null. */
    static View find(View root, String text) {
        // A hidden or gone view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, exactly as shown.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The sample quiz's ranking, as the stand-in backend answers it. */
    static String ranking(AppHost host) throws Exception {
        return post(host, "trivias/quizRanking/", "{\"quizId\":\"quiz-bbl-history\",\"appId\":\"bbl\"}");
    }

    /** A POST to the stand-in backend, as another client would make it. */
    static String post(AppHost host, String path, String json) throws Exception {
        // path is appended as given, so it takes no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        // The body is sent as UTF-8. getInputStream throws for an error status, so a refused
        // request fails the test.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            StringBuilder b = new StringBuilder();
            char[] buf = new char[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = r.read(buf)) > 0; ) b.append(buf, 0, n);
            return b.toString();
        }
    }
}
