/*
 * Shows and edits the photo record for one step of a customer visit: form fields, a sales-result
 * choice and a grid of uploaded pictures. onCreate reads the visit keys from the launching Bundle,
 * builds the views and calls getVistList, which fills the form and grid from the server. Each tap
 * on the camera cell takes a photo into tempFile, compresses it, uploads it with postImage and
 * adds the returned URL to AllList. The submit button calls setVistList, which sends the stored
 * image paths and form text in one GET request, then posts a sticky event and closes the screen.
 * AllList is shared by the adapter, the upload callbacks and the submit and preview loops, and its
 * last item is always the camera placeholder.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.GetCustomerVistBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 *客户拜访拍照
 */
public class CustomerVistCameraActivity extends BaseActivity {
    /**
     * Request code for the camera intent; onActivityResult matches on it to compress and upload
     * the captured file.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;
    /**
     * Request code for the crop intent started by startPhotoZoom; its result carries the cropped
     * bitmap in the "data" extra.
     */
    private static final int PHOTO_REQUEST_CUT = 3;
    private String id;
    private String visitentryid;//拜访条目
    private String title = "";//标题
    private String customer = "";//客户
    private TextView tvSubmit;
    private EditText editPinPai;
    private EditText editJingPin;
    private EditText editSaleType;
    private EditText editRemark;

    private LinearLayout llCustomerFirst;//客户
    private LinearLayout llCustomer;//客户
    private LinearLayout llPinPai;//品牌
    private LinearLayout llJingPin;//竟品
    private LinearLayout llSaleType;//促销
    private LinearLayout llSaleResult;//促销结果
    private LinearLayout llRemark;//备注

    private LinearLayout llJustSoSo;//一般
    private LinearLayout llGood;//好
    private LinearLayout llVeryGood;//很好

    private TextView tvCustomer;//客户
    private TextView tvCustomerFirst;//客户
    private TextView tvRemarkName;

    private ImageView ivJustSoSo;//一般
    private ImageView ivGood;//好
    private ImageView ivVeryGood;//很好

    private View vCustomer;
    private View vPinPai;
    private View vJingPin;
    private View vSaleType;
    private View vSaleResult;
    private View vRemark;
    private UserBean userBean;
    /**
     * Sales result sent on submit; it defaults to "好" and only initSaleResult changes it, so a
     * visit saved without a choice still sends this value.
     */
    private String isGood = "好";
    /**
     * Target file that the camera writes to and that postImage uploads; it is replaced with a
     * fresh temp file after each successful upload, so the next photo does not overwrite the last
     * one.
     */
    private File tempFile;
    /**
     * Scratch arrays for the path split in getVistList; they are overwritten for each image and
     * are not read anywhere else.
     */
    private String[] urlFirst;//拆分图片url
    private String[] urlSecond;//拆分图片url
    /**
     * Bitmap of the latest photo, set from the camera file or the crop result and consumed by
     * getPhotoFileName.
     */
    private Bitmap mBitmap;

    private UpLoadImageAdapter gridadapter;
    /**
     * Grid data: uploaded images first, then cameraSelect as the final cell. Loops that read
     * images stop at size() - 1, and uploads insert at size() - 1, so moving the placeholder would
     * break both.
     */
    private ArrayList<CameraBean> AllList = new ArrayList<>();
    /**
     * The single camera placeholder cell; it has an empty URL and isCamera() true, and is removed
     * and appended again whenever the list is rebuilt.
     */
    private CameraBean cameraSelect = new CameraBean();

    /**
     * Raw image entries from the server; each one's FValue becomes a CameraBean in AllList.
     */
    private List<GetCustomerVistBean.GetData> ImageList = new ArrayList<>();
    private NewGridView imageData;
    /**
     * Last visit record loaded from the server; it is replaced wholesale by getVistList and may be
     * set to null if the result is empty.
     */
    private GetCustomerVistBean.GetCustomerVistData getCustomerVistData = new GetCustomerVistBean.GetCustomerVistData();
    /**
     * Reads the four extras that goActivity puts in the Bundle, so this screen is meant to be
     * opened through goActivity. tempFile and userBean must be ready before initView, because
     * initView starts the first request and the camera intent.
     */
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_vist_camera);
        tempFile = FileUtils.createTmpFile(this);
        userBean = DataStorage.getLoginData(this);

        id = getIntent().getExtras().getString("id");
        visitentryid = getIntent().getExtras().getString("visitentryid");
        title = getIntent().getExtras().getString("title");
        customer = getIntent().getExtras().getString("customer");

        TopUtil.setCenterText(this, title);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();//初始化
    }

    /**
     * Builds the Bundle keys that onCreate reads back: title chooses which fields are shown,
     * customer is displayed, and id and visitentryid identify the record on the server.
     */
    public static void goActivity(Context context, String title,String customer,String visitentryid,String id) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("customer", customer);
        b.putString("visitentryid", visitentryid);
        b.putString("id", id);
        IntentUtil.mStartActivityWithBundle(context, CustomerVistCameraActivity.class, b);
    }
    /**
     * Binds the views, seeds the grid with only the camera cell, loads saved data and picks the
     * field layout from the title string.
     */
    private void initView() {
        tvSubmit = ((TextView) findViewById(R.id.tv_top_more));
        tvSubmit.setOnClickListener(this);

        editPinPai = (EditText) findViewById(R.id.edit_customer_vist_camera_pinpai);
        editJingPin = (EditText) findViewById(R.id.edit_customer_vist_camera_jing);
        editSaleType = (EditText) findViewById(R.id.edit_customer_vist_camera_sale_type);
        editRemark = (EditText) findViewById(R.id.edit_customer_vist_camera_remark);

        llCustomerFirst = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_customer_first);
        llCustomer = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_customer);
        llPinPai = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_pinpai);
        llJingPin = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_jingpin);
        llSaleType = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_sale_type);
        llSaleResult = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_result);
        llRemark = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_remark);

        llJustSoSo = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_jsut_so_so);
        llGood = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_good);
        llVeryGood = (LinearLayout) findViewById(R.id.ll_customer_vist_camera_very_good);

        tvCustomer = (TextView) findViewById(R.id.tv_customer_vist_camera_customer);
        tvCustomerFirst = (TextView) findViewById(R.id.tv_customer_vist_camera_customer_first);
        tvRemarkName = (TextView) findViewById(R.id.tv_customer_vist_camera_remark);

        vPinPai = findViewById(R.id.v_customer_vist_camera_pinpai);
        vJingPin = findViewById(R.id.v_customer_vist_jingpin);
        vSaleType = findViewById(R.id.v_customer_vist_camera_sale_type);
        vSaleResult = findViewById(R.id.v_customer_vist_camera_result);
        vRemark = findViewById(R.id.v_customer_vist_camera_remark);

        ivJustSoSo = (ImageView) findViewById(R.id.iv_customer_vist_camera_jsut_so_so);
        ivGood = (ImageView) findViewById(R.id.iv_customer_vist_camera_good);
        ivVeryGood = (ImageView) findViewById(R.id.iv_customer_vist_camera_very_good);

        vCustomer = findViewById(R.id.v_customer_vist_camera_customer);

        imageData = (NewGridView) findViewById(R.id.grid_cistomer_vist_camera);

        // Before the server replies, the grid holds just this camera cell, so a new record starts
        // with nothing but the capture button.
        cameraSelect.setCamera(true);
        cameraSelect.setUrl("");
        AllList.add(cameraSelect);
        gridadapter = new UpLoadImageAdapter(this, AllList);
        imageData.setAdapter(gridadapter);

        //点击事件
        imageData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The camera cell opens the system camera; any other cell opens the full-size
                // preview at the same position. The indexes line up because the preview list is
                // AllList without its last item.
                if(AllList.get(position).isCamera()) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));//表示指定图片的输出地址，后面就是指定哪个地址，调用Uri的fromFile方法将File转为Uri
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                }
                else
                    GoPreView(position);
            }
        });

        getVistList();//拍照信息
        // A title equal to the competitor-visit string shows the brand, competitor, promotion and
        // result rows and the customer row, and hides the remark. Any other title shows only the
        // remark row, under the first customer row.
        if(title.equals(getResources().getString(R.string.customer_vist_start_jingpin))) {//拜访其他,点击竞品,显示所有
            llPinPai.setVisibility(View.VISIBLE);
            vPinPai.setVisibility(View.VISIBLE);
            llJingPin.setVisibility(View.VISIBLE);
            vJingPin.setVisibility(View.VISIBLE);
            llSaleType.setVisibility(View.VISIBLE);
            vSaleResult.setVisibility(View.VISIBLE);
            llSaleResult.setVisibility(View.VISIBLE);
            vSaleType.setVisibility(View.VISIBLE);
            llRemark.setVisibility(View.GONE);
            vRemark.setVisibility(View.GONE);
            llCustomerFirst.setVisibility(View.GONE);
            llCustomer.setVisibility(View.VISIBLE);
            vCustomer.setVisibility(View.VISIBLE);
        }
        else {
            // The remark label is relabelled as customer mood for the mood step; every other step
            // keeps the plain remark label.
            if(title.equals(getResources().getString(R.string.customer_vist_start_mood)))//客户心情，备注改为客户心情
                tvRemarkName.setText(getResources().getString(R.string.customer_vist_start_mood));
            else
                tvRemarkName.setText(getResources().getString(R.string.open_goods_devices_remark));
            llCustomerFirst.setVisibility(View.VISIBLE);
            llCustomer.setVisibility(View.GONE);
            llPinPai.setVisibility(View.GONE);
            vPinPai.setVisibility(View.GONE);
            llJingPin.setVisibility(View.GONE);
            vJingPin.setVisibility(View.GONE);
            llSaleType.setVisibility(View.GONE);
            vSaleResult.setVisibility(View.GONE);
            llSaleResult.setVisibility(View.GONE);
            vSaleType.setVisibility(View.GONE);
            llRemark.setVisibility(View.VISIBLE);
            vRemark.setVisibility(View.VISIBLE);
            vCustomer.setVisibility(View.GONE);
        }
        tvCustomer.setText(customer);//客户
        tvCustomerFirst.setText(customer);//客户

        llJustSoSo.setOnClickListener(this);
        llGood.setOnClickListener(this);
        llVeryGood.setOnClickListener(this);

    }
    /**
     * 查询客户拜访拍照信息
     */
    public void getVistList() {
        // The GET URL is the user's server base plus the query built by FiledAPI from the account
        // id, record id and visit entry.
        String url = userBean.getHttpUrl()+ FiledAPI.getCustomerVistImage
                (userBean.getYdhid(), id, visitentryid,userBean.getHttpUrl());
        Log.e("获取拜访数据", url);
        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<GetCustomerVistBean>() {
                    @Override
                    public void onResponse(GetCustomerVistBean result) {
                        Log.e("result", result.toString());
                        // A success flag of "1" means a usable result; any other value shows the
                        // server's message and leaves the grid and form unchanged.
                        if (result.getSuccess().equals("1")) {
                            getCustomerVistData = result.getResult();
                            if(getCustomerVistData != null) {
                                // When visitentryid is "5", the brand, competitor, promotion and
                                // sales-result fields are filled; otherwise only the remark is
                                // filled.
                                if(visitentryid.equals("5")) {//拜访其他赋值
                                    editPinPai.setText(getCustomerVistData.getFPp());
                                    editJingPin.setText(getCustomerVistData.getFGoodsName());
                                    editSaleType.setText(getCustomerVistData.getFCxType());
                                    initSaleResult(getCustomerVistData.getFCxResult());
                                }
                                else
                                    editRemark.setText(getCustomerVistData.getFMemo());

                                ImageList = getCustomerVistData.getFImageList();
                                // The list is cleared and rebuilt so that a reload never
                                // duplicates images; cameraSelect is appended again after the
                                // loop.
                                AllList.clear();
                                if (ImageList != null) {
                                    for (int i = 0, j = ImageList.size(); i < j; i++) {
                                        CameraBean cameraBean = new CameraBean();
                                        cameraBean.setCamera(false);
                                        cameraBean.setUrl(ImageList.get(i).getFValue());
                                        urlFirst = ImageList.get(i).getFValue().split("//");
                                        String subUrl = "";
                                        if(urlFirst != null && urlFirst.length > 1) {
                                            urlSecond = urlFirst[1].split("/");
                                            // The loop starts at index 1 to drop the host part. A
                                            // value with no path after the host leaves subUrl
                                            // empty.
                                            if(urlSecond != null & urlSecond.length > 1) {
                                                for(int k = 1;k < urlSecond.length;k++) {
                                                    subUrl = subUrl + "/" + urlSecond[k];
                                                }
                                            }
                                        }
                                        // If no relative path was found, for example a value with
                                        // no "//", the stored value is kept unchanged for
                                        // submission.
                                        if(!subUrl.equals(""))//修改转换后的url
                                            cameraBean.setNoSeverUrl(subUrl);
                                        else
                                            cameraBean.setNoSeverUrl(ImageList.get(i).getFValue());
                                        AllList.add(cameraBean);
                                        gridadapter.notifyDataSetChanged();
                                    }
                                }
                                // Puts the camera cell back at the end, restoring the rule that
                                // the placeholder is last even when the server returns no images.
                                AllList.add(cameraSelect);
                                gridadapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(CustomerVistCameraActivity.this, result.getMessage());
                        }
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showToast(CustomerVistCameraActivity.this, "" + e);
                    }
                });
    }

    /**
     * 保存客户拜访拍照
     */
    public void setVistList() {
        // Joins the server-relative paths of every image except the trailing camera cell. Two
        // images give "/a.jpg,/b.jpg,", and the trailing comma is removed by the substring below.
        StringBuilder imagelist = new StringBuilder();
        for(int i = 0; i < AllList.size() -1;i++)//拼图片数组
            imagelist.append(AllList.get(i).getNoSeverUrl()).append(",");

        // An empty builder means the grid holds only the camera cell, so nothing is sent and the
        // user is asked to take a photo first.
        if(imagelist.length() != 0) {
            DialogUtil.showRoundProcessDialog(CustomerVistCameraActivity.this,
                    getResources().getString(R.string.toast_now_submit));
            // All fields travel in the query string: images, remark, brand, competitor, promotion
            // type and the isGood result. Fields hidden for this step are still read from their
            // EditTexts and sent.
            String url = userBean.getHttpUrl() + FiledAPI.postImage(userBean.getYdhid(), id, visitentryid, imagelist.substring
                            (0, imagelist.length() - 1), editRemark.getText().toString(), editPinPai.getText().toString(),
                    editJingPin.getText().toString(), editSaleType.getText().toString(), isGood);
            Log.e("保存客户拜访拍照", url);
            OkHttpClientManager.getAsyn(url,
                    new OkHttpClientManager.ResultCallback<SuccessBean>() {
                        @Override
                        public void onResponse(SuccessBean result) {
                            Log.e("result", result.toString());
                            if (result.getSuccess().equals("1")) {
                                // The progress dialog is closed on the success, failure and error
                                // paths alike, so none of them leaves it on screen.
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(CustomerVistCameraActivity.this, getResources().
                                        getString(R.string.toast_submit_success));
                                // A sticky event is posted so that a listener that registers after
                                // this screen closes still receives the refresh flag.
                                EventBus.getDefault().postSticky(new EventBusUtil(true));
                                AppManager.getAppManager().finishActivity();
                            } else {
                                DialogUtil.closeRoundProcessDialog();
                                ToastUtil.showToast(CustomerVistCameraActivity.this, result.getMessage());
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            DialogUtil.closeRoundProcessDialog();
                            ToastUtil.showToast(CustomerVistCameraActivity.this, "" + e);
                        }
                    });
        }
        else
            ToastUtil.showToast(this,getResources().getString(R.string.toast_submit_camera_before));
    }

    /**
     * 销售结果
     */
    private void initSaleResult(String saleResult) {
        // Matches the text against the three result strings, marks the chosen icon and stores the
        // text in isGood. A null or unmatched value, such as one from the server, leaves the icons
        // and isGood as they were.
        if(saleResult != null) {
            if (saleResult.equals(getResources().getString(R.string.customer_vist_start_just_so_so))) {//一般
                ivJustSoSo.setBackgroundResource(R.drawable.iv_login_remember);
                ivGood.setBackgroundResource(R.drawable.iv_login_not_remember);
                ivVeryGood.setBackgroundResource(R.drawable.iv_login_not_remember);
                isGood = getResources().getString(R.string.customer_vist_start_just_so_so);
            } else if (saleResult.equals(getResources().getString(R.string.customer_vist_start_good))) {//好
                ivJustSoSo.setBackgroundResource(R.drawable.iv_login_not_remember);
                ivGood.setBackgroundResource(R.drawable.iv_login_remember);
                ivVeryGood.setBackgroundResource(R.drawable.iv_login_not_remember);
                isGood = getResources().getString(R.string.customer_vist_start_good);
            } else if (saleResult.equals(getResources().getString(R.string.customer_vist_start_very_god))) {//很好
                ivJustSoSo.setBackgroundResource(R.drawable.iv_login_not_remember);
                ivGood.setBackgroundResource(R.drawable.iv_login_not_remember);
                ivVeryGood.setBackgroundResource(R.drawable.iv_login_remember);
                isGood = getResources().getString(R.string.customer_vist_start_very_god);
            }
        }
    }
    /**
     * 进入大图预览
     *
     * @param postion
     */
    public void GoPreView(int postion) {
        // Builds the preview list from every image except the camera cell, using the full URL for
        // both sizes, so the clicked position maps straight to the same image.
        List<ProductImageBean.ImageData> imageList = new ArrayList<>();
        Bundle b = new Bundle();
        for(int i = 0; i < AllList.size() -1;i++) {
            ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
            imageData.setFBigUrl(AllList.get(i).getUrl());
            imageData.setFSmallUrl(AllList.get(i).getUrl());
            imageList.add(imageData);
        }
        b.putSerializable("imageList", (Serializable) imageList);
        b.putInt("position", postion);
        IntentUtil.mStartActivityWithBundle(this, LargerImageActivity.class, b);
    }
    @Override
    public void onClick(View v) {
        // The three result rows each set the sales result, and the top-bar text runs the submit.
        switch (v.getId()) {
            case R.id.ll_customer_vist_camera_jsut_so_so://一般
                initSaleResult(getResources().getString(R.string.customer_vist_start_just_so_so));
                break;
            case R.id.ll_customer_vist_camera_good://好
                initSaleResult(getResources().getString(R.string.customer_vist_start_good));
                break;
            case R.id.ll_customer_vist_camera_very_good://很好
                initSaleResult(getResources().getString(R.string.customer_vist_start_very_god));
                break;
            case R.id.tv_top_more://保存拍照
                setVistList();
                break;
            default:
                break;
        }
    }
    /**
     * 处理参数中的中文
     */
    public static String mEncode(String param) {
        // Returns the UTF-8 form-encoding of param, or null if the encoding throws; for example a
        // space becomes "+".
        String content = null;
        try {
            content = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // A cancelled or failed capture returns without reading tempFile, so an empty or
                // stale file is not uploaded.
                if (resultCode != RESULT_OK)
                    break;
                try {
                    // Loads the captured file as a reduced-size bitmap; getPhotoFileName then
                    // writes it back over tempFile so that the smaller image is the one uploaded.
                    mBitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                    getPhotoFileName();
                    postImage();//提交图片
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case PHOTO_REQUEST_CUT:
                // A crop result without an Intent is ignored; otherwise setPicToView uploads the
                // returned bitmap.
                if (data != null)
                    setPicToView(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests a square crop of size by size pixels from an external crop activity. With
     * return-data set, the result arrives as a bitmap extra and is handled under
     * PHOTO_REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int size) {
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // The cropped bitmap is read from the "data" extra; missing extras mean no upload.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            mBitmap = extras.getParcelable("data");
            //上传图片
            getPhotoFileName();
            postImage();
        }
    }

    /**
     * Writes mBitmap to tempFile as JPEG at quality 100, replacing the file's contents; postImage
     * then uploads that file. mBitmap must be set before this call.
     */
    private void getPhotoFileName() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] phoneByte = baos.toByteArray();
            if (phoneByte != null) {
                // The file stream is closed in its own finally block so that it is released even
                // if the write fails, before the outer catch logs the error.
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    fos.write(phoneByte);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 提交图片数据至服务器
     */
    private void postImage() {
        // Shows a progress dialog and posts tempFile under the key "image" to the upload endpoint;
        // the dialog is closed on every callback path.
        DialogUtil.showRoundProcessDialog(this, this.getResources().
                getString(R.string.toast_post_image));
        try {
            OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(), new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
                @Override
                public void onResponse(ImageSuccessBean result) {
                    Log.e("", result.toString());
                    // An error code of "0" marks a successful upload; any other code shows the
                    // server message and adds nothing to the grid.
                    if (result.getError().equals("0")) {
                        // A new temp file is created before the next capture so that the uploaded
                        // file is not reused as the camera target.
                        tempFile = FileUtils.createTmpFile(CustomerVistCameraActivity.this);
                        DialogUtil.closeRoundProcessDialog();
                        CameraBean cameraBean = new CameraBean();
                        cameraBean.setCamera(false);
                        // The grid keeps the full URL for display and preview, and the bare path
                        // returned by the server for submission in setVistList.
                        cameraBean.setUrl(userBean.getHttpUrl() + result.getUrl());
                        cameraBean.setNoSeverUrl(result.getUrl());
                        // Inserts the new image just before the camera cell, keeping the
                        // placeholder last.
                        AllList.add(AllList.size()-1,cameraBean);
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CustomerVistCameraActivity.this, getResources().getString(R.string.toast_post_image_Success));
                        gridadapter.notifyDataSetChanged();
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CustomerVistCameraActivity.this, result.getMessage());
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(CustomerVistCameraActivity.this, "" + e);
                }
            }, tempFile, "image");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
