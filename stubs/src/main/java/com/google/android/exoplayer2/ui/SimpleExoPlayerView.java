// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the player view: a black video
// surface with a buffering indicator that follows the player it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final ProgressBar bufferingView;
    private SimpleExoPlayer player;

    private final ExoPlayer.EventListener listener = new ExoPlayer.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateBuffering();
        }
    };

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bufferingView = new ProgressBar(context);
        bufferingView.setIndeterminate(true);
        bufferingView.setVisibility(View.GONE);
        addView(bufferingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Unlike ExoPlayer's view, this stub never gives its SurfaceView to the player, so no video
     * frames appear on it, and it shows no playback controls.
     */
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
        updateBuffering();
    }

    private void updateBuffering() {
        boolean buffering = player != null && player.getPlaybackState() == ExoPlayer.STATE_BUFFERING
                && player.getPlayWhenReady();
        bufferingView.setVisibility(buffering ? View.VISIBLE : View.GONE);
        setKeepScreenOn(player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != ExoPlayer.STATE_IDLE
                && player.getPlaybackState() != ExoPlayer.STATE_ENDED);
    }
}
