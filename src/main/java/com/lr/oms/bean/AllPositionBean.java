/*
 * Models a response with one AllPositionData entry per user: name, department, FTime1 and FTime2,
 * FTimeLong, and the numbered values FX1, FY1, FX2 and FY2. Every value is a String that starts as
 * "", so an unset value reads as "" rather than null, and any arithmetic on times or on the X and
 * Y values means parsing them first. The list itself has no default and is null until setResult
 * runs.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class AllPositionBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult runs; check it before iterating.
     */
    private List<AllPositionData> result;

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

    public List<AllPositionData> getResult() {
        return result;
    }

    public void setResult(List<AllPositionData> result) {
        this.result = result;
    }

    /**
     * Serializable and made of String fields only, so one entry can be written into a Bundle
     * whole.
     */
    public static class AllPositionData implements Serializable {
        private String FUserName = "";
        private String FDeptName = "";
        private String FTime1 = "";
        private String FTime2 = "";
        private String FTimeLong = "";
        /**
         * Kept as text, so an empty or malformed value reaches the caller unparsed.
         */
        private String FX1 = "";
        private String FY1 = "";
        private String FX2 = "";
        private String FY2 = "";

        public String getFUserName() {
            return FUserName;
        }

        public void setFUserName(String FUserName) {
            this.FUserName = FUserName;
        }

        public String getFDeptName() {
            return FDeptName;
        }

        public void setFDeptName(String FDeptName) {
            this.FDeptName = FDeptName;
        }

        public String getFTime1() {
            return FTime1;
        }

        public void setFTime1(String FTime1) {
            this.FTime1 = FTime1;
        }

        public String getFTime2() {
            return FTime2;
        }

        public void setFTime2(String FTime2) {
            this.FTime2 = FTime2;
        }

        public String getFTimeLong() {
            return FTimeLong;
        }

        public void setFTimeLong(String FTimeLong) {
            this.FTimeLong = FTimeLong;
        }

        public String getFX1() {
            return FX1;
        }

        public void setFX1(String FX1) {
            this.FX1 = FX1;
        }

        public String getFY1() {
            return FY1;
        }

        public void setFY1(String FY1) {
            this.FY1 = FY1;
        }

        public String getFX2() {
            return FX2;
        }

        public void setFX2(String FX2) {
            this.FX2 = FX2;
        }

        public String getFY2() {
            return FY2;
        }

        public void setFY2(String FY2) {
            this.FY2 = FY2;
        }
    }
}
