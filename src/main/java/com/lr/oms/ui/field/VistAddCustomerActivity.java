/*
 * Lists customers fetched from the server for a given date, grouped under initial letters, with a
 * letter side bar, a search box in the list header and, in add mode, multi-select through a bottom
 * bar. getData flattens the groups into sortAllList, which holds every entry, and sortSearchList,
 * which the SortAdapter shows and which is refilled on each search, clear or reset. Both lists
 * hold the same entry objects, so a select flag set through one is seen in the other.
 * sortSelectList gathers the chosen entries, and initSelectData keeps the submit label's count in
 * step with it. In add mode submit sends the chosen IDs; otherwise tapping a row asks the server
 * whether a visit is under way and opens either the visit screen or the map screen.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lr.oms.adapter.SortAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.VistAddCustomerBean;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.CustomerSearchActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.CharacterParser;
import com.lr.oms.view.SideBar;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VistAddCustomerActivity extends BaseActivity {

    private ListView lvPlanVist;
    private SideBar sideBar;
    //缺省部分
    private EmptyLayout emptyLayout;
    private LinearLayout llSearchIcon, llClear;
    private TextView tvCancal, tvSubmit, tvSelect, tvReset;
    private EditText editSearch;
    private RelativeLayout.LayoutParams lp, lpList, lpSide;
    //底部多选廊
    private LinearLayout llBootom;

    private boolean isAddCustomer;
    private SortAdapter adapter;
    CharacterParser characterParser = CharacterParser.getInstance();
    private UserBean userBean;
    private String date;

    /**
     * Groups as returned by the server, each pairing an initial letter (FValue1) with its entries
     * (FValue2).
     */
    private List<VistAddCustomerBean.VistAddCustomerData> vistAddCustomerDatas = new ArrayList<>();
    private List<VistAddCustomerBean.SortData> sortList = new ArrayList<>();
    /**
     * Every entry, in server order. allSize mirrors its size and bounds the loops over it.
     */
    private List<VistAddCustomerBean.SortData> sortAllList = new ArrayList<>();
    /**
     * The list the adapter displays: all entries when there is no search text, otherwise only the
     * matches.
     */
    private List<VistAddCustomerBean.SortData> sortSearchList = new ArrayList<>();
    /**
     * Entries chosen for submission. Its size is shown in the top-right submit label.
     */
    private List<VistAddCustomerBean.SortData> sortSelectList = new ArrayList<>();
    private int allSize = 0;

    /**
     * Letters for the side bar, in the order their groups arrive.
     */
    private List<String> sideLetter = new ArrayList<String>();

    private StringBuilder customerList;
    private String customerSelect = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vist_add_customer);
        userBean = DataStorage.getLoginData(this);
        // Both extras come from goActivity. The date is sent with every request below.
        date = getIntent().getExtras().getString("date");
        isAddCustomer = getIntent().getExtras().getBoolean("isAddCustomer");

        initTitleView();
        initView();
    }

    public static void goActivity(Context context, String date, boolean isAddCustomer) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putBoolean("isAddCustomer", isAddCustomer);
        IntentUtil.mStartActivityWithBundle(context, VistAddCustomerActivity.class, bundle);
    }
    /**
     * Both modes set the same top-bar flags except the last one. The submit label starts at a
     * count of zero, built as prefix text + count + closing text.
     */
    private void initTitleView() {
        if (isAddCustomer)
            TopUtil.setViewVisiable(VistAddCustomerActivity.this, 1, 0, 0, 1, 0, 1);
        else
            TopUtil.setViewVisiable(VistAddCustomerActivity.this, 1, 0, 0, 1, 0, 0);

        if (isAddCustomer)
            TopUtil.setCenterText(VistAddCustomerActivity.this, getResources().getString(R.string.customer_plan_vist_select_add));
        else
            TopUtil.setCenterText(VistAddCustomerActivity.this, getResources().getString(R.string.customer_vist_linshi_title));

        TopUtil.setRightText(VistAddCustomerActivity.this, (getResources().getString(R.string.customer_vist_add_customer_submit) + "0" + getResources().getString(R.string.customer_vist_add_customer_submit_kuo)));
    }

    private void initView() {
        //搜索框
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

        llBootom = (LinearLayout) findViewById(R.id.ll_vist_add_customer_bottom);

        // The search box is a list header, so it sits at position 0 and each entry's list position
        // is its sortSearchList index plus one.
        lvPlanVist.addHeaderView(headerView);
        lvPlanVist.setOnItemClickListener(this);
        lpList = (RelativeLayout.LayoutParams) lvPlanVist.getLayoutParams();
        lpSide = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
        //添加客户时显示底部多选栏
        if (isAddCustomer) {
            // In add mode the list and side bar are lifted above the bottom bar, by 45 and 48 dp,
            // so the bar does not cover their last rows.
            lpList.bottomMargin = (int) DeviceUtils.dipToPx(45);
            lvPlanVist.setLayoutParams(lpList);
            lpSide.bottomMargin = (int) DeviceUtils.dipToPx(48);
            sideBar.setLayoutParams(lpSide);
            llBootom.setVisibility(View.VISIBLE);

        } else {
            lpList.bottomMargin = (int) DeviceUtils.dipToPx(0);
            lvPlanVist.setLayoutParams(lpList);
            lpSide.bottomMargin = (int) DeviceUtils.dipToPx(0);
            sideBar.setLayoutParams(lpSide);
            llBootom.setVisibility(View.GONE);
        }

        // 加载数据
        getData();

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The adapter gives the first row for the touched letter, or -1 if there is none.
                // One is added to step past the header row.
                if (position != -1) {
                    lvPlanVist.setSelection(position + 1);
                }

            }
        });

        //搜索
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCancal.setVisibility(View.VISIBLE);
                // The shown list is rebuilt from sortAllList on every change rather than narrowed
                // from the previous result, so deleting characters widens the matches again.
                sortSearchList.clear();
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
                    // A row matches if its name contains the text, or its initials contain it
                    // either as typed or when lower-cased. For example, typing "zs" matches
                    // initials "ZS" through the lower-cased check.
                    for (int i = 0; i < allSize; i++) {
                        if (sortAllList.get(i).getFOrgaName().contains(s.toString()) || sortAllList.get(i).getFinitial().contains(s.toString()) || sortAllList.get(i).getFinitial().toLowerCase().contains(s.toString()))
                            sortSearchList.add(sortAllList.get(i));
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 取消
        tvCancal.setOnClickListener(this);
        // 全选
        tvSelect.setOnClickListener(this);
        // 提交
        tvSubmit.setOnClickListener(this);
        // 重置
        tvReset.setOnClickListener(this);
        // 清空搜索框
        llClear.setOnClickListener(this);
    }

    /**
     * Fetches the grouped customers. The only call is from initView. The letter list, side bar
     * size and adapter are built only on a success flag with rows, so the adapter stays null after
     * an error, an empty result or a failure flag.
     */
    private void getData() {
        String URL = userBean.getHttpUrl() + FiledAPI.getVistAddCustomer(userBean.getYdhid(), userBean.getResult(), date, "");
        Log.e("客户拜访—计划拜访客户列表", URL);
        OkHttpClientManager.getAsyn(URL, new OkHttpClientManager.ResultCallback<VistAddCustomerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            //循环获取每个元素为一个需要的格式
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(VistAddCustomerBean us) {
                if (us.getSuccess().equals("1")) {
                    if (us.getResult() != null && us.getResult().size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        vistAddCustomerDatas = us.getResult();
                        int size = vistAddCustomerDatas.size();

                        for (int i = 0; i < size; i++) {
                            // sortList is reassigned to each group's entries. Each entry is
                            // stamped with its group's letter before being appended to the shown
                            // list.
                            sortList = vistAddCustomerDatas.get(i).getFValue2();

                            String letter = vistAddCustomerDatas.get(i).getFValue1();

                            // A letter is added only when it differs, ignoring case, from the
                            // previous group's letter. For example, groups "a", "A", "b" give side
                            // letters A and B.
                            if (i == 0)
                                sideLetter.add(letter.toUpperCase());
                            else if (!vistAddCustomerDatas.get(i - 1).getFValue1().toUpperCase().equals(letter.toUpperCase()))
                                sideLetter.add(letter.toUpperCase());

                            int sortSize = sortList.size();
                            for (int j = 0; j < sortSize; j++) {
                                sortList.get(j).setFLetter(letter);
                            }
                            sortSearchList.addAll(sortList);
                        }
                        sideBar.setLetter(sideLetter);
                        lp = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
                        // The side bar gets 20 dp per letter, so 6 letters make it 120 dp tall.
                        lp.height = (int) (DeviceUtils.dipToPx(20) * sideLetter.size());
                        sideBar.setLayoutParams(lp);

                        // sortAllList receives the same entry objects, not copies, so select flags
                        // are shared between the two lists.
                        sortAllList.addAll(sortSearchList);
                        allSize = sortAllList.size();

                        adapter = new SortAdapter(VistAddCustomerActivity.this, sortSearchList, isAddCustomer);
                        lvPlanVist.setAdapter(adapter);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(VistAddCustomerActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * 提交
     */
    public void submit() {
        // IDs are joined with commas and the trailing comma is cut off: IDs 12 and 34 build
        // "12,34," and send "12,34". An empty selection leaves the string empty, but the submit
        // button calls this only after checking that the selection is not empty.
        customerList = new StringBuilder();
        for (int i = 0; i < sortSelectList.size(); i++) {
            customerList.append(sortSelectList.get(i).getFOrgaID() + ",");
        }
        if (customerList.length() > 1)
            customerSelect = customerList.substring(0, customerList.length() - 1);
        else
            customerSelect = customerList.toString();

        String URL = userBean.getHttpUrl() + FiledAPI.getVistAddCustomerSubmit(userBean.getYdhid(), userBean.getResult(), customerSelect, date);
        Log.e("客户拜访—计划维护添加客户", URL);
        OkHttpClientManager.getAsyn(URL,
                new OkHttpClientManager.ResultCallback<SuccessBean>() {
                    @Override
                    public void onResponse(SuccessBean result) {
                        Log.e("result", result.toString());
                        if (result.getSuccess().equals("1")) {
                            ToastUtil.showToast(VistAddCustomerActivity.this, getResources().getString(R.string.toast_now_add_success));
                            // A sticky EventBusUtil holding true is posted, so a subscriber that
                            // registers after this screen finishes still receives it.
                            EventBus.getDefault().postSticky(new EventBusUtil(true));
                            AppManager.getAppManager().finishActivity();
                        } else {
                            ToastUtil.showToast(VistAddCustomerActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 判断是否处于拜访中
     */
    public void isVist(final VistAddCustomerBean.SortData sortData) {
        // Asks the server about this customer on the given date. The reply's result is parsed as
        // an int, so it must be numeric text.
        String URL = userBean.getHttpUrl() + FiledAPI.isVist(userBean.getYdhid(), sortData.getFOrgaID(), date);
        Log.e("客户拜访—临时拜访，判断是否处于拜访中", URL);
        OkHttpClientManager.getAsyn(URL,
                new OkHttpClientManager.ResultCallback<SuccessBean>() {
                    @Override
                    public void onResponse(SuccessBean result) {
                        Log.e("result", result.toString());
                        if (result.getSuccess().equals("1")) {
                            if (result.getResult() != null) {
                                // A value above zero is passed to the visit screen together with
                                // the customer's name, address and ID. Zero or less opens the map
                                // screen with a search bean for this customer and date, a blank
                                // name and department, and getmyself set to "1".
                                if (Integer.parseInt(result.getResult()) > 0)
                                    StartCustomerVisitActivity.goActivity(VistAddCustomerActivity.this, result.getResult(), sortData.getFOrgaName(), sortData.getFAddress(), sortData.getFOrgaID());
                                else {
                                    customerVistSearchBean customerVistSearchBean = new customerVistSearchBean();
                                    customerVistSearchBean.setCustomerName(sortData.getFOrgaName());
                                    customerVistSearchBean.setDepart("");
                                    customerVistSearchBean.setGetmyself("1");
                                    customerVistSearchBean.setName("");
                                    customerVistSearchBean.setOrgaid(sortData.getFOrgaID());
                                    customerVistSearchBean.setTime(date);
                                    CustomerVistMapActivity.goActivity(VistAddCustomerActivity.this, customerVistSearchBean, "0");
                                }
                            }

                        } else {
                            ToastUtil.showToast(VistAddCustomerActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //取消
            case R.id.tv_vist_add_customer_cancal:
                //清空搜索框
            case R.id.ll_vist_add_customer_clear:
                // Cancel falls through to clear. Setting the text to empty also fires the watcher,
                // which restores the full list; the lines after it do the same directly.
                editSearch.setText("");
                sortSearchList.clear();
                sideBar.setVisibility(View.VISIBLE);
                adapter.setIsSearch(false);
                sortSearchList.addAll(sortAllList);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_vist_add_customer_select:
                //全选
                if (adapter == null)
                    break;
                // When the shown list is as large as the full list, every entry is selected at
                // once. The selection becomes the whole list, replacing anything chosen before.
                if (sortSearchList.size() == allSize) {
                    initAllData("", true);
                    sortSearchList.clear();
                    sortSearchList.addAll(sortAllList);
                    sortSelectList.clear();
                    sortSelectList.addAll(sortAllList);
                    tvSubmit.setText((getResources().getString(R.string.customer_vist_add_customer_submit) + allSize + getResources().getString(R.string.customer_vist_add_customer_submit_kuo)));
                } else {
                    // Otherwise only the shown matches are selected. initAllData also flags
                    // full-list entries with the same name, and entries not yet in sortSelectList
                    // are appended; each append refreshes the count label.
                    int size = sortSearchList.size();
                    for (int i = 0; i < size; i++) {
                        sortSearchList.get(i).setSelect(true);
                        initAllData(sortSearchList.get(i).getFOrgaName(), true);
                        if (!sortSelectList.contains(sortSearchList.get(i)))
                            initSelectData(sortSearchList.get(i).getFOrgaName(), false, i);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            //重置
            case R.id.tv_vist_add_customer_reset:
                if (adapter == null)
                    break;
                // Reset drops the selection, clears every entry's flag and shows the full list
                // again with a count of zero.
                sortSearchList.clear();
                sortSelectList.clear();

                editSearch.setText("");
                sortSearchList.clear();
                adapter.setIsSearch(false);
                sideBar.setVisibility(View.VISIBLE);
                tvSubmit.setText((getResources().getString(R.string.customer_vist_add_customer_submit) + "0" + getResources().getString(R.string.customer_vist_add_customer_submit_kuo)));


                for (int i = 0; i < allSize; i++) {
                    sortAllList.get(i).setSelect(false);
                }
                sortSearchList.addAll(sortAllList);
                adapter.notifyDataSetChanged();
                break;
            //提交
            case R.id.tv_top_more:
                // Submitting needs at least one selected entry. The confirm dialog's green button
                // calls submit, and the gray button's listener does nothing.
                if (sortSelectList.size() != 0) {
                    AlertDialog dialogOther = new AlertDialog(VistAddCustomerActivity.this);
                    dialogOther.setTitle(getResources().getString(R.string.toast_now_add_now));
                    dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    });
                    dialogOther.show();
                } else
                    ToastUtil.showToast(VistAddCustomerActivity.this, getResources().getString(R.string.toast_select_customer));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the search header; other positions are shifted by one into sortSearchList.
        // Add mode opens the customer search screen for the row; otherwise isVist decides where to
        // go.
        if (position == 0) return;
        if (isAddCustomer) {
            CustomerSearchActivity.goActivity(this, sortSearchList.get(position - 1).getFOrgaID(), sortSearchList.get(position - 1).getFOrgaName(), true);
        } else {
            isVist(sortSearchList.get(position - 1));
        }

    }

    //搜索结果列表，点击了改变该项的状态
    public void initSearchData(int position, boolean isSelect) {
        // position is an index into sortSearchList, not a list view position.
        sortSearchList.get(position).setSelect(isSelect);
    }

    //全部数据，设置名称匹配项的状态，内容为空时设置全部
    public void initAllData(String content, boolean isSelect) {
        // Matching is by exact name, so all entries sharing a name change together. An empty
        // content sets every entry.
        for (int i = 0; i < allSize; i++) {
            if (content.equals("")) {
                sortAllList.get(i).setSelect(isSelect);
            } else if (sortAllList.get(i).getFOrgaName().equals(content)) {
                sortAllList.get(i).setSelect(isSelect);
            }
        }
    }

    //已选择的数据，搜索该项在其中的位置
    public void initSelectData(String content, boolean isRemove, int which) {
        if (isRemove) {
            // Walks backwards so that removing an element does not shift entries still to be
            // checked. Every entry with this name is removed.
            for (int i = sortSelectList.size() - 1; i >= 0; i--) {
                if (sortSelectList.get(i).getFOrgaName().equals(content))
                    sortSelectList.remove(i);
            }
        } else {
            // which is an index into sortSearchList, so it must be a position in the shown list.
            sortSelectList.add(sortSearchList.get(which));
        }
        // The label is rebuilt after each add or remove. For example, three selected entries show
        // prefix + 3 + closing text.
        tvSubmit.setText((getResources().getString(R.string.customer_vist_add_customer_submit) + sortSelectList.size() + getResources().getString(R.string.customer_vist_add_customer_submit_kuo)));
    }
}
