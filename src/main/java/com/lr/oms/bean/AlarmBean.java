/*
 * Holds two strings, MorningMunit and AfternoonMunit, that start as "", and an isAlarm flag that
 * starts false.
 */
package com.lr.oms.bean;

public class AlarmBean {
    private String MorningMunit = "";
    private String AfternoonMunit = "";
    private boolean isAlarm = false;

    public String getMorningMunit() {
        return MorningMunit;
    }

    public void setMorningMunit(String MorningMunit) {
        this.MorningMunit = MorningMunit;
    }

    public String getAfternoonMunit() {
        return AfternoonMunit;
    }

    public void setAfternoonMunit(String AfternoonMunit) {
        this.AfternoonMunit = AfternoonMunit;
    }

    /**
     * The boolean getter has an is prefix and the setter is setAlarm, so bean tools see a property
     * named alarm.
     */
    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }
}
