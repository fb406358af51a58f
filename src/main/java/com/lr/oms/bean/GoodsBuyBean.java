/*
 * Holds a response with success and message strings and one GoodsBuyData result. GoodsBuyData
 * carries a bill number, four totals, status, checked and deleted values, an integer operation
 * type and a list of GoodsData rows. Each row describes one item by date, organisation, quantity,
 * price, amount, pre-send, name, barcode and item id. Data nests from the outer bean to its
 * result, then to FData, then to the rows.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBuyBean {

    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called; success and message start as empty strings.
     */
    private GoodsBuyData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GoodsBuyData getResult() {
        return result;
    }

    public void setResult(GoodsBuyData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static and Serializable, so it can be built without an outer GoodsBuyBean.
     */
    public static class GoodsBuyData implements Serializable {

        /**
         * FTotal1 to FTotal4 are four separate strings; nothing here computes them from the FData
         * rows, so each keeps whatever was last set.
         */
        private String FTotal1 = "";
        private String FBillNo = "";
        private String FTotal2 = "";
        private String FTotal3 = "";
        private String FTotal4 = "";
        private String FStatus ="";
        /**
         * A primitive int, so it defaults to 0 when never set, whereas the string fields default
         * to "".
         */
        private int opertype;
        /**
         * FChecked and FDeleted are text rather than booleans; no setter restricts their values.
         */
        private String FChecked = "";
        private String FDeleted ="";

        public int getOpertype() {
            return opertype;
        }

        public void setOpertype(int opertype) {
            this.opertype = opertype;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        public String getFChecked() {
            return FChecked;
        }

        public void setFChecked(String FChecked) {
            this.FChecked = FChecked;
        }

        public String getFDeleted() {
            return FDeleted;
        }

        public void setFDeleted(String FDeleted) {
            this.FDeleted = FDeleted;
        }

        /**
         * Declared between methods but is an ordinary field; it starts null, and setFData keeps
         * the given list reference.
         */
        private List<GoodsData> FData;

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }

        public String getFTotal1() {
            return FTotal1;
        }

        public void setFTotal1(String FTotal1) {
            this.FTotal1 = FTotal1;
        }

        public String getFTotal2() {
            return FTotal2;
        }

        public void setFTotal2(String FTotal2) {
            this.FTotal2 = FTotal2;
        }

        public String getFTotal3() {
            return FTotal3;
        }

        public void setFTotal3(String FTotal3) {
            this.FTotal3 = FTotal3;
        }

        public String getFTotal4() {
            return FTotal4;
        }

        public void setFTotal4(String FTotal4) {
            this.FTotal4 = FTotal4;
        }

        public List<GoodsData> getFData() {
            return FData;
        }

        public void setFData(List<GoodsData> FData) {
            this.FData = FData;
        }


    }

    /**
     * A non-static inner class, so creating a GoodsData requires an enclosing GoodsBuyBean
     * instance, unlike the static GoodsBuyData.
     */
    public class GoodsData implements Serializable {
        private String FDate = "";
        private String FOrgaName = "";
        /**
         * Quantity, price and amount are strings; callers that need numbers must parse them.
         */
        private String FQty = "";
        private String FPrice = "";
        private String FAmount = "";
        private String FPreSend = "";
        private String FItemName = "";
        private String FBarCode = "";
        /**
         * The only field in this class without an initializer, so it reads as null until
         * setFItemID is called, while the rest read as "".
         */
        private String FItemID;

        public String getFBarCode() {
            return FBarCode;
        }

        public void setFBarCode(String FBarCode) {
            this.FBarCode = FBarCode;
        }

        public String getFItemID() {
            return FItemID;
        }

        public void setFItemID(String FItemID) {
            this.FItemID = FItemID;
        }

        public String getFItemName() {
            return FItemName;
        }

        public void setFItemName(String FItemName) {
            this.FItemName = FItemName;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFQty() {
            return FQty;
        }

        public void setFQty(String FQty) {
            this.FQty = FQty;
        }

        public String getFPrice() {
            return FPrice;
        }

        public void setFPrice(String FPrice) {
            this.FPrice = FPrice;
        }

        public String getFAmount() {
            return FAmount;
        }

        public void setFAmount(String FAmount) {
            this.FAmount = FAmount;
        }

        public String getFPreSend() {
            return FPreSend;
        }

        public void setFPreSend(String FPreSend) {
            this.FPreSend = FPreSend;
        }
    }


}
