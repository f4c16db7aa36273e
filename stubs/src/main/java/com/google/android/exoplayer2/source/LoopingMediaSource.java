// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the source that repeats its
// child source; it prepares the child and reports its timeline and errors as its own.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;
    private SourceInfoRefreshListener listener;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final SourceInfoRefreshListener listener,
                              TransferListener mediaTransferListener) {
        this.listener = new SourceInfoRefreshListener() {
            @Override
            public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
                // The child's timeline is passed on unchanged. ExoPlayer wraps it in a looping
                // timeline that repeats the child's windows.
                listener.onSourceInfoRefreshed(LoopingMediaSource.this, timeline, manifest);
            }

            @Override
            public void onSourceError(MediaSource source, IOException error) {
                listener.onSourceError(LoopingMediaSource.this, error);
            }
        };
        childSource.prepareSource(player, false, this.listener, mediaTransferListener);
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
        if (this.listener != null) {
            childSource.releaseSource(this.listener);
            this.listener = null;
        }
    }
}
