// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): progressive media that none of
// the extractors can read.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

public class UnrecognizedInputFormatException extends ParserException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
