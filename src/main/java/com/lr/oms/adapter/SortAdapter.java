/*
 * Shows customers grouped by first letter for visits, on top of TaskSortAdapter, which supplies
 * the section lookups. Each row shows the name and address, with a letter header only on the first
 * row of its section and never while searching. When isAdd is true each row has a check area, and
 * a tap passes the change to VistAddCustomerActivity and then redraws. In add mode the context
 * must be that activity, since the click handler casts it.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.VistAddCustomerBean;
import com.lr.oms.ui.field.VistAddCustomerActivity;

import java.util.List;

/**
 * 拜访选择客户（按首字母分组）。分组定位沿用TaskSortAdapter，行显示客户名称和地址；
 * 添加计划拜访时每行可勾选，勾选经由VistAddCustomerActivity记录。
 */
public class SortAdapter extends TaskSortAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The same list object the parent receives, so the section lookups and the row contents agree.
     */
    private List<VistAddCustomerBean.SortData> list;
    private boolean isAdd;
    /**
     * Mirrors the parent's search flag and is kept in step by setIsSearch below.
     */
    private boolean isSearch = false;

    public SortAdapter(Context mContext, List<VistAddCustomerBean.SortData> list, boolean isAdd) {
        super(mContext, list);
        this.mContext = mContext;
        this.list = list;
        this.isAdd = isAdd;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setIsSearch(boolean isSearch) {
        // The parent is updated first so its section logic sees the same state as this class.
        super.setIsSearch(isSearch);
        this.isSearch = isSearch;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_vist_add_customer, null);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_item_vist_add_customer_letter);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_vist_add_customer_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_vist_add_customer_address);
            holder.llSelect = (LinearLayout) convertView.findViewById(R.id.ll_item_vist_add_customer_select);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_vist_add_customer_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is read back from the tag at click time, so a recycled row acts on the item
        // it now shows.
        holder.llSelect.setTag(position);
        VistAddCustomerBean.SortData sortData = list.get(position);
        holder.tvName.setText(sortData.getFOrgaName());
        holder.tvAddress.setText(sortData.getFAddress());

        if (isSearch) {
            holder.tvLetter.setVisibility(View.GONE);
        } else if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(sortData.getFLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        if (isAdd) {
            holder.llSelect.setVisibility(View.VISIBLE);
            // The icon follows the bean's isSelect on every bind.
            if (sortData.isSelect()) {
                holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
            } else {
                holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
            }
            holder.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int which = (Integer) holder.llSelect.getTag();
                    VistAddCustomerBean.SortData data = list.get(which);
                    VistAddCustomerActivity ac = (VistAddCustomerActivity) mContext;
                    // For a selected item the activity is told to clear it in the search and full
                    // data and to handle it in the selected data with true; an unselected item
                    // gets the reverse. This adapter never flips isSelect itself, so after
                    // notifyDataSetChanged the icon shows whatever those calls left in the bean.
                    if (data.isSelect()) {
                        ac.initSearchData(which, false);
                        ac.initAllData(data.getFOrgaName(), false);
                        ac.initSelectData(data.getFOrgaName(), true, which);
                    } else {
                        ac.initSearchData(which, true);
                        ac.initAllData(data.getFOrgaName(), true);
                        ac.initSelectData(data.getFOrgaName(), false, which);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Outside add mode the check area is hidden on every bind.
            holder.llSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvLetter;
        public TextView tvName;
        public TextView tvAddress;
        public LinearLayout llSelect;
        public ImageView ivSelect;
    }
}
