/*
 * Holds a success string, a message string and a list of PlanVistData entries. Each entry has
 * FOrgaID, FOrgaName, FAddress and FStatus strings plus a local isSelect flag. The classes only
 * store and return values.
 */
package com.lr.oms.bean;

import java.util.List;

public class PlanVistBean {
    private String success = "";
    private String message = "";
    private List<PlanVistData> result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public List<PlanVistData> getResult() {
        return result;
    }

    public void setResult(List<PlanVistData> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Inner rather than static nested, so new needs an enclosing PlanVistBean instance, as in
     * bean.new PlanVistData().
     */
    public class PlanVistData{
        private String FOrgaID = "";
        private String FOrgaName = "";
        private String FAddress = "";
        private String FStatus = "";
        /**
         * Starts false; per the note below, false means not selected and true means already
         * selected before.
         */
        private boolean isSelect = false;
        // false 是没有被选中状态 true 是已经被选中过状态

        public boolean isSelect() {
            return isSelect;
        }


        /**
         * Named setSelect/isSelect rather than setIsSelect/getIsSelect, so JavaBean property
         * naming sees this as a boolean property called select.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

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

        public String getFAddress() {
            return FAddress;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }
    }
}
