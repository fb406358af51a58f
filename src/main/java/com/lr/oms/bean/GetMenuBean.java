/*
 * Holds a response with success and message strings and one GetMenuData result carrying three
 * string fields, FNew, FEdit and FDel. Only the nested GetMenuData implements Serializable.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class GetMenuBean {

    private String success ="";
    private String message="";
    /**
     * Null until setResult is called.
     */
    private GetMenuData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GetMenuData getResult() {
        return result;
    }

    public void setResult(GetMenuData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class GetMenuData implements Serializable {

        /**
         * All three values start as empty strings and are stored as text, not booleans; no setter
         * checks what is passed.
         */
        private String FNew="";
        private String FEdit="";
        private String FDel="";

        public String getFNew() {
            return FNew;
        }

        public void setFNew(String FNew) {
            this.FNew = FNew;
        }

        public String getFEdit() {
            return FEdit;
        }

        public void setFEdit(String FEdit) {
            this.FEdit = FEdit;
        }

        public String getFDel() {
            return FDel;
        }

        public void setFDel(String FDel) {
            this.FDel = FDel;
        }
    }
}
