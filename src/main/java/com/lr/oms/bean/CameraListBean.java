package com.lr.oms.bean;
public class CameraListBean implements java.io.Serializable {
  public static class CameraListData implements java.io.Serializable {}
}
