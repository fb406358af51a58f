package com.lr.oms.bean;
public class AddReportTermBean implements java.io.Serializable {
  public static class AddReportTermData implements java.io.Serializable {}
}
