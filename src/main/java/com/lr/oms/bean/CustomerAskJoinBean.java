/*
 * Holds an integer success code, a message and a CustomerAskJoinData result; the result carries
 * two text fields and a list of CustomerAskJoinResult entries, and each entry holds its own list
 * of ImageValue items. Unlike the string-based beans beside it, success defaults to 0 and message
 * to null, and result, the lists and the entry text fields also stay null until set.
 * CustomerAskJoinData and ImageValue are static nested classes and can be created alone.
 * CustomerAskJoinResult is an inner class and needs an enclosing CustomerAskJoinBean.
 */
package com.lr.oms.bean;

import java.util.List;

public class CustomerAskJoinBean {
    /**
     * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int success;
    private String message;
    private CustomerAskJoinData result;

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public CustomerAskJoinData getResult() {
        return result;
    }

    public void setResult(CustomerAskJoinData result) {
        this.result = result;
    }

    public static class CustomerAskJoinData{
        private String FAllowGrant = "";
        private String FLimitInfo = "";

        public String getFAllowGrant() {
            return FAllowGrant;
        }

        public void setFAllowGrant(String FAllowGrant) {
            this.FAllowGrant = FAllowGrant;
        }

        public String getFLimitInfo() {
            return FLimitInfo;
        }

        public void setFLimitInfo(String FLimitInfo) {
            this.FLimitInfo = FLimitInfo;
        }

        /**
         * Null until set. Its elements are inner-class instances, each tied to a
         * CustomerAskJoinBean.
         */
        private List<CustomerAskJoinResult> FOrgaList;

        public List<CustomerAskJoinResult> getFOrgaList() {
            return FOrgaList;
        }

        public void setFOrgaList(List<CustomerAskJoinResult> FOrgaList) {
            this.FOrgaList = FOrgaList;
        }
    }

    public static class ImageValue{
        private String FValue;

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }
    }

    /**
     * Inner class: construct it with an enclosing instance, for example bean.new
     * CustomerAskJoinResult().
     */
    public class CustomerAskJoinResult{
        private String FName;
        /**
         * FItemID is the only numeric field in the entry and defaults to 0. The text fields here
         * have no initializer, so they start as null rather than "".
         */
        private int FItemID;
        private String FAttacher;
        private String FPhone;
        private String FAddress;
        private String FCreateTime;

        public List<ImageValue> getFImageList() {
            return FImageList;
        }

        public void setFImageList(List<ImageValue> FImageList) {
            this.FImageList = FImageList;
        }

        /**
         * Null until set, like the other reference fields of this entry.
         */
        private List<ImageValue> FImageList;

        public void setFItemID(int FItemID) {
            this.FItemID = FItemID;
        }

        public int getFItemID() {
            return FItemID;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFName() {
            return FName;
        }

        public void setFAttacher(String FAttacher) {
            this.FAttacher = FAttacher;
        }

        public String getFAttacher() {
            return FAttacher;
        }

        public void setFCreateTime(String FCreateTime) {
            this.FCreateTime = FCreateTime;
        }

        public String getFCreateTime() {
            return FCreateTime;
        }

        public void setFPhone(String FPhone) {
            this.FPhone = FPhone;
        }

        public String getFPhone() {
            return FPhone;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFAddress() {
            return FAddress;
        }
    }
}
