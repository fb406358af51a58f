/*
 * Lists bills waiting for delivery with bill number, customer and address. On the unsent page it
 * also shows the distance from the device to the customer. Data arrives whole through
 * newDataRefresh, and the device position through setLongitude and setLatitude. The setters do not
 * redraw, so a new position only shows on the next redraw.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SendGoodsNewBean;
import com.lr.oms.ui.field.fragment.UnSendGoodsNewFragment;
import com.lr.oms.utils.yzfutils.gdutil.GisTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 待送货单据列表：单号、客户、地址，未送货页（type 0）在定位后显示到客户的距离
 */
public class UnSendGoodsNewAdapter extends BaseAdapter {
    private List<SendGoodsNewBean.SendGoods> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Page type. The distance is shown only when it equals UnSendGoodsNewFragment.TYPE_UNSEND.
     */
    private int type;
    /**
     * Stays 0 until set, and 0 counts as no device location.
     */
    private double longitude;
    private double latitude;

    public UnSendGoodsNewAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the caller's list whole and redraws. It must not be null, because getCount calls
     * size on it.
     */
    public void newDataRefresh(List<SendGoodsNewBean.SendGoods> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<SendGoodsNewBean.SendGoods> getDataList() {
        return mList;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_send_goods_new, null);
            holder.tvBillNo = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_billno);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendGoodsNewBean.SendGoods data = mList.get(position);
        holder.tvBillNo.setText(data.getFBillNo());
        holder.tvName.setText(data.getFOrgaName());
        holder.tvAddress.setText(data.getFAddress());
        // 与导航一致：FGpsX为纬度，FGpsY为经度；缺本机位置或客户坐标时不显示
        if (type == UnSendGoodsNewFragment.TYPE_UNSEND && longitude != 0 && latitude != 0 && data.getFGpsX() != 0 && data.getFGpsY() != 0) {
            // Both points are passed longitude first. The customer therefore gives FGpsY before
            // FGpsX, and the result is treated as metres.
            double meters = GisTools.getTwoPointLngLatDistance(longitude, latitude, data.getFGpsY(), data.getFGpsX());
            holder.tvDistance.setVisibility(View.VISIBLE);
            // 1534.6 metres becomes 1.5346 km and prints as "1.53km".
            holder.tvDistance.setText(String.format("%.2fkm", meters / 1000));
        } else {
            // The view is hidden on every other bind, so a recycled row never keeps an old
            // distance.
            holder.tvDistance.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvBillNo;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvDistance;
    }
}
