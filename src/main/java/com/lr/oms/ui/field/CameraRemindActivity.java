/*
 * Lets a field user take photos, upload each one right after it is taken, and then submit the
 * uploaded image paths together with a remark and the current address as one record. The grid's
 * backing list allList is kept ending with a camera placeholder entry, and uploaded photos are
 * inserted in front of it, which is why the loops over allList stop at size() - 1. A capture goes
 * from the grid click to the camera app, then onActivityResult reads the shared tempFile,
 * getPhotoFileName rewrites it as JPEG, and postImage uploads it and adds the returned URL to the
 * grid. Submitting through the top-right text needs a resolved address and at least one uploaded
 * photo.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.LocationManager;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外勤-考勤拍照记事
 **/
public class CameraRemindActivity extends BaseActivity {
    private TextView tvSubmit;
    private UpLoadImageAdapter gridadapter;
    private EditText editRemark;
    private TextView tvAddress;
    private NewGridView imageData;
    /**
     * Grid data: photo entries first, with the cameraSelect placeholder as the last element.
     */
    private ArrayList<CameraBean> allList = new ArrayList<>();
    /**
     * Single placeholder instance that is reused each time the list is reset after a successful
     * submit.
     */
    private CameraBean cameraSelect = new CameraBean();
    /**
     * Bitmap from the latest capture or crop result, which getPhotoFileName writes into tempFile
     * before upload.
     */
    private Bitmap mBitmap;
    private UserBean userBean;
    /**
     * The camera app writes the photo here, it is rewritten and uploaded from here, and a fresh
     * file replaces it after each successful upload.
     */
    private File tempFile;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;// 拍照
    /**
     * A result with this code reads the bitmap from the "data" extra instead of from tempFile.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_camera_remind);
        // Created up front because the camera intent needs the file's Uri as soon as the camera
        // tile is tapped.
        tempFile = FileUtils.createTmpFile(this);
        // Supplies the base URL and the ids used by both the image upload and the final submit.
        userBean = DataStorage.getLoginData(this);
        TopUtil.setCenterText(this, getResources().getString(R.string.camera_remind_title));
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, CameraRemindActivity.class);
    }

    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        tvSubmit.setOnClickListener(this);
        editRemark = (EditText) findViewById(R.id.edit_camera_remind_remark);
        tvAddress = (TextView) findViewById(R.id.tv_camera_remind_address);
        imageData = (NewGridView) findViewById(R.id.grid_camera_remind);
        cameraSelect.setCamera(true);
        cameraSelect.setUrl("");
        // With only the placeholder in the list, the grid starts as a single camera tile.
        allList.add(cameraSelect);
        gridadapter = new UpLoadImageAdapter(this, allList);
        imageData.setAdapter(gridadapter);
        imageData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The placeholder tile opens the camera; any photo tile instead asks whether to
                // delete that photo.
                if (allList.get(position).isCamera()) {
                    Intent addIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Passing EXTRA_OUTPUT makes the camera save the full image to tempFile
                    // instead of returning only a thumbnail in the result extras.
                    addIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    System.out.println("----------------------" + Uri.fromFile(tempFile).toString());
                    startActivityForResult(addIntent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    AlertDialog dialogOther = new AlertDialog(CameraRemindActivity.this);
                    dialogOther.setTitle(getResources().getString(R.string.toast_delete_yes));
                    dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removal only drops the entry from the local list; no request is sent
                            // for the uploaded file.
                            allList.remove(position);
                            gridadapter.notifyDataSetChanged();
                        }
                    });
                    dialogOther.show();
                }
            }
        });
        // The address arrives asynchronously; on failure it stays empty, which makes onClick
        // refuse to submit.
        new LocationManager(this).location(new LocationManager.MyLocationListener() {
            @Override
            public void onLocationFailure() {

            }

            @Override
            public void onLocation(MapModel zone) {
                tvAddress.setText(zone.getAddressDetails());
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_top_more:
                // Empty text means the location has not resolved yet or failed.
                if (tvAddress.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_address_no_success));
                } else {
                    setVistList();
                }
                break;
        }
    }


    public void setVistList() {
        StringBuilder imagelist = new StringBuilder();
        // Stops before the last element so the placeholder is skipped; with uploaded paths "a.jpg"
        // and "b.jpg" this builds "a.jpg,b.jpg," and the substring below drops the trailing comma.
        for (int i = 0; i < allList.size() - 1; i++) {
            imagelist.append(allList.get(i).getNoSeverUrl()).append(",");
        }
        // An empty builder means only the placeholder is in the list, so the user is told to take
        // a photo first.
        if (imagelist.length() != 0) {
            DialogUtil.showRoundProcessDialog(CameraRemindActivity.this, getResources().getString(R.string.toast_now_submit));
            // All fields, including the comma-joined server paths and the address text, go into
            // the URL of a GET request built by FiledAPI.
            String url = userBean.getHttpUrl() + FiledAPI.postCameraRemind(userBean.getYdhid(), userBean.getResult(), editRemark.getText().toString(),
                    imagelist.substring(0, (imagelist.length() - 1)), tvAddress.getText().toString());
            Log.e("保存拍照记事", url);
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(CameraRemindActivity.this, e + "");
                }

                @Override
                public void onResponse(SuccessBean result) {
                    Log.e("result", result.toString());
                    // A success of "1" resets the form: the list goes back to the placeholder
                    // alone and the remark is cleared, while the address is kept.
                    if (result.getSuccess().equals("1")) {
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CameraRemindActivity.this, getResources().getString(R.string.toast_submit_success));
                        allList.clear();
                        cameraSelect.setCamera(true);
                        cameraSelect.setUrl("");
                        allList.add(cameraSelect);
                        editRemark.setText("");
                        gridadapter.notifyDataSetChanged();
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CameraRemindActivity.this, result.getMessage());
                    }
                }
            });
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_submit_camera_before));
        }
    }

    /**
     * Builds the preview list from the photo entries only, using the full URL for both sizes;
     * because the placeholder is last, a grid index matches an index in this list.
     */
    public void GoPreView(int postion) {
        List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
        Bundle bundle = new Bundle();
        for (int i = 0; i < allList.size() - 1; i++) {
            ProductImageBean.ImageData mData = new ProductImageBean.ImageData();
            mData.setFBigUrl(allList.get(i).getUrl());
            mData.setFSmallUrl(allList.get(i).getUrl());
            imageList.add(mData);
        }
        bundle.putSerializable("imageList", (Serializable) imageList);
        bundle.putInt("position", postion);
        IntentUtil.mStartActivityWithBundle(CameraRemindActivity.this, LargerImageActivity.class, bundle);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 调用相机拍照
            case PHOTO_REQUEST_TAKEPHOTO:
                // A cancelled capture leaves tempFile and the list untouched.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // Decodes the captured file into mBitmap through BitmapCompress; an
                    // IOException here skips both the rewrite and the upload.
                    mBitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                    getPhotoFileName();
                    postImage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    setPicToView(data);
                }
                break;

        }
        // The base class still sees every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // Uses the bitmap from the "data" extra; without extras nothing is written or
            // uploaded.
            mBitmap = bundle.getParcelable("data");
            getPhotoFileName();
            postImage();
        }
    }

    /**
     * Overwrites tempFile with mBitmap compressed as JPEG at quality 100, so the upload sends the
     * rewritten image; errors are only printed, and the callers still call postImage afterwards.
     */
    private void getPhotoFileName() {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] result = output.toByteArray();// 转换成功了
            if (result != null) {
                // The inner finally closes the file stream even when the write throws, and that
                // exception then reaches the outer catch.
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    fos.write(result);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The in-memory stream is closed separately because it is created before the file is
            // opened.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 上传图片文件
    private void postImage() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
        try {
            // Uploads tempFile as a multipart field named "image" to the attendance image
            // endpoint.
            OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(), new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(CameraRemindActivity.this, e + "");
                }

                @Override
                public void onResponse(ImageSuccessBean result) {
                    Log.e("", result.toString());
                    // An error of "0" means the upload succeeded and the response carries the
                    // stored relative path.
                    if (result.getError().equals("0")) {
                        // A new temp file makes the next capture go to a different file from the
                        // one just uploaded.
                        tempFile = FileUtils.createTmpFile(CameraRemindActivity.this);
                        DialogUtil.closeRoundProcessDialog();
                        CameraBean mBean = new CameraBean();
                        mBean.setCamera(false);
                        // The full URL is used for display and preview, while the relative path in
                        // NoSeverUrl is what setVistList sends.
                        mBean.setUrl(userBean.getHttpUrl() + result.getUrl());
                        mBean.setNoSeverUrl(result.getUrl());
                        // Inserting at size() - 1 keeps the placeholder last; for example,
                        // [camera] becomes [photo1, camera] and then [photo1, photo2, camera].
                        allList.add(allList.size() - 1, mBean);
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CameraRemindActivity.this, getResources().getString(R.string.toast_post_image_Success));
                        gridadapter.notifyDataSetChanged();
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        ToastUtil.showToast(CameraRemindActivity.this, result.getMessage());
                    }
                }
            }, tempFile, "image");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
