package com.lr.oms.bean;

import java.util.List;

public class TaskBean {
    private String success = "";
    private String message = "";
    private List<TaskData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskData> getResult() {
        return result;
    }

    public static class TaskData {
        private String FInterID = "";
        private String FCreateTime = "";
        private String FTask = "";
        private String FUserName = "";
        private String FImageUrl = "";
        private String FHasReport = "";
        private String FClosed = "";

        public String getFInterID() {
            return FInterID;
        }

        public String getFCreateTime() {
            return FCreateTime;
        }

        public String getFTask() {
            return FTask;
        }

        public String getFUserName() {
            return FUserName;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public String getFHasReport() {
            return FHasReport;
        }

        public void setFHasReport(String FHasReport) {
            this.FHasReport = FHasReport;
        }

        public String getFClosed() {
            return FClosed;
        }

        public void setFClosed(String FClosed) {
            this.FClosed = FClosed;
        }
    }
}
