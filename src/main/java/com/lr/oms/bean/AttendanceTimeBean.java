/*
 * Holds a reply whose result is a list of AttendanceTimeData entries, each pairing a time string
 * with a text and an int position.
 */
package com.lr.oms.bean;

import java.util.List;

public class AttendanceTimeBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<AttendanceTimeData> result;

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

    public List<AttendanceTimeData> getResult() {
        return result;
    }

    public void setResult(List<AttendanceTimeData> result) {
        this.result = result;
    }

    public static class AttendanceTimeData {
        /**
         * Stored as text, so order checks are string compares: a zero-padded "08:30" sorts before
         * "17:00", but an unpadded "8:30" would sort after it.
         */
        private String FValue1 = "";//HH:mm
        private String FValue2 = "";//提示
        /**
         * Defaults to 0 until setPosition is called.
         */
        private int position;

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

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
