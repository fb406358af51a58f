package com.lr.oms.bean;
public class BussinessListBean implements java.io.Serializable {
  public static class BussinessListData implements java.io.Serializable {}
}
