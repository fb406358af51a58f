/*
 * Holds one search text string, empty by default and read and replaced through its getter and
 * setter.
 */
package com.lr.oms.bean;

public class SearchGoodsBean {
    private String searchName = "";

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
