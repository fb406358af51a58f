package com.lr.oms.bean;

import java.util.List;

public class StockeyBean {
    private String success = "";
    private String message = "";
    private StockeyData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public StockeyData getResult() {
        return result;
    }

    public static class StockeyData {
        private String FItemName = "";
        private String FExchange = "";
        private String FUnitName = "";
        private String FSumQtyFact = "";
        private String FSumQtyUsable = "";
        private List<StockeyListData> FStockList;

        public String getFItemName() {
            return FItemName;
        }

        public String getFExchange() {
            return FExchange;
        }

        public String getFUnitName() {
            return FUnitName;
        }

        public String getFSumQtyFact() {
            return FSumQtyFact;
        }

        public String getFSumQtyUsable() {
            return FSumQtyUsable;
        }

        public List<StockeyListData> getFStockList() {
            return FStockList;
        }
    }

    public static class StockeyListData {
        private String FStockName = "";
        private String FQtyUsable = "";
        private String FQtyFact = "";

        public String getFStockName() {
            return FStockName;
        }

        public String getFQtyUsable() {
            return FQtyUsable;
        }

        public String getFQtyFact() {
            return FQtyFact;
        }
    }
}
