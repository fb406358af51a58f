/*
 * Holds a success string, a message string and one Position result. That result pairs an FValue2
 * string with an FValue1 list of PositionData points, each having FX and FY doubles and FTime and
 * FLongTime strings. Nothing here validates or converts the values.
 */
package com.lr.oms.bean;

import java.util.List;

public class PositionBean {
    private String success = "";
    private String message = "";
    private Position result;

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

    public Position getResult() {
        return result;
    }

    public void setResult(Position result) {
        this.result = result;
    }

    public static class Position{
        private String FValue2 = "";
        /**
         * Null until setFValue1 is called, while FValue2 starts as an empty string.
         */
        private List<PositionData> FValue1;

        public String getFValue2() {
            return FValue2;
        }

        public void setFValue2(String FValue2) {
            this.FValue2 = FValue2;
        }

        public List<PositionData> getFValue1() {
            return FValue1;
        }

        public void setFValue1(List<PositionData> FValue1) {
            this.FValue1 = FValue1;
        }
    }

    /**
     * Static nested, so points can be built without a PositionBean.
     */
    public static class PositionData{
        /**
         * FX and FY default to 0.0 when unset, so these fields alone can't tell an unset point
         * from one at 0.0, 0.0.
         */
        private double FX;
        private double FY;
        private String FTime = "";
        private String FLongTime = "";

        public String getFLongTime() {
            return FLongTime;
        }

        public void setFLongTime(String FLongTime) {
            this.FLongTime = FLongTime;
        }

        public String getFTime() {
            return FTime;
        }

        public void setFTime(String FTime) {
            this.FTime = FTime;
        }

        public double getFX() {
            return FX;
        }

        public void setFX(double FX) {
            this.FX = FX;
        }

        public double getFY() {
            return FY;
        }

        public void setFY(double FY) {
            this.FY = FY;
        }
    }
}
