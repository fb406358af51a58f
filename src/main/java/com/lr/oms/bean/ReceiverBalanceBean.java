/*
 * Holds a balance reply: success and message strings and one ReceiverBalanceData with a list of
 * BalanceData rows and an FTotal string. Each row carries an id, names, an amount, a last trade
 * date, and saler, phone and attacher text. All of these are strings with no setters, so their
 * values come only from how the object was filled.
 */
package com.lr.oms.bean;

import java.util.List;

public class ReceiverBalanceBean {
    private String success = "";
    private String message = "";
    private ReceiverBalanceData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReceiverBalanceData getResult() {
        return result;
    }

    public static class ReceiverBalanceData {
        private List<BalanceData> FData;
        /**
         * A separate string that is not computed from the rows, so it need not equal the sum of
         * each row's FAmount.
         */
        private String FTotal = "";

        public List<BalanceData> getFData() {
            return FData;
        }

        public String getFTotal() {
            return FTotal;
        }
    }

    public static class BalanceData {
        private String FItemID = "";
        private String FOrgaName = "";
        private String FFullName = "";
        /**
         * A string, not a boolean, and the class does not interpret it; the caller decides which
         * text means a row has children.
         */
        private String FHasChild = "";
        private String FAmount = "";
        private String FLastTradeDate = "";
        private String FSaler = "";
        private String FMovePhone = "";
        private String FAttacher = "";

        public String getFItemID() {
            return FItemID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public String getFFullName() {
            return FFullName;
        }

        public String getFHasChild() {
            return FHasChild;
        }

        public String getFAmount() {
            return FAmount;
        }

        public String getFLastTradeDate() {
            return FLastTradeDate;
        }

        public String getFSaler() {
            return FSaler;
        }

        public String getFMovePhone() {
            return FMovePhone;
        }

        public String getFAttacher() {
            return FAttacher;
        }
    }
}
