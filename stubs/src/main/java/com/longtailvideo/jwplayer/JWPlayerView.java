// Stand-in for the JW Player Android SDK 3.x view (com.longtailvideo.jwplayer.JWPlayerView; the SDK is not served
// by any registry). It takes the player setup (playlist, autostart), follows the host's lifecycle and reports the
// player's errors to the error listeners. Like the real SDK it refuses a missing or unknown licence key: the
// stand-in has no key it can accept, so every play() ends in a licence error event and an error message on screen.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {

    private static String licenseKey;

    private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new ArrayList<>();
    private final TextView errorText;
    private PlayerConfig config;
    private boolean resumed;
    private boolean playPending;
    private boolean destroyed;

    public JWPlayerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        this(context, (AttributeSet) null);
        setup(config);
    }

    /** Keeps the licence key the player checks when it starts playing. */
    public static void setLicenseKey(Context context, String key) {
        licenseKey = key;
    }

    public void setup(PlayerConfig config) {
        this.config = config;
        errorText.setVisibility(GONE);
        if (config != null && config.getAutostart()) {
            if (resumed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            } else {
                playPending = true;
            }
        }
    }

    public void play() {
        playPending = false;
        if (destroyed || config == null) {
            return;
        }
        // The licence check: the SDK validates the key before any media is loaded.
        String message = (licenseKey == null || licenseKey.trim().isEmpty())
                ? "Error loading player: No license key was provided"
                : "Error loading player: Invalid license key";
        fireError(new ErrorEvent(message, new IllegalStateException(message)));
    }

    public double getDuration() {
        // Nothing is loaded until the licence is accepted.
        return 0;
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        if (listener != null && !errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    public boolean removeOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        return errorListeners.remove(listener);
    }

    public void onStart() {
        destroyed = false;
    }

    public void onResume() {
        resumed = true;
        if (playPending) {
            play();
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        playPending = false;
        errorListeners.clear();
    }

    private void fireError(ErrorEvent event) {
        errorText.setText(event.getMessage());
        errorText.setVisibility(VISIBLE);
        for (VideoPlayerEvents.OnErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onError(event);
        }
    }
}
