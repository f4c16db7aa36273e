// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): estimates the bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
