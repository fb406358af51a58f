package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class SupplierBean {
    private String success = "";
    private List<SupplierData> result;

    public String getSuccess() {
        return success;
    }

    public List<SupplierData> getResult() {
        return result;
    }

    // one account set: its id, name and company server address
    public static class SupplierData implements Serializable {
        private String ydhid = "";
        private String companyName = "";
        private String httpUrl = "";
        // image server address and price switch ("0" shows prices), kept as DataStorage "serviceAddress" / "isClose"
        private String serviceAddress = "";
        private String isClose = "0";

        public String getYdhid() {
            return ydhid;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public String getIsClose() {
            return isClose;
        }
    }
}
