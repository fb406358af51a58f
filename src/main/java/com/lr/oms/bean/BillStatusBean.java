/*
 * Holds a reply whose result is a single BillStatusData with FOrgaID, FOrgaName and five more
 * string fields. Only the nested data class implements Serializable. A BillStatusData can
 * therefore be written on its own with Java serialization, but writing the wrapper through
 * ObjectOutputStream would throw NotSerializableException.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class BillStatusBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called; this reply carries one object here, not a list.
     */
    private BillStatusData result;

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

    public BillStatusData getResult() {
        return result;
    }

    public void setResult(BillStatusData result) {
        this.result = result;
    }

    public static class BillStatusData implements Serializable {
        private String FOrgaID = "";
        private String FOrgaName = "";
        private String FOutStock = "";
        /**
         * These flags are strings, so checks need equals on the exact text, and an unset flag
         * holds "".
         */
        private String FAllowEdit = "";
        private String FCheck = "";
        private String FDel = "";
        private String FSettle = "";

        public String getFOrgaID() {
            return FOrgaID;
        }

        public void setFOrgaID(String FOrgaID) {
            this.FOrgaID = FOrgaID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFOutStock() {
            return FOutStock;
        }

        public void setFOutStock(String FOutStock) {
            this.FOutStock = FOutStock;
        }

        public String getFAllowEdit() {
            return FAllowEdit;
        }

        public void setFAllowEdit(String FAllowEdit) {
            this.FAllowEdit = FAllowEdit;
        }

        public String getFCheck() {
            return FCheck;
        }

        public void setFCheck(String FCheck) {
            this.FCheck = FCheck;
        }

        public String getFDel() {
            return FDel;
        }

        public void setFDel(String FDel) {
            this.FDel = FDel;
        }

        public String getFSettle() {
            return FSettle;
        }

        public void setFSettle(String FSettle) {
            this.FSettle = FSettle;
        }
    }
}
