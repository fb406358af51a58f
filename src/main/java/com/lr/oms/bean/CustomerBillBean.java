/*
 * Holds success and message text and a CustomerBillData result; the result carries an FAdditional
 * text, an FTotal text and a list of BillData rows. Each BillData row keeps every value, including
 * amounts and quantities, as a string defaulting to "". Numeric use therefore requires parsing,
 * and the empty default does not parse as zero. Both nested types are inner classes, created
 * through an enclosing CustomerBillBean instance.
 */
package com.lr.oms.bean;

import java.util.List;

/**
 * 
 *         说明[消息返回类]
 * */

public class CustomerBillBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private CustomerBillData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public CustomerBillData getResult() {
        return result;
    }

    public void setResult(CustomerBillData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class CustomerBillData{

        /**
         * Defaults to "", but FTotal below has no initializer and so starts as null. Callers
         * reading both must handle two different empty states.
         */
        private String FAdditional = "";

        public String getFAdditional() {
            return FAdditional;
        }

        public void setFAdditional(String FAdditional) {
            this.FAdditional = FAdditional;
        }

        public String getFTotal() {
            return FTotal;
        }

        public void setFTotal(String FTotal) {
            this.FTotal = FTotal;
        }

        private String FTotal;
        /**
         * Null until set, which is distinct from an empty list.
         */
        private List<BillData> FData;

        public List<BillData> getFData() {
            return FData;
        }

        public void setFData(List<BillData> FData) {
            this.FData = FData;
        }
    }

    public class BillData {
        private String FDate = "";
        private String FXsAmount = "";
        private String FSkAmount = "";
        private String FEndBal = "";
        private String FBillType = "";
        private String FRemark = "";
        /**
         * FTranType is text here, whereas CustomerReportBean.CustomerData holds a field of the
         * same name as an int. Values moved between the two need conversion.
         */
        private String FTranType = "";
        private String FBillID = "";

        /**
         * FExp and the FInQty, FOutQty and FEndQty texts extend the row. Like the fields above,
         * each defaults to "".
         */
        private String FExp = "";
        private String FInQty = "";
        private String FOutQty = "";
        private String FEndQty = "";


        public String getFExp() {
            return FExp;
        }

        public void setFExp(String FExp) {
            this.FExp = FExp;
        }

        public String getFInQty() {
            return FInQty;
        }

        public void setFInQty(String FInQty) {
            this.FInQty = FInQty;
        }

        public String getFOutQty() {
            return FOutQty;
        }

        public void setFOutQty(String FOutQty) {
            this.FOutQty = FOutQty;
        }

        public String getFEndQty() {
            return FEndQty;
        }

        public void setFEndQty(String FEndQty) {
            this.FEndQty = FEndQty;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFXsAmount() {
            return FXsAmount;
        }

        public void setFXsAmount(String FXsAmount) {
            this.FXsAmount = FXsAmount;
        }

        public String getFSkAmount() {
            return FSkAmount;
        }

        public void setFSkAmount(String FSkAmount) {
            this.FSkAmount = FSkAmount;
        }

        public String getFEndBal() {
            return FEndBal;
        }

        public void setFEndBal(String FEndBal) {
            this.FEndBal = FEndBal;
        }

        public String getFBillType() {
            return FBillType;
        }

        public void setFBillType(String FBillType) {
            this.FBillType = FBillType;
        }

        public String getFRemark() {
            return FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public String getFTranType() {
            return FTranType;
        }

        public void setFTranType(String FTranType) {
            this.FTranType = FTranType;
        }

        public String getFBillID() {
            return FBillID;
        }

        public void setFBillID(String FBillID) {
            this.FBillID = FBillID;
        }

    }
}
