package com.lr.oms;

/**
 * 应用自定义权限常量。
 */

public  final class Manifest{
    public static final class permission{
        /**
         * Full permission name, prefixed with the app package com.lr.oms.
         */
        public static final String JPUSH_MESSAGE="com.lr.oms.permission.JPUSH_MESSAGE";
    }
}
