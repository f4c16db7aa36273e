// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): what a prepared media
// source exposes: its duration (C.TIME_UNSET when unknown, e.g. live).
package com.google.android.exoplayer2;

public class Timeline {
    private final long durationUs;

    public Timeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }
}
