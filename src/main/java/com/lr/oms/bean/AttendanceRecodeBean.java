package com.lr.oms.bean;
public class AttendanceRecodeBean implements java.io.Serializable {
  public static class AttendanceRecodeData implements java.io.Serializable {}
  public static class RecodeData implements java.io.Serializable {}
  public static class RecodeImageData implements java.io.Serializable {}
}
