/*
 * Feeds a ListView the fixed left column of the inventory ledger, one text row per
 * InventoryLeftBean showing its name. Each row gets one or two lines from isTwoLine, so its height
 * can match the right-hand quantity rows. Rows alternate between white and List_bg by position,
 * and inflated views are reused through a ViewHolder kept in the view's tag.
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
import com.lr.oms.bean.InventoryLeftBean;

import java.util.List;

/**
 * 库存台账左侧固定列（日期），两行标记与右侧数量列一致
 */
public class InventoryLedgerLeftAdapter extends BaseAdapter {
    private List<InventoryLeftBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public InventoryLedgerLeftAdapter(List<InventoryLeftBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its children looked up. A recycled convertView
        // already carries its holder in the tag, so findViewById runs once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_report_left, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_report_left_name);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_report_left_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions are white and odd ones List_bg, so position 3 gets List_bg. The colour is
        // set on every bind because a recycled row keeps the colour of the position it last
        // showed.
        if (position % 2 == 0) {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        InventoryLeftBean leftBean = mList.get(position);
        // setLines is reset on every bind for the same reason. It fixes the height at exactly 2 or
        // 1 lines, whatever the length of the name.
        holder.tvName.setLines(leftBean.isTwoLine() ? 2 : 1);
        holder.tvName.setText(leftBean.getName());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public LinearLayout llBg;
    }
}
