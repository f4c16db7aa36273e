// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): what a prepared media
// source hands to the player's listeners (the app reads nothing from it).
package com.google.android.exoplayer2;

public class Timeline {
}
