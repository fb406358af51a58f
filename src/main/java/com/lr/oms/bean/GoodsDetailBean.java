/*
 * Holds a response with success and message strings and one GoodDetail result. GoodDetail carries
 * order-level summary strings (item count, total quantity and amount, organisation, address,
 * phone, remark, FSh, FShTime and FSkDesc) plus a list of GoodDetailList lines. The outer bean
 * only wraps the result; GoodDetail is a static nested class, and neither type implements
 * Serializable.
 */
package com.lr.oms.bean;

import java.util.List;

public class GoodsDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private GoodDetail result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GoodDetail getResult() {
        return result;
    }

    public void setResult(GoodDetail result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class GoodDetail {

        /**
         * No field has an initializer, so every value reads as null until its setter runs, unlike
         * the empty-string defaults of success and message.
         */
        private String FItemsCount;
        /**
         * Counts and sums are held as text; nothing here recomputes them from FGoodsList, so they
         * can disagree with the lines if set separately.
         */
        private String FSumQty;
        private String FSumAmount;
        private String FOrgaName;
        private String FAddress;
        private String FPhone;
        private String FRemark;
        private String FSh;
        private String FShTime;
        private String FSkDesc;
        /**
         * Starts null; the setter stores the given list reference as is.
         */
        private List<GoodDetailList> FGoodsList;

        public String getFPhone() {
            return FPhone;
        }

        public void setFPhone(String FPhone) {
            this.FPhone = FPhone;
        }

        public String getFSumQty() {
            return FSumQty;
        }

        public void setFSumQty(String FSumQty) {
            this.FSumQty = FSumQty;
        }

        public String getFItemsCount() {
            return FItemsCount;
        }

        public void setFItemsCount(String FItemsCount) {
            this.FItemsCount = FItemsCount;
        }

        public String getFSumAmount() {
            return FSumAmount;
        }

        public void setFSumAmount(String FSumAmount) {
            this.FSumAmount = FSumAmount;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFRemark() {
            return FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public String getFSh() {
            return FSh;
        }

        public void setFSh(String FSh) {
            this.FSh = FSh;
        }

        public String getFShTime() {
            return FShTime;
        }

        public void setFShTime(String FShTime) {
            this.FShTime = FShTime;
        }

        public String getFSkDesc() {
            return FSkDesc;
        }

        public void setFSkDesc(String FSkDesc) {
            this.FSkDesc = FSkDesc;
        }

        public List<GoodDetailList> getFGoodsList() {
            return FGoodsList;
        }

        public void setFGoodsList(List<GoodDetailList> FGoodsList) {
            this.FGoodsList = FGoodsList;
        }

    }
}
