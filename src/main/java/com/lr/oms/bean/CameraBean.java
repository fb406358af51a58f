package com.lr.oms.bean;
public class CameraBean implements java.io.Serializable {
}
