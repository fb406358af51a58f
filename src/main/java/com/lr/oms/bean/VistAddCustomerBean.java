package com.lr.oms.bean;

import java.util.List;

public class VistAddCustomerBean {
    private String success = "";
    private String message = "";
    private List<VistAddCustomerData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<VistAddCustomerData> getResult() {
        return result;
    }

    public static class VistAddCustomerData {
        private String FValue1 = "";
        private List<SortData> FValue2;

        public String getFValue1() {
            return FValue1;
        }

        public List<SortData> getFValue2() {
            return FValue2;
        }
    }

    public static class SortData {
        private String FOrgaID = "";
        private String FOrgaName = "";
        private String FAddress = "";
        private String FUserID = "";
        private String FUserName = "";
        private String FImageUrl = "";
        private String FDeptName = "";
        private String Finitial = "";
        private String FLetter = "";
        private boolean select;

        public String getFOrgaID() {
            return FOrgaID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }

        public String getFUserID() {
            return FUserID;
        }

        public String getFUserName() {
            return FUserName;
        }

        public void setFUserName(String FUserName) {
            this.FUserName = FUserName;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFDeptName() {
            return FDeptName;
        }

        public void setFDeptName(String FDeptName) {
            this.FDeptName = FDeptName;
        }

        public String getFinitial() {
            return Finitial;
        }

        public void setFinitial(String Finitial) {
            this.Finitial = Finitial;
        }

        public String getFLetter() {
            return FLetter;
        }

        public void setFLetter(String FLetter) {
            this.FLetter = FLetter;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
