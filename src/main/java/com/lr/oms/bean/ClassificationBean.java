/*
 * Holds a reply whose success is an int rather than a String as in the other reply beans, together
 * with a message and a list of ResultBean.
 */
package com.lr.oms.bean;

import java.util.List;

public class ClassificationBean {
    /**
     * Defaults to 0 when it is never set.
     */
    private int success;
    private String message = "";
    private List<ResultBean> result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
}
