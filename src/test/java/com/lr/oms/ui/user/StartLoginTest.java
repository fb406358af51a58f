/*
 * Robolectric tests of the start-up screens before the main screen. The login screen is opened the
 * way the welcome screen opens it, with account sets read from the start_login data. Typed
 * credentials go to the login endpoint of whichever account set the spinner picks. The register
 * screen shows the device id and shares it. The forgotten-password flow takes a phone through
 * getvalid and checkvalid to resetpwd, always at the chosen account set's host. Each test checks
 * the recorded requests (host, query, form), the toasts, which activities finish and what
 * DataStorage holds afterwards.
 */
package com.lr.oms.ui.user;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.SupplierBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register this device, reset a forgotten password. */
public class StartLoginTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the login screen as WelcomeActivity does, with the account sets it fetched. */
    private LoginActivity openLogin(List<SupplierBean.SupplierData> accounts) throws Exception {
        // The login screen reads these two extras. isGetData true means the account list is
        // already fetched, and accountList fills the spinner. The cast needs a Serializable list;
        // Gson gives an ArrayList, and so do the tests.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGetData", true);
        bundle.putSerializable("accountList", (Serializable) accounts);
        IntentUtil.mStartActivityWithBundle(app, LoginActivity.class, bundle);
        return follow(LoginActivity.class);
    }

    private List<SupplierBean.SupplierData> accounts() throws Exception {
        // The login screen is fed the same JSON file the server serves for ywq_account.php, so the
        // spinner entries match the hosts the tests expect.
        String json = new String(Files.readAllBytes(data("start_login").resolve("ywq_account.php.json")),
                StandardCharsets.UTF_8);
        return new Gson().fromJson(json, SupplierBean.class).getResult();
    }

    /**
     * The spinner position picks the account set, and with it the host and _ydhid that the submit
     * uses.
     */
    private static void type(LoginActivity login, int account, String user, String password) {
        ((Spinner) login.findViewById(R.id.sp_login_account)).setSelection(account);
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login_submit).performClick();
    }

    private void awaitToast(final String text) throws Exception {
        // The login and reset requests answer after the click returns, so the test polls until the
        // latest toast equals the expected text.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void wrongPasswordShowsServerMessageThenLogsInToChosenAccountSet() throws Exception {
        serve("start_login");
        LoginActivity login = openLogin(accounts());
        assertEquals(2, ((Spinner) login.findViewById(R.id.sp_login_account)).getCount());

        // Account set 1 carries host east.example and _ydhid 1002. The user name travels in the
        // query, but the password travels in the form body. After the refusal no activity is
        // started and no login data is stored.
        type(login, 1, "李四", "111111");
        awaitToast("密码错误，请重新输入");
        StandInServer.Recorded sent = request("/ywqloginpage/login");
        assertEquals("east.example", sent.host);
        assertEquals("1002", sent.query.get("_ydhid"));
        assertEquals("李四", sent.query.get("_username"));
        assertEquals("111111", sent.form.get("_pwd"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("", DataStorage.getData(app, "loginData"));

        // the server leaves the names out: the account set and the typed user fill them in
        type(login, 1, "李四", "246810");
        MainActivity main = follow(MainActivity.class);
        UserBean user = DataStorage.getLoginData(app);
        assertEquals("9", user.getResult());
        assertEquals("http://east.example", user.getHttpUrl());
        assertEquals("1002", user.getYdhid());
        assertEquals("246810", user.getPass());
        assertEquals("http://east.example", DataStorage.getData(app, "serviceAddress"));
        assertEquals("1", DataStorage.getData(app, "isClose"));
        assertEquals("李四", ((TextView) main.findViewById(R.id.tv_commonly_name)).getText().toString());
        assertEquals("华东分公司", ((TextView) main.findViewById(R.id.tv_commonly_compnay)).getText().toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldOrNoAccountSetIsRefusedWithoutRequest() throws Exception {
        serve("start_login");
        // An empty account list is refused before the fields are checked, with a toast asking the
        // user to register this device.
        LoginActivity none = openLogin(new ArrayList<SupplierBean.SupplierData>());
        type(none, 0, "李四", "246810");
        assertEquals("本设备没有可用的帐套，请先注册设备", ShadowToast.getTextOfLatestToast());

        LoginActivity login = openLogin(accounts());
        // A user name of spaces only counts as empty, so the check must trim before testing.
        type(login, 0, "  ", "246810");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, 0, "李四", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // only the last, complete try reaches the server
        type(login, 0, "李四", "246810");
        follow(MainActivity.class);
        List<StandInServer.Recorded> sent = requests("/ywqloginpage/login");
        assertEquals(1, sent.size());
        // Position 0 is the other account set, so the single request goes to erp.example.
        assertEquals("erp.example", sent.get(0).host);
        assertEquals("246810", sent.get(0).form.get("_pwd"));
    }

    @Test
    public void registerShowsCopiesAndSharesTheDeviceId() throws Exception {
        // No data folder is served: registering only reads the device id and uses the clipboard
        // and the share sheet.
        LoginActivity login = openLogin(accounts());
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        String id = DeviceUtils.getImei(app);
        assertEquals(id, ((TextView) register.findViewById(R.id.tv_register_content)).getText().toString());

        register.findViewById(R.id.tv_register_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.tv_register_submit).performClick();
        // Sharing wraps an ACTION_SEND text intent in a chooser. The device id is the text and the
        // subject is fixed.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(id, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("发送设备码", send.getStringExtra(Intent.EXTRA_SUBJECT));

        register.findViewById(R.id.ll_titlev_back).performClick();
        // The title's back button closes only the register screen; the login screen below it stays
        // open.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
    }

    /** The phone gets a code from the account set's server; the checked code leads on to the new password. */
    private ChangePasswordSubmitActivity openReset(GetValidActivity valid, String phone) throws Exception {
        ((EditText) valid.findViewById(R.id.edit_get_valid_phone)).setText(phone);
        // Asking for a code sends only the phone to getvalid. Next with an empty code field is
        // refused by a toast and stays on this screen. Only a filled code is sent to checkvalid,
        // and on success the reset screen opens with the phone as an extra.
        valid.findViewById(R.id.tv_get_valid_code).performClick();
        assertEquals(phone, request("/ywqloginpage/getvalid").query.get("_phone"));
        valid.findViewById(R.id.tv_get_valid_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) valid.findViewById(R.id.edit_get_valid_code)).setText("2468");
        valid.findViewById(R.id.tv_get_valid_next).performClick();
        ChangePasswordSubmitActivity reset = follow(ChangePasswordSubmitActivity.class);
        assertEquals("2468", request("/ywqloginpage/checkvalid").query.get("_valid"));
        assertEquals(phone, reset.getIntent().getStringExtra("phone"));
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetAtTheAccountSetsServer() throws Exception {
        serve("start_reset_password");
        LoginActivity login = openLogin(accounts());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("111111");
        ((Spinner) login.findViewById(R.id.sp_login_account)).setSelection(1);
        login.findViewById(R.id.tv_login_forget).performClick();
        GetValidActivity valid = follow(GetValidActivity.class);
        assertEquals("1002", valid.getIntent().getStringExtra("_ydhid"));
        assertEquals("http://east.example", valid.getIntent().getStringExtra("loginServise"));

        ChangePasswordSubmitActivity reset = openReset(valid, "13800000000");
        ((EditText) reset.findViewById(R.id.edit_change_pass_new_pass)).setText("abc 123");
        ((EditText) reset.findViewById(R.id.edit_change_pass_confirm_new_pass)).setText("abc 123");
        reset.findViewById(R.id.tv_change_pass_new_sumit).performClick();
        awaitToast("修改成功");
        StandInServer.Recorded sent = request("/ywqloginpage/resetpwd");
        assertEquals("east.example", sent.host);
        assertEquals("1002", sent.query.get("_ydhid"));
        assertEquals("13800000000", sent.query.get("_phone"));
        assertEquals("abc 123", sent.form.get("_newpwd"));
        assertTrue(reset.isFinishing());

        // back on the login screen the old password is cleared
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(login);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(login);
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        assertTrue(LoginActivity.isRefresh);
    }

    @Test
    public void resetRefusesAnEmptyPasswordAndShowsTheServersRefusal() throws Exception {
        serve("start_reset_password");
        LoginActivity login = openLogin(accounts());
        // No account set is picked here, so position 0 applies and the reset goes to erp.example.
        login.findViewById(R.id.tv_login_forget).performClick();
        ChangePasswordSubmitActivity reset = openReset(follow(GetValidActivity.class), "13900000000");
        reset.findViewById(R.id.tv_change_pass_new_sumit).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.edit_change_pass_new_pass)).setText("654321");
        ((EditText) reset.findViewById(R.id.edit_change_pass_confirm_new_pass)).setText("654320");
        // Mismatched confirmation is refused on the device, so resetpwd still has no request. The
        // matching pair below sends one, and the server's refusal leaves the reset screen open.
        reset.findViewById(R.id.tv_change_pass_new_sumit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/ywqloginpage/resetpwd").size());

        ((EditText) reset.findViewById(R.id.edit_change_pass_confirm_new_pass)).setText("654321");
        reset.findViewById(R.id.tv_change_pass_new_sumit).performClick();
        awaitToast("该手机号未绑定用户");
        assertEquals(1, requests("/ywqloginpage/resetpwd").size());
        assertEquals("erp.example", request("/ywqloginpage/resetpwd").host);
        assertFalse(reset.isFinishing());
        assertTrue(LoginActivity.isRefresh);
    }
}
