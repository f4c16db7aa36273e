// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer, not served by any registry):
// the SDK's internal full-screen handler interface that the app's fullscreen/a handlers implement.
package com.longtailvideo.jwplayer.fullscreen.a;

public interface c {
    void setFullscreen(boolean fullscreen);
}
