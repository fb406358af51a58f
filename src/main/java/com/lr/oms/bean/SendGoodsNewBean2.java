/*
 * Holds a reply of success and message strings and a list of SendTable2 rows that stays null until
 * filled.
 */
package com.lr.oms.bean;

import java.util.List;

public class SendGoodsNewBean2 {
    private String success = "";
    private String message = "";
    private List<SendTable2> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SendTable2> getResult() {
        return result;
    }
}
