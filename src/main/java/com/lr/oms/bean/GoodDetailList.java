/*
 * Holds one goods line with image URL, name, quantity, price, amount, memo and a pre-send value,
 * all stored as strings. GoodsDetailBean.GoodDetail keeps a list of these as its goods list.
 */
package com.lr.oms.bean;

public class GoodDetailList {

    /**
     * No field has an initializer, so each reads as null until set; quantity, price and amount are
     * text and are not parsed or checked here.
     */
    private String FImageUrl;
    private String FName;
    private String FQty;
    private String FPrice;
    private String FAmount;
    private String FMemo;
    private String FPreSend;

    public String getFImageUrl() {
        return FImageUrl;
    }

    public void setFImageUrl(String FImageUrl) {
        this.FImageUrl = FImageUrl;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFQty() {
        return FQty;
    }

    public void setFQty(String FQty) {
        this.FQty = FQty;
    }

    public String getFPrice() {
        return FPrice;
    }

    public void setFPrice(String FPrice) {
        this.FPrice = FPrice;
    }

    public String getFAmount() {
        return FAmount;
    }

    public void setFAmount(String FAmount) {
        this.FAmount = FAmount;
    }

    public String getFMemo() {
        return FMemo;
    }

    public void setFMemo(String FMemo) {
        this.FMemo = FMemo;
    }

    public String getFPreSend() {
        return FPreSend;
    }

    public void setFPreSend(String FPreSend) {
        this.FPreSend = FPreSend;
    }
}
