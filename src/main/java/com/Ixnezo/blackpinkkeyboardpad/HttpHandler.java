/*
 * Sends a GET with ten-second connect and read timeouts and buffers the whole body as UTF-8 text.
 * Every failure is logged and turned into null, so callers only need a null check.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET.
 */
public class HttpHandler {

    /**
     * Returns the reply's body, or null when there is none (no answer, an error status or an empty
     * body).
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // For error statuses getInputStream throws, which lands in the catch below and yields
            // null.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read blocks until at least one byte arrives and returns -1 at end of stream,
                // which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.size() == 0 ? null : body.toString("UTF-8");
            } finally {
                // Runs on both the return path and the exception path.
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpHandler", "GET " + reqUrl + " failed: " + e);
            return null;
        }
    }
}
