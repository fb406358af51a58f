/*
 * Popup that shows a user's track summary (name, department, start and end time, duration) and
 * resolves the start and end coordinates into addresses. initView reads the Serializable
 * AllPositionData extra, then getBegin and getEnd each send their own asynchronous address lookup.
 * Each callback fills only its own text view, so the two replies can arrive in either order. The
 * text fields that need no network are filled right away, and the button opens the track screen
 * for the user and closes this popup.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AllPositionBean;
import com.lr.oms.bean.GetAddressBean;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * 全部位置弹框
 *
 */
public class ToastAllPositionActivity extends BaseActivity{
    private TextView tvName,tvBeginTime,tvBeginAddress,tvEndTime,tvEndAddress,tvAllTime,tvGo;
    private AllPositionBean.AllPositionData allPositionData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_all_position);
        initView();
    }
    private void initView(){
        // Read before anything else, because every view below and both lookups use it; the screen
        // must be started through goActivity so the extra exists.
        allPositionData= (AllPositionBean.AllPositionData) getIntent().getExtras().getSerializable("allPositionData");
        tvName=(TextView)findViewById(R.id.tv_toast_all_position_name);
        tvBeginTime=(TextView)findViewById(R.id.tv_toast_all_position_begin_time);
        tvBeginAddress=(TextView)findViewById(R.id.tv_toast_all_position_begin_address);
        tvEndTime=(TextView)findViewById(R.id.tv_toast_all_position_end_time);
        tvEndAddress=(TextView)findViewById(R.id.tv_toast_all_position_end_address);
        tvAllTime=(TextView)findViewById(R.id.tv_toast_all_position_all_time);
        tvGo=(TextView)findViewById(R.id.tv_toast_all_position_go_orbit);

        // Both requests are only started here; their addresses fill in later, after the
        // synchronous setText calls below have run.
        getBegin();
        getEnd();

        // Name and department are joined with "|", for example "Li|Sales".
        tvName.setText(allPositionData.getFUserName()+"|"+allPositionData.getFDeptName());
        tvBeginTime.setText(getResources().getString(R.string.orbit_all_position_begin)+allPositionData.getFTime1());
        tvEndTime.setText(getResources().getString(R.string.orbit_all_position_end)+allPositionData.getFTime2());
        tvAllTime.setText(getResources().getString(R.string.orbit_all_position_all_time)+allPositionData.getFTimeLong());

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the track screen for this user's name and then finishes this popup, so
                // Back does not return to it.
                OrbitActivity.goActivity(ToastAllPositionActivity.this,allPositionData.getFUserName());
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    private void getBegin(){
        // Builds the query from the start point with Y first and X second, joined by a comma.
        String orgaPositionUrl = FiledAPI. getAddress(allPositionData.getFY1()+","+allPositionData.getFX1());
        OkHttpClientManager.getAsyn(orgaPositionUrl, new OkHttpClientManager.ResultCallback<GetAddressBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed lookup is only logged, and the start-address field keeps its layout
                // default.
                e.printStackTrace();
            }
            @Override
            public void onResponse(GetAddressBean us) {
                // Status "1" counts as success, but the address is written only when a regeocode
                // block is present. Any other status shows the service's info text as a toast.
                if (us.getStatus().equals("1")) {
                    if (us.getRegeocode()!=null) {
                        tvBeginAddress.setText(us.getRegeocode().getFormatted_address());
                    }
                } else {
                    ToastUtil.showToast(ToastAllPositionActivity.this,us.getInfo());
                }
            }
        });
    }
    private void getEnd(){
        // Same lookup as getBegin, using the end coordinates Y2 and X2 and writing to the
        // end-address field.
        String orgaPositionUrl = FiledAPI. getAddress(allPositionData.getFY2()+","+allPositionData.getFX2());
        OkHttpClientManager.getAsyn(orgaPositionUrl, new OkHttpClientManager.ResultCallback<GetAddressBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(GetAddressBean us) {
                if (us.getStatus().equals("1")) {
                    if (us.getRegeocode()!=null) {
                        tvEndAddress.setText(us.getRegeocode().getFormatted_address());
                    }
                } else {
                    ToastUtil.showToast(ToastAllPositionActivity.this,us.getInfo());
                }
            }
        });
    }
    /**
     * Stores the position data under the key initView reads, then starts the popup.
     */
    public static void goActivity(Context mContext, AllPositionBean.AllPositionData allPositionData) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("allPositionData",allPositionData);
        IntentUtil.mStartActivityWithBundle(mContext,ToastAllPositionActivity.class,bundle);
    }
}
