/*
 * Shows a pull-down-refreshable list of per-person records with images, filtered by a person
 * chosen in OrbitSelectPeopleActivity. getCamera sends the title bar's right text as the filter.
 * On success it flattens each returned record into two rows for CameraListAdapter: a header row of
 * type 1 with name, image, time, place and weekday, followed by a type 0 row with the image list
 * and memo. The picker's choice arrives through onEventMainThread, which puts the name into that
 * title text and reloads. EventBus registration in initView is removed in onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CameraListAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraListBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshPinnedSectionListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：个人风采
 **/
@SuppressLint("ValidFragment")
public class CameraListActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Title-bar right text. Its current text is the filter sent with every request, starting as
     * the "all" string set in initTitle.
     */
    private TextView tvMore;
    private PullToRefreshPinnedSectionListView lvCamera;
    private UserBean userBean;
    private CameraListAdapter adapter;
    private EmptyLayout emptyLayout;

    private List<CameraListBean.CameraListData> cameraListDatas = new ArrayList<CameraListBean.CameraListData>();
    /**
     * Flattened rows given to the adapter; each load clears and refills it with two entries per
     * record.
     */
    private List<CameraListBean.CameraListData> newCameraListDatas = new ArrayList<CameraListBean.CameraListData>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_camera_list);
        initTitle();
        initView();
    }

    /**
     * Starts the activity with an empty bundle, since this screen reads no extras.
     */
    public static void goActivity(Context context){
        Bundle bundle = new Bundle();
        IntentUtil.mStartActivityWithBundle(context, CameraListActivity.class, bundle);
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.camera_remind_title));
        TopUtil.setRightText(this, getResources().getString(R.string.document_search_where_all));
    }

    private void initView(){
        userBean=DataStorage.getLoginData(this);
        EventBus.getDefault().register(this);
        tvMore= (TextView) findViewById(R.id.tv_top_more);
        lvCamera= (PullToRefreshPinnedSectionListView) findViewById(R.id.lv_camera_list);
        // Only pull-down is enabled, so the empty pull-up handler in setRefresh has nothing to do.
        lvCamera.setMode(PullToRefreshBase.PtrMode.PULL_DOWN_TO_REFRESH);
        setRefresh();
        emptyLayout= (EmptyLayout) findViewById(R.id.empty_camera_list);
        // The empty layout is visible from the start and is hidden once a successful, non-null
        // result arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        // Runs before the retry and title listeners are attached; it depends only on tvMore and
        // userBean, which are set above.
        getCamera();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getCamera();
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and title are passed to the people picker as they are; the selection
                // returns through onEventMainThread.
                OrbitSelectPeopleActivity.goActivity(CameraListActivity.this,"8005",getResources().getString(R.string.camera_remind_title));
            }
        });
    }

    private void setRefresh(){
        lvCamera.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getCamera();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    private void getCamera(){

        // The request includes the person filter taken from tvMore's current text.
        String url=userBean.getHttpUrl()+ DocumentAPI.getCamera(userBean.getYdhid(),userBean.getResult(), tvMore.getText().toString(),userBean.getHttpUrl());
        Log.e("获取曾购列表",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CameraListBean>() {
            @Override
            public void onResponse(CameraListBean result) {
                lvCamera.onRefreshComplete();
                Log.e("result",result.toString());
                if(result.getSuccess().equals("1")){
                    // If a success reply has a null result, the empty layout and any previous
                    // adapter stay as they were.
                    cameraListDatas=result.getResult();
                    if(cameraListDatas!=null){
                        emptyLayout.setVisibility(View.GONE);
                        // Cleared before rebuilding so rows from an earlier load are not repeated;
                        // a new adapter is then built over the refilled list.
                        newCameraListDatas.clear();
                        for (int i = 0, size = cameraListDatas.size(); i < size; i++) {
                            //外层list
                            CameraListBean.CameraListData data_1=new CameraListBean.CameraListData();
                            data_1.setFAdd(cameraListDatas.get(i).getFAdd());
                            data_1.setFInterID(cameraListDatas.get(i).getFInterID());
                            data_1.setFtime(cameraListDatas.get(i).getFtime());
                            data_1.setFUserImage(cameraListDatas.get(i).getFUserImage());
                            data_1.setFUserName(cameraListDatas.get(i).getFUserName());
                            data_1.setFWeek(cameraListDatas.get(i).getFWeek());
                            // Type 1 marks the header row. For example, two records become four
                            // rows: header, images, header, images.
                            data_1.setType(1);//外层list
                            newCameraListDatas.add(data_1);
                            //外层list下面的gridview
                            CameraListBean.CameraListData data=new CameraListBean.CameraListData();
                            // Type 0 marks the row carrying only the image list and memo of the
                            // record above it.
                            data.setType(0);//gridview
                            data.setFImageList(cameraListDatas.get(i).getFImageList());
                            data.setFMemo(cameraListDatas.get(i).getFMemo());
                            newCameraListDatas.add(data);
                        }
                        adapter=new CameraListAdapter(CameraListActivity.this,newCameraListDatas);
                        lvCamera.setAdapter(adapter);
                    }
                }else{
                    ToastUtil.showToast(CameraListActivity.this,result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvCamera.onRefreshComplete();
                Log.e("result",""+e);
                // Sets the error type without changing visibility; if the list was already shown,
                // the layout stays hidden and the old rows remain.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(CameraListActivity.this,""+e);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(EventBusUtil eventBusUtil) {
        // Only events carrying a customer bean are handled here; any other EventBusUtil event is
        // ignored.
        if(eventBusUtil.getTaskAddCustomerBean()!=null){
            tvMore.setText(eventBusUtil.getTaskAddCustomerBean().getName());
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getCamera();
        }
    }
}
