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

import com.facebook.drawee.view.SimpleDraweeView;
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
public class ApplyBussinessDetailActivity extends BaseActivity {
    private EmptyLayout emptyLayout;
    private ScrowListView lvAudit;
    private TextView tvCustomer,tvCancal,tvAgree,tvRefuse;
    private LinearLayout llImageAll,llImage;

    private CostDetailAuditAdapter costDetailAuditAdapter;
    private CostDetailGoodsAdapter costDetailGoodsAdapter;

    private UserBean userBean;
    private String billid;
    private int position;
    private CostDetailBean.CostDetailData costDetailData=new CostDetailBean.CostDetailData();
    private List<
            CostDetailBean.CostDetailImage> FImageList=new ArrayList<>();
    private List<CostDetailBean.CostDetailApprova> FApprovalList=new ArrayList<>();
    private TextView tvBeginTime,tvEndTime,tvAddress,tvName,tvDepart,tvTask;
    private SimpleDraweeView  ivIcon;
    StringBuilder price=new StringBuilder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_business_apply_detail);
        TopUtil.setViewVisiable(ApplyBussinessDetailActivity.this,1,0,0,1,0,0);
        TopUtil.setCenterText(this,getResources().getString(R.string.bussiness_apply_detail_title));
        initView();
    }

    /**
     * Builds the bundle that initView reads; position is kept so it can be sent back after a
     * successful cancel.
     */
    public static void goActivity(Context context,String billid,int position){
        Bundle bundle = new Bundle();
        bundle.putString("billid",billid);
        bundle.putInt("position",position);
        IntentUtil.mStartActivityWithBundle(context, ApplyBussinessDetailActivity.class, bundle);
    }
    private void initView() {
        // Registered before the first load and unregistered in onDestroy, so refresh events reach
        // this screen only while it exists.
        EventBus.getDefault().register(this);
        userBean= DataStorage.getLoginData(ApplyBussinessDetailActivity.this);
        // The keys "billid" and "position" must match the ones written in goActivity.
        billid=getIntent().getExtras().getString("billid");
        position=getIntent().getExtras().getInt("position");
        emptyLayout= (EmptyLayout) findViewById(R.id.empty_bussiness_apply_detail);
        // The empty layout covers the page until the first response or error arrives. onResponse
        // hides it whether or not the request succeeded.
        emptyLayout.setVisibility(View.VISIBLE);
        lvAudit= (ScrowListView) findViewById(R.id.lv_bussiness_apply_detail_audit);
        tvCustomer= (TextView) findViewById(R.id.tv_bussiness_apply_customer);
        tvCancal= (TextView) findViewById(R.id.tv_bussiness_apply_detail_cancal);
        tvAgree= (TextView) findViewById(R.id.tv_bussiness_apply_detail_agree);
        tvRefuse= (TextView) findViewById(R.id.tv_bussiness_apply_detail_refuse);
        llImageAll= (LinearLayout) findViewById(R.id.ll_bussiness_detail_image_all);
        llImage= (LinearLayout) findViewById(R.id.ll_bussiness_apply_detail_image_content);//图片里面放的布局值
        tvBeginTime= (TextView) findViewById(R.id.tv_bussiness_apply_begin_time);
        tvEndTime= (TextView) findViewById(R.id.tv_bussiness_apply_end_time);
        tvAddress= (TextView) findViewById(R.id.tv_bussiness_apply_address);
        tvName= (TextView) findViewById(R.id.tv_bussiness_apply_name);
        tvDepart= (TextView) findViewById(R.id.tv_bussiness_apply_depart);
        tvTask= (TextView) findViewById(R.id.tv_bussiness_apply_task);
        ivIcon= (SimpleDraweeView) findViewById(R.id.iv_bussiness_apply_icon);
        getListData();
        tvCancal.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tv_bussiness_apply_detail_cancal:
                initBtn(getResources().getString(R.string.toast_cancal_apply),"CANCAL");
                break;

            case R.id.tv_bussiness_apply_detail_agree:
                // "1" opens the approval screen for agreeing and "2" for refusing the same bill.
                ToastAgreeOrRefuseActivity.goActivity(ApplyBussinessDetailActivity.this,billid,"1");
                break;
            case R.id.tv_bussiness_apply_detail_refuse:
                ToastAgreeOrRefuseActivity.goActivity(ApplyBussinessDetailActivity.this,billid,"2");
                break;
            default:
                break;
        }
    }
    //弹出确认取消申请的对话框
    private void initBtn(String title,final String whichOne) {
        AlertDialog dialogOther = new AlertDialog(ApplyBussinessDetailActivity.this);
        dialogOther.setTitle(title);
        dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The progress dialog opened here is closed in cancal()'s onResponse or onError.
                DialogUtil.showRoundProcessDialog(ApplyBussinessDetailActivity.this, getResources().getString(R.string.get_data_wait));
                cancal();
            }
        });

        dialogOther.show();
    }

    private void getListData() {
        // The request address is the user's host followed by the path FiledAPI builds from the
        // login fields and the bill id.
        String url = userBean.getHttpUrl() + FiledAPI.bussinessDetail(userBean.getYdhid(), userBean.getResult(),billid,userBean.getHttpUrl());
        Log.e("获取出差详情",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setVisibility(View.GONE);
                ToastUtil.showToast(ApplyBussinessDetailActivity.this, e + "");
            }
            @Override
            public void onResponse(CostDetailBean us) {
                emptyLayout.setVisibility(View.GONE);
                // Only the string "1" counts as success; any other value shows the server message.
                if (us.getSuccess().equals("1")) {
                    costDetailData = us.getResult();
                    if (costDetailData != null) {
                        setData();
                    }
                } else {
                    ToastUtil.showToast(ApplyBussinessDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    private void setData() {
        ivIcon.setImageURI(FrescoUtils.setUri(costDetailData.getFImageUrl()));
        tvName.setText(costDetailData.getFUserName());
        tvCustomer.setText(costDetailData.getFOrgaName());
        tvBeginTime.setText(costDetailData.getFFromTime());
        tvEndTime.setText(costDetailData.getFToTime());
        tvAddress.setText(costDetailData.getFFromAdd()+" → "+costDetailData.getFToAdd());
        tvTask.setText(costDetailData.getFTask());

        // Each action button is shown only when its flag is exactly "1"; any other value hides it.
        if (costDetailData.getFNoBtnVisible().equals("1")) {
            tvRefuse.setVisibility(View.VISIBLE);
        }else {
            tvRefuse.setVisibility(View.GONE);
        }
        if (costDetailData.getFAgreeBtnVisible().equals("1")) {
            tvAgree.setVisibility(View.VISIBLE);
        }else {
            tvAgree.setVisibility(View.GONE);
        }
        if (costDetailData.getFDelBtnVisible().equals("1")) {
            tvCancal.setVisibility(View.VISIBLE);
        }else {
            tvCancal.setVisibility(View.GONE);
        }
        FImageList=costDetailData.getFImageList();
        FApprovalList=costDetailData.getFApprovalList();
        // The audit adapter is replaced only when approvals exist; an empty or null list keeps
        // whatever adapter is already set.
        if (FApprovalList !=null && FApprovalList.size()!=0){
            costDetailAuditAdapter=new CostDetailAuditAdapter(FApprovalList, ApplyBussinessDetailActivity.this);
            lvAudit.setAdapter(costDetailAuditAdapter);
        }
        //判断是否有数据，没有就不显示
        if (FImageList!=null && FImageList.size()!=0 ){
            llImageAll.setVisibility(View.VISIBLE);
            createKindView();
        }else {
            llImageAll.setVisibility(View.GONE);
        }
    }
    //创建Image对象
    public void createKindView() {
        // Clears the thumbnails first, so a refresh after an EventBus event does not add a second
        // copy of each image.
        llImage.removeAllViews();
        int size=FImageList.size();
        for (int i = 0; i < size; i++) {
            View convertView = View.inflate(ApplyBussinessDetailActivity.this,
                    R.layout.item_send_goods_img, null);
            // This local ivIcon hides the avatar field of the same name; only the thumbnail is
            // changed here.
            final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_send_goods_img);
            ivIcon.setTag(i);
            ivIcon.setImageURI(FrescoUtils.setUri(FImageList.get(i).getFValue()));
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List< ProductImageBean.ImageData > imageList = new ArrayList<>();
                    Bundle b = new Bundle();
                    // Rebuilds the whole image list on each tap. Big and small URLs both use
                    // FValue, because each image has only one address.
                    for (int i = 0; i < FImageList.size(); i++) {
                        ProductImageBean.ImageData imageData=new ProductImageBean.ImageData();
                        imageData.setFBigUrl(FImageList.get(i).getFValue());
                        imageData.setFSmallUrl(FImageList.get(i).getFValue());
                        imageList.add(imageData);
                    }
                    // The ArrayList built above is Serializable, so the cast is valid for the
                    // bundle.
                    b.putSerializable("imageList", (Serializable) imageList);
                    // Uses the index saved in the tag, not the loop variable, so the viewer opens
                    // at the tapped image. For example, tapping the third thumbnail sends position
                    // 2 along with all the images.
                    b.putInt("position", (Integer) ivIcon.getTag());

                    IntentUtil.mStartActivityWithBundle(ApplyBussinessDetailActivity.this, LargerImageActivity.class, b);
                }
            });
            llImage.addView(convertView);
        }
    }
    private void cancal() {
        String url = userBean.getHttpUrl() + FiledAPI.cancalCostApply(userBean.getYdhid(), userBean.getResult(),billid);
        Log.e("取消费用申请",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(ApplyBussinessDetailActivity.this, e + "");
            }
            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")){
                    ToastUtil.showToast(ApplyBussinessDetailActivity.this,getResources().getString(R.string.toast_cancal_success));
                    // Sends the position this screen was opened with, so whoever registered for
                    // EventBusUtil knows which entry was cancelled. This happens before the
                    // activity is closed through AppManager.
                    EventBus.getDefault().post(new EventBusUtil(position));
                    AppManager.getAppManager().finishActivity();
                }else {
                    ToastUtil.showToast(ApplyBussinessDetailActivity.this, us.getMessage());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //注销
    }
    /**
     * EventBus 2 finds this handler by its onEventMainThread name and runs it on the UI thread, so
     * renaming it stops delivery. This screen is registered too, so it also receives events it
     * posts itself; it only reloads when getIsRefresh() is true.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getIsRefresh()){
            emptyLayout= (EmptyLayout) findViewById(R.id.empty_bussiness_apply_detail);
            emptyLayout.setVisibility(View.VISIBLE);
            getListData();
        }

    }
}
