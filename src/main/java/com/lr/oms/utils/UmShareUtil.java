package com.lr.oms.utils;

/** 注册页声明的分享工具字段的类型，页面只用系统分享（AndroidShare），这里没有成员。 */
public final class UmShareUtil {
}
