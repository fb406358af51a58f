/*
 * Builds the addresses for the account lookup and for the login and password-reset steps. The
 * first is a complete address keyed by the device IMEI. The others are relative paths to add after
 * a server address, as their own comments say; the account id, phone and code are joined without
 * encoding.
 */
package com.lr.oms.api;

import java.net.URLEncoder;

public class UserAPI {

    /***
     * 获取本设备可用的帐套
     */
    public static String getSupplierTwo(String imei) {
        return "http://account.example/ywq_account.php?imei=" + imei;
    }

    /***
     * 找回密码：接在登录服务地址后，_newpwd 放在表单中提交
     */
    public static String changePass(String phone, String _ydhid) {
        return "/ywqloginpage/resetpwd?_ydhid=" + _ydhid +
                "&_phone=" + phone;
    }

    /***
     * 找回密码：向手机发送验证码，接在登录服务地址后
     */
    public static String getValid(String phone, String _ydhid) {
        return "/ywqloginpage/getvalid?_ydhid=" + _ydhid + "&_phone=" + phone;
    }

    /***
     * 找回密码：核对验证码，接在登录服务地址后
     */
    public static String checkValid(String phone, String valid, String _ydhid) {
        return "/ywqloginpage/checkvalid?_ydhid=" + _ydhid + "&_phone=" + phone + "&_valid=" + valid;
    }

    /***
     * 登录：接在所选帐套的公司服务器地址后，_pwd 放在表单中提交
     */
    public static String login(String _ydhid, String _username) {
        // The one-argument URLEncoder.encode uses the platform default charset, so the username's
        // bytes in the query follow that charset.
        return "/ywqloginpage/login?_ydhid=" + _ydhid +
                "&_username=" + URLEncoder.encode(_username);
    }
}
