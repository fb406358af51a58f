/*
 * Binds goods lines to list rows in one of two display modes, chosen by the flag string given at
 * construction. In "detail" mode the first column shows the item name and the name column is
 * hidden. In any other mode it shows the date and the organisation name. Both modes also show
 * quantity, an optional bar code, and either a gift marker or price and amount.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.GoodsBuyBean;

import java.util.List;

public class ReportDetailAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Compared with "detail" on every bind, so it must not be null, since equals is called on it.
     * It is set only in the constructor, so the mode stays fixed for the adapter's lifetime.
     */
    private String flag;
    private List<GoodsBuyBean.GoodsData> mList;
    /**
     * Holds the entry bound by the latest getView call.
     */
    private GoodsBuyBean.GoodsData goodsData;

    public ReportDetailAdapter(List<GoodsBuyBean.GoodsData> mList, Context mContext, String flag) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.flag = flag;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use of a row, the layout is inflated and its seven views are cached in the
        // holder. Recycled rows fetch the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_report_detail, null);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_report_detail_time);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_report_detail_name);
            viewHolder.tvQuty = (TextView) convertView.findViewById(R.id.tv_item_report_detail_quty);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_report_detail_price);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_report_detail_money);
            viewHolder.llGift = (LinearLayout) convertView.findViewById(R.id.ll_item_report_detail_gift);
            viewHolder.tvBarCode = (TextView) convertView.findViewById(R.id.tv_item_report_detail_bar_code);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        goodsData = mList.get(position);
        // tvName visibility is set in both branches so that each bind leaves the row in a known
        // state, whatever the recycled row showed before.
        if (flag.equals("detail")) {
            viewHolder.tvTime.setText(goodsData.getFItemName());
            viewHolder.tvName.setVisibility(View.GONE);
        } else {
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(goodsData.getFDate());
            viewHolder.tvName.setText(goodsData.getFOrgaName());
        }
        viewHolder.tvQuty.setText(goodsData.getFQty());
        // Only an exactly empty bar code hides the view, so a string of spaces is still shown.
        // getFBarCode must not return null, since equals is called on it.
        if (goodsData.getFBarCode().equals("")) {
            viewHolder.tvBarCode.setVisibility(View.GONE);
        } else {
            viewHolder.tvBarCode.setVisibility(View.VISIBLE);
            viewHolder.tvBarCode.setText(goodsData.getFBarCode());
        }
        // A pre-send value of "1" marks the line as a gift: the gift layout is shown, while price
        // and amount are hidden and keep whatever text they had. Any other value hides the gift
        // layout, then shows and fills price and amount.
        if (goodsData.getFPreSend().equals("1")) {
            viewHolder.llGift.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvMoney.setVisibility(View.GONE);
        } else {
            viewHolder.llGift.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvMoney.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setText(goodsData.getFPrice());
            viewHolder.tvMoney.setText(goodsData.getFAmount());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvQuty;
        public TextView tvPrice;
        public TextView tvMoney;
        public LinearLayout llGift;
        public TextView tvBarCode;
    }
}
