/*
 * Stand-in for the channel SDK's request helpers (com.mlgame.sdk.utils): the request headers and the
 * signature the account server checks.
 */
package com.mlgame.sdk.utils;

import com.mlgame.sdk.MLSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MLHttpUtils {
    public static final String[] HEADERS = {"X-App-Channel", "X-App-Time"};

    /** A new map of the request headers, to which the caller adds the signature. */
    public static Map getHeaderParams() {
        Map headers = new HashMap();
        headers.put(HEADERS[0], Integer.toString(MLSDK.getInstance().getCurrChannel()));
        headers.put(HEADERS[1], Long.toString(System.currentTimeMillis()));
        return headers;
    }

    /** MD5, in hex, of the params and headers sorted by name as "k=v&" each, then the app key. */
    public static String Sign(Map params, Map headers, String appKey) {
        Map sorted = new TreeMap(params);
        sorted.putAll(headers);
        StringBuilder buf = new StringBuilder();
        for (Object key : sorted.keySet()) {
            buf.append(key).append('=').append(sorted.get(key)).append('&');
        }
        buf.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buf.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
