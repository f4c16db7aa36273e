// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): a source of media that a player
// prepares: it loads what it needs and reports the resulting timeline (or the load error) to the player.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public interface MediaSource {

    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);

        void onSourceError(MediaSource source, IOException error);
    }

    void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener,
                       TransferListener mediaTransferListener);

    void releaseSource(SourceInfoRefreshListener listener);
}
