/*
 * Holds a sales report reply: success and message strings and a list of ReportData rows. Each row
 * is eight strings for the total, quantities, amount, profit, their rates and an order value.
 */
package com.lr.oms.bean;

import java.util.List;

public class ReportSaleBean {
    private String success = "";
    private String message = "";
    private List<ReportData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportData> getResult() {
        return result;
    }

    public static class ReportData {
        private String FTotal = "";
        private String FAuxQty = "";
        private String FQty = "";
        private String FAmount = "";
        /**
         * Nothing here derives the rates from FAmount or FProfit; they are kept as received.
         */
        private String FAmountRate = "";
        private String FProfit = "";
        private String FProfitRate = "";
        /**
         * Text as well, so sorting by it as a string puts "10" before "9".
         */
        private String FOrder = "";

        public String getFTotal() {
            return FTotal;
        }

        public String getFAuxQty() {
            return FAuxQty;
        }

        public String getFQty() {
            return FQty;
        }

        public String getFAmount() {
            return FAmount;
        }

        public String getFAmountRate() {
            return FAmountRate;
        }

        public String getFProfit() {
            return FProfit;
        }

        public String getFProfitRate() {
            return FProfitRate;
        }

        public String getFOrder() {
            return FOrder;
        }
    }
}
