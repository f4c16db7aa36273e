// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): a selection of tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
