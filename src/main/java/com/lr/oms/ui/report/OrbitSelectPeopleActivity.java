/*
 * Lets the user pick one person from a server list for the given type and sends the choice back
 * over EventBus. getData downloads groups of people, each group keyed by an initial letter. It
 * flattens them into sortAllList, the full copy, and sortSearchList, the list the adapter shows.
 * It also builds the side-bar letters and sizes the bar to match. The search box and the
 * cancel/clear buttons refill sortSearchList in place from sortAllList. Tapping a row posts that
 * person's name and image url and then finishes through AppManager.
 */
package com.lr.oms.ui.report;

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
import com.lr.oms.adapter.OrbitSelectAdapter;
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
 * 行程界面的人员选择
 */

@SuppressLint("ValidFragment")
public class OrbitSelectPeopleActivity extends BaseActivity {

	/**
	 * Sent to the server as the list type. The values 8009, 8005, 8001 and 8010 also put an extra
	 * "all" row at the top of the list.
	 */
	private String type = "";
	private UserBean userBean;// 用户信息
	private EmptyLayout emptyLayout;// 空异常
	private LinearLayout llSearchIcon;// 搜索的图标部分
	private LinearLayout llClear;// 清除部分
	private EditText editSearch;// 搜索输入栏
	private TextView tvCancal;// 取消
	private ListView lvPlanVist;// 主体
	private OrbitSelectAdapter adapter;// 主体适配器
	private String title;// 标题
	CharacterParser characterParser = CharacterParser.getInstance();// 汉字转拼音
	private SideBar sideBar;
	private RelativeLayout.LayoutParams lp;
	// 顾客拜访数据处理
	private List<VistAddCustomerBean.VistAddCustomerData> vistAddCustomerDatas = new ArrayList<VistAddCustomerBean.VistAddCustomerData>();
	// 临时接收数据
	private List<VistAddCustomerBean.SortData> sortList = new ArrayList<VistAddCustomerBean.SortData>();
	// 所有数据
	private List<VistAddCustomerBean.SortData> sortAllList = new ArrayList<VistAddCustomerBean.SortData>();
	// 搜索数据
	private List<VistAddCustomerBean.SortData> sortSearchList = new ArrayList<VistAddCustomerBean.SortData>();
	/**
	 * Size of sortAllList, set only once data has loaded. The search loop runs up to this value,
	 * so a search typed before loading matches nothing.
	 */
	private int allSize = 0;// 存储数据大小
	private List<String> sideLetter = new ArrayList<String>();// 侧边数据

	public OrbitSelectPeopleActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_orbit_select_people);
		userBean = DataStorage.getLoginData(this);
		initView();
	}

	/**
	 * The "type" and "title" extras put here are read back in initView.
	 */
	public static void goActivity(Context context, String type, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("title", title);
		IntentUtil.mStartActivityWithBundle(context,
				OrbitSelectPeopleActivity.class, bundle);
	}

	private void initView() {
		title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("type");
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, title);
		View mHeaderView = getLayoutInflater().inflate(R.layout.vist_search_title, null);
		llSearchIcon = (LinearLayout) mHeaderView.findViewById(R.id.ll_vist_search_icon);
		tvCancal = (TextView) mHeaderView.findViewById(R.id.tv_vist_add_customer_cancal);
		llClear = (LinearLayout) mHeaderView.findViewById(R.id.ll_vist_add_customer_clear);
		editSearch = (EditText) mHeaderView.findViewById(R.id.edit_vist_add_customer);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_orbit_select_people);
		sideBar = (SideBar) findViewById(R.id.sib_orbit_select_people);
		lvPlanVist = (ListView) findViewById(R.id.lv_orbit_select_people);
		// The search header sits at list position 0. Adapter index n therefore appears at list
		// position n + 1, which is why the side bar adds 1 and onItemClick subtracts 1.
		lvPlanVist.addHeaderView(mHeaderView);
		lvPlanVist.setOnItemClickListener(this);
		// The request is asynchronous: the adapter only exists after onResponse succeeds with
		// data.
		getData();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with that letter. Otherwise, if "B" first appears at
				// adapter index 3, the list scrolls to position 4, past the header.
				if (position != -1) {
					lvPlanVist.setSelection(position + 1);
				}
			}
		});

		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tvCancal.setVisibility(View.VISIBLE);
				// The list is cleared and refilled rather than replaced, because the adapter holds
				// this same list object.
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
					for (int i = 0; i < allSize; i++) {
						// A row matches if its name contains the text, or its initial contains the
						// text as typed or in lower case. For initial "ZS", typing "ZS" or "zs"
						// matches but "Zs" does not.
						if (sortAllList.get(i).getFUserName()
								.contains(s.toString())
								|| sortAllList.get(i).getFinitial()
										.contains(s.toString())
								|| sortAllList.get(i).getFinitial()
										.toLowerCase()
										.contains(s.toString())) {
							sortSearchList.add(sortAllList.get(i));
						}
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tvCancal.setOnClickListener(this);
		llClear.setOnClickListener(this);

	}

	private void getData() {
		String url = userBean.getHttpUrl() + FiledAPI.getSelectPeople(userBean.getYdhid(), userBean.getResult(), type, userBean.getHttpUrl());
		Log.e("人员选择", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<VistAddCustomerBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						ToastUtil.showToast(OrbitSelectPeopleActivity.this, e + "");
					}

					@SuppressLint("DefaultLocale")
					@Override
					public void onResponse(VistAddCustomerBean result) {
						// Only a success value of "1" fills the list; any other value shows the
						// server message.
						if (result.getSuccess().equals("1")) {
							if (result.getResult() == null
									|| result.getResult().size() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout.setErrorType(EmptyLayout.NODATA);
							} else {
								emptyLayout.setVisibility(View.GONE);
								vistAddCustomerDatas = result.getResult();
								int count = vistAddCustomerDatas.size();
								// 这几个类型在列表前加上“全部”一项
								if (type.equals("8009") || type.equals("8005")
										|| type.equals("8001") || type.equals("8010")) {
									// "#" goes first so the side bar starts with the "all" row.
									// That row uses initial "QB", so typing "qb" or "QB" finds it.
									sideLetter.add("#");
									VistAddCustomerBean.SortData sortData = new VistAddCustomerBean.SortData();
									sortData.setFDeptName("");
									sortData.setFImageUrl("all");
									sortData.setFLetter("#");
									sortData.setFinitial("QB");
									sortData.setFUserName(getResources()
											.getString(R.string.send_goods_third));
									sortSearchList.add(sortData);
								}

								for (int i = 0; i < count; i++) {
									// Each group holds its letter in FValue1 and its people in
									// FValue2.
									sortList = vistAddCustomerDatas.get(i).getFValue2();
									String letter = vistAddCustomerDatas.get(i).getFValue1();
									// A letter is added only when it differs, ignoring case, from
									// the previous group's letter. For groups "a", "A", "b" the
									// side bar gets "A" and "B".
									if (i == 0) {
										sideLetter.add(letter.toUpperCase());
									} else {
										if (!vistAddCustomerDatas.get(i - 1).getFValue1().toUpperCase().equals(letter.toUpperCase())
												) {
											sideLetter.add(letter.toUpperCase());
										}
									}
									int size = sortList.size();
									for (int j = 0; j < size; j++) {
										// Stamps the group letter onto every person in the group,
										// so each row carries the letter of its section.
										sortList.get(j).setFLetter(letter);
									}
									sortSearchList.addAll(sortList);
								}
								sideBar.setLetter(sideLetter);
								lp = (RelativeLayout.LayoutParams) sideBar
										.getLayoutParams();
								// The bar is 20dp tall per letter, converted to pixels; five
								// letters give 100dp.
								lp.height = (int) (DeviceUtils.dipToPx(20) * sideLetter
										.size());
								sideBar.setLayoutParams(lp);
								// Copies the rows, including any "all" row, into the separate full
								// list. Later clears of sortSearchList then leave this copy
								// intact.
								sortAllList.addAll(sortSearchList);
								allSize = sortAllList.size();

								adapter = new OrbitSelectAdapter(
										OrbitSelectPeopleActivity.this,
										sortSearchList);
								lvPlanVist.setAdapter(adapter);

							}
						} else {
							emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
							ToastUtil.showToast(OrbitSelectPeopleActivity.this,
									result.getMessage());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_vist_add_customer_cancal:
			case R.id.ll_vist_add_customer_clear:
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		TaskAddCustomerBean taskAddCustomerBean = new TaskAddCustomerBean();
		// Subtracts 1 for the header row, so position 1 maps to sortSearchList index 0.
		taskAddCustomerBean.setName(sortSearchList.get(position-1).getFUserName());
		taskAddCustomerBean.setImageUrl(sortSearchList.get(position-1).getFImageUrl());
		// The receiver reads the name from this event; OtherApplyListActivity, for example, puts
		// it into its filter popup.
		EventBus.getDefault().post(new EventBusUtil(taskAddCustomerBean));
		AppManager.getAppManager().finishActivity();
	}

}
