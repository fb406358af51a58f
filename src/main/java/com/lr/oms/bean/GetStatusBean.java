/*
 * Holds a response with success and message strings and one GetStatusData result containing a
 * status, an internal id, an organisation name and a from-date, all as strings. Only the nested
 * static GetStatusData implements Serializable.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class GetStatusBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private GetStatusData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GetStatusData getResult() {
        return result;
    }

    public void setResult(GetStatusData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class GetStatusData implements Serializable{

        /**
         * The field name is spelled FStauts, and its accessors follow that spelling; all four
         * fields start as empty strings.
         */
        private String FStauts = "";
        private String FInterID = "";
        private String FOrgaName = "";
        /**
         * Held as a plain string; no date parsing or format check happens here.
         */
        private String FFromDate = "";

        public String getFFromDate() {
            return FFromDate;
        }

        public void setFFromDate(String FFromDate) {
            this.FFromDate = FFromDate;
        }

        public String getFStauts() {
            return FStauts;
        }

        public void setFStauts(String FStauts) {
            this.FStauts = FStauts;
        }

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }
    }
}
