/*
 * Holds a product detail reply: success and message strings and one ProductDetailData with prices,
 * stock, units, buy quantities, limits, descriptions and settings, plus three nested lists. Each
 * FUserDefInfoData owns a list of FChildrenData options whose FSelected text can be changed. Each
 * FPriceDistanceData pairs a quantity range with a price, and each FCxInfoData holds two strings.
 * The outer class exposes getters only, while ProductDetailData gives setters to its first group
 * of fields so callers can adjust them after it is filled.
 */
package com.lr.oms.bean;

import java.util.List;

public class ProductDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Null until filled; every read of a product field needs it to be present.
     */
    private ProductDetailData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ProductDetailData getResult() {
        return result;
    }

    public static class ProductDetailData {
        /**
         * These three numbers are 0.0 when absent, so a missing value reads as zero. Any division
         * by FExchange must guard that default, because double division by zero yields Infinity or
         * NaN rather than throwing.
         */
        private double FPrice;
        private double FStockQty;
        private double FExchange;
        private String FUnitName = "";
        /**
         * A string id, unlike FSdyhBillID and FCxTypeID below, which are ints.
         */
        private String FUnitEntryID = "";
        private String FBuyAuxUnit = "";
        /**
         * Buy quantity, aux quantity and amount are strings that default to empty. Arithmetic on
         * them needs parsing, and Double.parseDouble rejects the empty default with
         * NumberFormatException.
         */
        private String FBuyQty = "";
        private String FBuyAuxQty = "";
        private String FBuyAmount = "";
        private String FName = "";
        private String FMemo = "";
        private String FPriceDesc = "";
        private String FPriceUnit = "";
        /**
         * 0.0 when absent, which cannot be told apart from a real zero.
         */
        private double FBzkPrice;
        /**
         * Both ints default to 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int FSdyhBillID;
        private int FCxTypeID;
        /**
         * Null until set. It has a setter, unlike the other two lists, which can be filled only by
         * reflection.
         */
        private List<FCxInfoData> FCxInfoList;
        /**
         * Stored apart from FLimitBuyQtyDesc; setting one does not update the other.
         */
        private double FLimitBuyQty;
        private String FLimitBuyQtyDesc = "";
        private String FLimitTime = "";
        /**
         * Has a getter but no setter, unlike its neighbours; FMarketPriceDesc beside it can be
         * set.
         */
        private String FMarketPrice = "";
        private String FMarketPriceDesc = "";
        /**
         * From here to the end of the class every field has only a getter, so its value comes only
         * from how the object was filled.
         */
        private String FStockDesc = "";
        private String FDisEditBaseUnit = "";
        /**
         * These two are ints while FUseAuxUnitInput and the FWq flags are strings, so compare
         * these as numbers and those as text.
         */
        private int FDisZeroStock;
        private int FUseAuxPriceCacu;
        private String FUseAuxUnitInput = "";
        private String FWqAllowZeroAmountSale = "";
        private String FWqEditPrice = "";
        private String FWqMemo = "";
        private String FWqPriceDesc = "";
        /**
         * Two doubles among the FWq strings, each 0.0 when absent.
         */
        private double FWqPurPrice;
        private double FWqUnderPrice;
        private String FWqUnderPurPriceHandle = "";
        private String FWqUnderSalePriceHandle = "";
        private String FWqZpButtonVisible = "";
        /**
         * This list and FPriceDistance have no default and no setter, so they are null unless
         * filled; check them before iterating.
         */
        private List<FUserDefInfoData> FUsrDefInfo;
        private List<FPriceDistanceData> FPriceDistance;

        public double getFPrice() {
            return FPrice;
        }

        public void setFPrice(double FPrice) {
            this.FPrice = FPrice;
        }

        public double getFStockQty() {
            return FStockQty;
        }

        public void setFStockQty(double FStockQty) {
            this.FStockQty = FStockQty;
        }

        public double getFExchange() {
            return FExchange;
        }

        public void setFExchange(double FExchange) {
            this.FExchange = FExchange;
        }

        public String getFUnitName() {
            return FUnitName;
        }

        public void setFUnitName(String FUnitName) {
            this.FUnitName = FUnitName;
        }

        public String getFUnitEntryID() {
            return FUnitEntryID;
        }

        public void setFUnitEntryID(String FUnitEntryID) {
            this.FUnitEntryID = FUnitEntryID;
        }

        public String getFBuyAuxUnit() {
            return FBuyAuxUnit;
        }

        public void setFBuyAuxUnit(String FBuyAuxUnit) {
            this.FBuyAuxUnit = FBuyAuxUnit;
        }

        public String getFBuyQty() {
            return FBuyQty;
        }

        public void setFBuyQty(String FBuyQty) {
            this.FBuyQty = FBuyQty;
        }

        public String getFBuyAuxQty() {
            return FBuyAuxQty;
        }

        public void setFBuyAuxQty(String FBuyAuxQty) {
            this.FBuyAuxQty = FBuyAuxQty;
        }

        public String getFBuyAmount() {
            return FBuyAmount;
        }

        public void setFBuyAmount(String FBuyAmount) {
            this.FBuyAmount = FBuyAmount;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }

        public String getFPriceDesc() {
            return FPriceDesc;
        }

        public void setFPriceDesc(String FPriceDesc) {
            this.FPriceDesc = FPriceDesc;
        }

        public String getFPriceUnit() {
            return FPriceUnit;
        }

        public void setFPriceUnit(String FPriceUnit) {
            this.FPriceUnit = FPriceUnit;
        }

        public double getFBzkPrice() {
            return FBzkPrice;
        }

        public void setFBzkPrice(double FBzkPrice) {
            this.FBzkPrice = FBzkPrice;
        }

        public int getFSdyhBillID() {
            return FSdyhBillID;
        }

        public void setFSdyhBillID(int FSdyhBillID) {
            this.FSdyhBillID = FSdyhBillID;
        }

        public int getFCxTypeID() {
            return FCxTypeID;
        }

        public void setFCxTypeID(int FCxTypeID) {
            this.FCxTypeID = FCxTypeID;
        }

        public List<FCxInfoData> getFCxInfoList() {
            return FCxInfoList;
        }

        public void setFCxInfoList(List<FCxInfoData> FCxInfoList) {
            this.FCxInfoList = FCxInfoList;
        }

        public double getFLimitBuyQty() {
            return FLimitBuyQty;
        }

        public void setFLimitBuyQty(double FLimitBuyQty) {
            this.FLimitBuyQty = FLimitBuyQty;
        }

        public String getFLimitBuyQtyDesc() {
            return FLimitBuyQtyDesc;
        }

        public void setFLimitBuyQtyDesc(String FLimitBuyQtyDesc) {
            this.FLimitBuyQtyDesc = FLimitBuyQtyDesc;
        }

        public String getFLimitTime() {
            return FLimitTime;
        }

        public void setFLimitTime(String FLimitTime) {
            this.FLimitTime = FLimitTime;
        }

        public String getFMarketPrice() {
            return FMarketPrice;
        }

        public String getFMarketPriceDesc() {
            return FMarketPriceDesc;
        }

        public void setFMarketPriceDesc(String FMarketPriceDesc) {
            this.FMarketPriceDesc = FMarketPriceDesc;
        }

        public String getFStockDesc() {
            return FStockDesc;
        }

        public String getFDisEditBaseUnit() {
            return FDisEditBaseUnit;
        }

        public int getFDisZeroStock() {
            return FDisZeroStock;
        }

        public int getFUseAuxPriceCacu() {
            return FUseAuxPriceCacu;
        }

        public String getFUseAuxUnitInput() {
            return FUseAuxUnitInput;
        }

        public String getFWqAllowZeroAmountSale() {
            return FWqAllowZeroAmountSale;
        }

        public String getFWqEditPrice() {
            return FWqEditPrice;
        }

        public String getFWqMemo() {
            return FWqMemo;
        }

        public String getFWqPriceDesc() {
            return FWqPriceDesc;
        }

        public double getFWqPurPrice() {
            return FWqPurPrice;
        }

        public double getFWqUnderPrice() {
            return FWqUnderPrice;
        }

        public String getFWqUnderPurPriceHandle() {
            return FWqUnderPurPriceHandle;
        }

        public String getFWqUnderSalePriceHandle() {
            return FWqUnderSalePriceHandle;
        }

        public String getFWqZpButtonVisible() {
            return FWqZpButtonVisible;
        }

        public List<FUserDefInfoData> getFUsrDefInfo() {
            return FUsrDefInfo;
        }

        public List<FPriceDistanceData> getFPriceDistance() {
            return FPriceDistance;
        }
    }

    /**
     * Each entry holds three strings and its own FChildrenData list, which is null when absent.
     */
    public static class FUserDefInfoData {
        private String FName = "";
        private String FCaption = "";
        private String FDistPrice = "";
        private List<FChildrenData> FChildrenList;

        public String getFName() {
            return FName;
        }

        public String getFCaption() {
            return FCaption;
        }

        public String getFDistPrice() {
            return FDistPrice;
        }

        public List<FChildrenData> getFChildrenList() {
            return FChildrenList;
        }
    }

    public static class FChildrenData {
        private String FValue = "";
        /**
         * Text rather than boolean, and the only setter among the four types declared after
         * ProductDetailData, so selection changes by writing a string back into the child.
         */
        private String FSelected = "";

        public String getFValue() {
            return FValue;
        }

        public String getFSelected() {
            return FSelected;
        }

        public void setFSelected(String FSelected) {
            this.FSelected = FSelected;
        }
    }

    /**
     * Each entry carries a lower and an upper quantity with a price and its text. Nothing here
     * checks min ≤ max, the order of entries or overlap; for bands 1–9 and 9–20, a quantity of 9
     * falls in both if bounds are inclusive, so the caller's rule decides.
     */
    public static class FPriceDistanceData {
        private double FMinQty;
        private double FMaxQty;
        private double FPrice;
        private String FPriceDesc = "";
        private String FPriceUnit = "";

        public double getFMinQty() {
            return FMinQty;
        }

        public double getFMaxQty() {
            return FMaxQty;
        }

        public double getFPrice() {
            return FPrice;
        }

        public String getFPriceDesc() {
            return FPriceDesc;
        }

        public String getFPriceUnit() {
            return FPriceUnit;
        }
    }

    /**
     * Two strings per entry, both empty by default; the type here is text, while FCxTypeID on the
     * product is an int.
     */
    public static class FCxInfoData {
        private String FCxtype = "";
        private String FSubject = "";

        public String getFCxtype() {
            return FCxtype;
        }

        public String getFSubject() {
            return FSubject;
        }
    }
}
