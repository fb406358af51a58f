/*
 * Lets the user pick a classification by walking a tree that is fetched from the server one level
 * at a time for the given type and parent id. initView builds the request URL once, and
 * getMyNetData loads a level into the list. The EmptyLayout covers loading, network error, retry
 * and empty results. Tapping a node that has children opens another instance of this activity for
 * that node; tapping a leaf stamps the caller's row position on it, posts it as a sticky EventBus
 * event and finishes by class through the app manager.
 */
package com.lr.oms.ui.data;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.SelectClassificationAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SelectClassificationBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class selectClassificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvClassification;
    //返回
    private LinearLayout backLl;
    //进度条布局
    private EmptyLayout emptyLayout;
    private SelectClassificationAdapter mClassificationSecondAdapter;
    /**
     * Holds the current level's nodes. It starts empty and is replaced by the server result, so
     * click indexes line up with the adapter built from that same result.
     */
    private List<SelectClassificationBean.SelectClassificationData> mCfSecondResultBean;
    private String _ydhid, title, parentid, url, fGroupName, type;
    private UserBean userBean;
    /**
     * The caller's row position, read under the key "postion" and passed unchanged to each deeper
     * level, so a leaf chosen several levels down still reports the original row.
     */
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_classification);
        postion = getIntent().getExtras().getInt("postion");
        title = getIntent().getExtras().getString("FGroupName");
        parentid = getIntent().getExtras().getString("parentid");
        type = getIntent().getExtras().getString("type");
        initTopView();
        // The top bar is set up before the request starts, so the title shows while the list
        // loads.
        initView();
    }

    private void initTopView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, title);
    }

    private void initView() {
        lvClassification = (ListView) findViewById(R.id.lv_select_classification);
        lvClassification.setOnItemClickListener(this);
        userBean = DataStorage.getLoginData(this);
        // The URL is built once here and reused by every retry, so a retry repeats exactly the
        // same request.
        url = userBean.getHttpUrl() + DataAPI.getClassification(userBean.getYdhid(), userBean.getResult(), type, parentid);
        Log.e("选择分类", url);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_select_classification);
        // The empty layout stays visible while the first request runs and is hidden when a
        // response arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        mCfSecondResultBean = new ArrayList<>();
        getMyNetData();
    }

    private void getMyNetData() {
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SelectClassificationBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error the error view is shown; tapping it retries.
                e.printStackTrace();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        getMyNetData();
                    }
                });
            }

            @Override
            public void onResponse(SelectClassificationBean us) {
                // It is hidden first on every response, and the branches below show it again only
                // for a null or empty result. A non-success response leaves it hidden and only
                // shows a toast, with no retry.
                emptyLayout.setVisibility(View.GONE);
                if (us.getSuccess().equals("1")) {
                    mCfSecondResultBean = us.getResult();
                    if (mCfSecondResultBean != null) {
                        if (mCfSecondResultBean.size() != 0) {
                            mClassificationSecondAdapter = new SelectClassificationAdapter(us.getResult(), selectClassificationActivity.this);
                            lvClassification.setAdapter(mClassificationSecondAdapter);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }

                } else {
                    ToastUtil.showToast(selectClassificationActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // Only "1" counts as having children; any other value makes the node a leaf and ends the
        // selection.
        if (mCfSecondResultBean.get(position).getFHasChild().equals("1")) {
            // 有子分类时进入下一级
            Bundle bundle = new Bundle();
            bundle.putString("parentid", mCfSecondResultBean.get(position).getFGroupID());
            bundle.putString("FGroupName", mCfSecondResultBean.get(position).getFGroupName());
            bundle.putString("type", type);
            bundle.putInt("postion", postion);
            // The same type and postion are forwarded, so the deeper level queries the same tree
            // and tags its leaf with the same row.
            IntentUtil.mStartActivityWithBundle(this, selectClassificationActivity.class, bundle);
        } else {
            mCfSecondResultBean.get(position).setPosition(postion);
            EventBus.getDefault().postSticky(new EventBusUtil(mCfSecondResultBean.get(position)));
            // Here finishActivity is given this class, rather than being called with no argument
            // as in the other pick screens.
            AppManager.getAppManager().finishActivity(selectClassificationActivity.class);
        }
    }
}
