/*
 * Shows one "other" application looked up by bill id: the applicant's avatar and name, the
 * content, image thumbnails and the approval chain. Agree, refuse and cancel buttons appear only
 * as the server's flags allow. goActivity packs billid and position, initView reads them back and
 * calls getListData, and its response fills costDetailData, which setData turns into views. Agree
 * and refuse hand the bill to ToastAgreeOrRefuseActivity. Cancel is confirmed in a dialog, then
 * cancal posts the list position over EventBus and finishes. EventBus registration in initView is
 * paired with the unregister in onDestroy.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.CostDetailAuditAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostDetailBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 其他申请详情：申请人、内容、图片和审批流程；按服务器的标志显示同意、拒绝和撤销。
 * 同意或拒绝后 ToastAgreeOrRefuseActivity 发出刷新事件，本页重新加载；撤销成功把列表位置发回列表。
 */
public class ApplyOtherDetailActivity extends BaseActivity {

    /**
     * Covers the page while data loads. It is made visible at start and on each refresh, and
     * hidden as soon as any response arrives.
     */
    private EmptyLayout emptyLayout;
    private SimpleDraweeView ivIcon;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvCancal;
    private TextView tvAgree;
    private TextView tvRefuse;
    private ScrowListView lvAudit;
    private LinearLayout llImageAll;
    private LinearLayout llImage;

    /**
     * Login data from DataStorage; its http url, ydhid and result go into every request URL built
     * here.
     */
    private UserBean userBean;
    /**
     * Identifies the application in both the detail and the cancel request, and is passed to
     * ToastAgreeOrRefuseActivity with "1" or "2".
     */
    private String billid;
    /** 列表中的位置，撤销成功后发回 */
    private int position;
    /**
     * Result of the last successful load; each reload replaces it before setData reads it.
     */
    private CostDetailBean.CostDetailData costDetailData;
    /**
     * Starts empty but is replaced in setData by the server's list, which may be null. The
     * thumbnail click handlers read this field when tapped, so they always use the latest list.
     */
    private List<CostDetailBean.CostDetailImage> FImageList = new ArrayList<CostDetailBean.CostDetailImage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_other_apply_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.other_apply_detail_title));
        initView();
    }

    /**
     * The bundle keys "billid" and "position" must match what initView reads back.
     */
    public static void goActivity(Context context, String billid, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("billid", billid);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(context, ApplyOtherDetailActivity.class, bundle);
    }

    private void initView() {
        // Must run once per instance, because onDestroy unregisters. Events are then delivered to
        // onEventMainThread below.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        // The extras are read without a null check, so the activity has to be started through
        // goActivity.
        billid = getIntent().getExtras().getString("billid");
        position = getIntent().getExtras().getInt("position");
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_other_apply_detail);
        emptyLayout.setVisibility(View.VISIBLE);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_other_apply_detail_icon);
        tvName = (TextView) findViewById(R.id.tv_other_apply_detail_name);
        tvContent = (TextView) findViewById(R.id.tv_other_apply_detail_content);
        tvCancal = (TextView) findViewById(R.id.tv_other_apply_detail_cancal);
        tvAgree = (TextView) findViewById(R.id.tv_other_apply_detail_agree);
        tvRefuse = (TextView) findViewById(R.id.tv_other_apply_detail_refuse);
        lvAudit = (ScrowListView) findViewById(R.id.lv_other_apply_detail_audit);
        llImageAll = (LinearLayout) findViewById(R.id.ll_other_apply_detail_image_all);
        llImage = (LinearLayout) findViewById(R.id.ll_other_apply_detail_image_content);
        // The request is asynchronous; setData runs later from the response callback, so the views
        // stay empty until then.
        getListData();
        tvCancal.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_other_apply_detail_cancal:
            confirmCancal();
            break;
        case R.id.tv_other_apply_detail_agree:
            // "1" 同意，"2" 拒绝
            ToastAgreeOrRefuseActivity.goActivity(this, billid, "1");
            break;
        case R.id.tv_other_apply_detail_refuse:
            ToastAgreeOrRefuseActivity.goActivity(this, billid, "2");
            break;
        default:
            break;
        }
    }

    /**
     * The gray button's listener is empty, so it only dismisses the dialog. The green one shows a
     * progress dialog and calls cancal, whose error and response callbacks both close that dialog.
     */
    private void confirmCancal() {
        AlertDialog dialogOther = new AlertDialog(this);
        dialogOther.setTitle(getResources().getString(R.string.toast_cancal_apply));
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
                        DialogUtil.showRoundProcessDialog(ApplyOtherDetailActivity.this,
                                getResources().getString(R.string.get_data_wait));
                        cancal();
                    }
                });
        dialogOther.show();
    }

    private void getListData() {
        // The base server URL is both the prefix and an argument to FiledAPI.otherDetail.
        String url = userBean.getHttpUrl()
                + FiledAPI.otherDetail(userBean.getYdhid(), userBean.getResult(), billid, userBean.getHttpUrl());
        Log.e("获取其他申请详情", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On a network error the empty layout stays up in its error state; no retry
                // listener is set in this class.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(CostDetailBean us) {
                // Hidden even when success isn't "1", so a refused lookup leaves an empty page
                // with only the toast.
                emptyLayout.setVisibility(View.GONE);
                if (us.getSuccess().equals("1")) {
                    costDetailData = us.getResult();
                    // A success with a null result leaves the views untouched.
                    if (costDetailData != null) {
                        setData();
                    }
                } else {
                    ToastUtil.showToast(ApplyOtherDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    private void setData() {
        ivIcon.setImageURI(FrescoUtils.setUri(costDetailData.getFImageUrl()));
        tvName.setText(costDetailData.getFUserName());
        tvContent.setText(costDetailData.getFContext());
        // 标志为 "1" 时才显示对应的按钮
        tvRefuse.setVisibility("1".equals(costDetailData.getFNoBtnVisible()) ? View.VISIBLE : View.GONE);
        tvAgree.setVisibility("1".equals(costDetailData.getFAgreeBtnVisible()) ? View.VISIBLE : View.GONE);
        tvCancal.setVisibility("1".equals(costDetailData.getFDelBtnVisible()) ? View.VISIBLE : View.GONE);
        List<CostDetailBean.CostDetailApprova> FApprovalList = costDetailData.getFApprovalList();
        // A null or empty approval list sets no adapter.
        if (FApprovalList != null && FApprovalList.size() != 0) {
            lvAudit.setAdapter(new CostDetailAuditAdapter(FApprovalList, this));
        }
        FImageList = costDetailData.getFImageList();
        // The image section is hidden when the list is null or empty, and createKindView runs only
        // when there is at least one image.
        if (FImageList == null || FImageList.size() == 0) {
            llImageAll.setVisibility(View.GONE);
        } else {
            llImageAll.setVisibility(View.VISIBLE);
            createKindView();
        }
    }

    /** 图片缩略图，点开查看大图 */
    private void createKindView() {
        // Clears the thumbnails from a previous load so a refresh does not duplicate them.
        llImage.removeAllViews();
        for (int i = 0; i < FImageList.size(); i++) {
            View convertView = View.inflate(this, R.layout.item_send_goods_img, null);
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_item_send_goods_img);
            ivImage.setImageURI(FrescoUtils.setUri(FImageList.get(i).getFValue()));
            // Final copy of the loop index for the listener, used as the starting page in
            // LargerImageActivity. Tapping the third thumbnail sends position 2.
            final int index = i;
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
                    // Each image's single URL is used as both the big and the small URL of an
                    // ImageData, in the same order as the thumbnails.
                    for (int j = 0; j < FImageList.size(); j++) {
                        ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                        imageData.setFBigUrl(FImageList.get(j).getFValue());
                        imageData.setFSmallUrl(FImageList.get(j).getFValue());
                        imageList.add(imageData);
                    }
                    Bundle b = new Bundle();
                    // The list is an ArrayList, so the cast to Serializable holds.
                    b.putSerializable("imageList", (Serializable) imageList);
                    b.putInt("position", index);
                    IntentUtil.mStartActivityWithBundle(ApplyOtherDetailActivity.this, LargerImageActivity.class, b);
                }
            });
            llImage.addView(convertView);
        }
    }

    private void cancal() {
        // Cancels by billid through FiledAPI.cancalCostApply, using the same base URL and login
        // values as the detail request.
        String url = userBean.getHttpUrl()
                + FiledAPI.cancalCostApply(userBean.getYdhid(), userBean.getResult(), billid);
        Log.e("撤销其他申请", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
                ToastUtil.showToast(ApplyOtherDetailActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(ApplyOtherDetailActivity.this,
                            getResources().getString(R.string.toast_cancal_success));
                    // 列表按位置移除该行
                    EventBus.getDefault().post(new EventBusUtil(position));
                    // Finishes only on success. On failure the page stays open and shows the
                    // server's message.
                    AppManager.getAppManager().finishActivity(ApplyOtherDetailActivity.this);
                } else {
                    ToastUtil.showToast(ApplyOtherDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so this destroyed page stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /** 同意或拒绝后重新加载 */
    public void onEventMainThread(EventBusUtil event) {
        // Events whose getIsRefresh is false are ignored.
        if (event.getIsRefresh()) {
            // Shows the cover again while the page reloads, and the response hides it.
            emptyLayout.setVisibility(View.VISIBLE);
            getListData();
        }
    }
}
