package com.lr.oms.bean;
public class ImageSuccessBean implements java.io.Serializable {
}
