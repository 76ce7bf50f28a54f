package com.fenvoria.entity;

/**
 * The channel's user as the platform verifies it; pf is the currency of the channel's products.
 */
public class ChannelUser {
    private String userId;
    private String username;
    private String token;
    private String pf = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }
}
