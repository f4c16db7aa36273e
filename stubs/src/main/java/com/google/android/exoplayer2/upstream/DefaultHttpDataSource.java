// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): reads data over HTTP(S) with the
// given user agent and timeouts, following redirects (also between http and https when allowed).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;
    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private Uri uri;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
                                 boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public long open(Uri uri) throws IOException {
        this.uri = uri;
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(connectTimeoutMillis);
            c.setReadTimeout(readTimeoutMillis);
            c.setInstanceFollowRedirects(false);
            if (userAgent != null) {
                c.setRequestProperty("User-Agent", userAgent);
            }
            int code = c.getResponseCode();
            if (code >= 300 && code <= 308 && code != 304 && c.getHeaderField("Location") != null) {
                URL next = new URL(url, c.getHeaderField("Location"));
                c.disconnect();
                if (!next.getProtocol().equals(url.getProtocol()) && !allowCrossProtocolRedirects) {
                    throw new IOException("Disallowed cross-protocol redirect (" + url.getProtocol() + " to "
                            + next.getProtocol() + ")");
                }
                if (redirects >= MAX_REDIRECTS) {
                    throw new IOException("Too many redirects: " + redirects);
                }
                url = next;
                continue;
            }
            // Any status outside 200 to 299 gives a plain IOException here; ExoPlayer's HTTP
            // source throws its InvalidResponseCodeException, which carries the code and headers.
            if (code < 200 || code > 299) {
                c.disconnect();
                throw new IOException("Response code: " + code);
            }
            connection = c;
            this.uri = Uri.parse(url.toString());
            inputStream = c.getInputStream();
            // No Range header is ever sent, so reading always starts at the first byte, where
            // ExoPlayer's source can open at a given position.
            return c.getContentLength();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return inputStream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
