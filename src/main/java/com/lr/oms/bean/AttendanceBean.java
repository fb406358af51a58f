package com.lr.oms.bean;
public class AttendanceBean implements java.io.Serializable {
  public static class Attendance implements java.io.Serializable {}
}
