/*
 * Models a response listing people to pick from: each entry pairs an FValue id with an FName and
 * has a selection flag. The list is null until setResult runs.
 */
package com.lr.oms.bean;

import java.util.List;

public class AssignWorkPersonBean {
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
     * Not the same class as AssignWorkBean.AssignWork despite the shared name.
     */
    public static class AssignWork {
        private String FValue = "";//派送员id
        private String FName = "";//派送员
        /**
         * Starts false and changes only through setCheck.
         */
        private boolean isCheck = false;

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
