package com.dalnenia.nunchee.fx.cinematics;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    public void zretry() throws Exception {
        ShadowLog.stream = System.out;
        java.io.File d = java.nio.file.Files.createTempDirectory("nav").toFile();
        AppHost host = AppHost.start(d);
        try {
            AppCompatActivity splash = (AppCompatActivity) host.launch();
            try { host.runUntil(() -> false, 3000); } catch (AssertionError e) { }
            System.out.println("DBG fragments " + splash.getSupportFragmentManager().getFragments() + " " + host.backend.requests());
        } finally { host.stop(); }
    }

    @Test
    public void mapper() {
        System.out.println("DBG mapped " + com.dalnenia.nunchee.fx.core.remote.response.ErrorMapperKt.mapFxError("{\"data\":null,\"error\":{\"code\":404,\"userMessage\":{\"en\":\"Not found\",\"original\":\"Not found\"},\"errorDescription\":\"x\"},\"pagination\":null}"));
    }

    @org.robolectric.annotation.Config(qualifiers = "h900dp")
    @Test
    public void drawer() throws Exception {
        AppHost host = AppHost.start(AppHost.sampleData());
        try {
            FilmSteps.startAtHome(host);
            ((DrawerLayout) host.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            RecyclerView drawer = host.top().findViewById(R.id.left_drawer);
            System.out.println("DBG drawer " + drawer + " items " + drawer.getAdapter().getItemCount() + " children " + drawer.getChildCount());
            for (int i = 0; i < drawer.getChildCount(); i++) System.out.println("DBG child " + drawer.getChildAt(i) + " " + dump(drawer.getChildAt(i)));
            ShadowLog.stream = System.out;
            FilmSteps.fire(host, "DrawerProp.Item.Trivias", null);
            FilmSteps.waitForScene(host, "scene_triviastutorial");
            FilmSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXCoreTutorialEndedNotification", null);
            FilmSteps.waitForScene(host, "scene_trivias");
            System.out.println("DBG at trivias");
            for (String f : new String[]{"sceneTransitions", "registeredTransitions"}) { java.lang.reflect.Field fl = Director.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("DBG " + f + " " + ((java.util.Map) fl.get(null)).keySet()); }
            java.lang.reflect.Field hv = Director.class.getDeclaredField("haveToReceiveTransitions"); hv.setAccessible(true); System.out.println("DBG have " + hv.get(null));
            FilmSteps.fire(host, "quizRanking", null);
            try { host.runUntil(() -> false, 2000); } catch (AssertionError e) { }
            System.out.println("DBG top " + FilmSteps.sceneId(host.top()) + " frags " + ((AppCompatActivity) host.top()).getSupportFragmentManager().getFragments());
        } finally { host.stop(); }
    }

    static String dump(android.view.View v) {
        if (v instanceof android.widget.TextView) return "[" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
