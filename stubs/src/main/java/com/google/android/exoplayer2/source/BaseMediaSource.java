// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): base of the loading media sources:
// loads on a background thread, retrying failed loads with the back-off ExoPlayer uses (1 s, 2 s, ... up to 5 s),
// and reports the result on the main thread.
package com.google.android.exoplayer2.source;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * ExoPlayer's BaseMediaSource only keeps listeners and leaves loading to subclasses and the
 * player's loader; this stub starts its own thread on each prepareSource call and reports failures
 * through onSourceError, a callback the library's listener interface does not have.
 */
public abstract class BaseMediaSource implements MediaSource {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int minLoadableRetryCount;
    private volatile SourceInfoRefreshListener listener;
    private Thread loader;

    protected BaseMediaSource(int minLoadableRetryCount) {
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    /** Loads the media (manifest or first bytes) and returns its timeline; runs on a background thread. */
    protected abstract Timeline load() throws IOException;

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final SourceInfoRefreshListener listener,
                              TransferListener mediaTransferListener) {
        this.listener = listener;
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                int errorCount = 0;
                while (true) {
                    try {
                        final Timeline timeline = load();
                        deliver(listener, timeline, null);
                        return;
                    } catch (final IOException e) {
                        errorCount++;
                        if (errorCount > minLoadableRetryCount || Thread.currentThread().isInterrupted()) {
                            deliver(listener, null, e);
                            return;
                        }
                        try {
                            Thread.sleep(Math.min((errorCount - 1) * 1000L, 5000L));
                        } catch (InterruptedException interrupted) {
                            return;
                        }
                    }
                }
            }
        }, "ExoPlayer:Loader");
        loader.start();
    }

    private void deliver(final SourceInfoRefreshListener target, final Timeline timeline, final IOException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != target) {
                    return;
                }
                if (error != null) {
                    target.onSourceError(BaseMediaSource.this, error);
                } else {
                    // This stub passes no manifest, while ExoPlayer's sources hand their parsed
                    // manifest to the player with the timeline.
                    target.onSourceInfoRefreshed(BaseMediaSource.this, timeline, null);
                }
            }
        });
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
        if (this.listener == listener) {
            this.listener = null;
            if (loader != null) {
                loader.interrupt();
                loader = null;
            }
        }
    }
}
