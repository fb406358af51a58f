/*
 * Holds the settings for a bill search: a period mode, a unit category, an open flag, two pairs of
 * date strings and a search flag. It implements Serializable and has only String and boolean
 * fields, so the whole object can be written with Java serialization.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class BillSearchBean implements Serializable {
    private String whichin = "";
    /**
     * The default "0" selects the by-day mode listed here.
     */
    private String searchBy = "0";//"0"/"3" 按天, "1" 按月, "2" 按年
    /**
     * The default "2" is the first of the listed categories.
     */
    private String searchUnitBy = "2";//单位类别 2/9/16
    private String open = "0";
    private String fromdate = "";
    private String todate = "";
    /**
     * Kept apart from fromdate, so setting one pair of dates leaves the other pair unchanged.
     */
    private String fromdateNoInit = "";
    private String todateNoInit = "";
    /**
     * Starts true, and its accessors are named isSearch and setSearch in the usual boolean style.
     */
    private boolean isSearch = true;

    public String getWhichin() {
        return whichin;
    }

    public void setWhichin(String whichin) {
        this.whichin = whichin;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public String getSearchUnitBy() {
        return searchUnitBy;
    }

    public void setSearchUnitBy(String searchUnitBy) {
        this.searchUnitBy = searchUnitBy;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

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

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
