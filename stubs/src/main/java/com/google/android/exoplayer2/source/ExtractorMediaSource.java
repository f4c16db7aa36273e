// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): progressive media (a single file).
// Preparing it opens the file and recognises its container from the first bytes; an unknown container fails as in ExoPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {
    private static final int SNIFF_BYTES = 1024 * 1024;
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        super(DEFAULT_MIN_LOADABLE_RETRY_COUNT);
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected Timeline load() throws IOException {
        try {
            byte[] head = readHead();
            // The extractorsFactory given to the constructor is never consulted. Recognition is a
            // fixed list of container signatures in recognised, checked against up to the first 1
            // MiB read by readHead. ExoPlayer instead lets each extractor that the factory creates
            // sniff the stream.
            if (!recognised(head)) {
                throw new UnrecognizedInputFormatException("None of the available extractors could read the stream.", uri);
            }
            return new Timeline();
        } catch (final IOException e) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onLoadError(e);
                    }
                });
            }
            throw e;
        }
    }

    private byte[] readHead() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
            byte[] buffer = new byte[SNIFF_BYTES];
            int length = 0;
            int read;
            while (length < buffer.length && (read = dataSource.read(buffer, length, buffer.length - length)) != -1) {
                length += read;
            }
            byte[] head = new byte[length];
            System.arraycopy(buffer, 0, head, 0, length);
            return head;
        } finally {
            dataSource.close();
        }
    }

    private static boolean recognised(byte[] b) {
        if (b.length < 4) {
            return false;
        }
        return at(b, 4, "ftyp") || at(b, 4, "moov") || at(b, 4, "free") || at(b, 4, "mdat") // MP4
                || ((b[0] & 0xFF) == 0x1A && (b[1] & 0xFF) == 0x45 && (b[2] & 0xFF) == 0xDF && (b[3] & 0xFF) == 0xA3) // Matroska/WebM
                || at(b, 0, "ID3") || ((b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0) // MP3, ADTS
                || ((b[0] & 0xFF) == 0x47 && (b.length < 189 || (b[188] & 0xFF) == 0x47)) // MPEG-TS
                || at(b, 0, "FLV") || at(b, 0, "OggS") || (at(b, 0, "RIFF") && at(b, 8, "WAVE"));
    }

    private static boolean at(byte[] b, int offset, String text) {
        if (b.length < offset + text.length()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (b[offset + i] != (byte) text.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
