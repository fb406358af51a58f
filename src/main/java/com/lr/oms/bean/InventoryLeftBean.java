package com.lr.oms.bean;
public class InventoryLeftBean implements java.io.Serializable {
}
