// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): repeats its child source
// (indefinitely unless a loop count is given); the player starts the period again when it ends.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;
    private final int loopCount;
    private SourceInfoRefreshListener listener;

    public LoopingMediaSource(MediaSource childSource) {
        this(childSource, Integer.MAX_VALUE);
    }

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        this.childSource = childSource;
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final SourceInfoRefreshListener listener,
                              TransferListener mediaTransferListener) {
        this.listener = new SourceInfoRefreshListener() {
            @Override
            public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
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
