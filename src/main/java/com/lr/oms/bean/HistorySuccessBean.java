package com.lr.oms.bean;
public class HistorySuccessBean implements java.io.Serializable {
  public static class HistoryData implements java.io.Serializable {}
}
