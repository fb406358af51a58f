/*
 * Mutable, serializable search criteria holding two date pairs, a customer and a close flag, all
 * Strings with plain getters and setters and no validation.
 */
package com.lr.oms.bean;

import java.io.Serializable;

/**
 * 搜索
 */
public class SearchPayBalanceBean implements Serializable{
    /**
     * All five start empty, so reads on a fresh bean give "" rather than null.
     */
    private String fromdate = "";
    private String todate = "";
    private String fromdateNoInit = "";
    private String todateNoInit = "";
    private String customer = "";

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getFromdateNoInit() {
        return fromdateNoInit;
    }

    public void setFromdateNoInit(String fromdateNoInit) {
        this.fromdateNoInit = fromdateNoInit;
    }

    public String getTodateNoInit() {
        return todateNoInit;
    }

    public void setTodateNoInit(String todateNoInit) {
        this.todateNoInit = todateNoInit;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Starts as the string "0" and is the only field here with a non-empty default.
     */
    private String isClose = "0";

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }
}
