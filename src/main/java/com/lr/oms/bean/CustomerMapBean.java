package com.lr.oms.bean;
public class CustomerMapBean implements java.io.Serializable {
  public static class Result implements java.io.Serializable {}
}
