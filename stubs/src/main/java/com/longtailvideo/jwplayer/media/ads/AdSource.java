// Stand-in for the JW Player Android SDK 3.x (not served by any registry): the ad client of an ad break.
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST,
    IMA
}
