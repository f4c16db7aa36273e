// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): an HLS stream. Preparing it loads
// the playlist (the first variant of a master playlist), which must be an HLS playlist.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HlsMediaSource extends BaseMediaSource {
    private static final int MAX_MASTER_DEPTH = 3;

    private final Uri manifestUri;
    private final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, MediaSourceEventListener eventListener) {
        // eventHandler and eventListener are not kept, so no load events reach them, whereas
        // ExoPlayer registers the listener to be called on that handler.
        super(minLoadableRetryCount);
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    protected Timeline load() throws IOException {
        Uri uri = manifestUri;
        for (int depth = 0; depth < MAX_MASTER_DEPTH; depth++) {
            String playlist = readText(uri);
            if (!playlist.trim().startsWith("#EXTM3U")) {
                throw new ParserException("Input does not start with the #EXTM3U header.");
            }
            String[] lines = playlist.split("\\r?\\n");
            Uri variant = null;
            boolean segments = false;
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                // Only the first variant of a master playlist is followed, and segment lines
                // merely mark a media playlist. ExoPlayer keeps every variant and switches among
                // them adaptively.
                if (line.startsWith("#EXT-X-STREAM-INF") && variant == null) {
                    for (int j = i + 1; j < lines.length; j++) {
                        String next = lines[j].trim();
                        if (!next.isEmpty() && !next.startsWith("#")) {
                            variant = resolve(uri, next);
                            break;
                        }
                    }
                } else if (line.startsWith("#EXTINF:")) {
                    segments = true;
                }
            }
            if (variant != null && !segments) {
                uri = variant;
                continue;
            }
            return new Timeline();
        }
        throw new ParserException("Too many nested master playlists");
    }

    private static Uri resolve(Uri base, String reference) {
        try {
            return Uri.parse(new java.net.URI(base.toString()).resolve(reference).toString());
        } catch (java.net.URISyntaxException e) {
            return Uri.parse(reference);
        }
    }

    private String readText(Uri uri) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            dataSource.close();
        }
    }
}
