package com.lr.oms.bean;
public class DependBean implements java.io.Serializable {
  public static class DependValue implements java.io.Serializable {}
}
