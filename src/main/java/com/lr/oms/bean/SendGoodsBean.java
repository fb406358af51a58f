/*
 * Holds a reply of success and message strings and a list of SendGoodsData entries. Each entry is
 * an internal id, a bill number and an organization id, name and address, all as strings. The
 * entries implement Serializable and have no setters.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class SendGoodsBean {
    private String success = "";
    private String message = "";
    private List<SendGoodsData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SendGoodsData> getResult() {
        return result;
    }

    public static class SendGoodsData implements Serializable {
        /**
         * A string here, whereas SendGoodsNewBean.SendGoods and SendTable2 keep FInterID as an
         * int.
         */
        private String FInterID = "";
        private String FBillNo = "";
        private String FOrgaID = "";
        // name and address: for the row of the missing shipment list
        private String FOrgaName = "";
        private String FAddress = "";

        public String getFInterID() {
            return FInterID;
        }

        public String getFBillNo() {
            return FBillNo;
        }

        public String getFOrgaID() {
            return FOrgaID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }
    }
}
