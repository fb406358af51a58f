/*
 * Holds a reply whose result is a list of AuditListData rows. Each row has ten string fields with
 * matching getters and setters and no logic, so whatever is stored is read back as is. Every field
 * starts as "", so a getter on an untouched row returns an empty string, and it returns null only
 * after a setter was given null.
 */
package com.lr.oms.bean;

import java.util.List;

public class AuditListBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<AuditListData> result;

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

    public List<AuditListData> getResult() {
        return result;
    }

    public void setResult(List<AuditListData> result) {
        this.result = result;
    }

    public static class AuditListData {
        /**
         * Kept as a string, so ids are compared with equals, not ==.
         */
        private String FInterID = "";
        private String FTrantype = "";
        private String FDate = "";
        /**
         * Unlike FDate, this field and its accessors use a lowercase t, so any code that names it
         * must spell it Ftime.
         */
        private String Ftime = "";
        private String FType = "";
        private String FBiller = "";
        private String FResult = "";
        private String FRemark = "";
        private String FStatus = "";
        /**
         * Holds whatever URL text is set; nothing here checks or completes it.
         */
        private String FImageUrl = "";

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFTrantype() {
            return FTrantype;
        }

        public void setFTrantype(String FTrantype) {
            this.FTrantype = FTrantype;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFtime() {
            return Ftime;
        }

        public void setFtime(String Ftime) {
            this.Ftime = Ftime;
        }

        public String getFType() {
            return FType;
        }

        public void setFType(String FType) {
            this.FType = FType;
        }

        public String getFBiller() {
            return FBiller;
        }

        public void setFBiller(String FBiller) {
            this.FBiller = FBiller;
        }

        public String getFResult() {
            return FResult;
        }

        public void setFResult(String FResult) {
            this.FResult = FResult;
        }

        public String getFRemark() {
            return FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }
    }
}
