/*
 * A Glide model loader for string URLs: each fetcher opens an HttpURLConnection, reads the whole
 * body into memory in 8 KB chunks and posts a progress message after each chunk. Glide is handed a
 * ByteArrayInputStream over the collected bytes. The connection is closed before Glide reads that
 * stream, so the returned data no longer depends on it.
 */
package com.brironix.locker.view.progress;

import android.os.Handler;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture URL for Glide and reports the bytes read to the handler as message 1 (arg1 =
 * bytes read, arg2 = Content-Length).
 */
public class ProgressModelLoader implements StreamModelLoader<String> {
    private final Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
        return new DataFetcher<InputStream>() {
            private volatile boolean cancelled;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                URL from = new URL(url);
                // The stand-in server (system property weather.server), when set, replaces the host.
                String server = System.getProperty("weather.server");
                // When the property is set, only the path and query of the given URL are kept,
                // appended to the property's value.
                HttpURLConnection connection = (HttpURLConnection) (server != null ? new URL(server + from.getFile()) : from).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // This is -1 when the server sends no Content-Length, so arg2 can be -1, and
                    // no percentage can be worked out then.
                    int total = connection.getContentLength();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // The cancel flag is checked before each read, so setting it ends the loop
                    // after the current chunk.
                    for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        // arg1 is the running total, not the chunk size: if reads return 8192,
                        // 8192 and 3616 bytes, arg1 goes 8192, 16384, 20000.
                        handler.obtainMessage(1, out.size(), total).sendToTarget();
                    }
                    return new ByteArrayInputStream(out.toByteArray());
                } finally {
                    connection.disconnect();
                }
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The URL is the cache key, so the same URL maps to the same cached image
                // whichever server answered.
                return url;
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        };
    }
}
