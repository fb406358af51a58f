/*
 * Holds success and message text plus a CustomerReportData result with four text totals (FTotal1
 * to FTotal4) and a list of CustomerData rows. The totals and the row text fields default to "",
 * while FData stays null until set. CustomerReportData is an inner class and needs an enclosing
 * CustomerReportBean. CustomerData is static, so rows can be built and serialized without any
 * outer instance.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         说明[消息返回类]
 * */

public class CustomerReportBean{
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private CustomerReportData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public CustomerReportData getResult() {
        return result;
    }

    public void setResult(CustomerReportData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class CustomerReportData implements Serializable {

        private String FTotal1 = "";
        private String FTotal2 = "";
        private String FTotal3 = "";
        private String FTotal4 = "";

        public String getFTotal1() {
            return FTotal1;
        }

        public void setFTotal1(String FTotal1) {
            this.FTotal1 = FTotal1;
        }

        public String getFTotal2() {
            return FTotal2;
        }

        public void setFTotal2(String FTotal2) {
            this.FTotal2 = FTotal2;
        }

        public String getFTotal3() {
            return FTotal3;
        }

        public void setFTotal3(String FTotal3) {
            this.FTotal3 = FTotal3;
        }

        public String getFTotal4() {
            return FTotal4;
        }

        public void setFTotal4(String FTotal4) {
            this.FTotal4 = FTotal4;
        }

        /**
         * Null until set. The totals above keep their "" defaults whether or not any rows are
         * present.
         */
        private List<CustomerData> FData;

        public List<CustomerData> getFData() {
            return FData;
        }

        public void setFData(List<CustomerData> FData) {
            this.FData = FData;
        }

    }

    public static class CustomerData implements Serializable {
        private String FDate = "";
        /**
         * FYs and FSk are held as text. Any numeric use must parse them, and parsing the empty
         * default fails rather than giving zero.
         */
        private String FYs = "";
        private String FSk = "";
        private String FMemo = "";
        private String FBillID = "";

        /**
         * FTranType and position are primitives that start at 0 and are never null. An unset value
         * therefore cannot be told apart from an explicit 0.
         */
        private int FTranType;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFYs() {
            return FYs;
        }

        public void setFYs(String FYs) {
            this.FYs = FYs;
        }

        public String getFSk() {
            return FSk;
        }

        public void setFSk(String FSk) {
            this.FSk = FSk;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }

        public String getFBillID() {
            return FBillID;
        }

        public void setFBillID(String FBillID) {
            this.FBillID = FBillID;
        }

        public int getFTranType() {
            return FTranType;
        }

        public void setFTranType(int FTranType) {
            this.FTranType = FTranType;
        }
    }
}
