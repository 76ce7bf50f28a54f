/* Stand-in for the channel SDK's extra data (com.mlgame.sdk); toString lists what was set. */
package com.mlgame.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class MLUserExtraData {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
