/*
 * Shows stock search results from a list of StockeyData in item_search_stockey_detail rows,
 * listing name, barcode, pack size, base unit, stock quantity and amount. The gift bar in that
 * layout is hidden once, when the row is inflated. Nothing in getView makes it visible again, so
 * recycled rows keep it hidden too.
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
import com.lr.oms.bean.StockeyDetailBean;

import java.util.List;

/**
 * 库存列表适配器
 */
public class StockeyDetailAdapter extends BaseAdapter {
    private List<StockeyDetailBean.StockeyData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Per-bind scratch field, replaced on each getView call with the entry being bound.
     */
    private StockeyDetailBean.StockeyData goodsData;

    public StockeyDetailAdapter(List<StockeyDetailBean.StockeyData> mList, Context mContext) {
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
            // Inflated without a parent, so the ListView attaches the row itself and the root's
            // layout parameters are not resolved against it.
            convertView=inflater.inflate(R.layout.item_search_stockey_detail,null);
            holder.tvName=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_name);//名称
            holder.tvBarCode=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_barcode);//条码栏
            holder.tvPackey=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_packey);//包装量栏
            holder.tvUnit=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_unit);//单位栏
            holder.tvStocky=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_stockey);//库存栏
            holder.tvAmount=(TextView)convertView.findViewById(R.id.tv_item_stockey_search_buy_amount);//金额栏
            holder.llGift=(LinearLayout)convertView.findViewById(R.id.ll_item_stockey_search_buy_gift);

            // Hiding only at inflation is enough here, because every view this adapter recycles
            // was built in this branch with the bar already set to GONE.
            holder.llGift.setVisibility(View.GONE);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Every text field is rewritten on each bind, so a recycled row carries none of the
        // previous entry's values.
        goodsData=mList.get(position);
        holder.tvName.setText(goodsData.getFName());
        holder.tvBarCode.setText(goodsData.getFBarcode());
        holder.tvPackey.setText(goodsData.getFExchange());
        holder.tvUnit.setText(goodsData.getFBaseUnit());
        holder.tvStocky.setText(goodsData.getFStockQty());
        holder.tvAmount.setText(goodsData.getFAmount());

        return convertView;
    }

    class ViewHolder{
        public TextView tvName,tvBarCode,tvPackey,tvUnit,tvStocky,tvAmount;
        public LinearLayout llGift;
    }
}
