package com.lr.oms.bean;

import java.util.List;

public class UnitBean {
    private String success = "";
    private String message = "";
    private List<UnitData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UnitData> getResult() {
        return result;
    }

    public static class UnitData {
        private String FAuxUnit = "";
        private int FExchange;
        private String FUnitName = "";
        private String FUnitEntryID = "";

        public String getFAuxUnit() {
            return FAuxUnit;
        }

        public int getFExchange() {
            return FExchange;
        }

        public String getFUnitName() {
            return FUnitName;
        }

        public String getFUnitEntryID() {
            return FUnitEntryID;
        }
    }
}
