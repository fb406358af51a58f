/*
 * Lets the user pick a balance grouping for a report search, drilling down through nested groups.
 * It reads a SearchReceiverBalanceBean from the launching intent, chooses the title and header row
 * from its itemclassid, then fetches one level of groups with ReportAPI.getReceiverBalance, built
 * from the bean's filters and its current groupid. Tapping a group whose FHasChild is "1" writes
 * that group's id into the bean and opens a new instance of this screen for the next level.
 * Tapping any other row, or long-pressing any row, writes the id and name and posts the bean as a
 * sticky EventBus event before finishing.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.SelectBalanceAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ReceiverBalanceBean;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectBalanceActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    private String itemClassid = "1";
    /**
     * getMyNetData reads these search filters, and both click handlers overwrite the groupid (and
     * the tap-select path also the groupName) before passing the bean on.
     */
    private SearchReceiverBalanceBean searchBean;
    private String url;
    private UserBean userBean;
    private PullToRefreshListView lvClassification;
    private SelectBalanceAdapter balanceAdapter;
    private EmptyLayout emptyLayout;
    private TextView tvTotal1;
    private ReceiverBalanceBean.ReceiverBalanceData balanceData;
    private int postion;
    private String parentid;
    /**
     * Replaced by the server's FData after a successful non-empty load; both click handlers index
     * into it.
     */
    private List<ReceiverBalanceBean.BalanceData> documentDatas = new ArrayList<>();
    private TextView tvName;
    private LinearLayout llHead;
    private LinearLayout llPayHead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_banlance);
        // Throws if the screen is launched without extras; goActivity supplies the "searchBean"
        // key read here.
        searchBean = (SearchReceiverBalanceBean)getIntent().getExtras().getSerializable("searchBean");
        initTopView();
        initView();
    }

    /**
     * Used by outside callers and by onItemClick, which opens the next level of groups on top of
     * the current screen.
     */
    public static void goActivity(Context aty, SearchReceiverBalanceBean searchBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(aty,SelectBalanceActivity.class,bundle);
    }

    private void initTopView(){
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        // "1" selects the receiver_banlance title; any other value, including "2", selects
        // pay_banlance.
        if(searchBean.getItemclassid().equals("1")){
            TopUtil.setCenterText(this, getResources().getString(R.string.receiver_banlance));
        }else{
            TopUtil.setCenterText(this, getResources().getString(R.string.pay_banlance));
        }

    }

    private void initView() {
        userBean = DataStorage.getLoginData(this);
        tvName =(TextView) findViewById(R.id.tv_select_banlance_head_name);
        llHead = (LinearLayout)findViewById(R.id.ll_select_banlance_head);
        llPayHead = (LinearLayout)findViewById(R.id.ll_select_banlance_head_yingfu);
        lvClassification = (PullToRefreshListView) findViewById(R.id.lv_select_banlance);
        PrtUtils.setPullToRefreshListView(lvClassification, true, false);
        emptyLayout = (EmptyLayout)findViewById(R.id.empty_select_banlance);
        // The layout stays visible until data arrives, so the network error state set in onError
        // shows without changing visibility.
        emptyLayout.setVisibility(View.VISIBLE);
        tvTotal1 = (TextView)findViewById(R.id.tv_select_banlance_total_1);
        // Plain taps are wired on the pull-to-refresh wrapper, long taps on its inner ListView
        // from getRefreshableView.
        lvClassification.setOnItemClickListener(this);
        lvClassification.getRefreshableView().setOnItemLongClickListener(this);

        // The same check picks which of the two header rows is shown, matching the title chosen in
        // initTopView.
        if(searchBean.getItemclassid().equals("1")){
            itemClassid = "1";
            llHead.setVisibility(View.VISIBLE);
            llPayHead.setVisibility(View.GONE);
        }else{
            itemClassid = "2";
            llHead.setVisibility(View.GONE);
            llPayHead.setVisibility(View.VISIBLE);
        }
        getMyNetData();
    }

    private void getMyNetData(){
        // The bean's groupid selects which level is listed; on a child screen it holds the id of
        // the group tapped on the parent screen.
        url = userBean.getHttpUrl() + ReportAPI.getReceiverBalance(userBean.getYdhid(),userBean.getResult(),searchBean.getItemclassid(),
                searchBean.get_enddate(),"4",searchBean.get_organame(),searchBean.get_saler(),searchBean.get_deptname(),searchBean.get_merge(),searchBean.get_groupid(),0);
        Log.e("应收结余分类",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ReceiverBalanceBean>() {
            @Override
            public void onResponse(ReceiverBalanceBean result) {
                // The refresh indicator is ended on every response, whatever the success flag.
                lvClassification.onRefreshComplete();
                Log.e("result",result.toString());
                // Only "1" counts as success; any other value shows the server message and leaves
                // the list and the empty layout unchanged.
                if(result.getSuccess().equals("1")){
                    if(result.getResult()!=null){
                        emptyLayout.setVisibility(View.GONE);
                        balanceData = result.getResult();
                        // Null FData and empty FData both fall through to the NODATA state, the
                        // same as a null result.
                        if(balanceData.getFData()!=null&&balanceData.getFData().size()!=0){
                            tvTotal1.setText(balanceData.getFTotal());
                            balanceAdapter = new SelectBalanceAdapter(balanceData.getFData(), SelectBalanceActivity.this);
                            lvClassification.setAdapter(balanceAdapter);
                            documentDatas = balanceData.getFData();
                            // keep the list clear of the total bar once its height is known
                            tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvClassification.getLayoutParams();
                                    // For example, a 48px total bar gives the list a 48px bottom
                                    // margin, so its last row is not hidden behind the bar.
                                    lp.bottomMargin = tvTotal1.getHeight();
                                    lvClassification.setLayoutParams(lp);
                                    // The listener is removed after the first layout pass, so the
                                    // margin is set once rather than on every layout.
                                    tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }

                }else{
                    ToastUtil.showToast(SelectBalanceActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvClassification.onRefreshComplete();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Listener positions run one ahead of documentDatas, so position 1 reads element 0.
        if(documentDatas.get(position-1).getFHasChild().equals("1")){
            searchBean.set_groupid(documentDatas.get(position-1).getFItemID());
            // This opens a fresh screen on the same bean; the current screen is not finished here.
            goActivity(this,searchBean);
        }else{
            searchBean.set_groupid(documentDatas.get(position-1).getFItemID());
            searchBean.setGroupName(documentDatas.get(position-1).getFFullName());
            // Sticky posting keeps the event for subscribers that register after it is sent.
            EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
            AppManager.getAppManager().finishActivity(SelectBalanceActivity.class);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike a tap, a long press selects the row even when it has children, ending the
        // drill-down at that group.
        searchBean.set_groupid(documentDatas.get(position-1).getFItemID());
        searchBean.setGroupName(documentDatas.get(position-1).getFFullName());
        EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
        AppManager.getAppManager().finishActivity(SelectBalanceActivity.class);
        // Returning true consumes the long press, so no tap is delivered after it.
        return true;
    }
}
