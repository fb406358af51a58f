/*
 * Holds a reply with a success string, a message and a three-level result: one
 * AttendanceRecodeData holds a list of RecodeData, and each RecodeData holds a list of
 * RecodeImageData carrying an image URL, a time and a GPS string. Reaching one image goes through
 * getResult, then its FValue2 list, then one entry's FValue2 list, then a getter. Any of these
 * steps can return null until it is set, so callers check each level before going deeper.
 */
package com.lr.oms.bean;

import java.util.List;

public class AttendanceRecodeBean {
    /**
     * Both status strings start as "" rather than null, so reading them before any set gives an
     * empty string.
     */
    private String success = "";
    private String message = "";
    /**
     * Stays null until setResult is called, so callers check it before walking down the levels.
     */
    private AttendanceRecodeData result;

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

    public AttendanceRecodeData getResult() {
        return result;
    }

    public void setResult(AttendanceRecodeData result) {
        this.result = result;
    }

    public static class AttendanceRecodeData {
        private String FValue1 = "";
        /**
         * Has no initializer, so this list is null until set; the list in RecodeData works the
         * same way.
         */
        private List<RecodeData> FValue2;

        public String getFValue1() {
            return FValue1;
        }

        public void setFValue1(String FValue1) {
            this.FValue1 = FValue1;
        }

        public List<RecodeData> getFValue2() {
            return FValue2;
        }

        public void setFValue2(List<RecodeData> FValue2) {
            this.FValue2 = FValue2;
        }
    }

    public static class RecodeData {
        private String FValue1 = "";
        private List<RecodeImageData> FValue2;

        public String getFValue1() {
            return FValue1;
        }

        public void setFValue1(String FValue1) {
            this.FValue1 = FValue1;
        }

        public List<RecodeImageData> getFValue2() {
            return FValue2;
        }

        public void setFValue2(List<RecodeImageData> FValue2) {
            this.FValue2 = FValue2;
        }
    }

    public static class RecodeImageData {
        private String FImageUrl = "";
        private String FTime = "";
        private String FGpsAdd = "";

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFTime() {
            return FTime;
        }

        public void setFTime(String FTime) {
            this.FTime = FTime;
        }

        public String getFGpsAdd() {
            return FGpsAdd;
        }

        public void setFGpsAdd(String FGpsAdd) {
            this.FGpsAdd = FGpsAdd;
        }
    }
}
