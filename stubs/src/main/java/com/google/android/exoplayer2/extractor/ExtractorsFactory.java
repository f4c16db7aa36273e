// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): provides the container
// format readers of progressive media.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
