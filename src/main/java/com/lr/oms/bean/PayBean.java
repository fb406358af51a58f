/*
 * Holds one account's id, name, amount and image URL together with an inputMoney value; it only
 * stores and returns them.
 */
package com.lr.oms.bean;

public class PayBean {
    private int FAcctID ;
    /**
     * FAcctName and FSkImageUrl stay null until set, with no empty-string default.
     */
    private String FAcctName ;
    private double FAmount ;
    private String FSkImageUrl ;
    /**
     * Kept apart from FAmount and starts at 0.0; nothing here relates the two.
     */
    private double inputMoney;

    public int getFAcctID() {
        return FAcctID;
    }

    public void setFAcctID(int FAcctID) {
        this.FAcctID = FAcctID;
    }

    public String getFAcctName() {
        return FAcctName;
    }

    public void setFAcctName(String FAcctName) {
        this.FAcctName = FAcctName;
    }

    public double getFAmount() {
        return FAmount;
    }

    public void setFAmount(double FAmount) {
        this.FAmount = FAmount;
    }

    public String getFSkImageUrl() {
        return FSkImageUrl;
    }

    public void setFSkImageUrl(String FSkImageUrl) {
        this.FSkImageUrl = FSkImageUrl;
    }

    public double getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(double inputMoney) {
        this.inputMoney = inputMoney;
    }
}
