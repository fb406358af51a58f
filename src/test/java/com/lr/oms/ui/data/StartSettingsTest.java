package com.lr.oms.ui.data;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.MyDataBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.main.MainActivity;
import com.lr.oms.ui.user.LoginActivity;
import com.smart.library.util.IntentUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: my profile (fields, avatar), change password, log out. */
public class StartSettingsTest extends AppTest {

    /**
     * The Robolectric application is the Context used to start the settings screen, to reach the
     * cache directory and to read DataStorage.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The edit screen's sticky event would outlive this test. */
    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens the settings as the data tab's "pl_setpara" cell does. */
    private SettingActivity openSettings() throws Exception {
        // The fixture and login come before any screen opens, so the first screen already has a
        // logged-in user and canned replies.
        serve("start_settings");
        login();
        SettingActivity.goActivity(app);
        // goActivity is given the application rather than an activity, and follow hands back the
        // SettingActivity it started.
        return follow(SettingActivity.class);
    }

    private SettingMessageActivity openProfile() throws Exception {
        // The profile row starts SettingMessageActivity, whose fields are filled later from the
        // getmyinfo reply.
        openSettings().findViewById(R.id.rl_set_meesage).performClick();
        final SettingMessageActivity profile = follow(SettingMessageActivity.class);
        // The name "张三" is the marker that the profile has arrived. Reading the department or
        // address before it shows would return the layout's initial text.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(profile, R.id.tv_set_meesage_name).equals("张三");
            }
        });
        return profile;
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an older toast with the same text cannot
                // satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The profile the save sent, as JSON in its _info field. */
    private MyDataBean.MyData saved() throws Exception {
        // This is valid only after the save click; it parses the "_info" query value of the
        // recorded setmyinfo call into MyData with Gson.
        return new Gson().fromJson(request("/ywqitemdata/setmyinfo").query.get("_info"), MyDataBean.MyData.class);
    }

    @Test
    public void profileIsShownEditedAndSaved() throws Exception {
        SettingMessageActivity profile = openProfile();
        // The profile fetch carries the logged-in user id "7" and the server's base URL as query
        // parameters.
        StandInServer.Recorded asked = request("/ywqitemdata/getmyinfo");
        assertEquals("7", asked.query.get("_userid"));
        assertEquals("http://erp.example", asked.query.get("_httpurl"));
        assertEquals("销售一部", text(profile, R.id.tv_set_meesage_depart));
        assertEquals("上海市浦东新区世纪大道100号", text(profile, R.id.tv_set_meesage_address));

        // The phone row opens SettingChangeMessageActivity, titled for that field and preset with
        // the current number.
        profile.findViewById(R.id.rl_set_meesage_phone).performClick();
        SettingChangeMessageActivity change = follow(SettingChangeMessageActivity.class);
        assertEquals("修改电话", text(change, R.id.tv_change_person_tip));
        EditText edit = (EditText) change.findViewById(R.id.edit_change_person_content);
        assertEquals("13800000000", edit.getText().toString());
        edit.setText("13911112222");
        // Submitting finishes the editor, and the profile shows the new number at once, before
        // anything is saved to the server.
        change.findViewById(R.id.tv_change_person_sumit).performClick();
        assertTrue(change.isFinishing());
        assertEquals("13911112222", text(profile, R.id.tv_set_meesage_phone));

        // The top "more" button saves. The request carries every field, including the unchanged
        // address, name and image URL.
        profile.findViewById(R.id.tv_top_more).performClick();
        awaitToast("保存成功");
        MyDataBean.MyData sent = saved();
        assertEquals("13911112222", sent.getFPhone());
        assertEquals("上海市浦东新区世纪大道100号", sent.getFAddresss());
        assertEquals("张三", sent.getFName());
        // With no new avatar, the image URL is sent as the full URL, host included.
        assertEquals("http://erp.example/upload/emp/7.jpg", sent.getFImageUrl());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void newAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        SettingMessageActivity profile = openProfile();
        // The avatar row starts the image picker for a result, capped at one image by
        // "max_select_count".
        profile.findViewById(R.id.rl_set_meesage_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));

        // A real 64×48 JPEG is written so the upload has a file it can read.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The chosen path is returned under "select_result", the extra the profile reads from the
        // picker.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        awaitToast("图片上传成功");
        StandInServer.Recorded upload = request("/httphandler/uploadywq_file.ashx");
        assertEquals("POST", upload.method);
        assertEquals("erp.example", upload.host);
        // The upload is a POST to the server's host, with the file sent under the name "0.jpg".
        assertEquals("[0.jpg]", upload.files.toString());

        profile.findViewById(R.id.tv_top_more).performClick();
        // After an upload, the saved image URL is the relative path the upload produced, not the
        // full URL sent in the first test.
        assertEquals("/upload/emp/7_new.jpg", saved().getFImageUrl());
    }

    @Test
    public void changePasswordChecksTheFieldsThenSendsThem() throws Exception {
        openSettings().findViewById(R.id.rl_set_change_pass).performClick();
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.edit_set_change_pass_old_pass)).setText("123456");
        ((EditText) change.findViewById(R.id.edit_set_change_pass_new_pass)).setText("654321");
        ((EditText) change.findViewById(R.id.edit_set_change_pass_confirm_new_pass)).setText("654320");
        // A confirmation that differs from the new password is rejected at once with a toast, and
        // the screen stays open.
        change.findViewById(R.id.tv_set_change_pass_new_sumit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.edit_set_change_pass_confirm_new_pass)).setText("654321");
        change.findViewById(R.id.tv_set_change_pass_new_sumit).performClick();
        awaitToast("修改成功");
        StandInServer.Recorded sent = request("/ywqloginpage/modifypwd");
        // The account-set id and user id go in the query string, while both passwords go in the
        // form body.
        assertEquals("1001", sent.query.get("_ydhid"));
        assertEquals("7", sent.query.get("_userid"));
        assertEquals("123456", sent.form.get("_oldpwd"));
        assertEquals("654321", sent.form.get("_newpwd"));
        assertTrue(change.isFinishing());
        // Paths are matched case-insensitively. Exactly one modifypwd call proves the rejected
        // first submit sent nothing.
        int modify = 0;
        for (StandInServer.Recorded r : server.requests()) {
            modify += r.path.toLowerCase().endsWith("/modifypwd") ? 1 : 0;
        }
        assertEquals(1, modify);
    }

    @Test
    public void logOutClosesTheAppsScreensAndOpensLogin() throws Exception {
        serve("start_settings");
        login();
        // MainActivity is started under the settings, so the test can check that log-out closes
        // screens below it as well.
        IntentUtil.mStartActivity(app, MainActivity.class);
        MainActivity main = follow(MainActivity.class);
        SettingActivity.goActivity(main);
        SettingActivity settings = follow(SettingActivity.class);

        settings.findViewById(R.id.rl_set_exit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // Log-out stores an empty string under "loginData" instead of keeping the old login.
        assertEquals("", DataStorage.getData(app, "loginData"));
        LoginActivity login = follow(LoginActivity.class);
        // Login is opened with "isGetData" false; the default true makes a missing extra fail the
        // check.
        assertFalse(login.getIntent().getBooleanExtra("isGetData", true));
        // without the splash's account sets, the login screen fetches them itself
        final Spinner accounts = (Spinner) login.findViewById(R.id.sp_login_account);
        // The account spinner is filled asynchronously, so the test waits for its two entries.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accounts.getCount() == 2;
            }
        });
        // The account-set list comes from the separate account host, not from the ERP host.
        assertEquals("account.example", request("/ywq_account.php").host);
        assertEquals("华东分公司", accounts.getItemAtPosition(1).toString());
    }
}
