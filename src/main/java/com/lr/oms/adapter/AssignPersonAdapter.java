/*
 * Shows delivery staff as a single-choice list. A tap on a row, or a name passed to
 * selectAssignWork, sets the check flag on the matching AssignWork item and clears it on the
 * others. The full list and the chosen index then go to the registered PersonSelectListener, so
 * setPersonListener has to be called before the first tap or name lookup. getView only turns each
 * item's check flag into one of two icons.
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
import com.lr.oms.bean.AssignWorkPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 派送员单选列表：点一行选中该人（其余取消），并把整个列表和位置报给监听
 */
public class AssignPersonAdapter extends BaseAdapter {

    /**
     * Receives the whole list after the check flags are updated, plus the index of the chosen
     * entry, so the receiver can read the selection either way.
     */
    public interface PersonSelectListener {
        void getPersonList(List<AssignWorkPersonBean.AssignWork> personList, int pos);
    }

    /**
     * Starts empty so getCount returns 0 before the first newDataRefresh; each refresh replaces
     * the list rather than merging into it.
     */
    private List<AssignWorkPersonBean.AssignWork> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private PersonSelectListener personListener;

    public AssignPersonAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void newDataRefresh(List<AssignWorkPersonBean.AssignWork> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setPersonListener(PersonSelectListener personListener) {
        this.personListener = personListener;
    }

    /**
     * 按名称选中派送员
     */
    public void selectAssignWork(String name) {
        // -1 means no match yet, and the listener is called only when some name matched. Every
        // entry whose name equals the argument is checked, but only the first such index is
        // reported: names [A, B, B] with "B" checks entries 1 and 2 and reports 1.
        int which = -1;
        for (int i = 0; i < mList.size(); i++) {
            boolean isThis = mList.get(i).getFName().equals(name);
            mList.get(i).setCheck(isThis);
            if (isThis && which == -1) {
                which = i;
            }
        }
        // The views are refreshed before the listener runs, so the listener sees the new check
        // flags.
        notifyDataSetChanged();
        if (which != -1) {
            personListener.getPersonList(mList, which);
        }
    }

    /**
     * Checks only the given row and reports it; tapping a row that is already selected reports it
     * again instead of clearing it.
     */
    private void select(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
        personListener.getPersonList(mList, position);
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
            convertView = inflater.inflate(R.layout.item_assign_person, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_assign_person_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_assign_person_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the row at every bind, so the click handler reads the position
        // the recycled row shows now, not the one it was created for.
        holder.tvName.setTag(position);
        AssignWorkPersonBean.AssignWork person = mList.get(position);
        holder.tvName.setText(person.getFName());
        if (person.isCheck()) {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
        } else {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select((Integer) holder.tvName.getTag());
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public ImageView ivSelect;
    }
}
