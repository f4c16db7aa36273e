// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): utilities.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    public static int inferContentType(String fileName) {
        // This lowercases with the device's default locale, whereas ExoPlayer lowercases
        // independently of locale.
        String name = fileName.toLowerCase();
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
