// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): listener of media source loads
// (the app passes none).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
