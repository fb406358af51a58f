/*
 * Holds one row with an int id and five strings: bill number, organization name, address, sum
 * amount and time, all read through getters only.
 */
package com.lr.oms.bean;

public class SendTable2 {
    /**
     * An int here, while SendGoodsBean.SendGoodsData keeps FInterID as a string.
     */
    private int FInterID;
    // row text for SendGoodsNewAdapter
    private String FBillNo = "";
    private String FOrgaName = "";
    private String FAddress = "";
    private String FSumAmount = "";
    private String FShTime = "";

    public int getFInterID() {
        return FInterID;
    }

    public String getFBillNo() {
        return FBillNo;
    }

    public String getFOrgaName() {
        return FOrgaName;
    }

    public String getFAddress() {
        return FAddress;
    }

    public String getFSumAmount() {
        return FSumAmount;
    }

    public String getFShTime() {
        return FShTime;
    }
}
