package com.lr.oms.bean;
public class AssignWorkBean implements java.io.Serializable {
  public static class AssignWork implements java.io.Serializable {}
}
