package com.lr.oms.bean;
public class customerVistSearchBean implements java.io.Serializable {
}
