/*
 * Models a response whose result is a single AllotData object, not a list, holding the strings
 * FValue1 and FValue2, which start as "". result is null until setResult runs, so callers check it
 * before reading either value.
 */
package com.lr.oms.bean;

public class AllotBean {
    private String success = "";
    private String message = "";
    private AllotData result;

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

    public AllotData getResult() {
        return result;
    }

    public void setResult(AllotData result) {
        this.result = result;
    }

    public static class AllotData {
        private String FValue1 = "";
        private String FValue2 = "";

        public String getFValue1() {
            return FValue1;
        }

        public void setFValue1(String FValue1) {
            this.FValue1 = FValue1;
        }

        public String getFValue2() {
            return FValue2;
        }

        public void setFValue2(String FValue2) {
            this.FValue2 = FValue2;
        }
    }
}
