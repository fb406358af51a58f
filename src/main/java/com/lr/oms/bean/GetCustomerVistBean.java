/*
 * Holds a response with success and message strings and a single GetCustomerVistData result, which
 * carries several text fields and a list of GetData image entries. Data nests outward to inward:
 * the outer bean's result points to one data object, whose FImageList points to the GetData items.
 */
package com.lr.oms.bean;

import java.util.List;

public class GetCustomerVistBean {
    private String success ="";
    private String message="";
    /**
     * Null until setResult is called; there is no default data object.
     */
    private GetCustomerVistData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GetCustomerVistData getResult() {
        return result;
    }

    public void setResult(GetCustomerVistData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class GetCustomerVistData {

        private String FPp="";
        private String FGoodsName="";
        private String FCxType="";
        private String FCxResult="";
        /**
         * Unlike the other strings in this class, FMemo has no initializer and so starts as null.
         */
        private String FMemo;
        /**
         * Starts null; setFImageList stores the caller's list reference as is.
         */
        private List<GetData> FImageList;

        public String getFPp() {
            return FPp;
        }

        public void setFPp(String FPp) {
            this.FPp = FPp;
        }

        public String getFGoodsName() {
            return FGoodsName;
        }

        public void setFGoodsName(String FGoodsName) {
            this.FGoodsName = FGoodsName;
        }

        public String getFCxType() {
            return FCxType;
        }

        public void setFCxType(String FCxType) {
            this.FCxType = FCxType;
        }

        public String getFCxResult() {
            return FCxResult;
        }

        public void setFCxResult(String FCxResult) {
            this.FCxResult = FCxResult;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }

        public List<GetData> getFImageList() {
            return FImageList;
        }

        public void setFImageList(List<GetData> FImageList) {
            this.FImageList = FImageList;
        }

    }

    /**
     * Declared as a non-static inner class, so each GetData instance needs an enclosing
     * GetCustomerVistBean instance to be constructed, unlike the static GetCustomerVistData.
     */
    public class GetData{
        private String FValue="";

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }
    }

}
