package com.dalnenia.nunchee.fx.core.CoreComponents;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the account tests: reach a scene from the app's start, find and press views. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The scene the top activity plays (its id), or null. */
    public static String scene(AppHost host) {
        Activity top = host.top();
        if (!(top instanceof SceneCompatActivity) || top.isFinishing()) return null;
        String json = top.getIntent().getStringExtra(Director.SCENE);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"_id\"\\s*:\\s*\"(scene_[^\"]+)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Launches the app and waits until the given scene plays. */
    public static void launchTo(AppHost host, String sceneId) {
        host.launch();
        waitScene(host, sceneId);
    }

    /** Opens a link (from a mail or a web page) while the app runs, as Android hands it to the app's link activity. */
    public static void openLink(AppHost host, String link) {
        host.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link), host.app(),
                com.dalnenia.nunchee.fx.cinematics.DeepLinkingActivity.class));
    }

    public static void waitScene(AppHost host, String sceneId) {
        host.runUntil(() -> sceneId.equals(scene(host)), 20000);
    }

    /** Waits until the top activity shows a visible view with that id, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(AppHost host, int id) {
        host.runUntil(() -> find(host, id) != null, 20000);
        return (T) find(host, id);
    }

    private static View find(AppHost host, int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        Activity top = host.top();
        if (top == null) return null;
        View v = top.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    /** Presses the view showing that text (or the nearest clickable view holding it), in a dialog or the top activity. */
    public static void clickText(AppHost host, String text) {
        try {
            host.runUntil(() -> findText(host, text) != null, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("No " + text + " in " + texts(host), e);
        }
        View v = findText(host, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.step();
    }

    private static View findText(AppHost host, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View v = findText(d.getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return host.top() == null ? null : findText(host.top().getWindow().getDecorView(), text);
    }

    /** Types into the field whose hint is that text. */
    public static void type(AppHost host, String hint, String text) {
        host.runUntil(() -> findText(host, "\u0000" + hint) != null, 20000);
        ((android.widget.EditText) findText(host, "\u0000" + hint)).setText(text);
    }

    /** The texts shown in the top activity (for failure messages). */
    public static String texts(AppHost host) {
        StringBuilder b = new StringBuilder();
        collect(host.top().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
        }
    }

    private static View findText(View v, String text) {
        if (text.startsWith("\u0000")) {
            if (v instanceof android.widget.EditText && text.substring(1).contentEquals(String.valueOf(((android.widget.EditText) v).getHint()))) return v;
        } else if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens the film's drawer and presses its item showing that text (a collapsible item opens its sub-items). */
    public static void drawerItem(AppHost host, String text) {
        androidx.drawerlayout.widget.DrawerLayout layout = host.top().findViewById(com.dalnenia.nunchee.fx.core.R.id.drawer_layout);
        if (!layout.isDrawerOpen(androidx.core.view.GravityCompat.START)) layout.openDrawer(androidx.core.view.GravityCompat.START);
        host.step();
        androidx.recyclerview.widget.RecyclerView list = host.top().findViewById(com.dalnenia.nunchee.fx.cinematics.R.id.left_drawer);
        // the drawer's header fills the small default screen: lay the item list out at a phone's size
        list.measure(View.MeasureSpec.makeMeasureSpec(304, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 304, 900);
        host.runUntil(() -> findText(list, text) != null, 20000);
        View item = findText(list, text);
        while (list.findContainingViewHolder(item) == null || list.findContainingViewHolder(item).itemView != item) {
            item = (View) item.getParent();
        }
        item.performClick();
        host.step();
    }

    /** Posts a JSON body to the backend as another client would (e.g. the reset request whose mail the user opens). */
    public static int post(AppHost host, String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return c.getResponseCode();
    }

    /** Fills the login form with that e-mail and password and sends it. */
    public static void logIn(AppHost host, String email, String password) {
        ((android.widget.EditText) view(host, com.dalnenia.nunchee.fx.core.R.id.component_login_regular_user_input)).setText(email);
        ((android.widget.EditText) view(host, com.dalnenia.nunchee.fx.core.R.id.component_login_regular_pass_input)).setText(password);
        click(host, com.dalnenia.nunchee.fx.core.R.id.component_login_regular_loginButton);
    }

    public static void click(AppHost host, int id) {
        view(host, id).performClick();
        host.step();
    }
}
