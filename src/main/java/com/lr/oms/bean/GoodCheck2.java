/*
 * Holds one account entry with an integer account id, a name, a double amount, an image URL string
 * and two boolean flags, all through accessors that check nothing.
 */
package com.lr.oms.bean;

public class GoodCheck2 {

    /**
     * Both flags default to false until setOnce or setCheck is called.
     */
    private  boolean isOnce;
    private  boolean isCheck;
    private int FAcctID;
    private String FAcctName;
    /**
     * A primitive double, so it defaults to 0.0 and can never be null, unlike the string fields.
     */
    private  double  FAmount;
    private String FSkImageUrl;

    public boolean isOnce() {
        return isOnce;
    }

    public void setOnce(boolean once) {
        isOnce = once;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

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


}
