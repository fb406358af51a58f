/*
 * Lists map locations, each with a name, an optional detail line, and either a distance label or a
 * selected marker. getView reuses rows through a ViewHolder and picks one of two display states
 * per item from its isVisible flag. It sets all three affected views in both states, so recycled
 * rows never carry over the wrong one.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.MapModel;

import java.util.List;

public class MyMapAdapter extends BaseAdapter{
    private List<MapModel> mList;
    private Context mContext;

    public MyMapAdapter(Context mContext,List<MapModel> mList) {
        this.mContext=mContext;
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A LayoutInflater is obtained from the context at each inflation rather than kept in
            // a field.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_map, null);
            holder.tvAddress =  (TextView) convertView.findViewById(R.id.tv_ma_map_address);
            holder.tvAddressDetail =  (TextView) convertView.findViewById(R.id.tv_ma_map_address_detail);
            holder.ivTrue =  (ImageView) convertView.findViewById(R.id.iv_ma_map_address_true);
            holder.ivSelect =  (ImageView) convertView.findViewById(R.id.iv_ma_map_address_true_select);
            holder.tvDistance= (TextView) convertView.findViewById(R.id.tv_ma_map_address_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When isVisible is true, the row shows the select marker and hides both the distance text
        // and the other icon. When it is false, the row shows that icon and the distance from
        // getDistance and hides the marker.
        if (mList.get(position).isVisible()){
            holder.tvDistance.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivTrue.setVisibility(View.GONE);
        }else {
            holder.ivTrue.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(mList.get(position).getDistance());
        }
        holder.tvAddress.setText(mList.get(position).getAddressName());
        // Only an exact empty string hides the detail line, and the detail must not be null
        // because equals is called on it. The else branch restores VISIBLE for rows that were
        // hidden before reuse.
        if (mList.get(position).getAddressDetails().equals("")){
            holder.tvAddressDetail.setVisibility(View.GONE);
        }else {
            holder.tvAddressDetail.setVisibility(View.VISIBLE);
            holder.tvAddressDetail.setText(mList.get(position).getAddressDetails());
        }
        return convertView;
    }

    /**
     * Being static, the holders keep no reference to the adapter.
     */
    public static class ViewHolder {
        public TextView tvAddress;
        public TextView tvAddressDetail;
        public ImageView ivTrue;
        public ImageView ivSelect;
        public TextView tvDistance;
    }
}
