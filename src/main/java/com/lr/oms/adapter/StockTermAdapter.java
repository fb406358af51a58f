/*
 * Binds a list of DependValue entries to item_stock_term rows, showing each entry's name and a
 * checked or unchecked image taken from its isSelect flag. A tap on a row's select bar reads the
 * row position stored as that bar's tag. It passes that position to updateSelect on the
 * StockDetailTermActivity if one was given, otherwise on the InventoryLedgerTermActivity. The
 * adapter never changes the selection flags itself, so the activity has to update the list entries
 * and refresh the view. The list is kept by reference, so changes the activity makes to it show up
 * on the next redraw.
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
import com.lr.oms.bean.DependBean;
import com.lr.oms.ui.report.InventoryLedgerTermActivity;
import com.lr.oms.ui.report.StockDetailTermActivity;

import java.util.List;

/**
 * 库存统计、进销存条件 适配器
 */
public class StockTermAdapter extends BaseAdapter {
    private List<DependBean.DependValue> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DependBean.DependValue goodsInformationData;
    private StockDetailTermActivity ac;
    private InventoryLedgerTermActivity inAc;
    /**
     * At least one of ac or inAc must be non-null for taps to work, because the click handler
     * falls back to inAc whenever ac is null.
     */
    public StockTermAdapter(List<DependBean.DependValue> mList, Context mContext,StockDetailTermActivity ac, InventoryLedgerTermActivity inAc) {
        this.mList=mList;
        this.mContext=mContext;
        this.inflater=LayoutInflater.from(mContext);
        this.ac=ac;
        this.inAc = inAc;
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
        final ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_stock_term,null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_stock_term_name);//名称
            holder.ivSelect= (ImageView) convertView.findViewById(R.id.iv_item_stock_term_select);//选择按钮
            holder.llSelect= (LinearLayout) convertView.findViewById(R.id.ll_item_stock_term_select);//选择按钮栏
            holder.llSelect.setTag(position);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
            // A recycled view still carries the position of the row it showed before, so the tag
            // is rewritten here to keep taps pointing at the row now on screen.
            holder.llSelect.setTag(position);
        }
        // goodsInformationData is a shared scratch field overwritten on every bind, so it holds
        // only the last row bound and the click handler does not use it.
        goodsInformationData=mList.get(position);
        holder.tvName.setText(goodsInformationData.getFName());

        if (goodsInformationData.isSelect()){//如果单选被选中
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
        }else {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
        }
        final ViewHolder clickHolder=holder;
        // A fresh listener replaces the old one on every bind, and it reads the position from the
        // tag when the tap happens.
        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StockTermAdapter.this.ac!=null){
                    ac.updateSelect((int)(clickHolder.llSelect.getTag()));
                }else{
                    inAc.updateSelect((int)(clickHolder.llSelect.getTag()));
                }

            }
        });

        return convertView;
    }

    class ViewHolder{
        public TextView tvName;
        public ImageView ivSelect;
        public LinearLayout llSelect;
    }
}
