/*
 * Shows one trip record, fetched from the server by its id. goActivity passes the id in a bundle
 * under "_interid". onCreate sets up the title bar and calls initView, which reads that id and the
 * stored login, binds every view, then calls getData. getData requests the record asynchronously.
 * On a success flag of "1" with a non-null result, initData copies each record field into its
 * view; otherwise a toast shows the server message or the exception.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BussinessDetailBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * 说明：出差记录详情
 **/
@SuppressLint("ValidFragment")
public class BussinessDetailActivity extends BaseActivity {

    /**
     * Record id read from the launching intent's extras in initView and sent in the detail request
     * URL.
     */
    private String _interid;
    /**
     * Login data from DataStorage; it supplies the base HTTP URL and the ydhid value used to build
     * the request.
     */
    private UserBean userBean;
    private TextView tvName;//名称
    private TextView tvTime;//时间
    private TextView tvBgAddress;//起始地点
    private TextView tvEnAddress;//结束地点
    private TextView tvCustomer;//拜访客户
    private TextView tvTask;//工作任务
    private TextView tvResult;//工作成果
    private TextView tvCost;//费用预算
    private TextView tvDays;//出差天数

    private SimpleDraweeView ivIcon;//人物头像

    private TextView tvCar;//出差工具
    private TextView tvCarNum;//车票数量
    private TextView tvCarMoney;//车票金额

    private TextView tvHouseNum;//住宿数量
    private TextView tvHouseMoney;//住宿酒店金额

    private TextView tvCityNum;//市内数量
    private TextView tvCityMoney;//市内金额

    private TextView tvProject;
    private TextView tvProjectNum;
    private TextView tvProjectMoney;
    /**
     * Starts as an empty record and is replaced by the server result in getData; initData runs
     * only after that replacement yields a non-null value.
     */
    private BussinessDetailBean.BussinessDetailData bussinessDetailData=new BussinessDetailBean.BussinessDetailData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bussiness_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.bussiness_detail_title));
        initView();
    }

    /**
     * Launch helper; the bundle key "_interid" must match the key read in initView.
     */
    public static void goActivity(Context context,String _interid){
        Bundle bundle=new Bundle();
        bundle.putString("_interid",_interid);
        IntentUtil.mStartActivityWithBundle(context,BussinessDetailActivity.class,bundle);
    }

    private void initView(){
        userBean=DataStorage.getLoginData(this);
        // Expects the intent to carry an extras bundle, as goActivity provides; getExtras()
        // returns null for an intent started without extras.
        _interid=getIntent().getExtras().getString("_interid");
        tvName= (TextView) findViewById(R.id.tv_bussiness_detail_name);
        tvTime= (TextView) findViewById(R.id.tv_bussiness_detail_time);
        tvBgAddress= (TextView) findViewById(R.id.tv_bussiness_detail_bg_address);
        tvEnAddress= (TextView) findViewById(R.id.tv_bussiness_detail_end_address);
        tvCustomer= (TextView) findViewById(R.id.tv_bussiness_detail_customer);
        tvTask= (TextView) findViewById(R.id.tv_bussiness_detail_task);
        tvResult= (TextView) findViewById(R.id.tv_bussiness_detail_result);
        tvCost= (TextView) findViewById(R.id.tv_bussiness_detail_cost);
        tvDays= (TextView) findViewById(R.id.tv_bussiness_detail_day);
        ivIcon= (SimpleDraweeView) findViewById(R.id.iv_bussiness_detail_icon);
        tvCar= (TextView) findViewById(R.id.tv_bussiness_detail_car);
        tvCarNum= (TextView) findViewById(R.id.tv_bussiness_detail_car_num);
        tvCarMoney= (TextView) findViewById(R.id.tv_bussiness_detail_car_money);
        tvHouseNum= (TextView) findViewById(R.id.tv_bussiness_detail_house_num);
        tvHouseMoney= (TextView) findViewById(R.id.tv_bussiness_detail_house_money);
        tvCityNum= (TextView) findViewById(R.id.tv_bussiness_detail_city_car_num);
        tvCityMoney= (TextView) findViewById(R.id.tv_bussiness_detail_city_car_money);
        tvProject= (TextView) findViewById(R.id.tv_bussiness_detail_project);
        tvProjectNum= (TextView) findViewById(R.id.tv_bussiness_detail_project_num);
        tvProjectMoney= (TextView) findViewById(R.id.tv_bussiness_detail_project_money);
        // Called last, after every view is bound, because the response path ends in initData,
        // which writes into those views.
        getData();
    }

    public void getData(){
        // The URL is the login's base URL followed by whatever FiledAPI.bussinessDetail returns
        // for the ydhid, the record id and the same base URL.
        String url=userBean.getHttpUrl()+ FiledAPI.bussinessDetail(userBean.getYdhid(),_interid,userBean.getHttpUrl());
        Log.e("获取出差记录",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BussinessDetailBean>() {
            @Override
            public void onResponse(BussinessDetailBean result) {
                Log.e("result",result.toString());
                // Only the exact string "1" counts as success; any other value shows the server's
                // message instead.
                if(result.getSuccess().equals("1")){
                    bussinessDetailData=result.getResult();
                    // A success reply with a null result leaves the views as the layout defines
                    // them and shows no toast.
                    if(bussinessDetailData!=null){
                        initData();
                    }
                }else{
                    ToastUtil.showToast(BussinessDetailActivity.this,result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Concatenating with "" turns the exception into its string form for the toast.
                ToastUtil.showToast(BussinessDetailActivity.this,""+e);
            }
        });
    }

    private void initData(){
        // FrescoUtils.setUri turns the image URL string into the Uri that the drawee view loads.
        ivIcon.setImageURI(FrescoUtils.setUri(bussinessDetailData.getFImageUrl()));
        tvName.setText(bussinessDetailData.getFEmp());
        // Start and end values are joined with an arrow, so "08:00" and "17:00" display as "08:00
        // → 17:00".
        tvTime.setText(bussinessDetailData.getFFromTime()+" → "+bussinessDetailData.getFToTime());
        // The path value is what fills the start-address view.
        tvBgAddress.setText(bussinessDetailData.getFPath());
        tvDays.setText(bussinessDetailData.getFTimeLong());
        tvCustomer.setText(bussinessDetailData.getFOrgaName());
        tvTask.setText(bussinessDetailData.getFTaskContent());
        tvResult.setText(bussinessDetailData.getFTaskResult());
        // Expense, count and amount fields below are shown exactly as the server returns them,
        // with no number formatting.
        tvCost.setText(bussinessDetailData.getFSumExpenses());
        tvCar.setText(bussinessDetailData.getFTripTool());
        tvCarNum.setText(bussinessDetailData.getFTripNoteQty());
        tvCarMoney.setText(bussinessDetailData.getFTripExpenses());
        tvHouseNum.setText(bussinessDetailData.getFHotelNoteQty());
        tvHouseMoney.setText(bussinessDetailData.getFHotelExpenses());
        tvCityNum.setText(bussinessDetailData.getFTrafficNoteQty());
        tvCityMoney.setText(bussinessDetailData.getFTrafficExpenses());
        tvProject.setText(bussinessDetailData.getFOtherItem());
        tvProjectNum.setText(bussinessDetailData.getFOtherNoteQty());
        tvProjectMoney.setText(bussinessDetailData.getFOtherExpenses());
    }

}
