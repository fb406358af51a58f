/*
 * Holds one group entry: an integer group id, a group name, two free-form strings and an open
 * flag. All of them are set and read through plain accessors that check nothing.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class FChildBean implements Serializable{
    /**
     * Starts false, so a new instance reports closed until setOpen(true) is called; toString
     * leaves this flag out.
     */
    private  boolean isOpen=false;
    private   int FGroupID;
    private   String FGroupName;
    private  String FChild;
    /**
     * Kept as a single String despite the name; nothing here splits or parses it.
     */
    private  String FPpList;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getFGroupID() {
        return FGroupID;
    }

    public void setFGroupID(int FGroupID) {
        this.FGroupID = FGroupID;
    }

    public String getFGroupName() {
        return FGroupName;
    }

    public void setFGroupName(String FGroupName) {
        this.FGroupName = FGroupName;
    }

    public String getFChild() {
        return FChild;
    }

    public void setFChild(String FChild) {
        this.FChild = FChild;
    }

    public String getFPpList() {
        return FPpList;
    }

    public void setFPpList(String FPpList) {
        this.FPpList = FPpList;
    }

    /**
     * Prints the four data fields in declaration order; string fields that were never set print as
     * null.
     */
    @Override
    public String toString() {
        return "FChildBean [" +
                "FGroupID=" + FGroupID +
                ", FGroupName=" + FGroupName +
                ", FChild=" + FChild +
                ", FPpList=" + FPpList +
                "]";
    }
}
