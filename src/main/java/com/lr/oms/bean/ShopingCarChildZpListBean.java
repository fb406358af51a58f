package com.lr.oms.bean;

import java.io.Serializable;

public class ShopingCarChildZpListBean implements Serializable {
    private int FItemID;
    private String FName = "";
    private String FPrice = "";
    private String FImageUrl = "";
    private String FUnit = "";
    private int FQty;
    private String FZsQty = "";
    private boolean open;
    // true until the gift image has been shown once
    private boolean first = true;
    private int position;

    public int getFItemID() {
        return FItemID;
    }

    public String getFName() {
        return FName;
    }

    public String getFPrice() {
        return FPrice;
    }

    public String getFImageUrl() {
        return FImageUrl;
    }

    public String getFUnit() {
        return FUnit;
    }

    public int getFQty() {
        return FQty;
    }

    public void setFQty(int FQty) {
        this.FQty = FQty;
    }

    public String getFZsQty() {
        return FZsQty;
    }

    public void setFZsQty(String FZsQty) {
        this.FZsQty = FZsQty;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
