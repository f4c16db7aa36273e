// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the default set of container
// readers (MP4, fMP4, Matroska/WebM, MP3, AAC/ADTS, MPEG-TS, FLV, Ogg, WAV), recognised by ExtractorMediaSource.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
