/*
 * Lets the user pick one or more people for a task from a server list grouped by letter, with a
 * side letter bar, a live text filter, select-all and reset, and posts the choice back through
 * EventBus. onCreate loads the login data, then initView reads the ids already chosen from the
 * intent and getData fetches the groups asynchronously. getData flattens them into sortAllList and
 * marks the preselected people. sortAllList, sortSearchList and sortSelectList hold the same row
 * objects, so the select flag on a row shows in every list. Click, item-click and filter handlers
 * must keep that flag, the lists and the count on the submit text in step.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.TaskSortAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.TaskAddCustomerBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.VistAddCustomerBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.CharacterParser;
import com.lr.oms.view.SideBar;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the people picker; the adapter exists only after a successful response, and select-all and
 * reset return early until then.
 */
@SuppressLint("ValidFragment")
public class TaskAddWhoActivity extends BaseActivity {

    private SideBar sideBar;
    private ListView lvPlanVist;
    private TextView tvSubmit, tvSelect, tvReset;
    private EmptyLayout emptyLayout;
    private EditText editSearch;
    private TextView tvCancal;
    private LinearLayout llSearchIcon, llClear;

    private UserBean userBean;
    private RelativeLayout.LayoutParams lp;
    /**
     * Ids chosen before this screen opened; getData marks them and clears the list, and submit
     * refills it with the ids chosen here.
     */
    private ArrayList<String> idList = new ArrayList<String>();
    CharacterParser characterParser = CharacterParser.getInstance();

    /**
     * Groups from the server, each with a letter in FValue1 and its people in FValue2.
     */
    private List<VistAddCustomerBean.VistAddCustomerData> vistAddCustomerDatas = new ArrayList<VistAddCustomerBean.VistAddCustomerData>();

    /**
     * Reassigned to each group's own people list while parsing, so edits through it change the
     * group's rows.
     */
    private List<VistAddCustomerBean.SortData> sortList = new ArrayList<VistAddCustomerBean.SortData>();
    /**
     * Every person, flattened in server order.
     */
    private List<VistAddCustomerBean.SortData> sortAllList = new ArrayList<VistAddCustomerBean.SortData>();
    /**
     * The list the adapter shows; it is only changed in place with clear and addAll, because the
     * adapter keeps this reference.
     */
    private List<VistAddCustomerBean.SortData> sortSearchList = new ArrayList<VistAddCustomerBean.SortData>();
    /**
     * Chosen rows in the order they were chosen; its size is the count on the submit text.
     */
    private List<VistAddCustomerBean.SortData> sortSelectList = new ArrayList<VistAddCustomerBean.SortData>();
    /**
     * Set once after the response and used as the loop bound over sortAllList and to tell whether
     * the full list is shown.
     */
    private int allSize=0;//全部列表的大小

    private TaskSortAdapter adapter;
    /**
     * Upper-cased letters for the side bar, one per run of neighbouring groups with the same
     * letter.
     */
    private List<String> sideLetter = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vist_add_customer);
        userBean = DataStorage.getLoginData(this);
        initTitleView();
        initView();
        setListener();
    }

    public static void goActivity(Context mContext, ArrayList<String> idList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("idList", idList);
        IntentUtil.mStartActivityWithBundle(mContext,
                TaskAddWhoActivity.class, bundle);
    }

    private void initTitleView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.add_task_add_who));

        // The submit text is the count placed between two string resources, starting at 0; every
        // change of selection rebuilds it the same way.
        TopUtil.setRightText(this, getResources().getString(R.string.customer_vist_add_customer_submit)
                + "0" + getResources().getString(R.string.customer_vist_add_customer_submit_kuo));
    }

    private void initView() {
        idList.clear();
        sortSelectList.clear();
        sortSearchList.clear();
        sortAllList.clear();
        // Expects the "idList" extra that goThe activity puts; the cleared list is then replaced
        // by the one from the intent.
        idList = getIntent().getExtras().getStringArrayList("idList");
        // The search box is a list header, so list position 0 is the header and position n maps to
        // sortSearchList index n - 1.
        View headerView = getLayoutInflater().inflate(R.layout.vist_search_title, null);

        llSearchIcon = (LinearLayout) headerView.findViewById(R.id.ll_vist_search_icon);
        tvCancal = (TextView) headerView.findViewById(R.id.tv_vist_add_customer_cancal);
        llClear = (LinearLayout) headerView.findViewById(R.id.ll_vist_add_customer_clear);
        editSearch = (EditText) headerView.findViewById(R.id.edit_vist_add_customer);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_vist_add_customer);
        sideBar = (SideBar) findViewById(R.id.sib_vist_add_customer);
        lvPlanVist = (ListView) findViewById(R.id.lv_vist_add_customer);
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        tvSelect = (TextView) findViewById(R.id.tv_vist_add_customer_select);
        tvReset = (TextView) findViewById(R.id.tv_vist_add_customer_reset);

        lvPlanVist.addHeaderView(headerView);
        lvPlanVist.setOnItemClickListener(this);
        getData();
    }

    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first row with that letter, or -1 if none; the + 1 skips the
                // header, so a letter whose first row is at adapter index 3 selects list position
                // 4.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvPlanVist.setSelection(position + 1);
                }
            }
        });

        //输入框任务的改变
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel is shown on any change, including when the text becomes empty.
                tvCancal.setVisibility(View.VISIBLE);
                sortSearchList.clear();
                // 根据输入框输入值的改变来过滤搜索
                if (s.toString().equals("")) {
                    llSearchIcon.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    llClear.setVisibility(View.GONE);
                    sortSearchList.addAll(sortAllList);
                    adapter.setIsSearch(false);
                } else {
                    llSearchIcon.setVisibility(View.GONE);
                    adapter.setIsSearch(true);
                    sideBar.setVisibility(View.GONE);
                    llClear.setVisibility(View.VISIBLE);
                    // A row matches if its name contains the text, or its initial does, or its
                    // lower-cased initial does; an initial "ZS" matches both "Z" and "z", while
                    // the name test is case-sensitive.
                    for (int i = 0; i < allSize; i++) {
                        if (sortAllList.get(i).getFUserName().contains(s.toString()) ||
                                sortAllList.get(i).getFinitial().contains(s.toString()) ||
                                sortAllList.get(i).getFinitial().toLowerCase().contains(s.toString())) {

                            sortSearchList.add(sortAllList.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCancal.setOnClickListener(this);

        tvSelect.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        llClear.setOnClickListener(this);
        lvPlanVist.setOnItemClickListener(this);
    }

    private void getData() {
        // The request path comes from FiledAPI with the user's fields and is appended to the
        // user's base URL.
        String url = userBean.getHttpUrl()
                + FiledAPI.getTaskAddCustomer(userBean.getYdhid(), userBean.getResult(), userBean.getHttpUrl());
        Log.e("任务选择执行人", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<VistAddCustomerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(VistAddCustomerBean us) {
                // Only a success value of "1" fills the list; any other shows the server's
                // message.
                if (us.getSuccess().equals("1")) {
                    // A null or empty result shows the no-data layout and leaves the adapter
                    // unset.
                    if (us.getResult() == null || us.getResult().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        vistAddCustomerDatas = us.getResult();
                        int size = vistAddCustomerDatas.size();
                        for (int i = 0; i < size; i++) {
                            sortList = vistAddCustomerDatas.get(i).getFValue2();
                            String letter=vistAddCustomerDatas.get(i).getFValue1();
                            // A letter is added for the first group and whenever it differs from
                            // the previous group's letter ignoring case, so groups "a", "A", "b"
                            // give A and B.
                            if(i==0)
                            sideLetter.add(letter.toUpperCase());
                            else if(!vistAddCustomerDatas.get(i-1).getFValue1().toUpperCase().equals(letter.toUpperCase()))
                                sideLetter.add(letter.toUpperCase());
                            int sortSize = sortList.size();
                            for (int j = 0; j < sortSize; j++) {
                                // Each person is stamped with the group's letter for the adapter's
                                // sections.
                                sortList.get(j).setFLetter(letter);
                                // Each id passed in is matched against the person; a match is
                                // flagged and added to sortSelectList, and the flag carries into
                                // sortAllList since it is the same object.
                                for (int z = 0; z < idList.size(); z++) {
                                    if (sortList.get(j).getFUserID().equals(idList.get(z))) {
                                        sortList.get(j).setSelect(true);
                                        sortSelectList.add(sortList.get(j));
                                        initAllData(sortList.get(j).getFUserID(), true);
                                    }
                                }
                            }
                            // Appending each group builds the flat list in group order.
                            sortSearchList.addAll(sortList);
                        }
                        // Emptied so submit can rebuild it from sortSelectList alone.
                        idList.clear();
                        tvSubmit.setText(getResources().getString(R.string.customer_vist_add_customer_submit)
                                + sortSelectList.size() + getResources().getString(R.string.customer_vist_add_customer_submit_kuo));
                        sideBar.setLetter(sideLetter);
                        lp = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
                        // The bar is 20dp tall per letter, so five letters give 100dp converted to
                        // pixels.
                        lp.height = (int) (DeviceUtils.dipToPx(20) * sideLetter.size());
                        sideBar.setLayoutParams(lp);
                        // sortAllList gets the same row objects as the shown list, and allSize is
                        // fixed from it.
                        sortAllList.addAll(sortSearchList);
                        allSize=sortAllList.size();
                        adapter = new TaskSortAdapter(TaskAddWhoActivity.this, sortSearchList);
                        lvPlanVist.setAdapter(adapter);
                    }
                } else {
                    ToastUtil.showToast(TaskAddWhoActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more://提交
                // Names are joined with "、" and ids with ",", then the trailing separator is cut;
                // rows A (id 7) and B (id 9) give "A、B" and "7,9".
                if (sortSelectList.size() != 0) {
                    StringBuilder customerName = new StringBuilder();
                    StringBuilder customerid = new StringBuilder();
                    TaskAddCustomerBean taskAddCustomerBean = new TaskAddCustomerBean();
                    for (int i = 0; i < sortSelectList.size(); i++) {
                        customerName.append(sortSelectList.get(i).getFUserName()).append("、");
                        customerid.append(sortSelectList.get(i).getFUserID()).append(",");
                        idList.add(sortSelectList.get(i).getFUserID());
                    }
                    taskAddCustomerBean.setIdList(idList);
                    if (customerName.length() > 1) {
                        taskAddCustomerBean.setName(customerName.substring(0, customerName.length() - 1));
                        taskAddCustomerBean.setId(customerid.substring(0, customerid.length() - 1));
                    } else {
                        taskAddCustomerBean.setName(customerName.toString());
                        taskAddCustomerBean.setId(customerid.toString());
                    }
                    // The result goes out as an event to whichever screen listens, then this
                    // screen closes.
                    EventBus.getDefault().post(new EventBusUtil(taskAddCustomerBean));
                    AppManager.getAppManager().finishActivity();
                } else {
                    // With nothing chosen the screen stays open and shows a prompt.
                    ToastUtil.showToast(TaskAddWhoActivity.this, getResources().getString(R.string.add_task_add_who_first));
                }
                break;
            case R.id.tv_vist_add_customer_select://全选
                if (adapter == null) break;
                // Equal sizes are taken to mean the full list is shown: every row is flagged, both
                // lists are replaced by the full list, and the count becomes allSize.
                if (sortSearchList.size() == allSize) {//显示全部列表时
                    initAllData("",true);
                    sortSearchList.clear();
                    sortSearchList.addAll(sortAllList);
                    sortSelectList.clear();
                    sortSelectList.addAll(sortAllList);
                    tvSubmit.setText(getResources().getString(R.string.customer_vist_add_customer_submit)
                            + allSize + getResources().getString(R.string.customer_vist_add_customer_submit_kuo));
                } else {//显示搜索结果时
                    // For a filtered list only unflagged visible rows are flagged and appended, so
                    // rows chosen earlier are not added twice.
                    int size = sortSearchList.size();
                    for (int i = 0; i < size; i++) {
                        if (sortSearchList.get(i).isSelect()) continue;
                        sortSearchList.get(i).setSelect(true);
                        initAllData(sortSearchList.get(i).getFUserID(), true);
                        initSelectData(sortSearchList.get(i).getFUserID(),false,i);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_vist_add_customer_reset://重置
                if (adapter == null) break;
                // Setting the text to empty fires the watcher, which refills sortSearchList with
                // every row; the clear after it stops the later addAll from doubling the list.
                sortSearchList.clear();
                sortSelectList.clear();
                editSearch.setText("");
                sortSearchList.clear();
                adapter.setIsSearch(false);
                sideBar.setVisibility(View.VISIBLE);                
                tvSubmit.setText(getResources().getString(R.string.customer_vist_add_customer_submit)
                        + "0" + getResources().getString(R.string.customer_vist_add_customer_submit_kuo));
                // All flags are dropped on the shared rows before the full list is shown again.
                for(int i=0;i<allSize;i++){
                    sortAllList.get(i).setSelect(false);
                }   
                sortSearchList.addAll(sortAllList);
                adapter.notifyDataSetChanged();
                break;
            // As with reset, the text change refills the shown list through the watcher, so it is
            // cleared before addAll; the selection is kept.
            case R.id.tv_vist_add_customer_cancal://取消
            case R.id.ll_vist_add_customer_clear://清空
                editSearch.setText("");
                sortSearchList.clear();
                sideBar.setVisibility(View.VISIBLE);
                adapter.setIsSearch(false);
                sortSearchList.addAll(sortAllList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The header row is ignored; other positions are shifted by one into sortSearchList.
        if (position == 0) return;
        // A tap toggles the row: its flag flips, the same person in sortAllList is matched by id,
        // and sortSelectList drops or gains the row, updating the count.
        if (sortSearchList.get(position - 1).isSelect()) {//已经选中就取消
            initSearchData(position - 1, false);
            initAllData(sortSearchList.get(position - 1).getFUserID(), false);
            initSelectData(sortSearchList.get(position - 1).getFUserID(), true,-1);
        } else {
            initSearchData(position - 1, true);
            initAllData(sortSearchList.get(position - 1).getFUserID(), true);
            initSelectData(sortSearchList.get(position - 1).getFUserID(), false,position-1);
        }
        adapter.notifyDataSetChanged();
    }

    //搜索列表
    private void initSearchData(int position, boolean isSelect) {
        sortSearchList.get(position).setSelect(isSelect);
    }

    //全部列表
    private void initAllData(String id, boolean isSelect) {
        // An empty id applies the flag to every row; any other id applies it only to rows with
        // that user id.
        for (int i = 0; i < allSize; i++) {
            if (id.equals("")) {
                sortAllList.get(i).setSelect(isSelect);
            } else {
                if (sortAllList.get(i).getFUserID().equals(id)) {
                    sortAllList.get(i).setSelect(isSelect);
                }
            }
        }
    }

    /**
     * Removing matches by id and ignores which, so callers pass -1; adding appends the
     * sortSearchList row at index which.
     */
    private void initSelectData(String id, boolean isRemove,int which) {
        if (isRemove) {
            for (int i = 0; i < sortSelectList.size(); i++) {
                if (sortSelectList.get(i).getFUserID().equals(id)) {
                    sortSelectList.remove(i);
                }
            }
        } else {
            sortSelectList.add(sortSearchList.get(which));
        }

        // The submit count is refreshed after every add or removal.
        tvSubmit.setText(getResources().getString(R.string.customer_vist_add_customer_submit)
                + sortSelectList.size() + getResources().getString(R.string.customer_vist_add_customer_submit_kuo));
    }
}
