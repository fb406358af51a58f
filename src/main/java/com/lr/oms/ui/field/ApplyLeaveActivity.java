/*
 * Lets the user fill in and submit a leave request: on create it fetches the leave types, copy-to
 * people and approvers from the server, and it shows today as both the start and end date. Tapping
 * the type or a time row opens a wheel panel preset from the text currently shown. Confirming the
 * panel writes the wheel choices back into those text views, so the views hold the selected
 * values. Each photo taken is uploaded at once, and its server path is inserted into allList
 * before a camera placeholder that always stays last. Submitting asks for confirmation, posts the
 * text values as form parameters, and on success broadcasts an EventBus event and closes the
 * screen.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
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
import com.lr.oms.bean.CopyAndAuditBean.CopyAndAuditValue;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @描述: 请假申请
 * */
@SuppressLint("ValidFragment")
public class ApplyLeaveActivity extends BaseActivity {
    /** 请假类型选择 */
    private LinearLayout llType;
    /** 起始时间 */
    private LinearLayout llBeginTime;
    /** 结束时间 */
    private LinearLayout llEndTime;
    /** 起始时间和结束时间选择界面 */
    private LinearLayout llTime;
    /** 请假类型选择界面 */
    private LinearLayout llTypeShow;
    /**
     * Chosen start year label. GetNum matches its text against the year array to preset the wheel,
     * and it is the first part of the _fromtime parameter.
     */
    private TextView tvBeginYear;
    /** 请假结束时间 */
    private TextView tvEnYear;
    /** 请假类型 */
    private TextView tvType;
    /** 起始 :月 */
    private TextView tvBeginMonth;
    /** 起始 ：日 */
    private TextView tvBeginDay;
    /** 起始 ：上午/下午 */
    private TextView tvBeginAm;
    /** 结束 :月 */
    private TextView tvEndMonth;
    /** 结束 ：日 */
    private TextView tvEndDay;
    /** 结束 ：上午/下午 */
    private TextView tvEndPm;
    /**
     * Leave length typed by the user and sent as _timelong as it stands; nothing in this class
     * derives it from the chosen dates.
     */
    private EditText editDay;
    /** 原因 */
    private EditText editReson;
    /**
     * Confirms the time panel; the wheel values go to either the start or the end labels,
     * depending on isBeginTime.
     */
    private Button btTimeSubmit;
    /**
     * Confirms the type panel and copies the selected type into tvType.
     */
    private Button btTypeSubmit;
    /**
     * Grid of uploaded proof photos plus the camera placeholder, backed by allList.
     */
    private NewGridView girdIcon;
    /**
     * Filled only when the server returns a copy-to list.
     */
    private NewGridView gridCopy;
    /**
     * Filled only when the server returns an approver list.
     */
    private NewGridView gridAudit;
    /** 年月日滑轮控件 */
    private WheelView wvMonth;
    /**
     * Its adapter is replaced by initDay whenever the month length may have changed, so its index
     * must be set after each rebuild.
     */
    private WheelView wvDay;
    private WheelView wvAmOrPm;
    /**
     * Left without an adapter until getListData receives the leave types.
     */
    private WheelView wvType;
    /**
     * Index 0 is the current year and index 1 the next; scrollListener adds this index to curYear.
     */
    private WheelView wvYear;
    /**
     * The top bar's right-hand view, used as the submit button.
     */
    private TextView tvSubmit;
    /** 凭证图片的显示 */
    private UpLoadImageAdapter gridadapter;
    /** 抄送显示的adapter */
    private ImageAndNameAdapter copyAdapter;
    /** 审批显示的adapter */
    private ImageAndNameAdapter auditAdapter;
    // 裁剪
    private static final int PHOTO_REQUEST_CUT = 3;
    // 拍照
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;

    // 拍照后的图片
    private Bitmap mBitmap;
    // 上传的文件
    private File tempFile;
    private boolean isBgAddress;
    /**
     * Read once in initTime, so curYear, curMonth and curDay stay fixed at the moment the screen
     * was created.
     */
    private Calendar calendar;
    private int curYear, curMonth, curDay;
    /**
     * Placeholder grid item flagged as the camera; tapping it starts a capture rather than a
     * delete.
     */
    private CameraBean cameraSelect = new CameraBean();
    // 图片的集合
    private ArrayList<CameraBean> allList = new ArrayList<CameraBean>();
    /** 保存用户信息的javabean */
    private UserBean userBean;
    /** 月 */
    private String[] month = new String[12];
    /** 天的 */
    private String[] day;
    /**
     * Only two choices, this year and next, both built in initTime with the same suffix as
     * tvBeginYear.
     */
    private String[] year = new String[2];
    /** 0代表am，1代表pm */
    private String[] amOrPm = new String[2];
    /** 类型 */
    private String[] type;
    /** 当前选择的是不是起始时间 */
    private boolean isBeginTime = true;
    /**
     * Registered on the month and year wheels only, because those are the two choices that change
     * a month's length.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener(){

        @Override
        public void onScrollingStarted(WheelView wheel){
        }

        @Override
        public void onScrollingFinished(WheelView wheel){
            // Rebuilds the day wheel with the length of the chosen year and month. If the selected
            // day no longer exists, it moves to the last day: day 31 scrolled to a 30-day month
            // becomes index 29.
            int now = TimeUtils.getMonthMaxDay(curYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1);
            // initDay installs a new adapter, so the day wheel's old index has to be checked
            // against the new length afterwards.
            initDay(now);
            if(now < wvDay.getCurrentItem() + 1){
                wvDay.setCurrentItem(now - 1);
            }
        }
    };

    /**
     * The order matters: initView must run first because setListener and initTime use the views it
     * finds, and initCamerData adds the placeholder that postImage later inserts in front of.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_apply_leanve);
        initTitle();
        initView();
        setListener();
        initTime();
        initCamerData();
    }

    /**
     * Starts this screen from any context.
     */
    public static void goActivity(Context context){
        IntentUtil.mStartActivity(context, ApplyLeaveActivity.class);
    }

    /**
     * Sets the title and a right-hand submit text in the shared top bar; that right view is the
     * one picked up as tvSubmit.
     */
    private void initTitle(){
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.leave_apply_title));
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
    }

    private void initView(){
        // Created up front so the first camera intent already has a file to write into.
        tempFile = FileUtils.createTmpFile(this);
        userBean = DataStorage.getLoginData(this);
        llType = (LinearLayout) findViewById(R.id.ll_apply_leave_type);
        llBeginTime = (LinearLayout) findViewById(R.id.ll_apply_leave_begin_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_apply_leave_end_time);
        llTime = (LinearLayout) findViewById(R.id.ll_apply_leave_time);
        llTypeShow = (LinearLayout) findViewById(R.id.ll_apply_leave_type_show);
        tvBeginYear = (TextView) findViewById(R.id.tv_apply_leave_begin_year);
        tvEnYear = (TextView) findViewById(R.id.tv_apply_leave_end_year);
        tvType = (TextView) findViewById(R.id.tv_apply_leave_type);
        tvBeginMonth = (TextView) findViewById(R.id.tv_apply_leave_begin_month);
        tvBeginDay = (TextView) findViewById(R.id.tv_apply_leave_begin_day);
        tvBeginAm = (TextView) findViewById(R.id.tv_apply_leave_begin_am);
        tvEndMonth = (TextView) findViewById(R.id.tv_apply_leave_end_month);
        tvEndDay = (TextView) findViewById(R.id.tv_apply_leave_end_day);
        tvEndPm = (TextView) findViewById(R.id.tv_apply_leave_end_pm);
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        girdIcon = (NewGridView) findViewById(R.id.grid_apply_leave_icon);
        gridCopy = (NewGridView) findViewById(R.id.grid_apply_leave_copy);
        gridAudit = (NewGridView) findViewById(R.id.grid_apply_leave_audit);
        editDay = (EditText) findViewById(R.id.edit_apply_leave_end_day);
        editReson = (EditText) findViewById(R.id.edit_apply_leave_end_reason);
        btTimeSubmit = (Button) findViewById(R.id.bt_apply_leave_time_submit);
        btTypeSubmit = (Button) findViewById(R.id.bt_apply_leave_type_submit);
        wvMonth = (WheelView) findViewById(R.id.wt_apply_leave_month);
        wvDay = (WheelView) findViewById(R.id.wt_apply_leave_day);
        wvAmOrPm = (WheelView) findViewById(R.id.wt_apply_leave_am_or_pm);
        wvType = (WheelView) findViewById(R.id.wt_apply_leave_type);
        wvYear = (WheelView) findViewById(R.id.wt_apply_leave_year);
        // Started last, after userBean has been loaded above, because the request URL is built
        // from it.
        getListData();
    }

    /**
     * Every listener is this activity, so all taps are dispatched by view id in onClick.
     */
    private void setListener(){
        llType.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llBeginTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        llBeginTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        btTimeSubmit.setOnClickListener(this);
        btTypeSubmit.setOnClickListener(this);
    }

    /**
     * Both ends start on today, with the start set to the morning label and the end set to the
     * afternoon label.
     */
    private void initTime(){
        calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so April comes back as 3 and is stored as 4.
        curMonth = calendar.get(Calendar.MONTH) + 1; // 获得月份，范围：0-11
        curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Sizes the day wheel for the current month before the user has touched any wheel.
        int maxDay = TimeUtils.getMonthMaxDay(curYear, curMonth);
        tvBeginYear.setText(curYear + getResources().getString(R.string.document_search_where_year));
        tvBeginAm.setText(getResources().getString(R.string.bussiness_apply_time_am));
        tvBeginMonth.setText(curMonth + getResources().getString(R.string.document_search_where_month));
        tvBeginDay.setText(curDay + getResources().getString(R.string.document_search_where_day));
        tvEnYear.setText(curYear + getResources().getString(R.string.document_search_where_year));
        tvEndMonth.setText(curMonth + getResources().getString(R.string.document_search_where_month));
        tvEndDay.setText(curDay + getResources().getString(R.string.document_search_where_day));
        tvEndPm.setText(getResources().getString(R.string.bussiness_apply_time_pm));
        // Each label is the month number plus the same suffix used in tvBeginMonth, so GetNum can
        // find a label by exact text.
        for(int i = 0; i < 12; i++){
            month[i] = (i + 1) + getResources().getString(R.string.document_search_where_month);
        }
        // Cyclic, so scrolling past December wraps to January.
        wvMonth.setCyclic(true);
        wvMonth.addScrollingListener(scrollListener);
        wvMonth.setAdapter(new ArrayWheelAdapter<String>(month, month.length));
        // 上午和下午的显示
        amOrPm[0] = getResources().getString(R.string.bussiness_apply_time_am);
        amOrPm[1] = getResources().getString(R.string.bussiness_apply_time_pm);
        // A two-item wheel; wrapping would add nothing.
        wvAmOrPm.setCyclic(false);
        wvAmOrPm.setAdapter(new ArrayWheelAdapter<String>(amOrPm, amOrPm.length));
        // 年的显示
        year[0] = curYear + getResources().getString(R.string.document_search_where_year);
        // The next year makes requests that cross the new year possible.
        year[1] = (curYear + 1) + getResources().getString(R.string.document_search_where_year);
        // Uses the same listener as the month wheel, so that switching years re-sizes February.
        wvYear.addScrollingListener(scrollListener);
        wvYear.setAdapter(new ArrayWheelAdapter<String>(year, year.length));
        initDay(maxDay);
    }

    /** 初始化每月的天 */
    private void initDay(int day){
        // Replaces the shared day field, which the time-confirm branch of onClick indexes with the
        // wheel position.
        this.day = new String[day];
        for(int i = 0; i < day; i++){
            this.day[i] = (i + 1) + getResources().getString(R.string.document_search_where_day);
        }
        wvDay.setAdapter(new ArrayWheelAdapter<String>(this.day, this.day.length));
    }

    /** 初始化图片的控件 */
    private void initCamerData(){
        cameraSelect.setCamera(true);
        // An empty URL, since the placeholder shows the camera item rather than a picture.
        cameraSelect.setUrl("");
        allList.add(cameraSelect);
        gridadapter = new UpLoadImageAdapter(this, allList);
        girdIcon.setAdapter(gridadapter);
        girdIcon.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
                // The item's flag, not its position, decides between taking a photo and deleting
                // one.
                if(allList.get(position).isCamera()){
                    // 拍照
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The full-size capture is written to tempFile, which onActivityResult reads
                    // back by path.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    System.out.println("----------------------"
                            + Uri.fromFile(tempFile).toString());
                    // The result arrives in onActivityResult under PHOTO_REQUEST_TAKEPHOTO.
                    startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO);
                }else{
                    // Any other item is an uploaded photo, and it is deleted only after
                    // confirmation.
                    AlertDialog dialogOther = new AlertDialog(
                            ApplyLeaveActivity.this);
                    dialogOther.setTitle(getResources().getString(
                            R.string.toast_delete_yes));
                    dialogOther.setGrayButtonListener(
                            getResources().getString(R.string.report_order_zp_cancal),
                            new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                }
                            });
                    dialogOther.setGreenButtonListener(
                            getResources()
                                    .getString(
                                            R.string.change_confirm_new_pass_submit),
                            new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    // Removes the photo only from the local list, using the
                                    // position captured at tap time; no request is made here.
                                    allList.remove(position);
                                    gridadapter.notifyDataSetChanged();
                                }
                            });
                    dialogOther.show();
                }
            }
        });
    }

    /**
     * Handles every tap registered in setListener, plus whatever BaseActivity handles first.
     */
    @Override
    public void onClick(View v){
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch(v.getId()){
        // type stays null until the server response arrives, so tapping before then does nothing.
        case R.id.ll_apply_leave_type:
            if(type == null){
                break;
            }
            // Only one picker panel is visible at a time.
            llTime.setVisibility(View.GONE);
            llTypeShow.setVisibility(View.VISIBLE);
            // 设置每次显示的是上次选择的
            wvType.setCurrentItem(GetNum(tvType.getText().toString(), type));
            break;
        case R.id.ll_apply_leave_begin_time:
            // Remembered so the time-confirm button knows which set of labels to fill.
            isBeginTime = true;
            llTypeShow.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            // 设置起始选择时相关信息的默认值
            wvMonth.setCurrentItem(GetNum(tvBeginMonth.getText().toString(), month));
            // The day wheel is rebuilt for the stored month, sized with curYear, before its index
            // is set, so the index fits the new array.
            initDay(TimeUtils.getMonthMaxDay(curYear, wvMonth.getCurrentItem() + 1));
            wvAmOrPm.setCurrentItem(GetNum(tvBeginAm.getText().toString(), amOrPm));
            // Set after initDay, so it indexes the freshly built day labels.
            wvDay.setCurrentItem(GetNum(tvBeginDay.getText().toString(), day));
            wvYear.setCurrentItem(GetNum(tvBeginYear.getText().toString(), year));
            break;
        case R.id.ll_apply_leave_end_time:
            isBeginTime = false;
            llTypeShow.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            // 设置结束选择时相关信息的默认值
            wvMonth.setCurrentItem(GetNum(tvEndMonth.getText().toString(), month));
            // Same rebuild as for the start time, but driven by the end month label.
            initDay(TimeUtils.getMonthMaxDay(curYear, wvMonth.getCurrentItem() + 1));
            wvAmOrPm.setCurrentItem(GetNum(tvEndPm.getText().toString(), amOrPm));
            wvDay.setCurrentItem(GetNum(tvEndDay.getText().toString(), day));
            wvYear.setCurrentItem(GetNum(tvEnYear.getText().toString(), year));
            break;
        // Both ends share one set of wheels; isBeginTime, set by the last row tapped, decides
        // which labels receive the values.
        case R.id.bt_apply_leave_time_submit:
            // 根据上次点的时间选择把相对应的值传递过去
            if(isBeginTime){
                tvBeginYear.setText(year[wvYear.getCurrentItem()]);
                tvBeginMonth.setText(month[wvMonth.getCurrentItem()]);
                // day is the array from the last initDay call, which matches the day wheel's
                // current adapter.
                tvBeginDay.setText(day[wvDay.getCurrentItem()]);
                tvBeginAm.setText(amOrPm[wvAmOrPm.getCurrentItem()]);
            }else{
                tvEnYear.setText(year[wvYear.getCurrentItem()]);
                tvEndMonth.setText(month[wvMonth.getCurrentItem()]);
                tvEndDay.setText(day[wvDay.getCurrentItem()]);
                tvEndPm.setText(amOrPm[wvAmOrPm.getCurrentItem()]);
            }
            llTime.setVisibility(View.GONE);
            break;
        case R.id.bt_apply_leave_type_submit:
            // The chosen text becomes the _leavetype value at submit.
            tvType.setText(type[wvType.getCurrentItem()]);
            llTypeShow.setVisibility(View.GONE);
            break;
        case R.id.tv_top_more:
            // 提交及相关的判断
            // 1.判断上传的事由的有没有填写
            if(editReson.getText().toString().equals("")){
                ToastUtil.showToast(this, getResources().getString(R.string.leave_apply_reason_hint));
                return;
            }
            // Submission happens only from the confirm button of this dialog; cancel just closes
            // it.
            AlertDialog dialogOther = new AlertDialog(
                    ApplyLeaveActivity.this  );
            dialogOther.setTitle(getResources().getString(
                    R.string.toast_submit) );
            dialogOther.setGrayButtonListener(
                    getResources().getString(R.string.report_order_zp_cancal),
                    new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which){
                        }
                    });
            dialogOther.setGreenButtonListener(
                    getResources()
                            .getString(
                                    R.string.change_confirm_new_pass_submit),
                    new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            submit();
                        }
                    });
            dialogOther.show();
            break;
        }

    }

    /** 查找文本在数组中的位置，找不到时返回0 */
    private int GetNum(String text, String[] items){
        int index = 0;
        for(int i = 0; i < items.length; i++){
            if(text.equals(items[i])){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Leave type entries from the server; the first entry becomes the default type label.
     */
    private List<CopyAndAuditValue> FExpItemList = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();
    /**
     * Replaced by the server's copy-to list; it may become null if the response has none.
     */
    private List<CopyAndAuditValue> FCopyTo = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();
    /**
     * Replaced by the server's approver list; it is null-checked before use.
     */
    private List<CopyAndAuditValue> FApproval = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();

    /** 获得抄送和审批的数据 */
    private void getListData(){
        // The leave title string is passed as a request argument together with the user's ids and
        // base URL.
        String url = userBean.getHttpUrl()
                + FiledAPI.getBussinessCopyAndAudit(userBean.getYdhid(),
                        userBean.getResult(), userBean.getHttpUrl(), getResources().getString(R.string.leave_apply_title));
        Log.e("请假申请获取抄送和审批数据", url);
        OkHttpClientManager
                .getAsyn(url, new OkHttpClientManager.ResultCallback<CopyAndAuditBean>(){

                    @Override
                    public void onError(Request request, Exception e){
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(CopyAndAuditBean response){
                        // A success value of "1" means the result can be read; any other value
                        // shows the server message.
                        if(response.getSuccess().equals("1")){
                            if(response.getResult() != null){
                                // 获取到相应的数据
                                FExpItemList = response.getResult().getFExpItemList();
                                FCopyTo = response.getResult().getFCopyTo();
                                FApproval = response.getResult().getFApproval();
                                // Building the type array here is what enables the type panel and
                                // confirm button in onClick.
                                if(FExpItemList != null && FExpItemList.size() != 0){
                                    tvType.setText(FExpItemList.get(0).getFValue());
                                    int size = FExpItemList.size();
                                    // Sized to the list, so wheel indexes map one to one onto
                                    // FExpItemList entries.
                                    type = new String[size];
                                    for(int i = 0; i < size; i++){
                                        type[i] = FExpItemList.get(i).getFValue();
                                    }
                                    wvType.setAdapter(new ArrayWheelAdapter<String>(type, type.length));
                                }
                                // The adapter is attached only when a list came back, so the grid
                                // stays empty otherwise.
                                if(FCopyTo != null){
                                    copyAdapter = new ImageAndNameAdapter(ApplyLeaveActivity.this,
                                            FCopyTo);
                                    gridCopy.setAdapter(copyAdapter);
                                }
                                if(FApproval != null){
                                    auditAdapter = new ImageAndNameAdapter(
                                            ApplyLeaveActivity.this, FApproval);
                                    gridAudit.setAdapter(auditAdapter);
                                }
                            }
                        }else{
                            // Shown as a toast; the type, copy-to and approver data stay unset.
                            ToastUtil.showToast(ApplyLeaveActivity.this, response.getMessage());
                        }
                    }
                });

    }

    private String _goodslist = "";
    /**
     * Comma-separated relative image paths, rebuilt on each submit.
     */
    private String imageList = "";

    /** 组装数据并提交 */
    public void submit(){
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        StringBuilder imagelistBulider = new StringBuilder();
        // Stops before the last element, which is the camera placeholder; with [photo1, photo2,
        // camera] only indexes 0 and 1 are appended.
        for(int i = 0; i < allList.size() - 1; i++){
            imagelistBulider.append(allList.get(i).getNoSeverUrl()).append(",");
        }
        // Each entry is followed by a comma, so dropping the last character turns "a,b," into
        // "a,b". With no uploaded images the builder stays empty and imageList is cleared.
        if(imagelistBulider.length() > 1){
            imageList = imagelistBulider.substring(0, imagelistBulider.length() - 1);
        }else{
            imageList = "";
        }
        // A query-string form of the request, written to the log only; the post below sends the
        // values as form parameters.
        String url = userBean.getHttpUrl() + "/ywqWqApproval/LeaveAskFor" + "?_ydhid="
                + userBean.getYdhid() + "&_userid=" + userBean.getResult() + "&_fromtime="
                + tvBeginMonth.getText().toString() + tvBeginDay.getText().toString()
                + tvBeginAm.getText().toString() + "&_totime=" + tvEndMonth.getText().toString()
                + tvEndDay.getText().toString() + tvEndPm.getText().toString() + "&_timelong="
                + editDay.getText().toString() + "&_task=" + editReson.getText().toString()
                + "&_imagelist=" + imageList + "&_leavetype=" + tvType.getText().toString();
        Log.e("提交请假申请", url);
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        // The endpoint comes from FiledAPI.leaveSubmit, appended to the user's base URL.
        OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.leaveSubmit(),
                new OkHttpClientManager.ResultCallback<SuccessBean>(){

                    @Override
                    public void onResponse(SuccessBean result){
                        DialogUtil.closeRoundProcessDialog();
                        // Only "1" counts as success; any other value shows the server message and
                        // keeps the screen open.
                        if(result.getSuccess().equals("1")){
                            ToastUtil.showToast(ApplyLeaveActivity.this, getResources().getString(
                                    R.string.toast_submit_success));
                            // Broadcasts an event carrying true to EventBus subscribers before
                            // this screen closes.
                            EventBus.getDefault().post(new EventBusUtil(true));
                            // Closes the screen through the shared activity manager rather than by
                            // calling finish directly.
                            AppManager.getAppManager().finishActivity();
                        }else{
                            ToastUtil.showToast(ApplyLeaveActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e){
                        // Closes the progress dialog and shows the exception text, leaving the
                        // form as it was.
                        DialogUtil.closeRoundProcessDialog();
                        Log.e("error", e + "");
                        ToastUtil.showToast(ApplyLeaveActivity.this, e.toString());
                    }
                }, new Param("_ydhid", userBean.getYdhid()), new Param("_userid", userBean
                        .getResult()),
                new Param("_fromtime", tvBeginYear.getText().toString()
                        + tvBeginMonth.getText().toString() + tvBeginDay.getText().toString()
                        + tvBeginAm.getText().toString()),
                new Param("_totime", tvEnYear.getText().toString()
                        + tvEndMonth.getText().toString() + tvEndDay.getText().toString()
                        + tvEndPm.getText().toString()),
                new Param("_timelong", editDay.getText().toString()), new Param("_task", editReson
                        .getText().toString()),
                new Param("_leavetype", tvType.getText().toString()), new Param("_imagelist",
                        imageList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch(requestCode){
        case PHOTO_REQUEST_CUT:
            // A crop result carries the bitmap in its extras, so a null intent is ignored.
            if(data != null){
                setPicToView(data);
            }
            break;
        // 拍照之后
        case PHOTO_REQUEST_TAKEPHOTO:
            // A cancelled capture leaves tempFile unchanged and uploads nothing.
            if(resultCode != RESULT_OK){
                break;
            }
            try{
                // Decodes the file the camera wrote, using BitmapCompress rather than the raw
                // file.
                mBitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                // Overwrites tempFile with the processed bitmap as JPEG, so the upload sends the
                // processed image.
                getPhotoFileName();
                postImage();
            }catch(IOException e){
                e.printStackTrace();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata){
        Bundle extras = picdata.getExtras();
        if(extras != null){
            mBitmap = (Bitmap) extras.getParcelable("data");
            getPhotoFileName();
            postImage();
        }
    }

    /**
     * 保存图片到本地
     */
    private void getPhotoFileName(){
        ByteArrayOutputStream baos = null;
        try{
            baos = new ByteArrayOutputStream();// 将图片压缩为JPEG
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photodata = baos.toByteArray();
            if(photodata != null){
                // Opened only after encoding succeeds, and closed in the finally block even if the
                // write fails.
                FileOutputStream outputStream = new FileOutputStream(tempFile);// 写入临时文件
                try{
                    outputStream.write(photodata);
                }finally{
                    outputStream.close();
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // Closed separately because the compression or the file write above may throw first.
            if(baos != null){
                try{
                    baos.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /** 上传图片 */
    private void postImage(){
        DialogUtil.showRoundProcessDialog(this, getResources()
                .getString(R.string.toast_post_image));
        try{
            OkHttpClientManager.postAsyn(userBean.getHttpUrl()
                    + FiledAPI.setAttendanceImage(),
                    new OkHttpClientManager.ResultCallback<ImageSuccessBean>(){

                        @Override
                        public void onError(Request request, Exception e){
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(ApplyLeaveActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(ImageSuccessBean result){
                            Log.e("", result.toString());
                            // An error value of "0" means the upload succeeded; anything else
                            // shows the server message.
                            if(result.getError().equals("0")){
                                // Points the next capture at a fresh temp file, so a new photo
                                // does not overwrite the one just uploaded.
                                tempFile = FileUtils.createTmpFile(ApplyLeaveActivity.this);
                                DialogUtil.closeRoundProcessDialog();
                                CameraBean cameraBean = new CameraBean();
                                cameraBean.setCamera(false);
                                // The full URL is used for display in the grid, while the relative
                                // path is what submit joins into _imagelist.
                                cameraBean.setUrl(userBean.getHttpUrl() + result.getUrl());
                                cameraBean.setNoSeverUrl(result.getUrl());
                                // Inserted at size minus 1, just before the placeholder; for
                                // example, [camera] becomes [photo, camera], which keeps the
                                // camera item last.
                                allList.add(allList.size() - 1, cameraBean);
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(ApplyLeaveActivity.this, getResources()
                                        .getString(R.string.toast_post_image_Success));
                                gridadapter.notifyDataSetChanged();

                            }else{
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(ApplyLeaveActivity.this, result.getMessage());
                            }
                        }

                    }, tempFile, "image");
        }catch(IOException e){
            // Raised while reading tempFile for the upload; the progress dialog opened above is
            // left showing.
            e.printStackTrace();
        }
    }
}
