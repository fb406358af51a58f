/*
 * Mutable, serializable set of search criteria that a caller fills through setters and reads back
 * as a whole; nothing here validates or combines fields. Most String fields start empty, while
 * fkdtype, searchBy, searchCloseBy and searchMoneyBy start as "0", orgaid and goodName start as
 * null, and both flags start true. The two lists start empty rather than null, and their getters
 * hand out the live list, so callers can add entries in place.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBean implements Serializable {

    /**
     * fromdate/todate and fromdateNoInit/todateNoInit are four separate fields; nothing in this
     * class copies one pair into the other.
     */
    private String fromdate = "";
    private String todate = "";

    private String deptname = "";//部门
    private String organame = "";//客户
    /**
     * Separate from organame and _organame: setting any one of the three leaves the others
     * unchanged.
     */
    private String ydhOrganame = "";
    private String sendUnit = "";
    private String braUnit = "";
    /**
     * Unlike the neighbouring Strings, these have no initializer and read null until set, so
     * calling orgaid.length() on a fresh bean throws NullPointerException.
     */
    private String orgaid;
    private String goodName;

    /**
     * Int that reads 0 on a fresh bean; nothing here bounds its range.
     */
    private int	selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getYdhOrganame() {
        return ydhOrganame;
    }

    public void setYdhOrganame(String ydhOrganame) {
        this.ydhOrganame = ydhOrganame;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    public String getBraUnit() {
        return braUnit;
    }

    public void setBraUnit(String braUnit) {
        this.braUnit = braUnit;
    }

    private String fromdateNoInit = "";
    private String todateNoInit = "";
    private String trantype = "";
    /**
     * These four start as the string "0" rather than empty, so a fresh bean already carries a
     * value for each.
     */
    private String fkdtype = "0";
    private String searchBy = "0";
    private String searchCloseBy = "0";
    private String searchMoneyBy = "0";

    public String getSearchMoneyBy() {
        return searchMoneyBy;
    }

    public void setSearchMoneyBy(String searchMoneyBy) {
        this.searchMoneyBy = searchMoneyBy;
    }

    public String getSearchCloseBy() {
        return searchCloseBy;
    }

    public void setSearchCloseBy(String searchCloseBy) {
        this.searchCloseBy = searchCloseBy;
    }

    /**
     * Starts as an empty ArrayList, so getAllList returns null only if setAllList was given null;
     * setAllList replaces the list reference rather than copying entries.
     */
    private List<String> AllList = new ArrayList<>();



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

    public String getFkdtype() {
        return fkdtype;
    }

    public void setFkdtype(String fkdtype) {
        this.fkdtype = fkdtype;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    private String saler = "";

    public String getSaler() {
        return saler;
    }

    public void setSaler(String saler) {
        this.saler = saler;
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

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getOrganame() {
        return organame;
    }

    public void setOrganame(String organame) {
        this.organame = organame;
    }

    public String getTrantype() {
        return trantype;
    }

    public void setTrantype(String trantype) {
        this.trantype = trantype;
    }

    /**
     * Returns the stored list itself, so adds or removes made through the result change this bean.
     */
    public List<String> getAllList() {
        return AllList;
    }

    public void setAllList(List<String> allList) {
        AllList = allList;
    }

    /**
     * Defaults to true; it is exposed as isDesc/setDesc, which bean tools read as a property named
     * desc.
     */
    private boolean isDesc = true;

    public boolean isDesc() {
        return isDesc;
    }

    public void setDesc(boolean desc) {
        isDesc = desc;
    }

    /**
     * Also defaults to true, so a fresh bean reports isSearch() as true before any setter runs.
     */
    private boolean isSearch = true;

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /**
     * Static and Serializable, so entries can sit in the outer bean's list and be serialized with
     * it; a non-serializable element would make serializing the outer bean fail. Its four Strings
     * start empty.
     */
    public static class AddTermBean implements Serializable{

        private String FCaption = "";
        private String FRelation = "";
        private String FValue = "";
        private String FLogin = "";

        public String getFCaption() {
            return FCaption;
        }

        public void setFCaption(String FCaption) {
            this.FCaption = FCaption;
        }

        public String getFRelation() {
            return FRelation;
        }

        public void setFRelation(String FRelation) {
            this.FRelation = FRelation;
        }

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFLogin() {
            return FLogin;
        }

        public void setFLogin(String FLogin) {
            this.FLogin = FLogin;
        }
    }

    /**
     * Starts empty and, like AllList, is returned by reference, so getAddTermBean().add(term)
     * grows this bean's own list.
     */
    private List<AddTermBean> addTermBean = new ArrayList<>();

    public List<AddTermBean> getAddTermBean() {
        return addTermBean;
    }

    public void setAddTermBean(List<AddTermBean> addTermBean) {
        this.addTermBean = addTermBean;
    }

    private String depend = "";

    public String getDepend() {
        return depend;
    }

    public void setDepend(String depend) {
        this.depend = depend;
    }

    private String dependMoney = "";

    public String getDependMoney() {
        return dependMoney;
    }

    public void setDependMoney(String dependMoney) {
        this.dependMoney = dependMoney;
    }


    /**
     * The underscore-prefixed fields all start empty and are read and written only through
     * get_/set_ accessors of the same name.
     */
    private String _year = "";

    private String _month = "";

    private String _expensetype = "";

    private String _emp = "";

    private String _organame = "";


    public String get_year() {
        return _year;
    }

    public void set_year(String _year) {
        this._year = _year;
    }

    public String get_month() {
        return _month;
    }

    public void set_month(String _month) {
        this._month = _month;
    }

    public String get_expensetype() {
        return _expensetype;
    }

    public void set_expensetype(String _expensetype) {
        this._expensetype = _expensetype;
    }

    public String get_emp() {
        return _emp;
    }

    public void set_emp(String _emp) {
        this._emp = _emp;
    }

    public String get_organame() {
        return _organame;
    }

    public void set_organame(String _organame) {
        this._organame = _organame;
    }

    private String man = "";

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    private String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgaid() {
        return orgaid;
    }

    public void setOrgaid(String orgaid) {
        this.orgaid = orgaid;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
}
