/*
 * Holds a reply whose result is a list of CameraListData entries. Each entry has seven string
 * fields, an image list of AddCustomerBean.AddCustomerData.Value items and an int row type. The
 * type field lets one list hold both kinds of row named in its comment.
 */
package com.lr.oms.bean;

import java.util.List;

public class CameraListBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<CameraListData> result;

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

    public List<CameraListData> getResult() {
        return result;
    }

    public void setResult(List<CameraListData> result) {
        this.result = result;
    }

    public static class CameraListData {
        private String FInterID = "";
        private String FUserName = "";
        private String FUserImage = "";
        /**
         * Uses a lowercase t in the field and its accessors, unlike the other F fields, so code
         * that names it must match that spelling.
         */
        private String Ftime = "";
        private String FWeek = "";
        private String FAdd = "";
        private String FMemo = "";
        /**
         * Has no initializer, so it is null until set; callers check it before reading its size or
         * items.
         */
        private List<AddCustomerBean.AddCustomerData.Value> FImageList;
        /**
         * Defaults to 0, so an entry whose type is never set counts as an image row under that
         * rule, and a title row needs setType(1).
         */
        private int type;//列表行类型: 1 标题行, 0 图片行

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

        public String getFUserImage() {
            return FUserImage;
        }

        public void setFUserImage(String FUserImage) {
            this.FUserImage = FUserImage;
        }

        public String getFtime() {
            return Ftime;
        }

        public void setFtime(String Ftime) {
            this.Ftime = Ftime;
        }

        public String getFWeek() {
            return FWeek;
        }

        public void setFWeek(String FWeek) {
            this.FWeek = FWeek;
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

        public List<AddCustomerBean.AddCustomerData.Value> getFImageList() {
            return FImageList;
        }

        public void setFImageList(List<AddCustomerBean.AddCustomerData.Value> FImageList) {
            this.FImageList = FImageList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
