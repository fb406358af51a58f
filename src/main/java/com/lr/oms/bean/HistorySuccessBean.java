/*
 * Holds a list reply of success and message strings and a list of HistoryData rows, each a date, a
 * price and a quantity kept as text. Unlike the beans with an int success code, success here is a
 * String that defaults to empty.
 */
package com.lr.oms.bean;

import java.util.List;

public class HistorySuccessBean {
    private String success = "";
    private String message = "";
    /**
     * Null until set, so a missing list looks different to callers from an empty one.
     */
    private List<HistoryData> result;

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

    public List<HistoryData> getResult() {
        return result;
    }

    public void setResult(List<HistoryData> result) {
        this.result = result;
    }

    public static class HistoryData {
        private String FDate = "";
        /**
         * Price and quantity are strings, so any arithmetic needs parsing first, and the empty
         * default is not a number.
         */
        private String FPrice = "";
        private String FQty = "";

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFPrice() {
            return FPrice;
        }

        public void setFPrice(String FPrice) {
            this.FPrice = FPrice;
        }

        public String getFQty() {
            return FQty;
        }

        public void setFQty(String FQty) {
            this.FQty = FQty;
        }
    }
}
