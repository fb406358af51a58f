/*
 * Builds and submits a business-trip request: customer, start and end date with half-day, number
 * of days, from and to places, reason and uploaded photos. Start and end share one wheel panel;
 * isBeginTime decides which set of labels the panel reads from and writes to. Photos are taken
 * into tempFile, compressed, uploaded, and kept in allList ahead of a camera placeholder that
 * always stays last. Approvers and copy recipients are fetched once for display. The customer
 * arrives through EventBus. Submitting posts all fields as form parameters and, on success,
 * broadcasts a refresh flag and finishes.
 */
package com.lr.oms.ui.field;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ImageAndNameAdapter;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.CopyAndAuditBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.OnWheelScrollListener;
import com.lr.oms.view.time.WheelView;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.okhttp.OkHttpClientManager.Param;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * @描述: 出差申请：客户、起止时间、天数、出发地和目的地、事由、凭证图片，显示审批人和抄送人后提交。
 */
public class ApplyBusinessActivity extends BaseActivity {
    /** 客户选择时 CustomerClassificationActivity 带回的位置 */
    private static final int CUSTOMER_POSTION = 50;
    /**
     * Request code matched in onActivityResult to recognise the camera's return.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;

    private LinearLayout llCustomer;
    private LinearLayout llBeginTime;
    private LinearLayout llEndTime;
    /** 起始时间和结束时间选择界面 */
    private LinearLayout llTime;
    private TextView tvCustomer;
    private TextView tvBeginYear, tvBeginMonth, tvBeginDay, tvBeginAm;
    private TextView tvEndYear, tvEndMonth, tvEndDay, tvEndPm;
    private EditText editDay;
    private EditText editFromAdd;
    private EditText editToAdd;
    /** 出差事由 */
    private EditText editReason;
    private Button btTimeSubmit;
    private NewGridView gridIcon;
    private NewGridView gridCopy;
    private NewGridView gridAudit;
    private WheelView wvYear, wvMonth, wvDay, wvAmOrPm;
    private TextView tvSubmit;

    private UpLoadImageAdapter gridadapter;
    /**
     * Where the camera writes the next photo. It is replaced with a new file after each successful
     * upload, so later photos do not overwrite the one just sent.
     */
    private File tempFile;
    /** 图片的集合，最后一项是拍照的占位 */
    private ArrayList<CameraBean> allList = new ArrayList<CameraBean>();
    private UserBean userBean;
    private int curYear;
    /**
     * Two entries, this year and next, so a wheel index of 0 or 1 maps to curYear plus that index.
     */
    private String[] year = new String[2];
    private String[] month = new String[12];
    /**
     * Rebuilt by initDay whenever the month or year changes. setTime indexes it with the day
     * wheel, so it must match the wheel's current adapter.
     */
    private String[] day;
    private String[] amOrPm = new String[2];
    /**
     * True while the panel is editing the start time, false for the end time. It is set when the
     * panel opens and read when the panel is confirmed.
     */
    private boolean isBeginTime = true;
    private String _orgaid = "";
    /**
     * Comma-joined server paths of the uploaded photos, filled just before posting.
     */
    private String imageList = "";

    /** 月份改变时按该月天数重建日的滑轮 */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The day count is recomputed from the selected year and month; the year is curYear
            // plus the year wheel index.
            int now = TimeUtils.getMonthMaxDay(curYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1);
            int current = wvDay.getCurrentItem();
            initDay(now);
            // The old day is kept but clamped to the new month. For example, day 31 (index 30)
            // moved to a 30-day month gives min(30, 29) = 29, which is day 30.
            wvDay.setCurrentItem(Math.min(current, now - 1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_apply_business);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.bussiness_apply_title));
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
        initTime();
        initCamerData();
        getListData();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, ApplyBusinessActivity.class);
    }

    private void initView() {
        // 选择的客户经 EventBus 带回
        EventBus.getDefault().register(this);
        // The first capture file is created up front so the camera intent always has a target.
        tempFile = FileUtils.createTmpFile(this);
        userBean = DataStorage.getLoginData(this);
        llCustomer = (LinearLayout) findViewById(R.id.ll_apply_business_customer);
        llBeginTime = (LinearLayout) findViewById(R.id.ll_apply_business_begin_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_apply_business_end_time);
        llTime = (LinearLayout) findViewById(R.id.ll_apply_business_time);
        tvCustomer = (TextView) findViewById(R.id.tv_apply_business_customer);
        tvBeginYear = (TextView) findViewById(R.id.tv_apply_business_begin_year);
        tvBeginMonth = (TextView) findViewById(R.id.tv_apply_business_begin_month);
        tvBeginDay = (TextView) findViewById(R.id.tv_apply_business_begin_day);
        tvBeginAm = (TextView) findViewById(R.id.tv_apply_business_begin_am);
        tvEndYear = (TextView) findViewById(R.id.tv_apply_business_end_year);
        tvEndMonth = (TextView) findViewById(R.id.tv_apply_business_end_month);
        tvEndDay = (TextView) findViewById(R.id.tv_apply_business_end_day);
        tvEndPm = (TextView) findViewById(R.id.tv_apply_business_end_pm);
        editDay = (EditText) findViewById(R.id.edit_apply_business_day);
        editFromAdd = (EditText) findViewById(R.id.edit_apply_business_from);
        editToAdd = (EditText) findViewById(R.id.edit_apply_business_to);
        editReason = (EditText) findViewById(R.id.edit_apply_business_reason);
        btTimeSubmit = (Button) findViewById(R.id.bt_apply_business_time_submit);
        gridIcon = (NewGridView) findViewById(R.id.grid_apply_business_icon);
        gridCopy = (NewGridView) findViewById(R.id.grid_apply_business_copy);
        gridAudit = (NewGridView) findViewById(R.id.grid_apply_business_audit);
        wvYear = (WheelView) findViewById(R.id.wt_apply_business_year);
        wvMonth = (WheelView) findViewById(R.id.wt_apply_business_month);
        wvDay = (WheelView) findViewById(R.id.wt_apply_business_day);
        wvAmOrPm = (WheelView) findViewById(R.id.wt_apply_business_am_or_pm);
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        llCustomer.setOnClickListener(this);
        llBeginTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        btTimeSubmit.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        String yearUnit = getResources().getString(R.string.document_search_where_year);
        String monthUnit = getResources().getString(R.string.document_search_where_month);
        String dayUnit = getResources().getString(R.string.document_search_where_day);
        // Both ends default to today; the start defaults to the morning and the end to the
        // afternoon. Each label carries its unit text, which getNum later matches against the
        // wheel arrays.
        tvBeginYear.setText(curYear + yearUnit);
        tvBeginMonth.setText(curMonth + monthUnit);
        tvBeginDay.setText(curDay + dayUnit);
        tvBeginAm.setText(getResources().getString(R.string.bussiness_apply_time_am));
        tvEndYear.setText(curYear + yearUnit);
        tvEndMonth.setText(curMonth + monthUnit);
        tvEndDay.setText(curDay + dayUnit);
        tvEndPm.setText(getResources().getString(R.string.bussiness_apply_time_pm));
        // 只能选今年和明年
        year[0] = curYear + yearUnit;
        year[1] = (curYear + 1) + yearUnit;
        wvYear.addScrollingListener(scrollListener);
        wvYear.setAdapter(new ArrayWheelAdapter<String>(year, year.length));
        for (int i = 0; i < 12; i++) {
            month[i] = (i + 1) + monthUnit;
        }
        // Month wraps around when scrolled, while the two-entry year wheel and the
        // morning/afternoon wheel do not.
        wvMonth.setCyclic(true);
        wvMonth.addScrollingListener(scrollListener);
        wvMonth.setAdapter(new ArrayWheelAdapter<String>(month, month.length));
        amOrPm[0] = getResources().getString(R.string.bussiness_apply_time_am);
        amOrPm[1] = getResources().getString(R.string.bussiness_apply_time_pm);
        wvAmOrPm.setCyclic(false);
        wvAmOrPm.setAdapter(new ArrayWheelAdapter<String>(amOrPm, amOrPm.length));
        // The day wheel starts with the current month's length until a scroll or showTime rebuilds
        // it.
        initDay(TimeUtils.getMonthMaxDay(curYear, curMonth));
    }

    /** 日的滑轮，day 为该月天数 */
    private void initDay(int days) {
        // Entries are "1" up to days, each followed by the day unit. Index i is day i+1.
        day = new String[days];
        for (int i = 0; i < days; i++) {
            day[i] = (i + 1) + getResources().getString(R.string.document_search_where_day);
        }
        wvDay.setAdapter(new ArrayWheelAdapter<String>(day, day.length));
    }

    /** 凭证图片：最后一格拍照，点已上传的图片可删除 */
    private void initCamerData() {
        // The placeholder is the only item at first. Its empty url and camera flag let the adapter
        // draw it as the capture button.
        CameraBean cameraSelect = new CameraBean();
        cameraSelect.setCamera(true);
        cameraSelect.setUrl("");
        allList.add(cameraSelect);
        gridadapter = new UpLoadImageAdapter(this, allList);
        gridIcon.setAdapter(gridadapter);
        gridIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the placeholder always opens the camera, so it can never reach the
                // delete branch.
                if (allList.get(position).isCamera()) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    AlertDialog dialogOther = new AlertDialog(ApplyBusinessActivity.this);
                    dialogOther.setTitle(getResources().getString(R.string.toast_delete_yes));
                    dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is the tapped cell. Since the placeholder never
                                    // comes here, removing it leaves the placeholder last.
                                    allList.remove(position);
                                    gridadapter.notifyDataSetChanged();
                                }
                            });
                    dialogOther.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_apply_business_customer:
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putInt("postion", CUSTOMER_POSTION);
            IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bundle);
            break;
        case R.id.ll_apply_business_begin_time:
            isBeginTime = true;
            showTime(tvBeginYear, tvBeginMonth, tvBeginDay, tvBeginAm);
            break;
        case R.id.ll_apply_business_end_time:
            isBeginTime = false;
            showTime(tvEndYear, tvEndMonth, tvEndDay, tvEndPm);
            break;
        case R.id.bt_apply_business_time_submit:
            // The confirm button writes the wheel values to whichever label set showTime was last
            // opened for, then hides the panel.
            if (isBeginTime) {
                setTime(tvBeginYear, tvBeginMonth, tvBeginDay, tvBeginAm);
            } else {
                setTime(tvEndYear, tvEndMonth, tvEndDay, tvEndPm);
            }
            llTime.setVisibility(View.GONE);
            break;
        case R.id.tv_top_more:
            // Only the reason is required before the confirm dialog. Customer, days and places may
            // be empty.
            if (editReason.getText().toString().equals("")) {
                ToastUtil.showToast(this, getResources().getString(R.string.business_apply_reason_hint));
                return;
            }
            AlertDialog dialogOther = new AlertDialog(this);
            dialogOther.setTitle(getResources().getString(R.string.toast_submit));
            dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    });
            dialogOther.show();
            break;
        default:
            break;
        }
    }

    /** 打开时间滑轮，停在已选的时间上 */
    private void showTime(TextView tvYear, TextView tvMonth, TextView tvDay, TextView tvAm) {
        // Year and month are placed first so the day array can be rebuilt for that month before
        // the day label is looked up in it; otherwise the lookup could search the wrong month's
        // days.
        llTime.setVisibility(View.VISIBLE);
        wvYear.setCurrentItem(getNum(tvYear.getText().toString(), year));
        wvMonth.setCurrentItem(getNum(tvMonth.getText().toString(), month));
        initDay(TimeUtils.getMonthMaxDay(curYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1));
        wvDay.setCurrentItem(getNum(tvDay.getText().toString(), day));
        wvAmOrPm.setCurrentItem(getNum(tvAm.getText().toString(), amOrPm));
    }

    private void setTime(TextView tvYear, TextView tvMonth, TextView tvDay, TextView tvAm) {
        tvYear.setText(year[wvYear.getCurrentItem()]);
        tvMonth.setText(month[wvMonth.getCurrentItem()]);
        tvDay.setText(day[wvDay.getCurrentItem()]);
        tvAm.setText(amOrPm[wvAmOrPm.getCurrentItem()]);
    }

    /** 文本在数组中的位置，找不到时为0 */
    private int getNum(String text, String[] items) {
        // Exact match on the full label text, unit included. Any label not in the array selects
        // the first entry.
        for (int i = 0; i < items.length; i++) {
            if (text.equals(items[i])) {
                return i;
            }
        }
        return 0;
    }

    /** 获得审批人和抄送人 */
    private void getListData() {
        // The request includes the base URL and this screen's title text as parameters alongside
        // the login ids.
        String url = userBean.getHttpUrl() + FiledAPI.getBussinessCopyAndAudit(userBean.getYdhid(), userBean.getResult(),
                userBean.getHttpUrl(), getResources().getString(R.string.bussiness_apply_title));
        Log.e("出差申请获取抄送和审批数据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CopyAndAuditBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failure is only logged. The approver and copy grids simply stay empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(CopyAndAuditBean response) {
                if (response.getSuccess().equals("1")) {
                    if (response.getResult() != null) {
                        // Each list is shown only when present, so a reply missing one list still
                        // fills the other.
                        if (response.getResult().getFCopyTo() != null) {
                            gridCopy.setAdapter(new ImageAndNameAdapter(ApplyBusinessActivity.this,
                                    response.getResult().getFCopyTo()));
                        }
                        if (response.getResult().getFApproval() != null) {
                            gridAudit.setAdapter(new ImageAndNameAdapter(ApplyBusinessActivity.this,
                                    response.getResult().getFApproval()));
                        }
                    }
                } else {
                    ToastUtil.showToast(ApplyBusinessActivity.this, response.getMessage());
                }
            }
        });
    }

    /** 组装数据并提交 */
    private void submit() {
        // 最后一项是拍照占位，不提交
        StringBuilder imagelistBulider = new StringBuilder();
        // The loop stops before the last item because that is the camera placeholder. Only
        // uploaded photos are sent.
        for (int i = 0; i < allList.size() - 1; i++) {
            imagelistBulider.append(allList.get(i).getNoSeverUrl()).append(",");
        }
        // Drops the trailing comma. For example, photos "a" and "b" give "a,b," and then "a,b".
        // With no photos the builder is empty and an empty string is sent.
        imageList = imagelistBulider.length() > 0 ? imagelistBulider.substring(0, imagelistBulider.length() - 1) : "";
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.bussinessSubmit(),
                new OkHttpClientManager.ResultCallback<SuccessBean>() {

                    @Override
                    public void onResponse(SuccessBean result) {
                        DialogUtil.closeRoundProcessDialog();
                        if (result.getSuccess().equals("1")) {
                            ToastUtil.showToast(ApplyBusinessActivity.this,
                                    getResources().getString(R.string.toast_submit_success));
                            EventBus.getDefault().post(new EventBusUtil(true));
                            AppManager.getAppManager().finishActivity(ApplyBusinessActivity.this);
                        } else {
                            ToastUtil.showToast(ApplyBusinessActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(ApplyBusinessActivity.this, e.toString());
                    }
                }, new Param("_ydhid", userBean.getYdhid()), new Param("_userid", userBean.getResult()),
                new Param("_orgaid", _orgaid),
                new Param("_fromtime", tvBeginYear.getText().toString() + tvBeginMonth.getText().toString()
                        + tvBeginDay.getText().toString() + tvBeginAm.getText().toString()),
                new Param("_totime", tvEndYear.getText().toString() + tvEndMonth.getText().toString()
                        + tvEndDay.getText().toString() + tvEndPm.getText().toString()),
                new Param("_timelong", editDay.getText().toString()),
                new Param("_fromadd", editFromAdd.getText().toString()),
                new Param("_toadd", editToAdd.getText().toString()),
                new Param("_task", editReason.getText().toString()),
                new Param("_imagelist", imageList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the camera request code is handled. A cancelled capture
        // leaves the list unchanged.
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == Activity.RESULT_OK) {
            // 相机已写入 tempFile，压缩后写回同一文件再上传
            try {
                // The photo is read back reduced in size, then written over the same file at full
                // JPEG quality, so the upload below sends the smaller image.
                Bitmap bitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                // If reading or writing the file throws, the error is only printed and no upload
                // starts.
                postImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 上传图片，成功后加在拍照占位之前 */
    private void postImage() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
        try {
            OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(),
                    new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(ApplyBusinessActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(ImageSuccessBean result) {
                            DialogUtil.closeRoundProcessDialog();
                            // Upload success is signalled by an error field of "0", not by the
                            // success flag used elsewhere.
                            if (result.getError().equals("0")) {
                                tempFile = FileUtils.createTmpFile(ApplyBusinessActivity.this);
                                CameraBean cameraBean = new CameraBean();
                                cameraBean.setCamera(false);
                                // The full URL is kept for showing the thumbnail. The bare server
                                // path is kept for the submitted image list.
                                cameraBean.setUrl(userBean.getHttpUrl() + result.getUrl());
                                cameraBean.setNoSeverUrl(result.getUrl());
                                // Inserted at size-1, just before the placeholder, so the
                                // placeholder stays last and photos appear in the order taken.
                                allList.add(allList.size() - 1, cameraBean);
                                gridadapter.notifyDataSetChanged();
                                ToastUtil.showToast(ApplyBusinessActivity.this,
                                        getResources().getString(R.string.toast_post_image_Success));
                            } else {
                                ToastUtil.showToast(ApplyBusinessActivity.this, result.getMessage());
                            }
                        }
                    }, tempFile, "image");
        } catch (IOException e) {
            DialogUtil.closeRoundProcessDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 选择的客户 */
    public void onEventMainThread(EventBusUtil event) {
        // Only customer results tagged with this screen's postion are taken; other EventBusUtil
        // events are ignored.
        if (event.getResult() != null && event.getResult().getPostion() == CUSTOMER_POSTION) {
            tvCustomer.setText(event.getResult().getFName());
            _orgaid = event.getResult().getFItemID() + "";
        }
    }
}
