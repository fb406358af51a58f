/*
 * Models a response listing attendance entries. Each Attendance carries an entry id, check time
 * and result, a status code, a photo address, a GPS address, a registration time and result, a
 * user memo and an int position. Every string except FImageUrl starts as "", and FImageUrl stays
 * null until it is set. Attendance is Serializable, so a single entry can be written into a Bundle
 * whole.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult runs.
     */
    private List<Attendance> result;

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

    public List<Attendance> getResult() {
        return result;
    }

    public void setResult(List<Attendance> result) {
        this.result = result;
    }

    public static class Attendance implements Serializable {
        private String FEntryID = "";
        private String FKqTime = "";
        private String FKqResult = "";
        /**
         * Compared as text; an unset status reads "" and matches none of the listed codes.
         */
        private String FStatus = "";//"0" "1" "2"
        private String FImageUrl;//null 表示还没有打卡照片
        private String FGpsAddress = "";
        private String FRegsiterTime = "";
        private String FRegsiterResult = "";
        private String FUserMemo = "";
        /**
         * Starts at 0 and changes only through setPosition.
         */
        private int position;

        public String getFEntryID() {
            return FEntryID;
        }

        public void setFEntryID(String FEntryID) {
            this.FEntryID = FEntryID;
        }

        public String getFKqTime() {
            return FKqTime;
        }

        public void setFKqTime(String FKqTime) {
            this.FKqTime = FKqTime;
        }

        public String getFKqResult() {
            return FKqResult;
        }

        public void setFKqResult(String FKqResult) {
            this.FKqResult = FKqResult;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        /**
         * Can return null, unlike the other string getters, which return "" when nothing was set.
         */
        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFGpsAddress() {
            return FGpsAddress;
        }

        public void setFGpsAddress(String FGpsAddress) {
            this.FGpsAddress = FGpsAddress;
        }

        public String getFRegsiterTime() {
            return FRegsiterTime;
        }

        public void setFRegsiterTime(String FRegsiterTime) {
            this.FRegsiterTime = FRegsiterTime;
        }

        public String getFRegsiterResult() {
            return FRegsiterResult;
        }

        public void setFRegsiterResult(String FRegsiterResult) {
            this.FRegsiterResult = FRegsiterResult;
        }

        public String getFUserMemo() {
            return FUserMemo;
        }

        public void setFUserMemo(String FUserMemo) {
            this.FUserMemo = FUserMemo;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
