/*
 * Holds a reply whose result is a list of BillStructData entries, each giving a caption, a column
 * name, an int width and an alignment code.
 */
package com.lr.oms.bean;

import java.util.List;

public class BillStructBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, so callers check it before iterating.
     */
    private List<BillStructData> result;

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

    public List<BillStructData> getResult() {
        return result;
    }

    public void setResult(List<BillStructData> result) {
        this.result = result;
    }

    public static class BillStructData {
        private String FCaption = "";
        private String FName = "";//FCol1..FCol20
        /**
         * An int that defaults to 0, so an entry whose width is never set falls in the hidden
         * case; read as percentages, widths of 30, 30 and 40 together fill the row.
         */
        private int FWidth;//屏宽百分比, 0 不显示
        /**
         * A string, so compare it with equals, not ==.
         */
        private String FAlign = "";//"1" "4" "7"

        public String getFCaption() {
            return FCaption;
        }

        public void setFCaption(String FCaption) {
            this.FCaption = FCaption;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public int getFWidth() {
            return FWidth;
        }

        public void setFWidth(int FWidth) {
            this.FWidth = FWidth;
        }

        public String getFAlign() {
            return FAlign;
        }

        public void setFAlign(String FAlign) {
            this.FAlign = FAlign;
        }
    }
}
