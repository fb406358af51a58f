/*
 * Shows the goods of an application's detail screen, each row giving name and quantity, read-only.
 * It reuses the goods row layout of the apply screen, so the view ids carry that layout's names.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CostDetailBean;

import java.util.List;

/**
 * 申请详情中的商品：名称、数量（只读，行布局同申请时的商品行）
 */
public class CostDetailGoodsAdapter extends BaseAdapter {
    private List<CostDetailBean.CostDetailGoods> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public CostDetailGoodsAdapter(List<CostDetailBean.CostDetailGoods> mList, Context mContext) {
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
        // Rows are recycled: the two TextViews are looked up once per inflated row and kept in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params on the XML root are not applied to
            // the row.
            convertView = inflater.inflate(R.layout.item_apply_cost_goods, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_apply_cost_gooods_name);
            holder.tvQuty = (TextView) convertView.findViewById(R.id.tv_apply_cost_gooods_quty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CostDetailBean.CostDetailGoods goods = mList.get(position);
        holder.tvName.setText(goods.getFName());
        // Name and quantity go straight from the bean to the views, with no formatting.
        holder.tvQuty.setText(goods.getFQty());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvQuty;
    }
}
