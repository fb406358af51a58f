/*
 * Clocks attendance for today's time slots. getData loads the slots into attendanceList, and
 * location fills mapModel and the address label. Submitting needs a status "1" slot and a
 * location. The camera writes to tempFile, onActivityResult compresses it in place, postImage
 * uploads it, and submit sends the image URL, the slot's entry id and the location, then reloads
 * the list. tempFile, current and mapModel survive recreation through onSaveInstanceState and
 * onCreate, so they are still set when the camera result arrives. Tapping a status "2" row opens a
 * remark screen, and an EventBus event with a position and memo updates that row.
 */
package com.lr.oms.ui.field;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.AttendanceAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AttendanceBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.LocationManager;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 考勤打卡。当天的上下班时段（FStatus "1" 为当前可打卡的时段，"2" 为已过去的时段，可填补充说明），
 * 拍照上传后带上定位的坐标和地址提交。
 */
public class AttendanceActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to recognise the camera result.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;

    private ListView lvAttendance;
    private EmptyLayout emptyLayout;
    private TextView tvDate;
    private TextView tvAddress;
    private TextView tvRelocate;
    private TextView tvSubmit;
    private TextView tvRemind;

    private UserBean userBean;
    private AttendanceAdapter adapter;
    /**
     * Shared with the adapter. getData clears and refills this same list, so the adapter's
     * reference stays valid.
     */
    private List<AttendanceBean.Attendance> attendanceList = new ArrayList<AttendanceBean.Attendance>();
    /** 定位结果，null 表示还没有定位到 */
    private MapModel mapModel;
    /** 本次打卡的时段 */
    private AttendanceBean.Attendance current;
    /**
     * Camera output path. A new file is created on each submit, then overwritten with the
     * compressed JPEG and uploaded.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attendance);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.attendance_main_title));
        TopUtil.setRightText(this, getResources().getString(R.string.attendance_main_remind));
        // State is restored before initView so the camera result handling can use it.
        if (savedInstanceState != null) {
            // 相机打开期间本界面被重建：取回照片文件、打卡时段和定位
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
            current = (AttendanceBean.Attendance) savedInstanceState.getSerializable("current");
            mapModel = (MapModel) savedInstanceState.getSerializable("mapModel");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
        outState.putSerializable("current", current);
        outState.putSerializable("mapModel", mapModel);
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, AttendanceActivity.class);
    }

    private void initView() {
        // 补充说明提交后经 EventBus 带回位置和内容
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvRemind = (TextView) findViewById(R.id.tv_top_more);
        lvAttendance = (ListView) findViewById(R.id.lv_attendance);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_attendance);
        tvDate = (TextView) findViewById(R.id.tv_attendance_date);
        tvAddress = (TextView) findViewById(R.id.tv_attendance_address);
        tvRelocate = (TextView) findViewById(R.id.tv_attendance_relocate);
        tvSubmit = (TextView) findViewById(R.id.tv_attendance_submit);

        // The date label comes from the device clock, not from the server.
        tvDate.setText(TimeUtils.getSystemTimeChina());
        adapter = new AttendanceAdapter(attendanceList, this);
        lvAttendance.setAdapter(adapter);
        // Row taps go to onItemClick below.
        lvAttendance.setOnItemClickListener(this);
        tvRemind.setOnClickListener(this);
        tvRelocate.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Tapping the empty or error layout retries the load.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // The slot load and the location request are independent and run in parallel.
        getData();
        location();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_top_more:
            AttendanceSetActivity.goActivity(this);
            break;
        case R.id.tv_attendance_relocate:
            location();
            break;
        case R.id.tv_attendance_submit:
            // Reset, then the first row in list order with status "1" is taken. For statuses "2",
            // "1", "1", index 1 is chosen.
            current = null;
            for (AttendanceBean.Attendance attendance : attendanceList) {
                if ("1".equals(attendance.getFStatus())) {
                    current = attendance;
                    break;
                }
            }
            if (current == null) {
                ToastUtil.showToast(this, getResources().getString(R.string.attendance_main_no_slot));
                return;
            }
            // Without a fix the user gets a toast, a new location request starts, and the button
            // has to be tapped again.
            if (mapModel == null) {
                ToastUtil.showToast(this, getResources().getString(R.string.toast_no_address));
                location();
                return;
            }
            // EXTRA_OUTPUT makes the camera write the full image to tempFile rather than return it
            // in the result intent.
            tempFile = FileUtils.createTmpFile(this);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // 已过去的时段可以填写补充说明
        AttendanceBean.Attendance attendance = attendanceList.get(position);
        if ("2".equals(attendance.getFStatus())) {
            // The position is sent along so the remark screen's event can name the row to update.
            ToastAttendenceRemarkActivity.goActivity(this, position, attendance.getFEntryID(),
                    attendance.getFUserMemo());
        }
    }

    /** 获取当天的考勤时段 */
    private void getData() {
        // Shows the loading state. Retries and successful submits also reload through here.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl()
                + FiledAPI.getAttendance(userBean.getYdhid(), userBean.getResult(), userBean.getHttpUrl());
        Log.e("获取考勤记录", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AttendanceBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(AttendanceBean us) {
                if (us.getSuccess().equals("1")) {
                    // The list is cleared only on success. On failure the old rows stay behind the
                    // NODATA layout.
                    attendanceList.clear();
                    if (us.getResult() != null) {
                        attendanceList.addAll(us.getResult());
                    }
                    adapter.notifyDataSetChanged();
                    if (attendanceList.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    ToastUtil.showToast(AttendanceActivity.this, us.getMessage());
                }
            }
        });
    }

    /** 定位并显示地址 */
    private void location() {
        tvAddress.setText(getResources().getString(R.string.attendance_main_locating));
        // Each call makes a new LocationManager. Whichever callback arrives sets mapModel and the
        // label.
        new LocationManager(this).location(new LocationManager.MyLocationListener() {
            @Override
            public void onLocation(MapModel model) {
                mapModel = model;
                // With no address text, the label falls back to "latitude,longitude".
                if (model.getAddressDetails() == null || model.getAddressDetails().equals("")) {
                    tvAddress.setText(model.getLatitude() + "," + model.getLongitude());
                } else {
                    tvAddress.setText(model.getAddressDetails());
                }
            }

            @Override
            public void onLocationFailure() {
                // mapModel is not cleared here, so an earlier fix still allows submitting.
                tvAddress.setText(getResources().getString(R.string.toast_address_no_success));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture does nothing; the slot and file stay as they were.
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == Activity.RESULT_OK) {
            // 相机已写入 tempFile，压缩后写回同一文件再上传
            try {
                // Reads the captured file into a downsized bitmap.
                Bitmap bitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                // Overwrites tempFile with a JPEG at quality 100, so the upload sends the
                // compressed image.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                // Uploads only if the file was rewritten. An IOException shows a toast instead.
                postImage();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, e.toString());
            }
        }
    }

    /** 上传照片，成功后提交打卡 */
    private void postImage() {
        // The progress dialog stays open from upload through submit. It is closed on an upload
        // error, an upload refusal, an IOException, or in submit's callbacks.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
        try {
            // Multipart upload of tempFile under the field name "image".
            OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(),
                    new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(AttendanceActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(ImageSuccessBean result) {
                            // Upload success is signalled by error "0", unlike the other calls
                            // here, which check success "1".
                            if (result.getError().equals("0")) {
                                submit(result.getUrl());
                            } else {
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(AttendanceActivity.this, result.getMessage());
                            }
                        }
                    }, tempFile, "image");
        } catch (IOException e) {
            DialogUtil.closeRoundProcessDialog();
            e.printStackTrace();
            ToastUtil.showToast(this, e.toString());
        }
    }

    /** 提交打卡：照片地址、时段、定位地址和坐标 */
    private void submit(String imageUrl) {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        // Uses current and mapModel as chosen before the camera opened. The address may be null or
        // empty when only coordinates were found.
        String url = userBean.getHttpUrl() + FiledAPI.setAttendance(userBean.getYdhid(), userBean.getResult(),
                imageUrl, current.getFEntryID(), mapModel.getAddressDetails(), mapModel.getLatitude(),
                mapModel.getLongitude());
        Log.e("GPS考勤提交", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(AttendanceActivity.this, e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(AttendanceActivity.this,
                            getResources().getString(R.string.attendance_main_success));
                    // Reloads so the slot statuses show the new clock-in.
                    getData();
                } else {
                    ToastUtil.showToast(AttendanceActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    /** 补充说明提交后更新对应行 */
    public void onEventMainThread(EventBusUtil event) {
        AttendanceBean.Attendance attendance = event.getAttendance();
        // Events without attendance data or with an out-of-range position are ignored. For
        // example, position 3 against a 2-row list does nothing.
        if (attendance != null && attendance.getPosition() >= 0 && attendance.getPosition() < attendanceList.size()) {
            // Only the memo is changed locally; no reload from the server.
            attendanceList.get(attendance.getPosition()).setFUserMemo(attendance.getFUserMemo());
            adapter.notifyDataSetChanged();
        }
    }
}
