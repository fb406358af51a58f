/*
 * Carries success and message strings and a list of SendSummaryData rows. The outer fields have
 * setters, while each row's name, bill count and amount are strings readable only through getters.
 * Counts and amounts arrive as text, so summing rows needs each value parsed first.
 */
package com.lr.oms.bean;

import java.util.List;

/**
 * 送货汇总（日汇总 DeliverHzbDay、送货员汇总 DeliverHzbShy）：每行一个日期或一个送货员
 */
public class SendSummaryBean {
    private String success = "";
    private String message = "";
    /**
     * Has no default, so it is null until filled or until setResult is called.
     */
    private List<SendSummaryData> result;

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

    public List<SendSummaryData> getResult() {
        return result;
    }

    public void setResult(List<SendSummaryData> result) {
        this.result = result;
    }

    public static class SendSummaryData {
        private String FName = "";//日期或送货员
        private String FBillCount = "";//送货单数
        private String FAmount = "";//送货金额

        public String getFName() {
            return FName;
        }

        public String getFBillCount() {
            return FBillCount;
        }

        public String getFAmount() {
            return FAmount;
        }
    }
}
