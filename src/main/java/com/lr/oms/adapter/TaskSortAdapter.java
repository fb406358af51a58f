/*
 * Lists customers grouped by the first character of their letter field, showing each customer's
 * name, a Fresco-loaded avatar from the image URL, and a checked or unchecked image from the
 * entry's isSelect flag. Outside search mode, getView uses getSectionForPosition and
 * getPositionForSection to show the letter header only on the first row of each group. That only
 * groups correctly if the list is already sorted so that entries sharing a letter sit together.
 * setIsSearch hides every header, but it only affects rows bound after the call, so the caller
 * must refresh the list.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.VistAddCustomerBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

/**
 * 按首字母分组的客户选择适配器
 */
public class TaskSortAdapter extends BaseAdapter implements SectionIndexer {
    private boolean isAddCustomer;
    private VistAddCustomerBean.SortData sortData;
    private List<VistAddCustomerBean.SortData> list = null;
    private boolean isSearch = false;
    private Context mContext;
    private LayoutInflater inflater;

    public TaskSortAdapter(Context mContext, List<VistAddCustomerBean.SortData> list) {
        this.mContext=mContext;
        this.list=list;
        this.inflater=LayoutInflater.from(mContext);
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch=isSearch;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView=inflater.inflate(R.layout.item_task_add_customer,null);
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_item_task_add_customer_name);//名称
            holder.ivSelect= (ImageView) convertView.findViewById(R.id.iv_item_task_add_customer_select);//选择按钮
            holder.llSelect= (LinearLayout) convertView.findViewById(R.id.ll_item_task_add_customer_select);//选择按钮栏
            holder.llSelect.setTag(position);
            holder.tvLetter= (TextView) convertView.findViewById(R.id.tv_item_task_add_customer_letter);//首字母
            holder.ivIcon= (SimpleDraweeView) convertView.findViewById(R.id.iv_item_task_add_customer_icon);//头像
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
            // Recycled views still hold their old position, so the tag is rewritten to match the
            // row now shown.
            holder.llSelect.setTag(position);
        }
        sortData=list.get(position);
        holder.tvName.setText(sortData.getFUserName());
        // The avatar is set on every bind so a recycled row never keeps the previous customer's
        // picture.
        holder.ivIcon.setImageURI(FrescoUtils.setUri(sortData.getFImageUrl()));

        if (sortData.isSelect()){//如果被选中
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
        }else {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
        }

        if (isSearch){
            //搜索时不显示字母分组
            holder.tvLetter.setVisibility(View.GONE);
        }else {
            //分组中的第一项显示首字母
            int section=getSectionForPosition(position);
            // Example with letters A, A, B at positions 0, 1, 2: position 1 maps to section 65,
            // whose first position is 0, so its header is hidden. Position 2 maps to 66, first
            // found at 2, so it shows "B". Each header check scans the list from the top.
            if (position==getPositionForSection(section)){
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(sortData.getFLetter());
            }else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased first character of the letter, for example
        // "B" gives 66. The letter string must be non-empty.
        return list.get(position).getFLetter().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first entry whose upper-cased first character equals section,
        // returning its index. It returns -1 when no entry has that character, which never equals
        // a real position in getView.
        for (int i=0;i<getCount();i++){
            String sortStr=list.get(i).getFLetter();
            char firstChar=sortStr.toUpperCase().charAt(0);
            if (firstChar==section){
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class ViewHolder{
        public SimpleDraweeView ivIcon;
        ImageView ivSelect;
        public LinearLayout llSelect;
        public TextView tvAddress;
        public TextView tvLetter;
        public TextView tvName;
        public TextView tvStatus;
    }
}
