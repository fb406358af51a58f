/*
 * Mutable, serializable search criteria for a stock query, made of Strings, a list of ids and one
 * flag, with only plain accessors. groupid and searchBy start as "0", the other Strings start
 * empty, the flag starts false and the list starts empty.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchStockeyBean implements Serializable {
    private String groupid = "0";

    private String goodsname = "";

    private String searchTime = "";

    /**
     * Starts as an empty ArrayList; getStockidlist returns this same list, so callers can add ids
     * in place, and setStockidlist swaps the reference.
     */
    private List<String> stockidlist = new ArrayList<>();

    private String itemid = "";

    private String fromDate = "";

    private String toDate = "";

    private boolean isSearch = false;

    /**
     * Reads searchBy, which is declared further down; Java allows this because fields belong to
     * the whole class, and every field initializer runs when the object is built, before this
     * getter can be reached.
     */
    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    private String fromDateNoInit = "";

    public String getFromDateNoInit() {
        return fromDateNoInit;
    }

    public void setFromDateNoInit(String fromDateNoInit) {
        this.fromDateNoInit = fromDateNoInit;
    }

    public String getToDateNoInit() {
        return toDateNoInit;
    }

    public void setToDateNoInit(String toDateNoInit) {
        this.toDateNoInit = toDateNoInit;
    }

    /**
     * Declared after its accessors and kept separate from toDate, just as fromDateNoInit is from
     * fromDate; it starts empty.
     */
    private String toDateNoInit = "";

    private String searchBy = "0";

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public List<String> getStockidlist() {
        return stockidlist;
    }

    public void setStockidlist(List<String> stockidlist) {
        this.stockidlist = stockidlist;
    }
}
