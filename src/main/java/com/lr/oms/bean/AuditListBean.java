package com.lr.oms.bean;
public class AuditListBean implements java.io.Serializable {
  public static class AuditListData implements java.io.Serializable {}
}
