package com.lr.oms.bean;

import java.util.List;

public class StockeyDetailBean {
    private String success = "";
    private String message = "";
    private StockeyDetailData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public StockeyDetailData getResult() {
        return result;
    }

    public static class StockeyDetailData {
        private List<StockeyData> FData;
        private String FTotal = "";

        public List<StockeyData> getFData() {
            return FData;
        }

        public String getFTotal() {
            return FTotal;
        }
    }

    public static class StockeyData {
        private String FItemID = "";
        private String FName = "";
        private String FBarcode = "";
        private String FExchange = "";
        private String FBaseUnit = "";
        private String FStockQty = "";
        private String FAmount = "";

        public String getFItemID() {
            return FItemID;
        }

        public String getFName() {
            return FName;
        }

        public String getFBarcode() {
            return FBarcode;
        }

        public String getFExchange() {
            return FExchange;
        }

        public String getFBaseUnit() {
            return FBaseUnit;
        }

        public String getFStockQty() {
            return FStockQty;
        }

        public String getFAmount() {
            return FAmount;
        }
    }
}
