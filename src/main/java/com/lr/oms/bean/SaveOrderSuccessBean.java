/*
 * Mutable holder for a save-order reply: success and message strings, both starting empty, and a
 * nested result whose three string fields also start empty.
 */
package com.lr.oms.bean;

/**
 * 保存订单成功
 */
public class SaveOrderSuccessBean {

    /**
     * A String rather than a boolean, so callers test its text; it reads "" until set.
     */
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, even though its own fields default to empty strings, so
     * readers must null-check it before calling getFInterID and the others.
     */
    private SaveOrderSuccessData result;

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

    public SaveOrderSuccessData getResult() {
        return result;
    }

    public void setResult(SaveOrderSuccessData result) {
        this.result = result;
    }

    public static class SaveOrderSuccessData {

        private String FInterID = "";
        private String FNeedPrint = "";
        private String FPrintTwo = "";

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFNeedPrint() {
            return FNeedPrint;
        }

        public void setFNeedPrint(String FNeedPrint) {
            this.FNeedPrint = FNeedPrint;
        }

        public String getFPrintTwo() {
            return FPrintTwo;
        }

        public void setFPrintTwo(String FPrintTwo) {
            this.FPrintTwo = FPrintTwo;
        }
    }
}
