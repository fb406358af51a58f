/*
 * Holds only a success string and a message, both starting as "", and this reply carries no result
 * object.
 */
package com.lr.oms.bean;

public class ChangePassBean {
    private String success = "";
    private String message = "";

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
}
