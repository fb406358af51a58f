package com.lr.oms.bean;
public class AlarmBean implements java.io.Serializable {
}
