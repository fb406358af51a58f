package com.lr.oms.bean;

import java.util.List;

public class ShopingCarZpListBean {
    private String FGroupID = "";
    private String FCxtype = "";
    private String FTitle = "";
    private String FYhAmount = "";
    private int FMaxZsQty;
    private int FAllowSelZp;
    private List<ShopingCarChildZpListBean> FZpList;

    public String getFGroupID() {
        return FGroupID;
    }

    public String getFCxtype() {
        return FCxtype;
    }

    public String getFTitle() {
        return FTitle;
    }

    public String getFYhAmount() {
        return FYhAmount;
    }

    public int getFMaxZsQty() {
        return FMaxZsQty;
    }

    public int getFAllowSelZp() {
        return FAllowSelZp;
    }

    public List<ShopingCarChildZpListBean> getFZpList() {
        return FZpList;
    }

    public void setFZpList(List<ShopingCarChildZpListBean> FZpList) {
        this.FZpList = FZpList;
    }
}
