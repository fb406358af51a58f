/*
 * Holds a response with success and message strings and a list of GodsSaleData rows. Each row has
 * a month, sale quantity, sale amount, sale rate and two further figures, FTB and FHB, all as
 * strings.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsSaleBean {
    private String success ="";
    private String message ="";
    /**
     * Null until setResult is called; the list element type is spelled GodsSaleData.
     */
    private List<GodsSaleData> result;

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

    public List<GodsSaleData> getResult() {
        return result;
    }

    public void setResult(List<GodsSaleData> result) {
        this.result = result;
    }



    /**
     * A non-static inner class, so creating a row requires an enclosing GoodsSaleBean instance; it
     * is Serializable while the outer bean is not.
     */
    public class GodsSaleData implements Serializable{

        /**
         * Every field starts as an empty string and is stored as text; no parsing or range check
         * is done on the rate or the amounts.
         */
        private String FMonth="";
        private String FSaleQty="";
        private String FSaleAmount="";
        private String FSaleRate="";
        private String FTB="";
        private String FHB="";

        public String getFMonth() {
            return FMonth;
        }

        public void setFMonth(String FMonth) {
            this.FMonth = FMonth;
        }

        public String getFSaleQty() {
            return FSaleQty;
        }

        public void setFSaleQty(String FSaleQty) {
            this.FSaleQty = FSaleQty;
        }

        public String getFSaleAmount() {
            return FSaleAmount;
        }

        public void setFSaleAmount(String FSaleAmount) {
            this.FSaleAmount = FSaleAmount;
        }

        public String getFSaleRate() {
            return FSaleRate;
        }

        public void setFSaleRate(String FSaleRate) {
            this.FSaleRate = FSaleRate;
        }

        public String getFTB() {
            return FTB;
        }

        public void setFTB(String FTB) {
            this.FTB = FTB;
        }

        public String getFHB() {
            return FHB;
        }

        public void setFHB(String FHB) {
            this.FHB = FHB;
        }
    }

}
