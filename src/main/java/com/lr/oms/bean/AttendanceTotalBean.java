/*
 * Holds a reply whose result is a list of AttendanceTotalData rows. Each row gives a user name, a
 * department name and three count fields, all kept as strings and read back exactly as stored.
 */
package com.lr.oms.bean;

import java.util.List;

public class AttendanceTotalBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<AttendanceTotalData> result;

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

    public List<AttendanceTotalData> getResult() {
        return result;
    }

    public void setResult(List<AttendanceTotalData> result) {
        this.result = result;
    }

    public static class AttendanceTotalData {
        private String FUserName = "";
        private String FDeptName = "";
        /**
         * The counts are strings, so adding them up needs parsing first, and an unset field holds
         * "", which Integer.parseInt rejects with a NumberFormatException.
         */
        private String FLateTimes = "";
        /**
         * Like FLateTimes, this field and FNoKqOffTimes start as "" and come back unchanged from
         * their getters.
         */
        private String FNoKqOnTimes = "";
        private String FNoKqOffTimes = "";

        public String getFUserName() {
            return FUserName;
        }

        public void setFUserName(String FUserName) {
            this.FUserName = FUserName;
        }

        public String getFDeptName() {
            return FDeptName;
        }

        public void setFDeptName(String FDeptName) {
            this.FDeptName = FDeptName;
        }

        public String getFLateTimes() {
            return FLateTimes;
        }

        public void setFLateTimes(String FLateTimes) {
            this.FLateTimes = FLateTimes;
        }

        public String getFNoKqOnTimes() {
            return FNoKqOnTimes;
        }

        public void setFNoKqOnTimes(String FNoKqOnTimes) {
            this.FNoKqOnTimes = FNoKqOnTimes;
        }

        public String getFNoKqOffTimes() {
            return FNoKqOffTimes;
        }

        public void setFNoKqOffTimes(String FNoKqOffTimes) {
            this.FNoKqOffTimes = FNoKqOffTimes;
        }
    }
}
