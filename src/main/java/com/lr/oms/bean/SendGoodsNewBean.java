/*
 * Holds a reply of success and message strings and a list of SendGoods entries. Each entry is an
 * int id, an FIsSep flag, two GPS doubles and four text fields. The entries have getters only and
 * are not Serializable.
 */
package com.lr.oms.bean;

import java.util.List;

public class SendGoodsNewBean {
    private String success = "";
    private String message = "";
    private List<SendGoods> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SendGoods> getResult() {
        return result;
    }

    public static class SendGoods {
        private int FInterID;
        /**
         * An int, so 0 is both its default and a possible real value; the class gives no meaning
         * to any number.
         */
        private int FIsSep;
        /**
         * Both coordinates are 0.0 when absent, so an entry with no position reads as the point
         * 0,0.
         */
        private double FGpsX;
        private double FGpsY;
        // row text for UnSendGoodsNewAdapter
        private String FBillNo = "";
        private String FOrgaName = "";
        private String FAddress = "";
        private String FSumAmount = "";

        public int getFInterID() {
            return FInterID;
        }

        public int getFIsSep() {
            return FIsSep;
        }

        public double getFGpsX() {
            return FGpsX;
        }

        public double getFGpsY() {
            return FGpsY;
        }

        public String getFBillNo() {
            return FBillNo;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }

        public String getFSumAmount() {
            return FSumAmount;
        }
    }
}
