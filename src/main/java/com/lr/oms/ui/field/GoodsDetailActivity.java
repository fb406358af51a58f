/*
 * Loads one delivery note chosen by the "fid" int extra and fills the header labels and a goods
 * list. The adapter is created once over the goodsList field, and setData clears and refills that
 * same list before notifying, so the adapter always reads current data. An EmptyLayout covers the
 * screen while loading, on error and when there is no result, and tapping it loads again.
 */
package com.lr.oms.ui.field;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GoodDetailList;
import com.lr.oms.bean.GoodsDetailBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 送货单详情：客户、送货信息、合计与商品明细。由送货接单两栏以 Intent 附带 "fid"（单据ID）打开
 */
public class GoodsDetailActivity extends BaseActivity {

    private TextView tvCustomer, tvAddress, tvPhone, tvSh, tvShTime, tvSkDesc, tvRemark;
    private TextView tvItemsCount, tvSumQty, tvSumAmount;
    private ScrowListView lvGoods;
    private EmptyLayout emptyLayout;
    private UserBean userBean;
    /**
     * Taken from the intent and sent with every request; 0 when the extra is absent.
     */
    private int fid;
    /**
     * The same instance is kept for the activity's life, because GoodsAdapter reads it directly
     * and setData only changes its contents.
     */
    private List<GoodDetailList> goodsList = new ArrayList<GoodDetailList>();
    private GoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_goods_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_goods_detail));
        initView();
    }

    private void initView() {
        // getIntExtra returns the default 0 when the extra is missing.
        fid = getIntent().getIntExtra("fid", 0);
        userBean = DataStorage.getLoginData(this);
        tvCustomer = (TextView) findViewById(R.id.tv_goods_detail_customer);
        tvAddress = (TextView) findViewById(R.id.tv_goods_detail_address);
        tvPhone = (TextView) findViewById(R.id.tv_goods_detail_phone);
        tvSh = (TextView) findViewById(R.id.tv_goods_detail_sh);
        tvShTime = (TextView) findViewById(R.id.tv_goods_detail_sh_time);
        tvSkDesc = (TextView) findViewById(R.id.tv_goods_detail_sk_desc);
        tvRemark = (TextView) findViewById(R.id.tv_goods_detail_remark);
        tvItemsCount = (TextView) findViewById(R.id.tv_goods_detail_items_count);
        tvSumQty = (TextView) findViewById(R.id.tv_goods_detail_sum_qty);
        tvSumAmount = (TextView) findViewById(R.id.tv_goods_detail_sum_amount);
        lvGoods = (ScrowListView) findViewById(R.id.lv_goods_detail);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_goods_detail);
        goodsAdapter = new GoodsAdapter();
        // Attached before any data arrives, so it shows zero rows until setData fills the list.
        lvGoods.setAdapter(goodsAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The base URL is passed to getGoodsDetail as an argument as well as being the prefix.
        String url = userBean.getHttpUrl() + FiledAPI.getGoodsDetail(userBean.getYdhid(), fid, userBean.getHttpUrl());
        Log.e("送货单详情", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(GoodsDetailBean us) {
                // Success with a null result falls to the no-data state; the check below
                // suppresses the toast in that case.
                if (us.getSuccess().equals("1") && us.getResult() != null) {
                    emptyLayout.setVisibility(View.GONE);
                    setData(us.getResult());
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    if (!us.getSuccess().equals("1")) {
                        ToastUtil.showToast(GoodsDetailActivity.this, us.getMessage());
                    }
                }
            }
        });
    }

    private void setData(GoodsDetailBean.GoodDetail detail) {
        tvCustomer.setText(detail.getFOrgaName());
        tvAddress.setText(detail.getFAddress());
        tvPhone.setText(detail.getFPhone());
        tvSh.setText(detail.getFSh());
        tvShTime.setText(detail.getFShTime());
        tvSkDesc.setText(detail.getFSkDesc());
        tvRemark.setText(detail.getFRemark());
        tvItemsCount.setText(detail.getFItemsCount());
        tvSumQty.setText(detail.getFSumQty());
        tvSumAmount.setText(detail.getFSumAmount());
        // Clearing first drops the previous rows; a null goods list leaves the list empty.
        goodsList.clear();
        if (detail.getFGoodsList() != null) {
            goodsList.addAll(detail.getFGoodsList());
        }
        // Needed because the list was changed in place, not swapped for a new one.
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Inner class so it can read goodsList from the enclosing activity.
     */
    class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every field is set again on each bind, so a reused row never
            // shows the previous item's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.item_goods_detail_goods, parent, false);
            }
            // The image URI is built from the item's image URL through FrescoUtils.setUri.
            GoodDetailList goods = goodsList.get(position);
            ((SimpleDraweeView) convertView.findViewById(R.id.iv_item_goods_detail_image)).setImageURI(FrescoUtils.setUri(goods.getFImageUrl()));
            ((TextView) convertView.findViewById(R.id.tv_item_goods_detail_name)).setText(goods.getFName());
            ((TextView) convertView.findViewById(R.id.tv_item_goods_detail_qty)).setText(goods.getFQty());
            ((TextView) convertView.findViewById(R.id.tv_item_goods_detail_price)).setText(goods.getFPrice());
            ((TextView) convertView.findViewById(R.id.tv_item_goods_detail_amount)).setText(goods.getFAmount());
            ((TextView) convertView.findViewById(R.id.tv_item_goods_detail_memo)).setText(goods.getFMemo());
            return convertView;
        }
    }
}
