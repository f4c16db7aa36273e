// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the player. It prepares a media
// source (BUFFERING while it loads, READY once its timeline is known, IDLE with onPlayerError when the load fails),
// plays when playWhenReady is set (the position follows the clock), and at the end of the period starts it again
// for a LoopingMediaSource (a period-transition discontinuity) or ends (ENDED). It decodes and renders no frames.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final TrackSelector trackSelector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private VideoRendererEventListener videoDebugListener;
    private DecoderCounters videoCounters;

    private MediaSource mediaSource;
    private Timeline timeline;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private int loopsDone;
    private long basePositionMs;
    private long playingSinceMs = -1;

    private final MediaSource.SourceInfoRefreshListener sourceListener = new MediaSource.SourceInfoRefreshListener() {
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline newTimeline, Object manifest) {
            if (source != mediaSource) {
                return;
            }
            timeline = newTimeline;
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(newTimeline, manifest, TIMELINE_CHANGE_REASON_PREPARED);
                listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            }
            setLoading(false);
            if (videoDebugListener != null) {
                videoCounters = new DecoderCounters();
                videoDebugListener.onVideoEnabled(videoCounters);
            }
            setState(STATE_READY);
        }

        @Override
        public void onSourceError(MediaSource source, IOException error) {
            if (source != mediaSource) {
                return;
            }
            setLoading(false);
            stopClock();
            setState(STATE_IDLE);
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
            }
        }
    };

    private final Runnable periodEnd = new Runnable() {
        @Override
        public void run() {
            if (mediaSource instanceof LoopingMediaSource
                    && loopsDone + 1 < ((LoopingMediaSource) mediaSource).getLoopCount()) {
                loopsDone++;
                basePositionMs = 0;
                playingSinceMs = SystemClock.elapsedRealtime();
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                }
                schedulePeriodEnd();
            } else {
                stopClock();
                basePositionMs = getDuration();
                setState(STATE_ENDED);
            }
        }
    };

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    @Override
    public void prepare(MediaSource source) {
        releaseSource();
        mediaSource = source;
        timeline = null;
        loopsDone = 0;
        basePositionMs = 0;
        stopClock();
        setState(STATE_BUFFERING);
        setLoading(true);
        source.prepareSource(this, true, sourceListener, null);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        this.videoDebugListener = listener;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getDuration() {
        if (timeline == null || timeline.getDurationUs() == C.TIME_UNSET) {
            return C.TIME_UNSET;
        }
        return timeline.getDurationUs() / 1000;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playingSinceMs >= 0) {
            position += SystemClock.elapsedRealtime() - playingSinceMs;
        }
        long duration = getDuration();
        return duration != C.TIME_UNSET ? Math.min(position, duration) : position;
    }

    @Override
    public void stop() {
        releaseSource();
        stopClock();
        setLoading(false);
        if (videoDebugListener != null && videoCounters != null) {
            videoDebugListener.onVideoDisabled(videoCounters);
            videoCounters = null;
        }
        setState(STATE_IDLE);
    }

    private void releaseSource() {
        if (mediaSource != null) {
            mediaSource.releaseSource(sourceListener);
        }
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void setLoading(boolean isLoading) {
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(isLoading);
        }
    }

    /** Runs the position clock while READY and playWhenReady, holds it otherwise. */
    private void updateClock() {
        boolean playing = playbackState == STATE_READY && playWhenReady;
        if (playing && playingSinceMs < 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
            schedulePeriodEnd();
        } else if (!playing) {
            stopClock();
        }
    }

    private void stopClock() {
        handler.removeCallbacks(periodEnd);
        if (playingSinceMs >= 0) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
    }

    private void schedulePeriodEnd() {
        handler.removeCallbacks(periodEnd);
        long duration = getDuration();
        if (duration != C.TIME_UNSET) {
            handler.postDelayed(periodEnd, Math.max(0, duration - getCurrentPosition()));
        }
    }
}
