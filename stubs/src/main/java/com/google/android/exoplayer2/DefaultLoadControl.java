// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the default buffering policy.
package com.google.android.exoplayer2;

/**
 * This stub holds no buffering policy at all, unlike ExoPlayer's DefaultLoadControl, which decides
 * when to load more media.
 */
public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
