package com.lr.oms.bean;
public class BussinessDetailBean implements java.io.Serializable {
  public static class BussinessDetailData implements java.io.Serializable {}
}
