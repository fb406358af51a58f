/*
 * Models a response whose result is a single AttendanceDetailData: FValue1 is a list of DetailData
 * rows and FValue2 is a single string. Each DetailData row has FDay, four FKqTime strings numbered
 * 1 to 4 and four FKqTimeAbNormal strings with the same numbers, all starting as "". DetailData is
 * nested in the outer bean, not in AttendanceDetailData, so code refers to it as
 * AttendanceDetailBean.DetailData.
 */
package com.lr.oms.bean;

import java.util.List;

public class AttendanceDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult runs; it holds one object, not a list.
     */
    private AttendanceDetailData result;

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

    public AttendanceDetailData getResult() {
        return result;
    }

    public void setResult(AttendanceDetailData result) {
        this.result = result;
    }

    public static class AttendanceDetailData {
        /**
         * No default, so it is null until set, while FValue2 starts as ""; check the list before
         * iterating.
         */
        private List<DetailData> FValue1;
        private String FValue2 = "";//合计

        public List<DetailData> getFValue1() {
            return FValue1;
        }

        public void setFValue1(List<DetailData> FValue1) {
            this.FValue1 = FValue1;
        }

        public String getFValue2() {
            return FValue2;
        }

        public void setFValue2(String FValue2) {
            this.FValue2 = FValue2;
        }
    }

    /**
     * Static, so rows can be created without an enclosing bean instance.
     */
    public static class DetailData {
        private String FDay = "";
        private String FKqTime1 = "";
        private String FKqTime2 = "";
        private String FKqTime3 = "";
        private String FKqTime4 = "";
        /**
         * All four start as ""; nothing in this class links them to the time fields beyond the
         * shared number in their names.
         */
        private String FKqTime1AbNormal = "";
        private String FKqTime2AbNormal = "";
        private String FKqTime3AbNormal = "";
        private String FKqTime4AbNormal = "";

        public String getFDay() {
            return FDay;
        }

        public void setFDay(String FDay) {
            this.FDay = FDay;
        }

        public String getFKqTime1() {
            return FKqTime1;
        }

        public void setFKqTime1(String FKqTime1) {
            this.FKqTime1 = FKqTime1;
        }

        public String getFKqTime2() {
            return FKqTime2;
        }

        public void setFKqTime2(String FKqTime2) {
            this.FKqTime2 = FKqTime2;
        }

        public String getFKqTime3() {
            return FKqTime3;
        }

        public void setFKqTime3(String FKqTime3) {
            this.FKqTime3 = FKqTime3;
        }

        public String getFKqTime4() {
            return FKqTime4;
        }

        public void setFKqTime4(String FKqTime4) {
            this.FKqTime4 = FKqTime4;
        }

        public String getFKqTime1AbNormal() {
            return FKqTime1AbNormal;
        }

        public void setFKqTime1AbNormal(String FKqTime1AbNormal) {
            this.FKqTime1AbNormal = FKqTime1AbNormal;
        }

        public String getFKqTime2AbNormal() {
            return FKqTime2AbNormal;
        }

        public void setFKqTime2AbNormal(String FKqTime2AbNormal) {
            this.FKqTime2AbNormal = FKqTime2AbNormal;
        }

        public String getFKqTime3AbNormal() {
            return FKqTime3AbNormal;
        }

        public void setFKqTime3AbNormal(String FKqTime3AbNormal) {
            this.FKqTime3AbNormal = FKqTime3AbNormal;
        }

        public String getFKqTime4AbNormal() {
            return FKqTime4AbNormal;
        }

        public void setFKqTime4AbNormal(String FKqTime4AbNormal) {
            this.FKqTime4AbNormal = FKqTime4AbNormal;
        }
    }
}
