package com.lr.oms.bean;
public class AttendanceTotalBean implements java.io.Serializable {
  public static class AttendanceTotalData implements java.io.Serializable {}
}
