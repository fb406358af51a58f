package com.lr.oms.bean;

import java.util.List;

public class WorkReportBean {
    private String success = "";
    private String message = "";
    private List<WorkReportData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<WorkReportData> getResult() {
        return result;
    }

    public static class WorkReportData {
        private String FDate = "";
        private String FWriter = "";
        private String FContext = "";
        private String FWriterImageUrl = "";

        public String getFDate() {
            return FDate;
        }

        public String getFWriter() {
            return FWriter;
        }

        public String getFContext() {
            return FContext;
        }

        public String getFWriterImageUrl() {
            return FWriterImageUrl;
        }
    }
}
