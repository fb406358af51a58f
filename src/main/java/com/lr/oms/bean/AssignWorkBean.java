/*
 * Models a response listing bills. Each AssignWork carries an internal id, bill number,
 * organisation name, address and sum amount as strings that start as "", plus an isCheck flag. The
 * list has no default and is null until setResult runs.
 */
package com.lr.oms.bean;

import java.util.List;

public class AssignWorkBean {
    private String success = "";
    private String message = "";
    private List<AssignWork> result;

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

    public List<AssignWork> getResult() {
        return result;
    }

    public void setResult(List<AssignWork> result) {
        this.result = result;
    }

    /**
     * Shares its simple name with AssignWorkPersonBean.AssignWork, a different class, so code
     * using both must qualify the name by its outer class.
     */
    public static class AssignWork {
        private String FInterID = "";
        private String FBillNo = "";
        private String FOrgaName = "";
        private String FAddress = "";
        /**
         * Text, not a number, so adding amounts across rows needs parsing first.
         */
        private String FSumAmount = "";
        /**
         * The selection is stored on the item itself. It lasts while the same objects stay in the
         * list and is lost when a new response replaces them.
         */
        private boolean isCheck = false;

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFSumAmount() {
            return FSumAmount;
        }

        public void setFSumAmount(String FSumAmount) {
            this.FSumAmount = FSumAmount;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
