/* Stand-in for the channel SDK's login token (com.mlgame.sdk.verify). */
package com.mlgame.sdk.verify;

public class MLGameToken {
    private final boolean suc;
    private final String token;

    public MLGameToken(boolean suc, String token) {
        this.suc = suc;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }
}
