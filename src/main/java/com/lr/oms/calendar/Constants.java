package com.lr.oms.calendar;

/**
 * 拜访日历界面之间共享的状态。
 */
public class Constants {
	/** 日历格子数 */
	public static int lengh = 36;
	/** 每行对应的上移比例：5 行 0.25，6 行 0.2 */
	public static float scale = 0.25f;
	/** 选中行的上移比例 */
	public static float location = 0f;
	/** 选中的格子，-1 为没有选中 */
	public static int position = -1;
	/** 选中的日 */
	public static String mZday = "";
}
