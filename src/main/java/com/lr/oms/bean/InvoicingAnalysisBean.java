/*
 * Holds a success string, a message string and one InvoicingAnalysisData result. That result
 * carries a total string and a list of InvoicingData rows with Ftotal, FJh, FXs and FBal values as
 * text. The classes only store and return values.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class InvoicingAnalysisBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called; FData inside it is also null until set.
     */
    private InvoicingAnalysisData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public InvoicingAnalysisData getResult() {
        return result;
    }

    public void setResult(InvoicingAnalysisData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared as an inner class rather than static nested, so creating one with new needs an
     * enclosing InvoicingAnalysisBean instance, as in bean.new InvoicingData().
     */
    public class InvoicingData implements Serializable{
        private String Ftotal = "";
        private String FJh = "";
        private String FXs = "";
        private String FBal = "";

        public String getFtotal() {
            return Ftotal;
        }

        public void setFtotal(String ftotal) {
            Ftotal = ftotal;
        }

        public String getFJh() {
            return FJh;
        }

        public void setFJh(String FJh) {
            this.FJh = FJh;
        }

        public String getFXs() {
            return FXs;
        }

        public void setFXs(String FXs) {
            this.FXs = FXs;
        }

        public String getFBal() {
            return FBal;
        }

        public void setFBal(String FBal) {
            this.FBal = FBal;
        }
    }

    public class InvoicingAnalysisData implements Serializable{

        /**
         * Separate from the Ftotal field of each InvoicingData row; nothing here computes one from
         * the others.
         */
        private String FTotal = "";
        private List<InvoicingData> FData;

        public String getFTotal() {
            return FTotal;
        }

        public void setFTotal(String FTotal) {
            this.FTotal = FTotal;
        }

        public List<InvoicingData> getFData() {
            return FData;
        }

        public void setFData(List<InvoicingData> FData) {
            this.FData = FData;
        }
    }



}
