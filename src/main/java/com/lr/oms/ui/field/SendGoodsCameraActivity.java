/*
 * Collects photos of goods and then confirms the bill they belong to. The grid shows allList:
 * tapping the camera placeholder opens the camera into tempFile, onActivityResult compresses the
 * photo back into that file, and postImage uploads it and inserts a CameraBean just before the
 * placeholder. Submit needs a bill number and at least one photo; if the number still matches the
 * launch billNo and interId is non-empty it confirms directly, otherwise getBillId looks up the id
 * first. confirmSendGoods joins the uploaded paths, sends them, posts EventBusUtil(true) and
 * closes the screen.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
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

/**
 * 准备出货-确认收货：给货物拍照上传，再按单号确认
 */
public class SendGoodsCameraActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 5;// 拍照

    private TextView tvSubmit;
    private EditText editBillNo;
    private NewGridView gridImage;
    private UpLoadImageAdapter gridadapter;
    /**
     * 已上传的照片，最后一项始终是拍照占位
     */
    private ArrayList<CameraBean> allList = new ArrayList<CameraBean>();
    /**
     * Camera placeholder, added once in initView; every photo is inserted before it so it stays
     * last.
     */
    private CameraBean cameraSelect = new CameraBean();
    private UserBean userBean;
    /**
     * The camera writes here and the upload reads from here; it is replaced with a fresh temp file
     * only after a successful upload, so a failed upload reuses the same file.
     */
    private File tempFile;
    private String billNo = "";
    /**
     * Bill id passed at launch; it is used only while the bill number field is unchanged.
     */
    private String interId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send_goods_camera);
        tempFile = FileUtils.createTmpFile(this);
        userBean = DataStorage.getLoginData(this);
        billNo = getIntent().getExtras().getString("billNo");
        interId = getIntent().getExtras().getString("interId");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_goods_get_goods));
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
    }

    public static void goActivity(Context context, String billNo, String interId) {
        Bundle bundle = new Bundle();
        bundle.putString("billNo", billNo);
        bundle.putString("interId", interId);
        IntentUtil.mStartActivityWithBundle(context, SendGoodsCameraActivity.class, bundle);
    }

    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        tvSubmit.setOnClickListener(this);
        editBillNo = (EditText) findViewById(R.id.edit_send_goods_camera_bill_no);
        // The field starts with the launch number; if the user edits it, submit has to look the id
        // up again.
        editBillNo.setText(billNo);
        gridImage = (NewGridView) findViewById(R.id.grid_send_goods_camera);
        cameraSelect.setCamera(true);
        cameraSelect.setUrl("");
        allList.add(cameraSelect);
        gridadapter = new UpLoadImageAdapter(this, allList);
        gridImage.setAdapter(gridadapter);
        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The placeholder opens the camera; tapping any photo asks whether to delete it.
                if (allList.get(position).isCamera()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    AlertDialog dialogOther = new AlertDialog(SendGoodsCameraActivity.this);
                    dialogOther.setTitle(getResources().getString(R.string.toast_delete_yes));
                    dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing shifts the later items down one place, but the placeholder
                            // stays last, so the allList.size() - 1 rules elsewhere still hold.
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
            case R.id.tv_top_more:
                String nowBillNo = editBillNo.getText().toString().trim();
                if (nowBillNo.equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.send_goods_camera_bill_no_first));
                } else if (allList.size() <= 1) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_submit_camera_before));
                } else if (nowBillNo.equals(billNo) && interId != null && !interId.equals("")) {
                    confirmSendGoods(interId);
                } else {
                    // 单号改过，先按单号取单据ID
                    getBillId(nowBillNo);
                }
                break;
        }
    }

    private void getBillId(String nowBillNo) {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + FiledAPI.getId(userBean.getYdhid(), nowBillNo);
        Log.e("按单号取单据ID", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(SendGoodsCameraActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                // On success the progress dialog is left open, and confirmSendGoods shows it again
                // and closes it in its own callbacks; every other path closes it here.
                if (us.getSuccess().equals("1") && us.getResult() != null && !us.getResult().equals("")) {
                    confirmSendGoods(us.getResult());
                } else {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(SendGoodsCameraActivity.this, us.getMessage());
                }
            }
        });
    }

    private void confirmSendGoods(String billId) {
        StringBuilder imagelist = new StringBuilder();
        // The loop stops one short of the end to skip the placeholder; for example [p1, p2,
        // camera] gives "u1,u2" built from the server-relative paths.
        for (int i = 0; i < allList.size() - 1; i++) {
            if (imagelist.length() != 0) {
                imagelist.append(",");
            }
            imagelist.append(allList.get(i).getNoSeverUrl());
        }
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        String url = userBean.getHttpUrl() + FiledAPI.confirmSendGoods(userBean.getYdhid(), userBean.getResult(),
                billId, imagelist.toString());
        Log.e("确认收货", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(SendGoodsCameraActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(SendGoodsCameraActivity.this, getResources().getString(R.string.toast_now_send_goods_success));
                    // SendGoodsManagerActivity 重新读取列表
                    EventBus.getDefault().post(new EventBusUtil(true));
                    AppManager.getAppManager().finishActivity(SendGoodsCameraActivity.this);
                } else {
                    ToastUtil.showToast(SendGoodsCameraActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消拍照时不上传
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == Activity.RESULT_OK) {
            try {
                // The captured file is read back as a size-reduced bitmap before it is rewritten.
                Bitmap bitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
                // The order matters: postImage uploads whatever tempFile holds, so the compressed
                // bitmap must be written first.
                saveBitmap(bitmap);
                postImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩后的图片写回 tempFile
     */
    private void saveBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss to a minimum; the size saving comes from the earlier
        // reduction step.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        FileOutputStream fos = new FileOutputStream(tempFile);
        try {
            fos.write(output.toByteArray());
        } finally {
            // Both streams are closed even if the write fails; the IOException still reaches
            // onActivityResult, which then skips the upload.
            fos.close();
            output.close();
        }
    }

    // 上传图片文件
    private void postImage() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
        try {
            // Sends tempFile as a multipart upload under the field name "image".
            OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(), new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(SendGoodsCameraActivity.this, e + "");
                }

                @Override
                public void onResponse(ImageSuccessBean result) {
                    DialogUtil.closeRoundProcessDialog();
                    // The upload reports success with an error code of "0".
                    if (result.getError().equals("0")) {
                        // 下一张照片用新的临时文件
                        tempFile = FileUtils.createTmpFile(SendGoodsCameraActivity.this);
                        CameraBean mBean = new CameraBean();
                        mBean.setCamera(false);
                        // The full URL is what the grid displays, while the server-relative path
                        // is what confirmSendGoods sends.
                        mBean.setUrl(userBean.getHttpUrl() + result.getUrl());
                        mBean.setNoSeverUrl(result.getUrl());
                        // Inserting at size - 1 keeps the placeholder last; for example [camera]
                        // becomes [photo, camera].
                        allList.add(allList.size() - 1, mBean);
                        gridadapter.notifyDataSetChanged();
                        ToastUtil.showToast(SendGoodsCameraActivity.this, getResources().getString(R.string.toast_post_image_Success));
                    } else {
                        ToastUtil.showToast(SendGoodsCameraActivity.this, result.getMessage());
                    }
                }
            }, tempFile, "image");
        } catch (IOException e) {
            DialogUtil.closeRoundProcessDialog();
            e.printStackTrace();
        }
    }
}
