package com.lr.oms.bean;

public class ValueOneAndTwoBean {
    private String success = "";
    private String message = "";
    private ValueOneAndTwoData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ValueOneAndTwoData getResult() {
        return result;
    }

    public static class ValueOneAndTwoData {
        private String FValue1 = "";
        private String FValue2 = "";

        public String getFValue1() {
            return FValue1;
        }

        public String getFValue2() {
            return FValue2;
        }
    }
}
