/*
 * Posts forms to the account server and keeps the answer in static fields. sendPost clears result,
 * joins the params as key=value pairs with '&' and posts them with the caller's headers. It then
 * stores the response body, read from the error stream at status 400 and up. getResult returns
 * that body until the next sendPost. result is shared by all callers without locking, so each
 * caller reads it on its own thread straight after its own post.
 */
package com.solnomex.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

/**
 * Posts forms to the account server. The last answer's body stays readable through getResult, after
 * a failure too.
 */
public class HttpProxy {
    private static String result = "";
    private static String loginUrl;

    /** Posts the params form-encoded with the headers; true when the server answered 200. */
    public static boolean sendPost(String url, Map params, Map headers) {
        // Cleared first, so a call that fails before any answer leaves getResult returning the
        // empty string instead of an older body.
        result = "";
        try {
            StringBuilder body = new StringBuilder();
            for (Object key : params.keySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Each key and value is cast to String, so a non-String entry throws and the call
                // returns false. Spaces encode as '+', so {"a":"x y"} gives "a=x+y".
                body.append(URLEncoder.encode((String) key, "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) params.get(key), "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // These are set after Content-Type, so a caller header with that name replaces it.
            for (Object key : headers.keySet()) {
                con.setRequestProperty((String) key, (String) headers.get(key));
            }
            try (OutputStream os = con.getOutputStream()) {
                os.write(body.toString().getBytes("UTF-8"));
            }
            int code = con.getResponseCode();
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            if (in != null) {
                try {
                    result = new String(in.readAllBytes(), "UTF-8");
                } finally {
                    in.close();
                }
            }
            // A 302 or 404 body is still stored, but only status 200 counts as success.
            return code == 200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getResult() {
        return result;
    }

    /** The account server's address, from solnomex_account.properties on the class path. */
    public static synchronized String getLoginUrl() {
        // If the properties file is absent, load fails inside the catch and loginUrl stays null,
        // so the next call reads the file again.
        if (loginUrl == null) {
            Properties config = new Properties();
            try (InputStream in = HttpProxy.class.getResourceAsStream("/solnomex_account.properties")) {
                config.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginUrl = config.getProperty("loginUrl");
        }
        return loginUrl;
    }
}
