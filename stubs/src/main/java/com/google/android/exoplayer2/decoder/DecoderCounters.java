// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): decoder statistics.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
