/*
 * Wraps an open connection and reads its body once, caching the text so that later calls return it
 * without reading again.
 */
package com.fenvoria.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * A successful answer; its body is read on first use, unpacked where it is gzip.
 */
public class HttpResponse {
    private final HttpURLConnection con;
    private String body;

    public HttpResponse(HttpURLConnection con) {
        this.con = con;
    }

    public String asString() throws IOException {
        if (body == null) {
            InputStream in = con.getInputStream();
            // A gzip-encoded body is unpacked before its bytes are decoded as UTF-8.
            if ("gzip".equalsIgnoreCase(con.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                // The stream is closed even when the read fails; body then stays null, so the next
                // call tries to read again.
                in.close();
            }
        }
        return body;
    }
}
