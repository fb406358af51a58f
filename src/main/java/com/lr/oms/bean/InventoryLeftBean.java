/*
 * Pairs a name with a flag that is false by default and is read through isTwoLine and set through
 * setTwoLine.
 */
package com.lr.oms.bean;

public class InventoryLeftBean {
    private String name = "";
    private boolean isTwoLine = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTwoLine() {
        return isTwoLine;
    }

    public void setTwoLine(boolean twoLine) {
        isTwoLine = twoLine;
    }
}
