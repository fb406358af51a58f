/*
 * Renders product group rows from a list of classificationData, showing each group's name, count
 * and amount. Rows get alternating background colours, and an arrow appears only when the group
 * reports child groups. A new row is inflated through LayoutInflater.from(mContext) rather than
 * through a stored inflater. Recycled rows reuse the ViewHolder kept in the view's tag, and every
 * field is set again on each bind.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.StockeyClassificationBean;

import java.util.List;

/**
 * 商品分类Adapter
 */
public class StockeyClassificationAdapter extends BaseAdapter {
    private List<StockeyClassificationBean.classificationData> mList;
    private Context mContext;

    public StockeyClassificationAdapter(List<StockeyClassificationBean.classificationData> mList, Context mContext) {
        this.mList=mList;
        this.mContext=mContext;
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
        if (convertView==null){
            holder=new ViewHolder();

            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_stockey_classification,null);
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_item_stockey_classification_name);
            holder.tvNum= (TextView) convertView.findViewById(R.id.tv_item_stockey_classification_num);
            holder.tvMoney= (TextView) convertView.findViewById(R.id.tv_item_stockey_classification_money);
            holder.nextIv= (ImageView) convertView.findViewById(R.id.iv_item_stockey_classification_arrow);
            holder.llBg= (LinearLayout) convertView.findViewById(R.id.ll_item_stockey_classification_bg);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Stripes by index: positions 0, 2 and 4 get white, and positions 1, 3 and 5 get List_bg.
        // The colour is set on every bind so a recycled view never keeps the stripe of its earlier
        // row.
        if (position%2==0){
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }

        holder.tvName.setText(mList.get(position).getFGroupName());
        holder.tvNum.setText(mList.get(position).getFCount());
        holder.tvMoney.setText(mList.get(position).getFAmount());
        // Only the exact string "1" counts as having children, and any other value hides the
        // arrow. Because equals is called on the returned value, a null from getFHasChild throws
        // NullPointerException.
        if (mList.get(position).getFHasChild().equals("1")){
            //有子分类
            holder.nextIv.setVisibility(View.VISIBLE);
        }else {
            //无子分类
            holder.nextIv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder{
        public TextView tvName,tvNum,tvMoney;
        public ImageView nextIv;
        public LinearLayout llBg;
    }
}
