/*
 * Shows one cost application, chosen by billid, and lets the user cancel it or go on to agree or
 * refuse it. goActivity packs billid and a list position into the launch bundle, and initView
 * reads them back before calling getListData. That request fills the screen through setData and
 * createKindView. The cancel button asks for confirmation in initBtn and then calls cancal. On
 * success, cancal posts the saved position on the default EventBus and finishes the screen. The
 * agree and refuse buttons open ToastAgreeOrRefuseActivity with the same billid.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CostDetailAuditAdapter;
import com.lr.oms.adapter.CostDetailGoodsAdapter;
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

@SuppressLint("ValidFragment")
public class CostApplyDetailActivity extends BaseActivity {

    private TextView tvCustomer, tvType, tvMoney, tvRemark, tvGoodsName, tvCancal, tvRefuse, tvAgree;
    private ScrowListView lvGoods, lvAudit;
    private LinearLayout llRemark, llGoodsHead, llImage, llCustomer, llImageAll, llGoodsAll;
    private View vGoodsHead, vGoodsBottom;
    private CostDetailGoodsAdapter costDetailGoodsAdapter;
    private CostDetailAuditAdapter costDetailAuditAdapter;
    /**
     * Starts as an empty object so the field is never null before the first response; getListData
     * replaces it with the server result.
     */
    private CostDetailBean.CostDetailData costDetailData = new CostDetailBean.CostDetailData();
    private String billid;
    /**
     * The three lists start empty and setData replaces them with the server's lists;
     * createKindView and its click handler read whatever FImageList setData last assigned.
     */
    private List<CostDetailBean.CostDetailGoods> FGoodsList = new ArrayList<>();
    private List<CostDetailBean.CostDetailImage> FImageList = new ArrayList<>();
    private List<CostDetailBean.CostDetailApprova> FApprovalList = new ArrayList<>();
    private UserBean userBean;
    private EmptyLayout emptyLayout;
    /**
     * position is only carried through: it is read from the launch bundle and posted back in the
     * EventBus event after a successful cancel.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_cost_apply_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, this.getResources().getString(R.string.cost_apply_detail_title));
        initView();
    }

    /**
     * Builds the bundle initView reads; billid selects which application getListData and cancal
     * act on, and position is echoed back after a cancel.
     */
    public static void goActivity(Context context, String billid, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("billid", billid);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(context, CostApplyDetailActivity.class, bundle);
    }

    private void initView() {
        // userBean supplies the base URL and the ydhid and result values for both requests, so it
        // must be loaded before getListData runs below.
        userBean = DataStorage.getLoginData(this);
        billid = this.getIntent().getExtras().getString("billid");
        position = this.getIntent().getExtras().getInt("position");
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_cost_apply_detail);
        // The empty layout covers the screen until the first detail response or error arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        tvCustomer = (TextView) findViewById(R.id.tv_cost_apply_detail_customer);
        tvType = (TextView) findViewById(R.id.tv_cost_apply_detail_type);
        tvMoney = (TextView) findViewById(R.id.tv_cost_apply_detail_money);
        tvRemark = (TextView) findViewById(R.id.tv_cost_apply_detail_remark);
        llRemark = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_remark);
        lvGoods = (ScrowListView) findViewById(R.id.lv_cost_apply_detail_goods);
        lvAudit = (ScrowListView) findViewById(R.id.lv_cost_apply_detail_audit);
        llGoodsHead = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_goods);
        vGoodsHead = findViewById(R.id.v_cost_apply_detail_goods_top);
        vGoodsBottom = findViewById(R.id.v_cost_apply_detail_goods_bottom);
        tvGoodsName = (TextView) findViewById(R.id.v_cost_apply_detail_goods_name);
        tvCancal = (TextView) findViewById(R.id.tv_cost_apply_detail_cancal);
        tvAgree = (TextView) findViewById(R.id.tv_cost_apply_detail_agree);
        tvRefuse = (TextView) findViewById(R.id.tv_cost_apply_detail_refuse);
        llImageAll = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_image_all);
        llGoodsAll = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_goods_all);
        llImage = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_image_content);
        llCustomer = (LinearLayout) findViewById(R.id.ll_cost_apply_detail_customer);
        // The request starts before the click listeners are attached; the buttons' visibility is
        // only decided once the response reaches setData.
        getListData();
        tvCancal.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Agree and refuse open a separate screen with the bill id and "1" or "2" respectively;
        // only cancel is handled on this screen, behind a confirmation dialog.
        switch (view.getId()) {
            case R.id.tv_cost_apply_detail_cancal:
                initBtn(this.getResources().getString(R.string.toast_cancal_apply), "CANCAL");
                break;
            case R.id.tv_cost_apply_detail_agree:
                ToastAgreeOrRefuseActivity.goActivity(this, billid, "1");
                break;
            case R.id.tv_cost_apply_detail_refuse:
                ToastAgreeOrRefuseActivity.goActivity(this, billid, "2");
                break;
        }
    }

    /**
     * The grey button's listener does nothing, so only the green button starts the cancel request.
     */
    private void initBtn(String title, String whichOne) {
        AlertDialog dialogOther = new AlertDialog(CostApplyDetailActivity.this);
        dialogOther.setTitle(title);

        dialogOther.setGrayButtonListener(this.getResources().getString(R.string.report_order_zp_cancal),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogOther.setGreenButtonListener(this.getResources().getString(R.string.change_confirm_new_pass_submit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog shown here is closed in cancal's onResponse or onError.
                        DialogUtil.showRoundProcessDialog(CostApplyDetailActivity.this, CostApplyDetailActivity.this.getResources().getString(R.string.get_data_wait));
                        cancal();
                    }
                });
        dialogOther.show();
    }

    /**
     * 获取费用详情
     */
    private void getListData() {
        // The URL is the user's base URL followed by the path from FiledAPI.costDetail, which also
        // receives the base URL, the user's ydhid and result values, and the bill id.
        String url = userBean.getHttpUrl() + FiledAPI.costDetail(userBean.getYdhid(), userBean.getResult(), billid, userBean.getHttpUrl());
        Log.e("获取费用详情", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setVisibility(View.GONE);
                ToastUtil.showToast(CostApplyDetailActivity.this, e + "");
            }

            @Override
            public void onResponse(CostDetailBean us) {
                // Both callbacks hide the empty layout, so it never stays up; a success with a
                // null result hides it and leaves every field blank.
                emptyLayout.setVisibility(View.GONE);
                // Only success "1" with a non-null result fills the screen; any other success
                // value shows the server message as a toast.
                if (us.getSuccess().equals("1")) {
                    costDetailData = us.getResult();
                    if (costDetailData != null) {
                        setData();
                    }
                } else {
                    ToastUtil.showToast(CostApplyDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * 装载数据
     */
    private void setData() {
        // The customer row appears only for a non-null, non-empty org name, while type and amount
        // are set unconditionally.
        if (costDetailData.getFOrgaName() != null && !costDetailData.getFOrgaName().equals("")) {
            llCustomer.setVisibility(View.VISIBLE);
            tvCustomer.setText(costDetailData.getFOrgaName());
        } else {
            llCustomer.setVisibility(View.GONE);
        }
        tvType.setText(costDetailData.getFItem());
        tvMoney.setText(costDetailData.getFAmount());

        // Each action button is shown only when its flag is exactly "1" and hidden for any other
        // string, so the server decides which of refuse, agree and cancel the user sees.
        if (costDetailData.getFNoBtnVisible().equals("1")) {
            tvRefuse.setVisibility(View.VISIBLE);
        } else {
            tvRefuse.setVisibility(View.GONE);
        }
        if (costDetailData.getFAgreeBtnVisible().equals("1")) {
            tvAgree.setVisibility(View.VISIBLE);
        } else {
            tvAgree.setVisibility(View.GONE);
        }
        if (costDetailData.getFDelBtnVisible().equals("1")) {
            tvCancal.setVisibility(View.VISIBLE);
        } else {
            tvCancal.setVisibility(View.GONE);
        }

        if (costDetailData.getFMemo() != null && !costDetailData.getFMemo().equals("")) {
            tvRemark.setText(costDetailData.getFMemo());
            llRemark.setVisibility(View.VISIBLE);
        } else {
            llRemark.setVisibility(View.GONE);
        }
        // A null or empty goods or image list hides its whole section, while an empty approval
        // list only skips creating the audit adapter.
        FImageList = costDetailData.getFImageList();
        FApprovalList = costDetailData.getFApprovalList();
        FGoodsList = costDetailData.getFGoodsList();
        if (FGoodsList == null || FGoodsList.size() == 0) {
            llGoodsAll.setVisibility(View.GONE);
        } else {
            llGoodsAll.setVisibility(View.VISIBLE);
            // A new adapter is built on each call rather than updating the old one.
            costDetailGoodsAdapter = new CostDetailGoodsAdapter(FGoodsList, this);
            lvGoods.setAdapter(costDetailGoodsAdapter);
        }
        if (FApprovalList != null && FApprovalList.size() != 0) {
            costDetailAuditAdapter = new CostDetailAuditAdapter(FApprovalList, this);
            lvAudit.setAdapter(costDetailAuditAdapter);
        }
        if (FImageList == null || FImageList.size() == 0) {
            llImageAll.setVisibility(View.GONE);
        } else {
            llImageAll.setVisibility(View.VISIBLE);
            // createKindView iterates FImageList, which was just assigned above, so it must run
            // after that assignment.
            createKindView();
        }
    }


    /**
     * 装载数据，创建view
     */
    public void createKindView() {
        // Clearing first stops a repeated load from stacking duplicate thumbnails; one inflated
        // item per image is then appended in list order.
        llImage.removeAllViews();
        int size = FImageList.size();
        for (int i = 0; i < size; i++) {
            final View convertView = View.inflate(this, R.layout.item_send_goods_img, null);
            final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_send_goods_img);
            // The tag holds the loop index so the click handler knows which thumbnail was tapped;
            // for example, tapping the third of three images passes position 2.
            ivIcon.setTag(i);
            ivIcon.setImageURI(FrescoUtils.setUri(FImageList.get(i).getFValue()));
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list is rebuilt on every tap with the same FValue as both big and
                    // small URL, so the viewer receives all images and starts at the tapped one.
                    List<ProductImageBean.ImageData> imageList = new ArrayList<>();
                    Bundle b = new Bundle();
                    for (int i = 0; i < FImageList.size(); i++) {
                        ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                        imageData.setFBigUrl(FImageList.get(i).getFValue());
                        imageData.setFSmallUrl(FImageList.get(i).getFValue());
                        imageList.add(imageData);
                    }
                    b.putSerializable("imageList", (Serializable) imageList);
                    b.putInt("position", (Integer) ivIcon.getTag());
                    IntentUtil.mStartActivityWithBundle(CostApplyDetailActivity.this, LargerImageActivity.class, b);
                }
            });
            llImage.addView(convertView);
        }
    }


    /**
     * 取消费用申请
     */
    private void cancal() {
        // Unlike the detail request, the cancel path is built from ydhid, result and billid only.
        String url = userBean.getHttpUrl() + FiledAPI.cancalCostApply(userBean.getYdhid(), userBean.getResult(), billid);
        Log.e("取消费用申请", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(CostApplyDetailActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                // The dialog opened in initBtn is closed before the result is checked, on success
                // and on failure alike.
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(CostApplyDetailActivity.this, CostApplyDetailActivity.this.getResources().getString(R.string.toast_cancal_success));
                    // Posts the launch position before finishing; a reply other than "1" keeps the
                    // screen open and shows the server message.
                    EventBus.getDefault().post(new EventBusUtil(position));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(CostApplyDetailActivity.this, us.getMessage());
                }
            }
        });
    }
}
