package com.lr.oms.bean;
public class BillStructBean implements java.io.Serializable {
  public static class BillStructData implements java.io.Serializable {}
}
