/*
 * Holds a reply whose result is a list of BussinessListData rows, each made of sixteen string
 * fields. BussinessDetailBean's detail class extends BussinessListData, so a field added or
 * renamed here also appears in every detail object, and a list of rows can hold detail objects
 * too. The accessors only store and return values; nothing is computed or checked.
 */
package com.lr.oms.bean;

import java.util.List;

public class BussinessListBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<BussinessListData> result;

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

    public List<BussinessListData> getResult() {
        return result;
    }

    public void setResult(List<BussinessListData> result) {
        this.result = result;
    }

    /**
     * Not final and has an implicit no-arg constructor, so it can be subclassed, as
     * BussinessDetailData does; its fields are private, so subclasses go through these accessors.
     */
    public static class BussinessListData {
        private String FInterID = "";
        private String FImageUrl = "";
        private String FEmp = "";
        private String FOrgaName = "";
        /**
         * The start and end times are separate strings, and FTimeLong is stored rather than
         * derived from them, so changing one of the three does not update the others.
         */
        private String FFromTime = "";
        private String FToTime = "";
        private String FTimeLong = "";
        private String FPath = "";
        private String FTaskContent = "";
        private String FTaskResult = "";
        /**
         * Held as text like the other fields, so it must be parsed before any arithmetic, and an
         * unset value is "".
         */
        private String FSumExpenses = "";
        private String FCause = "";
        private String FType = "";
        /**
         * The from and to place strings are set separately, and neither is checked against the
         * other.
         */
        private String FFromAdd = "";
        private String FToAdd = "";
        /**
         * This is the last of the sixteen fields; each starts as "", so a new row's getters return
         * empty strings rather than null.
         */
        private String FTask = "";

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFEmp() {
            return FEmp;
        }

        public void setFEmp(String FEmp) {
            this.FEmp = FEmp;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFFromTime() {
            return FFromTime;
        }

        public void setFFromTime(String FFromTime) {
            this.FFromTime = FFromTime;
        }

        public String getFToTime() {
            return FToTime;
        }

        public void setFToTime(String FToTime) {
            this.FToTime = FToTime;
        }

        public String getFTimeLong() {
            return FTimeLong;
        }

        public void setFTimeLong(String FTimeLong) {
            this.FTimeLong = FTimeLong;
        }

        public String getFPath() {
            return FPath;
        }

        public void setFPath(String FPath) {
            this.FPath = FPath;
        }

        public String getFTaskContent() {
            return FTaskContent;
        }

        public void setFTaskContent(String FTaskContent) {
            this.FTaskContent = FTaskContent;
        }

        public String getFTaskResult() {
            return FTaskResult;
        }

        public void setFTaskResult(String FTaskResult) {
            this.FTaskResult = FTaskResult;
        }

        public String getFSumExpenses() {
            return FSumExpenses;
        }

        public void setFSumExpenses(String FSumExpenses) {
            this.FSumExpenses = FSumExpenses;
        }

        public String getFCause() {
            return FCause;
        }

        public void setFCause(String FCause) {
            this.FCause = FCause;
        }

        public String getFType() {
            return FType;
        }

        public void setFType(String FType) {
            this.FType = FType;
        }

        public String getFFromAdd() {
            return FFromAdd;
        }

        public void setFFromAdd(String FFromAdd) {
            this.FFromAdd = FFromAdd;
        }

        public String getFToAdd() {
            return FToAdd;
        }

        public void setFToAdd(String FToAdd) {
            this.FToAdd = FToAdd;
        }

        public String getFTask() {
            return FTask;
        }

        public void setFTask(String FTask) {
            this.FTask = FTask;
        }
    }
}
