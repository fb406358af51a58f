/*
 * Holds a response with success and message strings and one GetMoneyData result of eight string
 * fields: bill type, internal id, bill number, organisation name, amount, amount description and
 * two print values. GetMoneyData is static and Serializable, so it can be created and passed on
 * without the outer bean, which only keeps a reference to it.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class GetMoneyBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called; success and message start as empty strings.
     */
    private GetMoneyData result;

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

    public GetMoneyData getResult() {
        return result;
    }

    public void setResult(GetMoneyData result) {
        this.result = result;
    }

    public static class GetMoneyData implements Serializable{
        /**
         * Every field here starts as an empty string, so an unset field reads back as "" rather
         * than null.
         */
        private String FTrantype ="";
        private String FInterID="";
        private String FBillNo="";
        private String FOrgaName="";
        private String FPayAmountDesc="";
        /**
         * Kept as text; any arithmetic needs the caller to parse it, and nothing here checks that
         * it is numeric.
         */
        private String FPayAmount="";
        /**
         * FPrint and FPrintTwo are independent strings; neither setter touches the other.
         */
        private String FPrint="";
        private String FPrintTwo="";

        public String getFTrantype() {
            return FTrantype;
        }

        public void setFTrantype(String FTrantype) {
            this.FTrantype = FTrantype;
        }

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFPayAmountDesc() {
            return FPayAmountDesc;
        }

        public void setFPayAmountDesc(String FPayAmountDesc) {
            this.FPayAmountDesc = FPayAmountDesc;
        }

        public String getFPayAmount() {
            return FPayAmount;
        }

        public void setFPayAmount(String FPayAmount) {
            this.FPayAmount = FPayAmount;
        }

        public String getFPrint() {
            return FPrint;
        }

        public void setFPrint(String FPrint) {
            this.FPrint = FPrint;
        }

        public String getFPrintTwo() {
            return FPrintTwo;
        }

        public void setFPrintTwo(String FPrintTwo) {
            this.FPrintTwo = FPrintTwo;
        }
    }
}
