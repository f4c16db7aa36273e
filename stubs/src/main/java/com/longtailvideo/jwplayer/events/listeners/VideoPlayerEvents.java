// Stand-in for the JW Player Android SDK 3.x (not served by any registry): the player's event listener types.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.ErrorEvent;

public interface VideoPlayerEvents {
    interface OnErrorListener {
        void onError(ErrorEvent errorEvent);
    }
}
