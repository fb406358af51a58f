package com.lr.oms.bean;
public class AttendanceTimeBean implements java.io.Serializable {
  public static class AttendanceTimeData implements java.io.Serializable {}
}
