// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): a media format.
package com.google.android.exoplayer2;

public final class Format {
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public Format(String sampleMimeType, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }
}
