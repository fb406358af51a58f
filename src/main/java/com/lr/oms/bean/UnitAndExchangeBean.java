package com.lr.oms.bean;

public class UnitAndExchangeBean {
    private String success = "";
    private String message = "";
    private UnitAndExchangeData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UnitAndExchangeData getResult() {
        return result;
    }

    public static class UnitAndExchangeData {
        private String FExchange = "";
        private String FUnitName = "";

        public String getFExchange() {
            return FExchange;
        }

        public String getFUnitName() {
            return FUnitName;
        }
    }
}
