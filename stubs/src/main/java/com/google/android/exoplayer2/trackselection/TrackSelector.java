// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): selects the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
