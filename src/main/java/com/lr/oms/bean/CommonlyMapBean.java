/*
 * Holds an int success code, a message and a list of CommonLyMapResult rows. Each row mixes string
 * fields, two double fields FX and FY, and string figures such as FSaleAmount and FBillCount that
 * stay unparsed text. All members are plain fields with matching accessors, so values pass through
 * unchanged and nothing in a row is computed or checked here.
 */
package com.lr.oms.bean;

import java.util.List;

public class CommonlyMapBean {
    /**
     * success defaults to 0, while message and result default to null until set.
     */
    private int success;
    private String message;
    private List<CommonLyMapResult> result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CommonLyMapResult> getResult() {
        return result;
    }

    public void setResult(List<CommonLyMapResult> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so rows are created through an existing CommonlyMapBean, for example
     * bean.new CommonLyMapResult().
     */
    public class CommonLyMapResult {
        /**
         * FYear and FDate are strings, so any ordering or comparison must parse them first. Their
         * getters return null until set.
         */
        private String FYear;
        private String FDate;
        private String FOrgaID;
        private String FOrgaName;
        /**
         * FX and FY are primitive doubles defaulting to 0.0, so an unset row reads 0.0 rather than
         * null and cannot be told apart from a stored zero.
         */
        private double FX;
        private double FY;
        /**
         * Amounts and counts are kept as strings. Summing them across rows needs parsing and a
         * plan for null or empty values.
         */
        private String FSaleAmount;
        private String FSkAmount;
        private String FBillCount;
        private String FBillPrice;
        /**
         * Only FOrgaAdd and FOrgaCount start as empty strings. Every other string field in this
         * class starts as null.
         */
        private String FOrgaAdd="";
        private String FOrgaCount="";
        /**
         * These three fields default to null and are stored exactly as set.
         */
        private String FOrgaActive;
        private String FOrgaLost15Days;
        private String FOrgaLost30Days;

        public String getFYear() {
            return FYear;
        }

        public void setFYear(String FYear) {
            this.FYear = FYear;
        }

        public String getFOrgaID() {
            return FOrgaID;
        }

        public void setFOrgaID(String FOrgaID) {
            this.FOrgaID = FOrgaID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public double getFX() {
            return FX;
        }

        public void setFX(double FX) {
            this.FX = FX;
        }

        public double getFY() {
            return FY;
        }

        public void setFY(double FY) {
            this.FY = FY;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFSaleAmount() {
            return FSaleAmount;
        }

        public void setFSaleAmount(String FSaleAmount) {
            this.FSaleAmount = FSaleAmount;
        }

        public String getFSkAmount() {
            return FSkAmount;
        }

        public void setFSkAmount(String FSkAmount) {
            this.FSkAmount = FSkAmount;
        }

        public String getFBillCount() {
            return FBillCount;
        }

        public void setFBillCount(String FBillCount) {
            this.FBillCount = FBillCount;
        }

        public String getFBillPrice() {
            return FBillPrice;
        }

        public void setFBillPrice(String FBillPrice) {
            this.FBillPrice = FBillPrice;
        }

        public String getFOrgaAdd() {
            return FOrgaAdd;
        }

        public void setFOrgaAdd(String FOrgaAdd) {
            this.FOrgaAdd = FOrgaAdd;
        }

        public String getFOrgaCount() {
            return FOrgaCount;
        }

        public void setFOrgaCount(String FOrgaCount) {
            this.FOrgaCount = FOrgaCount;
        }

        public String getFOrgaActive() {
            return FOrgaActive;
        }

        public void setFOrgaActive(String FOrgaActive) {
            this.FOrgaActive = FOrgaActive;
        }

        public String getFOrgaLost15Days() {
            return FOrgaLost15Days;
        }

        public void setFOrgaLost15Days(String FOrgaLost15Days) {
            this.FOrgaLost15Days = FOrgaLost15Days;
        }

        public String getFOrgaLost30Days() {
            return FOrgaLost30Days;
        }

        public void setFOrgaLost30Days(String FOrgaLost30Days) {
            this.FOrgaLost30Days = FOrgaLost30Days;
        }

    }

}
