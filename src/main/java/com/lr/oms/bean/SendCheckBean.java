/*
 * Mutable holder for a check reply: success and message strings that start empty, and a nested
 * GoodCheck result that stays null until set. GoodCheck carries FAddress, FOrgaName and FBillNo
 * text, three amounts each kept both as display text and as a double, and a list of GoodCheck2
 * entries; it only stores values.
 */
package com.lr.oms.bean;

import java.util.List;

public class SendCheckBean {

    private String success = "";
    private String message = "";
    private GoodCheck result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public GoodCheck getResult() {
        return result;
    }

    public void setResult(GoodCheck result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class GoodCheck {

        /**
         * These String fields have no initializer and read null until set, unlike the outer bean's
         * Strings, which start empty.
         */
        private String FAddress;
        private String FOrgaName;
        private String FBillNo;
        /**
         * Each Txt field is separate from the double with the same stem; setFSaleAmount leaves
         * FSaleAmountTxt unchanged, so callers set both to keep them matching.
         */
        private String FSaleAmountTxt;
        private String FSettleCplTxt;
        private String FFreightTxt;
        /**
         * These amounts read 0.0 until set and use binary floating point, so 0.1 + 0.2 gives
         * 0.30000000000000004; round them before display or equality checks.
         */
        private double FSaleAmount;
        private double FSettleCpl;
        private double FFreight;
        /**
         * Null until setFPayAcctList is called; the getter returns the stored list itself.
         */
        private List<GoodCheck2> FPayAcctList;

        public String getFAddress() {
            return FAddress;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFBillNo() {
            return FBillNo;
        }

        public void setFBillNo(String FBillNo) {
            this.FBillNo = FBillNo;
        }

        public String getFSaleAmountTxt() {
            return FSaleAmountTxt;
        }

        public void setFSaleAmountTxt(String FSaleAmountTxt) {
            this.FSaleAmountTxt = FSaleAmountTxt;
        }

        public String getFSettleCplTxt() {
            return FSettleCplTxt;
        }

        public void setFSettleCplTxt(String FSettleCplTxt) {
            this.FSettleCplTxt = FSettleCplTxt;
        }

        public String getFFreightTxt() {
            return FFreightTxt;
        }

        public void setFFreightTxt(String FFreightTxt) {
            this.FFreightTxt = FFreightTxt;
        }

        public double getFSaleAmount() {
            return FSaleAmount;
        }

        public void setFSaleAmount(double FSaleAmount) {
            this.FSaleAmount = FSaleAmount;
        }

        public double getFSettleCpl() {
            return FSettleCpl;
        }

        public void setFSettleCpl(double FSettleCpl) {
            this.FSettleCpl = FSettleCpl;
        }

        public double getFFreight() {
            return FFreight;
        }

        public void setFFreight(double FFreight) {
            this.FFreight = FFreight;
        }

        public List<GoodCheck2> getFPayAcctList() {
            return FPayAcctList;
        }

        public void setFPayAcctList(List<GoodCheck2> FPayAcctList) {
            this.FPayAcctList = FPayAcctList;
        }

    }
}
