/*
 * Mutable holder for a classification reply: success and message strings that start empty, and a
 * result list of classification entries that stays null until set. Each entry holds group name,
 * full name, id, child flag and parent id as Strings, plus an int position.
 */
package com.lr.oms.bean;

import java.util.List;

public class SelectClassificationBean {
/**
 * 选择商品分类
 */

    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so check it before iterating.
     */
    private List<SelectClassificationData>result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public List<SelectClassificationData> getResult() {
        return result;
    }

    public void setResult(List<SelectClassificationData> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Not static, so each instance needs an enclosing bean, created as bean.new
     * SelectClassificationData(), and keeps a hidden reference to it.
     */
    public class SelectClassificationData{
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private String FGroupName = "";
        private String FGroupFullname = "";
        /**
         * An id held as a String here, defaulting to empty, whereas ResultBean keeps FGroupID as
         * an int.
         */
        private String FGroupID = "";
        private String FHasChild = "";
        private String FParentID = "";

        public String getFGroupName() {
            return FGroupName;
        }

        public void setFGroupName(String FGroupName) {
            this.FGroupName = FGroupName;
        }

        public String getFGroupFullname() {
            return FGroupFullname;
        }

        public void setFGroupFullname(String FGroupFullname) {
            this.FGroupFullname = FGroupFullname;
        }

        public String getFGroupID() {
            return FGroupID;
        }

        public void setFGroupID(String FGroupID) {
            this.FGroupID = FGroupID;
        }

        public String getFHasChild() {
            return FHasChild;
        }

        public void setFHasChild(String FHasChild) {
            this.FHasChild = FHasChild;
        }

        public String getFParentID() {
            return FParentID;
        }

        public void setFParentID(String FParentID) {
            this.FParentID = FParentID;
        }
    }
}
