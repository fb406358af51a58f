/*
 * Lists the attribute combinations already chosen for one item, with their quantities, fetched
 * from the server with the login's ydhid and the orgaid, itemId and _trantype extras. Tapping a
 * row fetches that combination's stock and then opens BuyDetailNumActivity to edit the quantity. A
 * row's delete button and the title's clear action both go through change(), which on success
 * reloads the list and sets InputNumActivity.updateData. The static isChange flag makes onResume
 * reload once when it has been set true. All network calls are asynchronous through
 * OkHttpClientManager, and failures show the server message or the exception in a toast.
 */
package com.lr.oms.ui.document;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BuyDetailBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看全部：商品已选的各属性组合及数量，可改数量、删除或清空
 */
public class BuyDetailActivity extends BaseActivity {
    //BuyDetailNumActivity 保存成功后置为 true，回到本界面时刷新
    public static boolean isChange = false;
    /**
     * Login data supplying the server base URL and the ydhid sent with every request.
     */
    private UserBean userBean;
    private String itemId;
    private String orgaid;
    private String _trantype;
    private ListView lvDetail;
    private TextView tvEmpty;
    /**
     * Attribute labels taken from the last successful getData; they title each row and are passed
     * on to the quantity screen.
     */
    private String caption1 = "";
    private String caption2 = "";
    private List<BuyDetailBean.BuyDetailItem> mList = new ArrayList<BuyDetailBean.BuyDetailItem>();
    private DetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_buy_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.buy_detail_title));
        TopUtil.setRightText(this, getResources().getString(R.string.buy_detail_clear));
        // The title's right view triggers the clear action handled in onClick.
        findViewById(R.id.ll_titlev_more).setOnClickListener(this);
        userBean = DataStorage.getLoginData(this);
        // The Intent must carry extras; these three values identify the item for every request
        // below.
        itemId = getIntent().getExtras().getString("itemId");
        orgaid = getIntent().getExtras().getString("orgaid");
        _trantype = getIntent().getExtras().getString("_trantype");
        lvDetail = (ListView) findViewById(R.id.lv_buy_detail);
        tvEmpty = (TextView) findViewById(R.id.tv_buy_detail_empty);
        mAdapter = new DetailAdapter();
        lvDetail.setAdapter(mAdapter);
        lvDetail.setOnItemClickListener(this);
        // Reset before the first load so a true left over from an earlier visit does not trigger a
        // second reload in the onResume that follows onCreate.
        isChange = false;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isChange) {
            // Cleared before reloading so each change causes exactly one refresh.
            isChange = false;
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clear is offered only when rows exist; otherwise the tap does nothing.
        if (v.getId() == R.id.ll_titlev_more && mList.size() > 0) {
            final AlertDialog dialog = new AlertDialog(this);
            dialog.setTitle(getResources().getString(R.string.buy_detail_clear_confirm));
            dialog.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), null);
            dialog.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Clearing sends only the item keys, not any attribute values.
                            change(DocumentAPI.clearUsrDefDataList(userBean.getYdhid(), orgaid, itemId, _trantype));
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Rows map one to one onto mList, since the list has no header views.
        getQty(mList.get(position));
    }

    /**
     * 获取已选明细
     */
    private void getData() {
        // The full URL is the user's base URL followed by the path DocumentAPI builds.
        String url = userBean.getHttpUrl() + DocumentAPI.getUsrDefDataList(userBean.getYdhid(), orgaid, itemId, _trantype);
        Log.e("已选明细", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BuyDetailBean>() {
            @Override
            public void onResponse(BuyDetailBean result) {
                if (result.getSuccess().equals("1")) {
                    // The list is cleared only on success, so a failed refresh keeps the rows
                    // already shown.
                    mList.clear();
                    if (result.getResult() != null) {
                        caption1 = result.getResult().getFCaption1();
                        caption2 = result.getResult().getFCaption2();
                        if (result.getResult().getFList() != null) {
                            mList.addAll(result.getResult().getFList());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The empty hint shows exactly when the reloaded list has no rows.
                    tvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToast(BuyDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(BuyDetailActivity.this, e + "");
            }
        });
    }

    /**
     * 取该属性组合的库存，再进入改数量界面
     */
    private void getQty(final BuyDetailBean.BuyDetailItem item) {
        // The progress dialog is closed in both callbacks, so it never outlives the request.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + DocumentAPI.getQty(userBean.getYdhid(), orgaid, itemId,
                item.getFUsrdef1(), item.getFUsrdef2(), _trantype);
        Log.e("属性库存", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean result) {
                DialogUtil.closeRoundProcessDialog();
                if (result.getSuccess().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("urf1", item.getFUsrdef1());
                    bundle.putString("urf2", item.getFUsrdef2());
                    // The labels carry a full-width colon so the next screen can put the value
                    // right after them.
                    bundle.putString("urf1Name", caption1 + "：");
                    bundle.putString("urf2Name", caption2 + "：");
                    bundle.putString("itemid", itemId);
                    // The stock arrives as text, is parsed as a double and truncated to int:
                    // "12.5" becomes 12, and unparsable text becomes 0.
                    bundle.putInt("StockQty", (int) parse(result.getResult()));
                    bundle.putInt("selectNum", (int) item.getFQty());
                    bundle.putString("orgaid", orgaid);
                    bundle.putString("_trantype", _trantype);
                    // When the next screen returns, onResume checks isChange to decide whether to
                    // reload.
                    IntentUtil.mStartActivityWithBundle(BuyDetailActivity.this, BuyDetailNumActivity.class, bundle);
                } else {
                    ToastUtil.showToast(BuyDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(BuyDetailActivity.this, e + "");
            }
        });
    }

    /**
     * 删除一行或清空，成功后刷新本界面，并让商品界面回来时刷新
     */
    private void change(String path) {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_delete));
        String url = userBean.getHttpUrl() + path;
        Log.e("删除已选", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean result) {
                DialogUtil.closeRoundProcessDialog();
                if (result.getSuccess().equals("1")) {
                    // Sets the static flag InputNumActivity reads, so the item screen refreshes
                    // when the user goes back to it.
                    InputNumActivity.updateData = true;
                    ToastUtil.showToast(BuyDetailActivity.this, getResources().getString(R.string.toast_now_delete_success));
                    // Reloads from the server instead of editing mList locally, so the rows match
                    // what the server kept.
                    getData();
                } else {
                    ToastUtil.showToast(BuyDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(BuyDetailActivity.this, e + "");
            }
        });
    }

    /**
     * Asks for confirmation before deleting one combination through change().
     */
    private void delete(final BuyDetailBean.BuyDetailItem item) {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle(getResources().getString(R.string.toast_delete));
        dialog.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), null);
        dialog.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Attribute values are URL-encoded because they are placed in the
                        // request's query string.
                        change(DocumentAPI.delUsrDefDataList(userBean.getYdhid(), orgaid, itemId,
                                encode(item.getFUsrdef1()), encode(item.getFUsrdef2()), _trantype));
                    }
                });
        dialog.show();
    }

    /**
     * UTF-8 is always available on the platform, so the fallback that returns the raw value does
     * not occur in practice.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Non-numeric text counts as 0 stock rather than failing the screen.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double qty) {
        // Whole quantities print without a decimal part: 3.0 shows "3", while 2.5 shows "2.5".
        return qty == (long) qty ? String.valueOf((long) qty) : String.valueOf(qty);
    }

    class DetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows are rebound in full below, so no stale text stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(BuyDetailActivity.this).inflate(R.layout.item_buy_detail, parent, false);
            }
            final BuyDetailBean.BuyDetailItem item = mList.get(position);
            String name = caption1 + "：" + item.getFUsrdef1();
            // The second attribute is appended only when it has a value, e.g. "Color：Red  Size：L",
            // or just "Color：Red".
            if (!item.getFUsrdef2().equals("")) {
                name += "  " + caption2 + "：" + item.getFUsrdef2();
            }
            ((TextView) convertView.findViewById(R.id.tv_item_buy_detail_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.tv_item_buy_detail_qty)).setText(format(item.getFQty()));
            // The listener is set on every bind so a recycled row deletes the item it now shows.
            convertView.findViewById(R.id.tv_item_buy_detail_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(item);
                }
            });
            return convertView;
        }
    }
}
