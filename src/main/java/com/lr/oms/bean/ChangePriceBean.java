package com.lr.oms.bean;
public class ChangePriceBean implements java.io.Serializable {
  public static class ChangePriceData implements java.io.Serializable {}
}
