/*
 * Lists auxiliary units for selection in the same one-line item_toast_menu layout as the popup
 * menu. Each row's text is built from three fields of the unit bean, and views are reused through
 * a ViewHolder held in the tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.UnitBean;

import java.util.List;

/**
 * 辅助单位选择列表，例如 箱 (12瓶)
 */
public class UnitAdapter extends BaseAdapter {
    private List<UnitBean.UnitData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public UnitAdapter(List<UnitBean.UnitData> mList, Context mContext) {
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
        // Only a new row is inflated and looked up. A recycled one gets its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_toast_menu, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_toast_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnitBean.UnitData data = mList.get(position);
        // The text is FAuxUnit, a space, then FExchange and FUnitName in brackets with no space
        // between. "箱", 12 and "瓶" give "箱 (12瓶)", and a null field prints as "null".
        holder.tvName.setText(data.getFAuxUnit() + " (" + data.getFExchange() + data.getFUnitName() + ")");
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
    }
}
