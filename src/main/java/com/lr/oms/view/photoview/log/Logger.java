/*
 * Each level has a plain overload and one taking a Throwable, and every method returns an int, so
 * an implementation can forward each call to the matching android.util.Log method.
 */
package com.lr.oms.view.photoview.log;

/**
 * 与 android.util.Log 对应的日志接口, 提供 v/d/i/w/e 各级别的输出方法
 */
public interface Logger {

    public int v(String tag, String msg);

    public int v(String tag, String msg,
                 Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg,
                 Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg,
                 Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg,
                 Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg,
                 Throwable tr);
}
