/*
 * Fills item_stockey rows from a list of StockeyListData, one row per entry, showing the stock
 * location name, the usable quantity and the actual quantity. Views are recycled through a
 * ViewHolder stored as the row's tag, so the findViewById lookups run only when a row view is
 * first inflated.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.StockeyBean;

import java.util.List;

/**
 * 库存适配器
 */
public class StockeyAdapter extends BaseAdapter {
    private List<StockeyBean.StockeyListData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Scratch field overwritten on every getView call, so it only ever holds the most recently
     * bound entry.
     */
    private StockeyBean.StockeyListData stockeyListData;

    public StockeyAdapter(List<StockeyBean.StockeyListData> mList, Context mContext) {
        this.mList=mList;
        this.mContext=mContext;
        this.inflater=LayoutInflater.from(mContext);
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
            // With a null parent, the layout parameters on the row's root element are not resolved
            // against the ListView.
            convertView=inflater.inflate(R.layout.item_stockey,null);

            holder.tvWhere= (TextView) convertView.findViewById(R.id.tv_item_stockey_where);//位置栏
            holder.tvCanUse= (TextView) convertView.findViewById(R.id.tv_item_stockey_can_use);//可用栏
            holder.tvInFact= (TextView) convertView.findViewById(R.id.tv_item_stockey_in_fact);//实际库存栏

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // All three text fields are set on every bind, so a recycled row shows none of its
        // previous entry's values.
        stockeyListData=mList.get(position);//单个库存信息详情

        holder.tvWhere.setText(stockeyListData.getFStockName());//仓库
        holder.tvCanUse.setText(stockeyListData.getFQtyUsable());//可用库存
        holder.tvInFact.setText(stockeyListData.getFQtyFact());//实际库存

        return convertView;
    }

    class ViewHolder{
        public TextView tvWhere,tvCanUse,tvInFact;
    }
}
