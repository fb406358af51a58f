package com.lr.oms.bean;

public class ShopingCarListBean {
    private String FItemID = "";
    private String FUsrdef1 = "";
    private String FUsrdef2 = "";
    private int FPreSend;
    private String FDisDel = "";
    private int FOneKeyBuyCxID;
    private String FOneKeyCxTitle = "";
    private String FName = "";
    private String FImageUrl = "";
    private String FPrice = "";
    private String FQty = "";
    private String FAmount = "";
    private int FInvalid;

    public String getFItemID() {
        return FItemID;
    }

    public String getFUsrdef1() {
        return FUsrdef1;
    }

    public String getFUsrdef2() {
        return FUsrdef2;
    }

    public int getFPreSend() {
        return FPreSend;
    }

    public String getFDisDel() {
        return FDisDel;
    }

    public int getFOneKeyBuyCxID() {
        return FOneKeyBuyCxID;
    }

    public String getFOneKeyCxTitle() {
        return FOneKeyCxTitle;
    }

    public String getFName() {
        return FName;
    }

    public String getFImageUrl() {
        return FImageUrl;
    }

    public String getFPrice() {
        return FPrice;
    }

    public String getFQty() {
        return FQty;
    }

    public String getFAmount() {
        return FAmount;
    }

    public int getFInvalid() {
        return FInvalid;
    }
}
