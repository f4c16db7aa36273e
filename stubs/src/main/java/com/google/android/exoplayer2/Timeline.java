// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): what a prepared media
// source exposes: its duration (C.TIME_UNSET when unknown, e.g. live) and whether it still grows (live).
package com.google.android.exoplayer2;

public class Timeline {
    private final long durationUs;
    private final boolean dynamic;

    public Timeline(long durationUs, boolean dynamic) {
        this.durationUs = durationUs;
        this.dynamic = dynamic;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
