package com.lr.oms.bean;
public class AllotBean implements java.io.Serializable {
}
