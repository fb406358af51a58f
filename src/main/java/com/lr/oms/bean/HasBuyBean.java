/*
 * Holds a response with success and message strings and a list of HasData rows. Each row describes
 * one goods item by name, last date, quantity, price, amount, number of times, summed quantity and
 * amount, barcode and goods id, all as strings.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class HasBuyBean{
    private String success ="";
    private String message="";
    /**
     * Null until setResult is called; success and message start as "".
     */
    private List<HasData> result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public List<HasData> getResult() {
        return result;
    }

    public void setResult(List<HasData> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so each HasData needs an enclosing HasBuyBean instance to be
     * constructed; it is Serializable while HasBuyBean is not.
     */
    public class HasData implements Serializable {

        private String FName="";
        private String FLastDate="";
        /**
         * FQty, FPrice and FAmount sit beside FSumQty and FSumAmount, but nothing here links them,
         * so the sums are whatever was set rather than derived from the single values.
         */
        private String FQty="";
        private String FPrice="";
        private String FAmount="";
        private String FTimes="";
        private String FSumQty="";
        private String FSumAmount="";
        private String FBarCode="";
        /**
         * Every field here, including this id, starts as an empty string rather than null.
         */
        private String FGoodsID="";

        public String getFGoodsID() {
            return FGoodsID;
        }

        public void setFGoodsID(String FGoodsID) {
            this.FGoodsID = FGoodsID;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFLastDate() {
            return FLastDate;
        }

        public void setFLastDate(String FLastDate) {
            this.FLastDate = FLastDate;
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

        public String getFTimes() {
            return FTimes;
        }

        public void setFTimes(String FTimes) {
            this.FTimes = FTimes;
        }

        public String getFSumQty() {
            return FSumQty;
        }

        public void setFSumQty(String FSumQty) {
            this.FSumQty = FSumQty;
        }

        public String getFSumAmount() {
            return FSumAmount;
        }

        public void setFSumAmount(String FSumAmount) {
            this.FSumAmount = FSumAmount;
        }

        public String getFBarCode() {
            return FBarCode;
        }

        public void setFBarCode(String FBarCode) {
            this.FBarCode = FBarCode;
        }
    }
}
