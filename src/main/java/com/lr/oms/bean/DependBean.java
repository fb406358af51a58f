/*
 * Carries an int success code, a message and a list of DependValue items, each an id and a name as
 * strings plus a selection flag. The list has no default and stays null until setResult, while
 * message starts empty.
 */
package com.lr.oms.bean;

import java.util.List;

public class DependBean {
    private int success;
    private String message = "";
    private List<DependValue> result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DependValue> getResult() {
        return result;
    }

    public void setResult(List<DependValue> result) {
        this.result = result;
    }

    public static class DependValue {
        private String FItemID = "";
        private String FName = "";
        /**
         * Starts false and is not tied to the other two fields; isSelect and setSelect read and
         * change it alone, and nothing here limits how many items are selected.
         */
        private boolean isSelect = false;

        public String getFItemID() {
            return FItemID;
        }

        public void setFItemID(String FItemID) {
            this.FItemID = FItemID;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
