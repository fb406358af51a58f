/*
 * Holds a success string, a message string and a list of HasBuyDetailData rows. Each row carries
 * date, quantity, price, amount, bill number, FInterID and FTranType, all as text. The outer bean
 * and its nested row class only store and return values with no logic, so any parsing of the
 * numeric fields happens in callers.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class HasBuyDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Stays null until setResult is called, so callers must check it before iterating; the string
     * fields start as empty strings instead.
     */
    private List<HasBuyDetailData> result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HasBuyDetailData> getResult() {
        return result;
    }

    public void setResult(List<HasBuyDetailData> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so rows can be built without an outer bean and written with
     * Java serialization.
     */
    public static class HasBuyDetailData implements Serializable{
        private String FDate = "";
        private String FQty = "";
        private String FPrice = "";
        private String FAmount = "";
        private String FBillNo = "";

        private String FInterID = "";
        private String FTranType = "";

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFTranType() {
            return FTranType;
        }

        public void setFTranType(String FTranType) {
            this.FTranType = FTranType;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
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

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }
    }
}
