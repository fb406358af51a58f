package com.lr.oms.bean;
public class AddCustomerBean implements java.io.Serializable {
  public static class AddCustomerData implements java.io.Serializable { public static class Value implements java.io.Serializable {}}
}
