package com.lr.oms.bean;

import java.util.List;

public class StockeyClassificationBean {
    private String success = "";
    private String message = "";
    private StockeyClassificationData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public StockeyClassificationData getResult() {
        return result;
    }

    public static class StockeyClassificationData {
        private List<classificationData> FData;
        private String FTotal = "";

        public List<classificationData> getFData() {
            return FData;
        }

        public String getFTotal() {
            return FTotal;
        }
    }

    public static class classificationData {
        private String FItemID = "";
        private String FHasChild = "";
        private String FGroupName = "";
        private String FCount = "";
        private String FAmount = "";

        public String getFItemID() {
            return FItemID;
        }

        public String getFHasChild() {
            return FHasChild;
        }

        public String getFGroupName() {
            return FGroupName;
        }

        public String getFCount() {
            return FCount;
        }

        public String getFAmount() {
            return FAmount;
        }
    }
}
