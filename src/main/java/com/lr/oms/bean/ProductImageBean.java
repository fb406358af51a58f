/*
 * Holds an image list reply: success and message strings and one ProductImageData with an
 * FEditable string and a list of ImageData. Each ImageData is an id, big and small URLs and an
 * edit flag. Only ImageData implements Serializable, so single images can pass through Java
 * serialization while the wrapper types cannot.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class ProductImageBean {
    private String success = "";
    private String message = "";
    private ProductImageData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ProductImageData getResult() {
        return result;
    }

    public static class ProductImageData {
        private String FEditable = "";
        /**
         * Null when absent, and it has no setter, so it can be filled only by reflection.
         */
        private List<ImageData> FImageList;

        public String getFEditable() {
            return FEditable;
        }

        public List<ImageData> getFImageList() {
            return FImageList;
        }
    }

    public static class ImageData implements Serializable {
        private String FID = "";
        private String FBigUrl = "";
        private String FSmallUrl = "";
        /**
         * Starts false and is not derived from FEditable here; callers set it for each image with
         * setEdit.
         */
        private boolean edit;

        public String getFID() {
            return FID;
        }

        public String getFBigUrl() {
            return FBigUrl;
        }

        public void setFBigUrl(String FBigUrl) {
            this.FBigUrl = FBigUrl;
        }

        public String getFSmallUrl() {
            return FSmallUrl;
        }

        public void setFSmallUrl(String FSmallUrl) {
            this.FSmallUrl = FSmallUrl;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
