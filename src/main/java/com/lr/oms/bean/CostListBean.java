/*
 * Holds a cost list in three levels: the outer object carries success and message text and a
 * CostListValue result, the result carries an FValue1 text and a list of CostListData rows, and
 * each row holds one record's fields as text. The outer success and message and every row field
 * start as empty strings, while result, FValue1 and FValue2 start as null until set. Both nested
 * types are inner (non-static) classes, so code that builds them directly needs an enclosing
 * CostListBean instance, as in bean.new CostListData().
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class CostListBean {
    /**
     * success is held as text, not a boolean, so any check on it must compare strings. The empty
     * default means an unset value reads as "" rather than null.
     */
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so readers must check it before calling getFValue2 on it.
     */
    private CostListValue result;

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

    public CostListValue getResult() {
        return result;
    }

    public void setResult(CostListValue result) {
        this.result = result;
    }

    /**
     * 
     *         说明[消息返回类]
     * 
     */
    public class CostListValue{
        private String FValue1;
        /**
         * Null until set, like FValue1, so an absent list and an empty list are two different
         * states for readers.
         */
        private List<CostListData> FValue2;

        public List<CostListData> getFValue2() {
            return FValue2;
        }

        public void setFValue2(List<CostListData> FValue2) {
            this.FValue2 = FValue2;
        }

        public String getFValue1() {
            return FValue1;
        }

        public void setFValue1(String FValue1) {
            this.FValue1 = FValue1;
        }
    }

    /**
     * 
     *         说明[消息返回类]
     * 
     */
    public class CostListData implements Serializable{
        /**
         * Every row field, including FAmount, FQty and FDate, is text defaulting to "". Any
         * numeric use needs parsing, and parsing the empty default fails rather than giving zero.
         */
        private String FInterID = "";
        private String FStatus = "";
        private String FOrgaName = "";
        private String FExpenseItem = "";
        private String FAmount = "";
        private String FDate = "";
        private String FEmp = "";
        private String FAllowDel = "";
        private String FImageUrl = "";
        private String FType = "";
        private String FQty = "";
        private String FRemark = "";
        private String FPayMentOk = "";

        public String getFPayMentOk() {
            return FPayMentOk;
        }

        public void setFPayMentOk(String FPayMentOk) {
            this.FPayMentOk = FPayMentOk;
        }

        public String getFRemark() {
            return FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFType() {
            return FType;
        }

        public void setFType(String FType) {
            this.FType = FType;
        }

        public String getFQty() {
            return FQty;
        }

        public void setFQty(String FQty) {
            this.FQty = FQty;
        }

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFExpenseItem() {
            return FExpenseItem;
        }

        public void setFExpenseItem(String FExpenseItem) {
            this.FExpenseItem = FExpenseItem;
        }

        public String getFAmount() {
            return FAmount;
        }

        public void setFAmount(String FAmount) {
            this.FAmount = FAmount;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFEmp() {
            return FEmp;
        }

        public void setFEmp(String FEmp) {
            this.FEmp = FEmp;
        }

        public String getFAllowDel() {
            return FAllowDel;
        }

        public void setFAllowDel(String FAllowDel) {
            this.FAllowDel = FAllowDel;
        }
    }
}
