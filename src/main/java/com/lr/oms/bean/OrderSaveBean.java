/*
 * Carries the values of one order line: unit entry id, quantity as text and auxiliary quantity as
 * a double, an exchange value, two prices, FCxTypeID, FSdyhBillID, two user-defined strings and a
 * memo. It only stores and returns these values.
 */
package com.lr.oms.bean;

public class OrderSaveBean {
    private String FUnitEntryID;
    private double FAuxQty;
    /**
     * Public as well as exposed through getFCxTypeID and setFCxTypeID, so it can be changed
     * directly without the setter.
     */
    public int FCxTypeID;
    /**
     * Kept as a String while FAuxQty is a double; nothing here converts between them.
     */
    private String FQty;
    private double FExchange;
    private double FBzkPrice;
    private double FPrice;
    private int FSdyhBillID;
    /**
     * FUsrDef1 and FUsrDef2 start as empty strings, while FUnitEntryID, FQty and FMemo stay null
     * until set and the numeric fields start at 0.
     */
    private String FUsrDef1 = "";
    private String FUsrDef2 = "";
    private String FMemo;

    public String getFMemo() {
        return FMemo;
    }

    public void setFMemo(String FMemo) {
        this.FMemo = FMemo;
    }

    public String getFUsrDef1() {
        return FUsrDef1;
    }

    public void setFUsrDef1(String FUsrDef1) {
        this.FUsrDef1 = FUsrDef1;
    }

    public String getFUsrDef2() {
        return FUsrDef2;
    }

    public void setFUsrDef2(String FUsrDef2) {
        this.FUsrDef2 = FUsrDef2;
    }

    public String getFUnitEntryID() {
        return FUnitEntryID;
    }

    public void setFUnitEntryID(String FUnitEntryID) {
        this.FUnitEntryID = FUnitEntryID;
    }

    public double getFAuxQty() {
        return FAuxQty;
    }

    public void setFAuxQty(double FAuxQty) {
        this.FAuxQty = FAuxQty;
    }

    public String getFQty() {
        return FQty;
    }

    public void setFQty(String FQty) {
        this.FQty = FQty;
    }

    public double getFExchange() {
        return FExchange;
    }

    public void setFExchange(double FExchange) {
        this.FExchange = FExchange;
    }

    public double getFBzkPrice() {
        return FBzkPrice;
    }

    public void setFBzkPrice(double FBzkPrice) {
        this.FBzkPrice = FBzkPrice;
    }

    public double getFPrice() {
        return FPrice;
    }

    public void setFPrice(double FPrice) {
        this.FPrice = FPrice;
    }

    public int getFSdyhBillID() {
        return FSdyhBillID;
    }

    public void setFSdyhBillID(int FSdyhBillID) {
        this.FSdyhBillID = FSdyhBillID;
    }

    public int getFCxTypeID() {
        return FCxTypeID;
    }

    public void setFCxTypeID(int FCxTypeID) {
        this.FCxTypeID = FCxTypeID;
    }
}
