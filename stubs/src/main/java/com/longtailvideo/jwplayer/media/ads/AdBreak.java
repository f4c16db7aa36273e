// Stand-in for the JW Player Android SDK 3.x (not served by any registry): one scheduled ad break
// (offset "pre", "post", "NN%" or seconds; ad client; ad tag URL).
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    private final String offset;
    private final AdSource source;
    private final String tag;

    public AdBreak(String offset, AdSource source, String tag) {
        this.offset = offset;
        this.source = source;
        this.tag = tag;
    }

    public String getOffset() {
        return offset;
    }

    public AdSource getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }
}
