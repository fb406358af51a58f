/*
 * Carries a response made of a success string, a message string and a list of FunctionData
 * entries, each holding four strings. Only the nested FunctionData type implements Serializable;
 * the outer bean does not.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class FunctionBean {
    /**
     * success and message start as empty strings rather than null, so they read back as "" until a
     * setter stores something else.
     */
    private String success ="";
    private String message="";
    /**
     * Stays null until setResult is called; there is no empty-list default.
     */
    private List<FunctionData> result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public List<FunctionData> getResult() {
        return result;
    }

    public void setResult(List<FunctionData> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so entries can be created without an outer FunctionBean; every field starts as an
     * empty string, including the enabled value, which is text rather than a boolean.
     */
    public static class FunctionData implements Serializable {

        private String FID ="";
        private String FCaption="";
        private String FEnabled="";
        private String FGroup="";

        public String getFGroup() {
            return FGroup;
        }

        public void setFGroup(String FGroup) {
            this.FGroup = FGroup;
        }

        public String getFID() {
            return FID;
        }

        public void setFID(String FID) {
            this.FID = FID;
        }

        public String getFCaption() {
            return FCaption;
        }

        public void setFCaption(String FCaption) {
            this.FCaption = FCaption;
        }

        public String getFEnabled() {
            return FEnabled;
        }

        public void setFEnabled(String FEnabled) {
            this.FEnabled = FEnabled;
        }
    }
}
