/*
 * Models a response that describes a customer form: success and message strings plus a list of
 * field descriptors. Each descriptor carries caption, data type, text, value, prompt and flag
 * strings, a list of Value options that ValueAdapter shows, and a price list of ChangePriceBean
 * entries. String fields start as "" and lists as empty ArrayLists, so a field never set reads as
 * non-null; only result starts as null. The flags are Strings, not booleans, so callers compare
 * them as text.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddCustomerBean {
    private String success = "";
    private String message = "";
    /**
     * No default: null until setResult runs, so callers check it before iterating.
     */
    private List<AddCustomerData> result;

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

    public List<AddCustomerData> getResult() {
        return result;
    }

    public void setResult(List<AddCustomerData> result) {
        this.result = result;
    }

    /**
     * Static, so a descriptor can be created without an AddCustomerBean instance.
     */
    public static class AddCustomerData {
        private String FName = "";
        private String FCaption = "";
        private String FDataType = "";
        private String FText = "";
        private String FValue = "";
        private String FPrompt = "";
        private String FItemClassID = "";
        private String FEditable = "";
        private String FMust = "";
        private String FVisible = "";
        /**
         * The field's options; each Value's FValue is the text ValueAdapter puts in one row.
         */
        private List<Value> FSelectText = new ArrayList<>();
        /**
         * Empty by default, so a field with no prices loops zero times instead of failing on null.
         */
        private List<ChangePriceBean.ChangePriceData> FPriceList = new ArrayList<>();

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

        public String getFDataType() {
            return FDataType;
        }

        public void setFDataType(String FDataType) {
            this.FDataType = FDataType;
        }

        public String getFText() {
            return FText;
        }

        public void setFText(String FText) {
            this.FText = FText;
        }

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFPrompt() {
            return FPrompt;
        }

        public void setFPrompt(String FPrompt) {
            this.FPrompt = FPrompt;
        }

        public String getFItemClassID() {
            return FItemClassID;
        }

        public void setFItemClassID(String FItemClassID) {
            this.FItemClassID = FItemClassID;
        }

        public String getFEditable() {
            return FEditable;
        }

        public void setFEditable(String FEditable) {
            this.FEditable = FEditable;
        }

        public String getFMust() {
            return FMust;
        }

        public void setFMust(String FMust) {
            this.FMust = FMust;
        }

        public String getFVisible() {
            return FVisible;
        }

        public void setFVisible(String FVisible) {
            this.FVisible = FVisible;
        }

        public List<Value> getFSelectText() {
            return FSelectText;
        }

        public void setFSelectText(List<Value> FSelectText) {
            this.FSelectText = FSelectText;
        }

        public List<ChangePriceBean.ChangePriceData> getFPriceList() {
            return FPriceList;
        }

        public void setFPriceList(List<ChangePriceBean.ChangePriceData> FPriceList) {
            this.FPriceList = FPriceList;
        }

        /**
         * Serializable because AddReportTermData, which is Serializable, holds a list of these; a
         * non-serializable element would make writing a term throw NotSerializableException.
         */
        public static class Value implements Serializable {
            private String FValue = "";
            /**
             * Starts at 0 and changes only through setPosition.
             */
            private int position;

            public String getFValue() {
                return FValue;
            }

            public void setFValue(String FValue) {
                this.FValue = FValue;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
