package com.lr.oms.bean;
public class ChangePassBean implements java.io.Serializable {
}
