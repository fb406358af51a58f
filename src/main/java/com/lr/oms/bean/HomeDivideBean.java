/*
 * Holds a success string, a message string and a list of HomeDivideData items, each describing one
 * goods entry with id, name, two prices, image URL, memo, bought and quantity fields, unit, FCx
 * fields and pre-send data. The classes only store and return values, with no validation or
 * conversion, and most fields are text even where they carry numbers. Two pairs of fields differ
 * only in case or plural form and have different types, so callers must pick the accessor whose
 * type they expect.
 */
package com.lr.oms.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeDivideBean {
    private String success="";
    private String message="";
    /**
     * Starts as an empty ArrayList, so getResult returns a list that can be iterated without a
     * null check unless setResult(null) is called.
     */
    private List<HomeDivideData> result = new ArrayList<>();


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

    public List<HomeDivideData> getResult() {
        return result;
    }

    public void setResult(List<HomeDivideData> result) {
        this.result = result;
    }



    /**
     * Static nested, so items can be created without a HomeDivideBean instance.
     */
    public static class HomeDivideData {
        private String FItemID = "";
        private String FName = "";
        private String FBzkPrice = "";
        private String FPrice = "";
        private String FImageUrl = "";
        private String Fmemo = "";
        private String FHasBuy = "";
        private String FHasQty = "";
        private String FCxtype = "";
        private String FSubClass = "";
        private String FUnit = "";
        /**
         * Separate from the int FNewGoods below; getFnewGoods and getFNewGoods read different
         * fields.
         */
        private String FnewGoods = "";
        private String FCxBuyAmount="";
        private String FCxRtnAmount="";

        private String FIsImage="";
        /**
         * Text counterpart of the int FItemCount; the two are stored and set independently and
         * nothing keeps them in sync.
         */
        private String FItemsCount="";

        /**
         * Defaults to 0 when never set, unlike the string fields, which default to empty text.
         */
        private int FItemCount;

        //是否可以预计订货
        private String FIsPreSend= "";

        //预计订货信息
        private String FPreSendList;
        //新进商品
        private int FNewGoods;

        public int getFItemCount() {
            return FItemCount;
        }

        public void setFItemCount(int FItemCount) {
            this.FItemCount = FItemCount;
        }

        /**
         * Returns null when the value was never set, since FPreSendList has no empty-string
         * default like the other text fields; despite its name it holds a single string.
         */
        public String getFPreSendList() {
            return FPreSendList;
        }

        public void setFPreSendList(String FPreSendList) {
            this.FPreSendList = FPreSendList;
        }

        /**
         * Reads the int field FNewGoods, not the string FnewGoods returned by getFnewGoods.
         */
        public int getFNewGoods() {
            return FNewGoods;
        }

        public void setFNewGoods(int FNewGoods) {
            this.FNewGoods = FNewGoods;
        }

        public String getFIsPreSend() {
            return FIsPreSend;
        }

        public void setFIsPreSend(String FIsPreSend) {
            this.FIsPreSend = FIsPreSend;
        }

        public String getFCxBuyAmount() {
            return FCxBuyAmount;
        }

        public void setFCxBuyAmount(String FCxBuyAmount) {
            this.FCxBuyAmount = FCxBuyAmount;
        }

        public String getFCxRtnAmount() {
            return FCxRtnAmount;
        }

        public void setFCxRtnAmount(String FCxRtnAmount) {
            this.FCxRtnAmount = FCxRtnAmount;
        }

        public String getFIsImage() {
            return FIsImage;
        }

        public void setFIsImage(String FIsImage) {
            this.FIsImage = FIsImage;
        }

        public String getFItemsCount() {
            return FItemsCount;
        }

        public void setFItemsCount(String FItemsCount) {
            this.FItemsCount = FItemsCount;
        }

        public String getFCxtype() {
            return FCxtype;
        }

        public void setFCxtype(String FCxtype) {
            this.FCxtype = FCxtype;
        }

        public String getFnewGoods() {
            return FnewGoods;
        }

        public void setFnewGoods(String FnewGoods) {
            this.FnewGoods = FnewGoods;
        }



        public String getFUnit() {
            return FUnit;
        }

        public void setFUnit(String FUnit) {
            this.FUnit = FUnit;
        }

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

        public String getFBzkPrice() {
            return FBzkPrice;
        }

        /**
         * Stores the argument in FBzkPrice; the parameter is named FPrice but does not touch the
         * FPrice field.
         */
        public void setFBzkPrice(String FPrice) {
            this.FBzkPrice = FPrice;
        }

        public String getFPrice() {
            return FPrice;
        }

        /**
         * Stores the argument in FPrice; the parameter name FcxPrice does not match any field
         * here.
         */
        public void setFPrice(String FcxPrice) {
            this.FPrice = FcxPrice;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }


        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFmemo() {
            return Fmemo;
        }

        public void setFmemo(String Fmemo) {
            this.Fmemo = Fmemo;
        }

        public String getFHasBuy() {
            return FHasBuy;
        }

        public void setFHasBuy(String FHasBuy) {
            this.FHasBuy = FHasBuy;
        }

        public String getFHasQty() {
            return FHasQty;
        }



        public void setFHasQty(String FHasQty) {
            this.FHasQty = FHasQty;
        }

        public String getFSubClass() {
            return FSubClass;
        }

        public void setFSubClass(String FSubClass) {
            this.FSubClass = FSubClass;
        }
    }
}
