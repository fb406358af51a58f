package com.lr.oms.bean;
public class AllPositionBean implements java.io.Serializable {
  public static class AllPositionData implements java.io.Serializable {}
}
