/*
 * Holds a reply whose result is a list of ChangePriceData entries, each with a name, a caption, a
 * value, a value string, an editable flag and an int position. Only ChangePriceData implements
 * Serializable, so entries can be written on their own with Java serialization, but the wrapper
 * cannot.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class ChangePriceBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<ChangePriceData> result;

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

    public List<ChangePriceData> getResult() {
        return result;
    }

    public void setResult(List<ChangePriceData> result) {
        this.result = result;
    }

    public static class ChangePriceData implements Serializable {
        private String FName = "";
        private String FCaption = "";
        /**
         * FValue and FValueStr are set separately, so changing one does not update the other.
         */
        private String FValue = "";
        private String FValueStr = "";
        /**
         * A string, so test it with equals on the exact text; an unset flag is "".
         */
        private String FEditable = "";
        /**
         * Defaults to 0 until setPosition is called, so entries that are never given a position
         * all share 0.
         */
        private int position;

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFCaption() {
            return FCaption;
        }

        public void setFCaption(String FCaption) {
            this.FCaption = FCaption;
        }

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFValueStr() {
            return FValueStr;
        }

        public void setFValueStr(String FValueStr) {
            this.FValueStr = FValueStr;
        }

        public String getFEditable() {
            return FEditable;
        }

        public void setFEditable(String FEditable) {
            this.FEditable = FEditable;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
