package com.lr.oms.bean;

import java.util.List;

public class StartCustomerVistBean {
    private String success = "";
    private String message = "";
    private List<StartCustomerVistData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<StartCustomerVistData> getResult() {
        return result;
    }

    public static class StartCustomerVistData {
        private String FVisitEntryID = "";
        private String FResult = "";
        private int FOrderBillID;

        public String getFVisitEntryID() {
            return FVisitEntryID;
        }

        public String getFResult() {
            return FResult;
        }

        public int getFOrderBillID() {
            return FOrderBillID;
        }
    }
}
