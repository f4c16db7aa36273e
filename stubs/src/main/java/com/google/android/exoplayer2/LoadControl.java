// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): controls buffering of media.
package com.google.android.exoplayer2;

public interface LoadControl {
}
