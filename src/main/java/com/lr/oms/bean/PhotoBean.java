/*
 * Holds a success string, a message string and one PhotoData result with FInterID, user name,
 * time, FAdd and memo strings and a list of PhotoValue entries. Each PhotoValue wraps a single
 * Fvalue string. The classes are plain storage with no logic.
 */
package com.lr.oms.bean;

import java.util.List;

public class PhotoBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before reading PhotoData.
     */
    private PhotoData result;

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

    public PhotoData getResult() {
        return result;
    }

    public void setResult(PhotoData result) {
        this.result = result;
    }

    /**
     * Static nested, so instances can be made without a PhotoBean.
     */
    public static class PhotoData{
        private String FInterID = "";
        private String FUserName = "";
        private String Ftime = "";
        private String FAdd = "";
        private String FMemo = "";
        /**
         * Null until setFImageList is called, unlike the text fields, which start empty.
         */
        private List<PhotoValue> FImageList;

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFUserName() {
            return FUserName;
        }

        public void setFUserName(String FUserName) {
            this.FUserName = FUserName;
        }

        public String getFtime() {
            return Ftime;
        }

        public void setFtime(String ftime) {
            Ftime = ftime;
        }

        public String getFAdd() {
            return FAdd;
        }

        public void setFAdd(String FAdd) {
            this.FAdd = FAdd;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }

        public List<PhotoValue> getFImageList() {
            return FImageList;
        }

        public void setFImageList(List<PhotoValue> FImageList) {
            this.FImageList = FImageList;
        }
    }

    /**
     * Wraps one string per list entry, so the image list is a list of these objects rather than of
     * plain strings.
     */
    public static class PhotoValue{
        private String Fvalue = "";

        public String getFvalue() {
            return Fvalue;
        }

        public void setFvalue(String Fvalue) {
            this.Fvalue = Fvalue;
        }
    }
}
