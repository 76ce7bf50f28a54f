/* Stand-in for the channel SDK's order params (com.mlgame.sdk); toString lists what was set. */
package com.mlgame.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class MLPayParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void setProductId(String productId) {
        params.put("productId", productId);
    }

    public void setProductName(String productName) {
        params.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        params.put("productDesc", productDesc);
    }

    public void setPrice(int price) {
        params.put("price", price);
    }

    public void setRatio(int ratio) {
        params.put("ratio", ratio);
    }

    public void setCurrency(String currency) {
        params.put("currency", currency);
    }

    public void setBuyNum(int buyNum) {
        params.put("buyNum", buyNum);
    }

    public void setCoinNum(int coinNum) {
        params.put("coinNum", coinNum);
    }

    public void setServerId(String serverId) {
        params.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        params.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        params.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        params.put("roleName", roleName);
    }

    public void setRoleLevel(int roleLevel) {
        params.put("roleLevel", roleLevel);
    }

    public void setVip(String vip) {
        params.put("vip", vip);
    }

    public void setExtension(String extension) {
        params.put("extension", extension);
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        params.put("payNotifyUrl", payNotifyUrl);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
