/*
 * Lets the user edit the remark on one attendance entry and send it to the server. goActivity
 * packs the list position, entry id and current remark into a Bundle, and onCreate reads them back
 * and prefills the editor. The submit button calls submitData, which sends an async GET. When the
 * server answers "1", it posts a sticky event carrying the position and new text, then closes the
 * screen.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AttendanceBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

public class ToastAttendenceRemarkActivity extends BaseActivity {

    private UserBean userBean;
    private TextView tvSubmit;
    private EditText editRemark;
    private String entryId;
    private String remark;
    /**
     * Caller's list index of the entry. It is never sent to the server, only echoed back in the
     * event so the caller can update the matching row.
     */
    private int postion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_attendence_remark);
        userBean = DataStorage.getLoginData(this);
        // The three keys must match those written in goActivity. Started without a Bundle,
        // getExtras() returns null and these reads throw.
        entryId = getIntent().getExtras().getString("entryId");
        remark = getIntent().getExtras().getString("remark");
        postion = getIntent().getExtras().getInt("postion");

        editRemark = (EditText) findViewById(R.id.edit_toast_attendece_remark);

        // The editor spans the screen width less 40 dp of margin. For example, a 1080 px screen at
        // 3x density gives 1080 - 120 = 960 px.
        editRemark.setWidth((int) (DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(40)));

        // The editor is prefilled only for a non-empty remark. The cursor is placed after the last
        // character so that typing appends.
        if (remark != null && !remark.equals("")) {
            editRemark.setText(remark);
            editRemark.setSelection(remark.length());
        }

        tvSubmit = (TextView) findViewById(R.id.tv_toast_attendence_remark);
        tvSubmit.setOnClickListener(this);
        // Submit sends whatever the editor holds at that moment, with no check, so an empty remark
        // is sent as well.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    /**
     * A null or empty remark leaves the editor blank when the screen opens.
     */
    public static void goActivity(Context mContext, int postion, String entryId, String remark) {
        Bundle bundle = new Bundle();
        bundle.putInt("postion", postion);
        bundle.putString("entryId", entryId);
        bundle.putString("remark", remark);
        IntentUtil.mStartActivityWithBundle(mContext, ToastAttendenceRemarkActivity.class, bundle);
    }

    private void submitData() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        // The query built by FiledAPI is appended to the user's base URL, using the editor text as
        // it is at send time.
        String url = userBean.getHttpUrl() + FiledAPI.setAttendanceRemark(userBean.getYdhid(), userBean.getResult(), entryId, editRemark.getText().toString());
        Log.e("填写补充说明", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                // Falls back to toString() when the exception carries no message, so the toast
                // never shows "null".
                ToastUtil.showToast(ToastAttendenceRemarkActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                // Only the string "1" counts as success. Any other value shows the server message
                // and keeps the screen open so the user can retry.
                if (us.getSuccess().equals("1")) {
                    DialogUtil.closeRoundProcessDialog();
                    // A bare Attendance carrying only position and memo is enough for the
                    // subscriber to patch its row. Posting it sticky means a subscriber that
                    // registers later still receives it.
                    AttendanceBean.Attendance attendance = new AttendanceBean.Attendance();
                    attendance.setPosition(postion);
                    attendance.setFUserMemo(editRemark.getText().toString());
                    EventBus.getDefault().postSticky(new EventBusUtil(attendance));
                    AppManager.getAppManager().finishActivity();
                } else {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(ToastAttendenceRemarkActivity.this, us.getMessage());
                }
            }
        });
    }

}
