/*
 * Mutable holder for a name, a text and a data type, all starting as empty strings, plus an
 * optional price list of name/value pairs and a free-typed value; its accessors only read and
 * write fields.
 */
package com.lr.oms.bean;

import java.util.List;

public class SaveAddCustomerBean {

    private String FName = "";
    private String FText = "";
    private String FDataType = "";

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFText() {
        return FText;
    }

    public void setFText(String FText) {
        this.FText = FText;
    }

    public String getFDataType() {
        return FDataType;
    }

    public void setFDataType(String FDataType) {
        this.FDataType = FDataType;
    }

    /**
     * Null until setFPriceList is called, so callers must check it before iterating.
     */
    private List<Fvalue> FPriceList;

  public   static class Fvalue {

        private String FName;
        private String FValue;

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }
    }


    /**
     * Typed as Object, so any value fits and readers must check its runtime type before casting;
     * it is separate from the String FValue inside each Fvalue entry.
     */
    private Object FValue;

    public List<Fvalue> getFPriceList() {
        return FPriceList;
    }

    public void setFPriceList(List<Fvalue> FPriceList) {
        this.FPriceList = FPriceList;
    }

    public Object getFValue() {
        return FValue;
    }

    public void setFValue(Object FValue) {
        this.FValue = FValue;
    }
}
