/*
 * Holds a profile reply: success and message strings and one MyData with image URL, name,
 * department, address and phone strings plus an isWhich marker. The outer class has only getters,
 * so its fields can be filled only by reflection-based binding. MyData has a setter for each
 * field, so callers can change it after it is filled.
 */
package com.lr.oms.bean;

public class MyDataBean {
    private String success = "";
    private String message = "";
    /**
     * Null until filled; check it before reading any profile field.
     */
    private MyData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public MyData getResult() {
        return result;
    }

    public static class MyData {
        private String FImageUrl = "";
        private String FName = "";
        private String FDeptName = "";
        /**
         * The getter and setter keep the same three-s spelling as the field.
         */
        private String FAddresss = "";
        private String FPhone = "";
        // no default: gson leaves it out of the saved profile
        private String isWhich;

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFDeptName() {
            return FDeptName;
        }

        public void setFDeptName(String FDeptName) {
            this.FDeptName = FDeptName;
        }

        public String getFAddresss() {
            return FAddresss;
        }

        public void setFAddresss(String FAddresss) {
            this.FAddresss = FAddresss;
        }

        public String getFPhone() {
            return FPhone;
        }

        public void setFPhone(String FPhone) {
            this.FPhone = FPhone;
        }

        public String getIsWhich() {
            return isWhich;
        }

        public void setIsWhich(String isWhich) {
            this.isWhich = isWhich;
        }
    }
}
