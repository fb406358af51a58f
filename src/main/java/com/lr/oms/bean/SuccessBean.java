package com.lr.oms.bean;

public class SuccessBean {
    private String success = "";
    private String message = "";
    private String result = "";

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
