package com.lr.oms.view.time.selector;

/** 客户对账单的时间筛选弹窗类型；筛选由 CustomerBillTermActivity 完成，页面只声明这个类型的字段。 */
public final class CustomerBillTime {
}
