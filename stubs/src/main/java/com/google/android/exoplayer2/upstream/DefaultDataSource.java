// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): reads local files, assets and
// content URIs itself and hands other URIs (http, https) to the base data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private InputStream localStream;
    private DataSource openedBase;
    private Uri uri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseDataSource = baseDataSource;
    }

    /**
     * Takes a bare Uri, where ExoPlayer's DataSource.open takes a DataSpec with a position and
     * length, so each source here is read from its start.
     */
    @Override
    public long open(Uri uri) throws IOException {
        this.uri = uri;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                localStream = context.getAssets().open(path.substring("/android_asset/".length()));
            } else {
                localStream = new FileInputStream(path);
            }
            // Local sources report -1 (length unknown) here, where ExoPlayer's file and asset
            // sources return the number of bytes left to read.
            return -1;
        } else if ("asset".equals(scheme)) {
            String path = uri.getPath();
            localStream = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            return -1;
        } else if ("content".equals(scheme)) {
            localStream = context.getContentResolver().openInputStream(uri);
            if (localStream == null) {
                throw new IOException("Could not open " + uri);
            }
            return -1;
        }
        openedBase = baseDataSource;
        return baseDataSource.open(uri);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return localStream != null ? localStream.read(buffer, offset, readLength)
                : openedBase.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return openedBase != null ? openedBase.getUri() : uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (localStream != null) {
                localStream.close();
            } else if (openedBase != null) {
                openedBase.close();
            }
        } finally {
            localStream = null;
            openedBase = null;
        }
    }
}
