/*
 * Holds a reply of success and message strings and a list of QueryBillData entries, each an int
 * type and a name. The entries implement Serializable, and the list is null until filled.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class QueryBillBean {
    private String success = "";
    private String message = "";
    private List<QueryBillData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<QueryBillData> getResult() {
        return result;
    }

    public static class QueryBillData implements Serializable {
        private int FTrantype;
        private String FName = "";

        public int getFTrantype() {
            return FTrantype;
        }

        public String getFName() {
            return FName;
        }
    }
}
