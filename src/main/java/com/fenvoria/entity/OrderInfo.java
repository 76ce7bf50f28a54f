/*
 * Carries one order's goods id, name, description, amount, extra parameters and callback URL to
 * the pay adapter, with no checks or conversion in between.
 */
package com.fenvoria.entity;

/**
 * An order the game places; amount is in the currency's main unit, e.g. 6.99.
 */
public class OrderInfo {
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * A boxed Double, so it may be null; getAmount then returns null, and unboxing that into a
     * double throws NullPointerException. As binary floating point, 6.99 is held only
     * approximately.
     */
    private Double amount;
    private String extParams;
    private String callbackUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
