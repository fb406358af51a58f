package com.lr.oms.bean;
public class AttendanceDetailBean implements java.io.Serializable {
  public static class AttendanceDetailData implements java.io.Serializable {}
  public static class DetailData implements java.io.Serializable {}
}
