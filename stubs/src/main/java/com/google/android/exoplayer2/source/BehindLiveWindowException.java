// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): thrown when playback of a live
// stream falls behind the available window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
