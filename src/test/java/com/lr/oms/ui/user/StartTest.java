/*
 * Runs the app from its launcher entry. The welcome screen fetches the account sets from
 * account.example and opens the login screen. The test picks the account set, user and password
 * given as system properties, falling back to the defaults in the code, submits, and follows into
 * the main screen. Once the server has recorded enough requests, it prints the main screen's class
 * and texts, checks that the user name is shown, and saves the drawn window as a PNG.
 */
package com.lr.oms.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start as the README runs it: splash, log in with -Dcompany/-Duser/-Dpassword (defaults match stubs/server/data),
 * then the main screen's texts are printed and a screenshot is saved under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startLogsInAndShowsMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        LoginActivity login = follow(LoginActivity.class);
        assertEquals("account.example", request("/ywq_account.php").host);
        Spinner account = (Spinner) login.findViewById(R.id.sp_login_account);
        String company = System.getProperty("company", "示例商贸");
        // The spinner item whose text equals the company name is selected. With no match, the
        // default selection stays; with several matches, the last one wins.
        for (int i = 0; i < account.getCount(); i++) {
            if (account.getItemAtPosition(i).toString().equals(company)) {
                account.setSelection(i);
            }
        }
        ((EditText) login.findViewById(R.id.et_login_user)).setText(System.getProperty("user", "张三"));
        ((EditText) login.findViewById(R.id.et_login_password)).setText(System.getProperty("password", "123456"));
        login.findViewById(R.id.tv_login_submit).performClick();
        MainActivity main = follow(MainActivity.class);
        request("getfunctionlist");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The texts are read only after more than eight requests in all have been
                // recorded.
                return server.requests().size() > 8;
            }
        });
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("Shown: " + main.getClass().getName());
        System.out.println("Texts: " + shown);
        assertTrue(shown.contains(System.getProperty("user", "张三")));
        shot(main, "start");
    }

    static void shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, which an unmeasured window reports,
        // so each side is kept at 1 or more.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // The path is relative to the working directory. PNG is lossless, so the quality of
            // 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
