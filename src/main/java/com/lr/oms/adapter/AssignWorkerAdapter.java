/*
 * Lists delivery bills for assignment. In the TYPE_UNASSIGNWORKER mode each row shows a check icon
 * and a tap toggles the check flag kept on the AssignWork item. getCheckedNoList then joins the
 * FInterID values of the checked bills for the caller. In any other mode the icon is hidden and
 * rows ignore taps. newDataRefresh replaces the list and addDataRefresh appends a further batch to
 * it.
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
import com.lr.oms.bean.AssignWorkBean;
import com.lr.oms.ui.field.fragment.AssignWorkerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 指派送货的单据列表。type 0 未派送：每行可勾选，勾选的单据交给派送员；type 1 已派送：只显示。
 */
public class AssignWorkerAdapter extends BaseAdapter {
    /**
     * Starts empty so the list view can ask for a count before any data arrives.
     */
    private List<AssignWorkBean.AssignWork> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Compared with AssignWorkerFragment.TYPE_UNASSIGNWORKER in getView; set only in the
     * constructor, so every row of one adapter uses the same mode.
     */
    private int type;

    public AssignWorkerAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    public void newDataRefresh(List<AssignWorkBean.AssignWork> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list last passed to newDataRefresh, so that list object grows too; check
     * flags already set on earlier rows are kept.
     */
    public void addDataRefresh(List<AssignWorkBean.AssignWork> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 勾选的单据ID，逗号分隔，例如 "12,15"；未勾选时为 ""
     */
    public String getCheckedNoList() {
        // Walks the rows in list order; an empty or all-unchecked list returns an empty string.
        StringBuilder idList = new StringBuilder();
        for (AssignWorkBean.AssignWork work : mList) {
            if (work.isCheck()) {
                // The separator goes only before the second and later ids: checked ids 12 and 15
                // give "12,15", with no comma at either end.
                if (idList.length() > 0) {
                    idList.append(",");
                }
                idList.append(work.getFInterID());
            }
        }
        return idList.toString();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_assign_worker, null);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_assign_worker_select);
            holder.tvBillNo = (TextView) convertView.findViewById(R.id.tv_item_assign_worker_billno);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_assign_worker_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_assign_worker_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the row at every bind so the click handler finds the item this
        // recycled row shows now.
        holder.ivSelect.setTag(position);
        AssignWorkBean.AssignWork work = mList.get(position);
        holder.tvBillNo.setText(work.getFBillNo());
        holder.tvName.setText(work.getFOrgaName());
        holder.tvAddress.setText(work.getFAddress());
        // Each branch sets both the icon visibility and the click listener, so a recycled row
        // carries no state over from its previous bind.
        if (type == AssignWorkerFragment.TYPE_UNASSIGNWORKER) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            if (work.isCheck()) {
                holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
            } else {
                holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles rather than selects, so any number of bills can be checked; the
                    // redraw swaps the icon to match the flag.
                    AssignWorkBean.AssignWork clicked = mList.get((Integer) holder.ivSelect.getTag());
                    clicked.setCheck(!clicked.isCheck());
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.ivSelect.setVisibility(View.GONE);
            // Clearing the listener keeps rows in this mode from reacting to taps.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView ivSelect;
        public TextView tvBillNo;
        public TextView tvName;
        public TextView tvAddress;
    }
}
