/*
 * Holds success and message text plus a list of DocumentCostDetailData entries, each with five
 * text fields (FExpItem, FAmount, FMemo, FTotal and FBillNo) defaulting to "". The outer class is
 * itself Serializable, and the list stays null until setResult is called. DocumentCostDetailData
 * is an inner class, so entries are created through an enclosing DocumentCostDetailBean.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentCostDetailBean implements Serializable{
    private String success = "";
    private String message = "";
    private List<DocumentCostDetailData> result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public List<DocumentCostDetailData> getResult() {
        return result;
    }

    public void setResult(List<DocumentCostDetailData> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class DocumentCostDetailData implements Serializable {
        private String FExpItem = "";
        private String FAmount = "";
        private String FMemo = "";
        /**
         * FTotal and FAmount are text for each entry. Numeric use requires parsing, and the empty
         * default does not parse to zero.
         */
        private String FTotal = "";
        private String FBillNo = "";

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }

        public String getFExpItem() {
            return FExpItem;
        }

        public String getFTotal() {
            return FTotal;
        }

        public void setFTotal(String FTotal) {
            this.FTotal = FTotal;
        }

        public void setFExpItem(String FExpItem) {
            this.FExpItem = FExpItem;
        }

        public String getFAmount() {
            return FAmount;
        }

        public void setFAmount(String FAmount) {
            this.FAmount = FAmount;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }
    }
}
