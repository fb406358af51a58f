/*
 * Binds each cost record in a list to a ListView row. The row layout is inflated only when no
 * recycled view is supplied, and its child views are cached in a ViewHolder stored as the row's
 * tag. getView copies the employee, date, organisation, type, amount and quantity text of the
 * record at that position into the row. It then sets the remark and paid-mark visibility and loads
 * the image through Fresco. The adapter keeps the caller's list by reference, so the caller must
 * call notifyDataSetChanged after changing it.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.CostListBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class CostSearchListAdapter extends BaseAdapter {
    private List<CostListBean.CostListData> mList;
    /**
     * Scratch reference to the record being bound; it is overwritten on every getView call and
     * carries nothing between rows.
     */
    private CostListBean.CostListData costListData;
    private LayoutInflater inflater;
    private Context mContext;

    public CostSearchListAdapter(List<CostListBean.CostListData> list, Context context) {
        this.mList = list;
        this.mContext = context;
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
        // The position doubles as the id, so ids shift whenever records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only on first inflation, which keeps scrolling cheap; recycled rows
        // reuse the holder saved by setTag below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cost_search_list, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_cost_list_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_cost_list_time);
            holder.tvCustomer = (TextView) convertView.findViewById(R.id.tv_item_cost_list_customer);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_item_cost_list_type);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_item_cost_list_remark);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_cost_list_money);
            holder.tvGoodsQuty = (TextView) convertView.findViewById(R.id.tv_item_cost_list_goods_quty);
            holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_cost_list_icon);
            holder.ivHasPay = (ImageView) convertView.findViewById(R.id.iv_item_cost_list_has_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        costListData = mList.get(position);
        holder.tvName.setText(costListData.getFEmp());
        holder.tvTime.setText(costListData.getFDate());
        holder.tvCustomer.setText(costListData.getFOrgaName());
        holder.tvType.setText(costListData.getFType());
        holder.tvMoney.setText(costListData.getFAmount());
        holder.tvGoodsQuty.setText(costListData.getFQty());
        // Both branches set visibility because a recycled row may still carry the state of the
        // record it showed before; an empty remark hides the view entirely.
        if (costListData.getFRemark().equals(""))
            holder.tvRemark.setVisibility(View.GONE);
        else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(costListData.getFRemark());
        }
        // Only the exact string "1" shows the paid mark; any other value hides it.
        if (costListData.getFPayMentOk().equals("1")) {
            holder.ivHasPay.setVisibility(View.VISIBLE);
        } else {
            holder.ivHasPay.setVisibility(View.GONE);
        }

        holder.ivIcon.setImageURI(FrescoUtils.setUri(costListData.getFImageUrl()));
        return convertView;
    }

    class ViewHolder {
        public SimpleDraweeView ivIcon;
        public TextView tvName;
        public TextView tvCustomer;
        public TextView tvTime;
        public TextView tvMoney;
        public TextView tvType;
        public TextView tvRemark;
        public ImageView ivHasPay;
        public TextView tvGoodsQuty;
    }
}
