// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the player. It prepares a media
// source (BUFFERING while it loads, READY once its timeline is known, IDLE with onPlayerError when the load fails)
// and reports playWhenReady to its listeners. It decodes and renders no frames.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike ExoPlayer, this stub only stores the track selector and never consults it, and it never
 * enters STATE_ENDED because nothing plays.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private VideoRendererEventListener videoDebugListener;
    private DecoderCounters videoCounters;

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;

    private final MediaSource.SourceInfoRefreshListener sourceListener = new MediaSource.SourceInfoRefreshListener() {
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline newTimeline, Object manifest) {
            if (source != mediaSource) {
                return;
            }
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(newTimeline, manifest, TIMELINE_CHANGE_REASON_PREPARED);
                // ExoPlayer reports the tracks it found and selected, but this stub always passes
                // an empty group array and an empty selection array.
                listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            }
            setLoading(false);
            if (videoDebugListener != null) {
                // Nothing here ever updates these counters, whereas ExoPlayer's video renderer
                // counts rendered and dropped buffers in them as it decodes.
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
            setState(STATE_IDLE);
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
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
    public void stop() {
        releaseSource();
        setLoading(false);
        if (videoDebugListener != null && videoCounters != null) {
            videoDebugListener.onVideoDisabled(videoCounters);
            videoCounters = null;
        }
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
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
}
