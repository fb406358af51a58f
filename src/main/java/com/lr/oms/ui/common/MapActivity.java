/*
 * Fetches the logged-in user's customer positions from the server and lists each one by name and
 * coordinates. onCreate binds the list to an adapter over the shared mapList, with the empty text
 * shown while it has no rows, then getData requests the data asynchronously under a loading
 * dialog. On success the list is rebuilt from the result and a new adapter is set. A failed
 * request or a success code other than 1 only closes the dialog and shows a toast.
 */
package com.lr.oms.ui.common;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.MyMapAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CommonlyMapBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户分布：列出客户名称和坐标（FX 纬度，FY 经度）。
 */
public class MapActivity extends BaseActivity {

	private ListView lvMap;
	private TextView tvEmpty;
	private UserBean userBean;
	/**
	 * Shared with each adapter made here; onResponse clears and refills it in place rather than
	 * replacing it.
	 */
	private List<MapModel> mapList = new ArrayList<MapModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_map);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.map_title));
		userBean = DataStorage.getLoginData(this);
		lvMap = (ListView) findViewById(R.id.lv_map);
		tvEmpty = (TextView) findViewById(R.id.tv_map_empty);
		// Set before any data arrives, so the empty text shows until the request returns rows.
		lvMap.setEmptyView(tvEmpty);
		lvMap.setAdapter(new MyMapAdapter(this, mapList));
		getData();
	}

	/**
	 * 获取客户位置
	 */
	private void getData() {
		String url = userBean.getHttpUrl() + DataAPI.getOrgaPosition(userBean.getYdhid(), userBean.getResult());
		Log.e("获取客户位置", url);
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.field_loading));
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommonlyMapBean>() {
			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				e.printStackTrace();
				ToastUtil.showToast(MapActivity.this, "获取客户位置失败");
			}

			@Override
			public void onResponse(CommonlyMapBean us) {
				DialogUtil.closeRoundProcessDialog();
				if (us.getSuccess() != 1) {
					ToastUtil.showToast(MapActivity.this, us.getMessage());
					return;
				}
				// Cleared only after a successful reply, so a failed request keeps the rows
				// already shown, while a null result leaves the list empty.
				mapList.clear();
				if (us.getResult() != null) {
					for (CommonlyMapBean.CommonLyMapResult data : us.getResult()) {
						MapModel model = new MapModel();
						model.setAddressName(data.getFOrgaName() == null ? "" : data.getFOrgaName());
						// FX becomes the latitude and FY the longitude, both kept as text and then
						// formatted together into the map_position string.
						model.setLatitude(String.valueOf(data.getFX()));
						model.setLongitude(String.valueOf(data.getFY()));
						model.setAddressDetails(getResources().getString(R.string.map_position,
								model.getLatitude(), model.getLongitude()));
						model.setVisible(false);
						mapList.add(model);
					}
				}
				lvMap.setAdapter(new MyMapAdapter(MapActivity.this, mapList));
			}
		});
	}
}
