// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): listener of data transfers
// (the app passes none).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
