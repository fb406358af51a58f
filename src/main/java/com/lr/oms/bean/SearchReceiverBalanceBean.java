/*
 * Mutable, serializable search criteria made of String fields and one boolean, read and written
 * only through plain accessors. Most Strings start empty, _groupid starts as "0", and the search
 * flag starts false.
 */
package com.lr.oms.bean;

import java.io.Serializable;

/**
 * 搜索
 */
public class SearchReceiverBalanceBean implements Serializable{
    /**
     * itemclassid, groupName and month use plain accessor names, while the underscore-prefixed
     * fields use get_/set_ accessors such as get_enddate.
     */
    private String itemclassid = "";
    private String _enddate = "";
    private String _range = "";
    private String _merge = "";
    /**
     * The only String with a non-empty default; groupName is a separate field, so setting one does
     * not change the other.
     */
    private String _groupid = "0";
    private String _organame = "";
    private String _saler = "";
    private String _deptname = "";

    private String groupName = "";

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String month = "";

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }


    public String getItemclassid() {
        return itemclassid;
    }

    public void setItemclassid(String itemclassid) {
        this.itemclassid = itemclassid;
    }

    public String get_enddate() {
        return _enddate;
    }

    public void set_enddate(String _enddate) {
        this._enddate = _enddate;
    }

    public String get_range() {
        return _range;
    }

    public void set_range(String _range) {
        this._range = _range;
    }

    public String get_merge() {
        return _merge;
    }

    public void set_merge(String _merge) {
        this._merge = _merge;
    }

    public String get_groupid() {
        return _groupid;
    }

    public void set_groupid(String _groupid) {
        this._groupid = _groupid;
    }

    public String get_organame() {
        return _organame;
    }

    public void set_organame(String _organame) {
        this._organame = _organame;
    }

    public String get_saler() {
        return _saler;
    }

    public void set_saler(String _saler) {
        this._saler = _saler;
    }

    public String get_deptname() {
        return _deptname;
    }

    public void set_deptname(String _deptname) {
        this._deptname = _deptname;
    }

    /**
     * Defaults to false, unlike the isSearch flag in SearchBean, which starts true; bean tools see
     * it as a property named search.
     */
    private boolean search;

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }
}
