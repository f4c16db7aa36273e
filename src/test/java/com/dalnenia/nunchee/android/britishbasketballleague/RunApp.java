package com.dalnenia.nunchee.android.britishbasketballleague;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's command that starts the app as Android does (Application, then the launcher
 * activity) against the stand-in backend with the sample film, prints the visible texts of the first
 * screen and writes its screenshot to app/target/first-screen.png. Left out of the test run (pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.start(AppHost.sampleData());
        try {
            host.launch();
            // Waits up to 30 seconds for the first scene activity.
            host.runUntil(() -> host.top() instanceof SceneCompatActivity, 30000);
            // A condition that is already true with a zero timeout runs exactly one more step,
            // flushing work the scene queued.
            host.runUntil(() -> true, 0);
            View root = host.top().getWindow().getDecorView();
            System.out.println("First screen (" + host.top().getClass().getSimpleName() + "):");
            print(root);
            // Measured and laid out by hand at 1080 by 1920 so that the drawing fits the bitmap
            // exactly.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // A relative path, so the file lands in app/target when run from app/.
            File png = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }

    private static void print(View v) {
        // Invisible and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
