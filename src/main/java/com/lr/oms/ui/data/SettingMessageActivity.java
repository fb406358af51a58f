/*
 * Shows and edits the logged-in user's profile. getData fetches it from the server and fills the
 * avatar, name, department, address and phone views. An EventBusUtil event whose MyData has
 * getIsWhich of address or phone updates the matching text view. The avatar is picked through
 * MultiImageSelectorActivity, then compressed to a JPEG on external storage and uploaded, and the
 * returned URL is kept in saveData. The top-bar right text triggers saveData(), which copies the
 * current view texts into saveData, sends them as JSON inside the request URL and closes the
 * screen on success.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.Image;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.MyDataBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * <p/>
 *         设置我的资料界面;
 */
@SuppressLint("ValidFragment")
public class SettingMessageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout rlImage, rlAddress, rlPhone;//图片,地址，手机
    private TextView tvMore, tvName, tvDepart, tvAddress, tvPhone;//业务员，部门
    private SimpleDraweeView ivIcon;// 头像

    /**
     * The profile from the last successful getData response, replaced as a whole each time.
     * saveData() reads it only for the image URL fallback.
     */
    private MyDataBean.MyData myData = new MyDataBean.MyData();
    /**
     * The object sent by saveData(). Its text fields are overwritten from the views on every save,
     * so only the image URL set by a successful upload carries over between saves.
     */
    private MyDataBean.MyData saveData = new MyDataBean.MyData();
    private UserBean userBean;
    private Gson gson = new Gson();

    /**
     * Request code that lets onActivityResult tell the image picker's result apart from other
     * results.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths returned by the picker; only the first entry is compressed and uploaded.
     */
    private ArrayList<String> image;// 获取选择后的图片
    /**
     * Set by bitmapToByte to the directory and file name of the compressed JPEG; postImage builds
     * imageFile from it.
     */
    private Image imageBip;
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_my_message);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.set_my_message));
        // This right-hand text is the save action: initView finds it as tv_top_more and onClick
        // routes it to saveData().
        TopUtil.setRightText(this, getResources().getString(R.string.data_customer_save));
        initView();
    }

    public static void goActivity(Context mContext) {
        IntentUtil.mStartActivity(mContext, SettingMessageActivity.class);
    }

    /**
     * 初始化UI;
     */
    private void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread gets address and
        // phone updates only while this screen exists.
        EventBus.getDefault().register(this);
        // Supplies the base URL and the two identifiers used in every request URL. It must be read
        // before getData builds its URL.
        userBean = DataStorage.getLoginData(this);
        rlImage = (RelativeLayout) findViewById(R.id.rl_set_meesage_image);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_set_meesage_address);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_set_meesage_phone);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_set_meesage_image);
        tvName = (TextView) findViewById(R.id.tv_set_meesage_name);
        tvDepart = (TextView) findViewById(R.id.tv_set_meesage_depart);
        tvAddress = (TextView) findViewById(R.id.tv_set_meesage_address);
        tvPhone = (TextView) findViewById(R.id.tv_set_meesage_phone);
        tvMore = (TextView) findViewById(R.id.tv_top_more);
        // The request is asynchronous, so the views fill in later and the click listeners below
        // are active before the data shows.
        getData();// 获取我的资料
        // The activity itself is the listener. Clicks reach onClick, which calls super first so
        // BaseActivity still sees them.
        rlImage.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    /**
     * 获取我的资料;
     */
    private void getData() {
        String url = userBean.getHttpUrl() + DataAPI.getMyMessage(userBean.getYdhid(), userBean.getResult(), userBean.getHttpUrl());
        Log.e("获取我的资料", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<MyDataBean>() {
            @Override
            public void onResponse(MyDataBean response) {
                // Only the string "1" counts as success. Any other value shows the server message
                // and leaves the views unchanged.
                if (response.getSuccess().equals("1")) {
                    myData = response.getResult();
                    // A successful response with no result leaves the views as they were.
                    if(myData != null){
                        ivIcon.setImageURI(FrescoUtils.setUri(myData.getFImageUrl()));
                        tvName.setText(myData.getFName());
                        tvDepart.setText(myData.getFDeptName());
                        tvAddress.setText(myData.getFAddresss());
                        tvPhone.setText(myData.getFPhone());
                    }
                } else
                    ToastUtil.showToast(SettingMessageActivity.this, response.getMessage());
            }

            @Override
            public void onError(Request request, Exception e) {
                // Network failures are only logged, so the views stay empty and the user sees no
                // message.
                e.printStackTrace();
            }
        });
    }

    /**
     * 保存我的资料;
     */
    private void saveData() {
        // Values are taken from the views rather than from myData, so address or phone edits
        // received through onEventMainThread are included. Name and department go back as
        // displayed.
        saveData.setFAddresss(tvAddress.getText().toString());
        saveData.setFDeptName(tvDepart.getText().toString());
        saveData.setFName(tvName.getText().toString());
        saveData.setFPhone(tvPhone.getText().toString());
        // An empty image URL means no upload succeeded on this screen, so the fetched avatar URL
        // is sent back unchanged.
        if(saveData.getFImageUrl().equals("")){
            saveData.setFImageUrl(myData.getFImageUrl());
        }
        // Gson encodes the whole saveData object, and DataAPI.setMyMessage places that JSON in the
        // GET request URL.
        String url = userBean.getHttpUrl() + DataAPI.setMyMessage(userBean.getYdhid(), userBean.getResult(), gson.toJson(saveData));
        Log.e("保存我的资料", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean response) {
                if (response.getSuccess().equals("1")) {
                    ToastUtil.showToast(SettingMessageActivity.this, getResources().getString(R.string.toast_save_success));
                    // Success ends with the save toast followed by AppManager's finishActivity.
                    AppManager.getAppManager().finishActivity();
                } else
                    ToastUtil.showToast(SettingMessageActivity.this, response.getMessage());
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // The user sees the exception's toString text.
                ToastUtil.showToast(SettingMessageActivity.this, e + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the picker in single mode with camera enabled and at most one selection. The
            // result returns to onActivityResult under REQUEST_IMAGE.
            case R.id.rl_set_meesage_image:
                Intent intent = new Intent(SettingMessageActivity.this, MultiImageSelectorActivity.class);
                // 是否显示相机
                intent.putExtra("show_camera", true);
                // 最大可选张数
                intent.putExtra("max_select_count", 1);
                // 选择模式
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
                // 默认选择
                intent.putExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.rl_set_meesage_address:
                // The key "address" or "phone" passed here is the same string that
                // onEventMainThread compares against getIsWhich.
                SettingChangeMessageActivity.goActivity(this,"address",tvAddress.getText().toString());
                break;
            case R.id.rl_set_meesage_phone:
                SettingChangeMessageActivity.goActivity(this,"phone",tvPhone.getText().toString());
                break;
            case R.id.tv_top_more:
                saveData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this instance after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusUtil, so views can be set
     * directly. Events without MyData, or with another getIsWhich value, are ignored. Only the
     * text view changes; saveData() reads it later.
     */
    public void onEventMainThread(EventBusUtil eventBusUtil) {
        if(eventBusUtil.getMyData() != null){
            if(eventBusUtil.getMyData().getIsWhich().equals("address")){
                tvAddress.setText(eventBusUtil.getMyData().getFAddresss());
            }else if(eventBusUtil.getMyData().getIsWhich().equals("phone")){
                tvPhone.setText(eventBusUtil.getMyData().getFPhone());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked first because a cancelled pick may return no Intent. Other request codes
        // and non-OK results are ignored.
        if (data != null && requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            image = data.getStringArrayListExtra("select_result");
            // An empty selection starts no upload.
            if (image.size() > 0) {
                postImage();
            }
        }
    }

    /**
     * 上传图片;
     */
    private void postImage() {
        // The progress dialog opens before compression. Each failure path below and both upload
        // callbacks close it.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(
                R.string.toast_post_image));
        try {
            // 压缩所选图片并保存为本地文件
            bitmapToByte(
                    BitmapCompress.revitionImageSize(image.get(0),
                            0), 0);
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.closeRoundProcessDialog();
            ToastUtil.showToast(this, e + "");
            return;
        }
        imageFile = new File(imageBip.getPathFirst(),
                imageBip.getPathScend());
        // Sends imageFile as the form part named "image" to the FiledAPI.setAttendanceImage path.
        // The declared IOException is caught below.
        try {
            // 上传图片的方法
            OkHttpClientManager.postAsyn(
                    userBean.getHttpUrl()
                            + FiledAPI.setAttendanceImage(),
                    new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(SettingMessageActivity.this, e + "");
                        }

                        @Override
                        public void onResponse(ImageSuccessBean result) {
                            // This upload response signals success with error "0", unlike the
                            // success "1" checks on the profile requests.
                            if (result.getError().equals("0")) {
                                DialogUtil.closeRoundProcessDialog();
                                // The avatar is shown from the returned url prefixed with the base
                                // URL, while saveData stores the url as returned.
                                ivIcon.setImageURI(FrescoUtils.setUri(userBean.getHttpUrl()+ result.getUrl()));
                                // This is the only place saveData gets an image URL, which makes
                                // saveData() skip its fallback to myData.
                                saveData.setFImageUrl(result.getUrl());
                                ToastUtil.showToast(
                                        SettingMessageActivity.this,
                                        getResources()
                                                .getString(
                                                        R.string.toast_post_image_Success));
                            } else {
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(
                                        SettingMessageActivity.this,
                                        result.getMessage());
                            }
                        }
                    }, imageFile, "image");
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.closeRoundProcessDialog();
            ToastUtil.showToast(SettingMessageActivity.this, e + "");
        }
    }

    // 参数：1、图片；2、图片编号（用作文件名）
    private void bitmapToByte(Bitmap bitmap, int index) {
        // Only the two path parts and path_byte of this Image are used below.
        imageBip = new Image("", "", 20150224L);
        // The directory ends with a separator, so the concatenation for index 0 gives the external
        // storage root followed by 0.jpg.
        imageBip.setPathFirst(Environment.getExternalStorageDirectory()
                + File.separator);
        imageBip.setPathScend(index + ".jpg");
        imageBip.setPath_byte(imageBip.getPathFirst() + imageBip.getPathScend());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 60 of 100 to shrink the file before upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] photoBytes = baos.toByteArray();
        if (photoBytes != null) {
            FileOutputStream fos = null;
            // Write errors are logged, not rethrown, so postImage goes on to the upload step.
            try {
                fos = new FileOutputStream(new File(imageBip.getPath_byte()));
                fos.write(photoBytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, whether or not the write succeeded.
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
