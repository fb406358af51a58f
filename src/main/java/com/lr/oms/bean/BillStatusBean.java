package com.lr.oms.bean;
public class BillStatusBean implements java.io.Serializable {
  public static class BillStatusData implements java.io.Serializable {}
}
