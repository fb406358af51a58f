/*
 * Shows where the customer is recorded to be and where the device is now, with the distance
 * between the two, and then checks in to start a visit. onCreate reads the search bean and type
 * from the extras, and initView starts two async lookups at once: the customer-position request
 * and a device location. Each callback stores its result in a field and calls showDistance, which
 * draws only once both customerPosition and myPosition are set, so the order of arrival does not
 * matter. Start needs myPosition; a successful check-in opens StartCustomerVisitActivity with the
 * id the server returns.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerMapBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.LocationManager;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * @描述: 开始拜访前的签到：显示客户的位置和本人的位置（坐标、地址）及两者的距离，
 * 签到取得拜访单ID后进入拜访。
 */
public class CustomerVistMapActivity extends BaseActivity {

    private TextView tvCustomer;
    private TextView tvCustomerAddress;
    private TextView tvCustomerPosition;
    private TextView tvMyAddress;
    private TextView tvMyPosition;
    private TextView tvDistance;
    private TextView tvRelocate;
    private TextView tvStart;

    private UserBean userBean;
    /**
     * Arrives through the extras written by goActivity; its customer name, orgaid and time feed
     * the labels and both requests.
     */
    private customerVistSearchBean searchBean;
    /** 调用方传入的类型，原样保留 */
    private String type;
    /** 客户位置，null 表示客户没有位置 */
    private CustomerMapBean.Result customerPosition;
    /** 本人定位，null 表示还没有定位到 */
    private MapModel myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_vist_map);
        // The extras must hold the bundle built by goActivity, so the key names here and there
        // have to stay in step.
        searchBean = (customerVistSearchBean) getIntent().getExtras().getSerializable("customerVistSearchBean");
        type = getIntent().getExtras().getString("type");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.vist_map_title));
        initView();
    }

    /**
     * Builds the bundle under the same two keys that onCreate reads back.
     */
    public static void goActivity(Context context, customerVistSearchBean customerVistSearchBean, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerVistSearchBean", customerVistSearchBean);
        bundle.putString("type", type);
        IntentUtil.mStartActivityWithBundle(context, CustomerVistMapActivity.class, bundle);
    }

    private void initView() {
        // Loaded before any request, because every URL starts from its base URL and ids.
        userBean = DataStorage.getLoginData(this);
        tvCustomer = (TextView) findViewById(R.id.tv_customer_vist_map_customer);
        tvCustomerAddress = (TextView) findViewById(R.id.tv_customer_vist_map_customer_address);
        tvCustomerPosition = (TextView) findViewById(R.id.tv_customer_vist_map_customer_position);
        tvMyAddress = (TextView) findViewById(R.id.tv_customer_vist_map_my_address);
        tvMyPosition = (TextView) findViewById(R.id.tv_customer_vist_map_my_position);
        tvDistance = (TextView) findViewById(R.id.tv_customer_vist_map_distance);
        tvRelocate = (TextView) findViewById(R.id.tv_customer_vist_map_relocate);
        tvStart = (TextView) findViewById(R.id.tv_customer_vist_map_start);
        tvCustomer.setText(searchBean.getCustomerName());
        // Both labels route through onClick below, which first hands the view to BaseActivity.
        tvRelocate.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        // The two lookups run at the same time and can finish in either order; showDistance waits
        // for both.
        getCustomerPosition();
        location();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_customer_vist_map_relocate:
            location();
            break;
        case R.id.tv_customer_vist_map_start:
            // startVist reads the address from myPosition, so without a fix the tap starts a new
            // location instead, and the user has to tap start again once the fix arrives.
            if (myPosition == null) {
                ToastUtil.showToast(this, getResources().getString(R.string.toast_no_address));
                location();
            } else {
                startVist();
            }
            break;
        default:
            break;
        }
    }

    /** 客户的位置 */
    private void getCustomerPosition() {
        String url = userBean.getHttpUrl() + FiledAPI.getGps(userBean.getYdhid(), userBean.getResult(), searchBean.getOrgaid());
        Log.e("客户拜访—客户位置", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerMapBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CustomerMapBean us) {
                // Success is compared as an int here, whereas the check-in response compares the
                // string "1".
                if (us.getSuccess() == 1 && us.getResult() != null) {
                    tvCustomerAddress.setText(us.getResult().getAddress());
                    // 坐标为 0 表示客户没有设置位置
                    if (us.getResult().getFX() != 0 || us.getResult().getFY() != 0) {
                        customerPosition = us.getResult();
                        tvCustomerPosition.setText(customerPosition.getFX() + "," + customerPosition.getFY());
                    } else {
                        tvCustomerPosition.setText(getResources().getString(R.string.vist_map_no_customer_position));
                    }
                    showDistance();
                } else {
                    // On failure the address label stays empty, and startVist later falls back to
                    // the check-in address because of that.
                    ToastUtil.showToast(CustomerVistMapActivity.this, us.getMessage());
                }
            }
        });
    }

    /** 本人的位置 */
    private void location() {
        // Shows the locating placeholder until a callback replaces it; each call makes a new
        // LocationManager, so relocate simply overwrites the last fix.
        tvMyAddress.setText(getResources().getString(R.string.attendance_main_locating));
        new LocationManager(this).location(new LocationManager.MyLocationListener() {
            @Override
            public void onLocation(MapModel mapModel) {
                // A newer fix replaces the old one, and the distance is redrawn against it.
                myPosition = mapModel;
                tvMyAddress.setText(mapModel.getAddressDetails());
                tvMyPosition.setText(mapModel.getLatitude() + "," + mapModel.getLongitude());
                showDistance();
            }

            @Override
            public void onLocationFailure() {
                // A failed attempt leaves any earlier myPosition in place, so start can still
                // check in with that fix even though the label shows failure.
                tvMyAddress.setText(getResources().getString(R.string.toast_address_no_success));
            }
        });
    }

    /** 两个位置都有时显示距离（米） */
    private void showDistance() {
        // Runs after either lookup; whichever arrives first returns here, and the second one draws
        // the distance.
        if (customerPosition == null || myPosition == null) {
            return;
        }
        float[] results = new float[1];
        // FX is passed as the latitude and FY as the longitude. The device's coordinates are
        // strings and must parse as doubles; results[0] receives the distance in metres.
        Location.distanceBetween(customerPosition.getFX(), customerPosition.getFY(),
                Double.parseDouble(myPosition.getLatitude()), Double.parseDouble(myPosition.getLongitude()), results);
        // Rounded to whole metres before the unit is added, so 152.6 shows as 153.
        tvDistance.setText(Math.round(results[0]) + getResources().getString(R.string.vist_map_distance_unit));
    }

    /** 签到：取得拜访单ID后进入拜访 */
    private void startVist() {
        // Both callbacks close this dialog.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        // Captured as final so the callback can use the same address that was sent.
        final String gpsadd = myPosition.getAddressDetails();
        // The check-in carries the customer's orgaid, the search time and the device's address.
        String url = userBean.getHttpUrl() + FiledAPI.getCustomerVistId(userBean.getYdhid(), userBean.getResult(),
                searchBean.getOrgaid(), searchBean.getTime(), gpsadd);
        Log.e("客户拜访—开始拜访", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(CustomerVistMapActivity.this, e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    // 拜访页面的地址用客户地址，客户没有地址时用签到的地址
                    String address = tvCustomerAddress.getText().toString();
                    if (address.equals("")) {
                        address = gpsadd;
                    }
                    // The server's result is passed on as the visit id, together with the
                    // customer's name, address and orgaid.
                    StartCustomerVisitActivity.goActivity(CustomerVistMapActivity.this, us.getResult(),
                            searchBean.getCustomerName(), address, searchBean.getOrgaid());
                } else {
                    ToastUtil.showToast(CustomerVistMapActivity.this, us.getMessage());
                }
            }
        });
    }
}
