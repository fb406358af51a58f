/*
 * Holds a reply whose result is one BuyDetailData: three strings plus a list of BuyDetailItem,
 * each item having two strings and a double quantity. Neither nested class has setters, so their
 * fields keep their initial values unless they are written by reflection.
 */
package com.lr.oms.bean;

import java.util.List;

/**
 * 商品已选属性明细（GetUsrDefDataList）：属性名称与每个属性组合的数量
 */
public class BuyDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private BuyDetailData result;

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

    public BuyDetailData getResult() {
        return result;
    }

    public void setResult(BuyDetailData result) {
        this.result = result;
    }

    public static class BuyDetailData {
        private String FName = "";//商品名称
        private String FCaption1 = "";//属性一名称（如颜色）
        private String FCaption2 = "";//属性二名称（如规格）
        /**
         * Has no initializer, so this list is null until filled, and callers check it before
         * iterating.
         */
        private List<BuyDetailItem> FList;

        public String getFName() {
            return FName;
        }

        public String getFCaption1() {
            return FCaption1;
        }

        public String getFCaption2() {
            return FCaption2;
        }

        public List<BuyDetailItem> getFList() {
            return FList;
        }
    }

    public static class BuyDetailItem {
        private String FUsrdef1 = "";
        private String FUsrdef2 = "";
        /**
         * A double that defaults to 0.0; summing FQty over FList gives the total quantity, so
         * items of 2.0 and 3.0 give 5.0.
         */
        private double FQty;

        public String getFUsrdef1() {
            return FUsrdef1;
        }

        public String getFUsrdef2() {
            return FUsrdef2;
        }

        public double getFQty() {
            return FQty;
        }
    }
}
