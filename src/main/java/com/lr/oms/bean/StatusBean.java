package com.lr.oms.bean;

public class StatusBean {
    private String success = "";
    private String message = "";
    private String buttontype = "";

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getButtontype() {
        return buttontype;
    }
}
