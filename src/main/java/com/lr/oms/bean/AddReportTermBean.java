/*
 * Models a response listing query terms, each with a caption, an int class id, an FIsNumber string
 * and a list of selectable Value options. The term type is Serializable, so one term and its
 * options can be written into a Bundle; the outer wrapper is not Serializable.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddReportTermBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult runs.
     */
    private List<AddReportTermData> result;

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

    public List<AddReportTermData> getResult() {
        return result;
    }

    public void setResult(List<AddReportTermData> result) {
        this.result = result;
    }

    public static class AddReportTermData implements Serializable {
        private String FCaption = "";
        /**
         * An int here, defaulting to 0, while AddCustomerData keeps its FItemClassID as a String.
         */
        private int FItemClassID;
        private String FIsNumber = "";
        /**
         * Reuses AddCustomerBean's Serializable Value type inside an ArrayList, so the whole term
         * serializes.
         */
        private List<AddCustomerBean.AddCustomerData.Value> FSelectText = new ArrayList<>();

        public String getFCaption() {
            return FCaption;
        }

        public void setFCaption(String FCaption) {
            this.FCaption = FCaption;
        }

        public int getFItemClassID() {
            return FItemClassID;
        }

        public void setFItemClassID(int FItemClassID) {
            this.FItemClassID = FItemClassID;
        }

        public String getFIsNumber() {
            return FIsNumber;
        }

        public void setFIsNumber(String FIsNumber) {
            this.FIsNumber = FIsNumber;
        }

        public List<AddCustomerBean.AddCustomerData.Value> getFSelectText() {
            return FSelectText;
        }

        public void setFSelectText(List<AddCustomerBean.AddCustomerData.Value> FSelectText) {
            this.FSelectText = FSelectText;
        }
    }
}
