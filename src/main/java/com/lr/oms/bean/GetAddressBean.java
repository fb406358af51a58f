package com.lr.oms.bean;
public class GetAddressBean implements java.io.Serializable {
}
