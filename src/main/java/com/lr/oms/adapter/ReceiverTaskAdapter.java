/*
 * Binds task entries to list rows, reusing recycled rows through a ViewHolder kept in the row tag.
 * Each row shows creation time, task text, user name and an image loaded from the entry's image
 * URL. It also shows a report badge whose background, text and color depend on whether the entry's
 * report flag is "1".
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
import com.lr.oms.bean.TaskBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class ReceiverTaskAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private List<TaskBean.TaskData> mList;
    /**
     * Holds the entry bound by the latest getView call and is overwritten each time.
     */
    private TaskBean.TaskData data;


    public ReceiverTaskAdapter(List<TaskBean.TaskData> mList, Context mContext) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating without a parent means the row's root layout parameters are not taken from
            // the list view. The child views found here are cached in the holder, so a recycled
            // row skips these lookups.
            convertView = inflater.inflate(R.layout.item_receiver_task, null);

            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_receiver_time);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_receiver_name);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_receiver_content);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_receiver_icon);
            viewHolder.tvHb = (TextView) convertView.findViewById(R.id.tv_item_receiver_hb);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        data = mList.get(position);
        viewHolder.tvTime.setText(data.getFCreateTime());
        viewHolder.tvContent.setText(data.getFTask());
        viewHolder.tvName.setText(data.getFUserName());
        // Only the exact string "1" counts as reported, giving the grey badge with task_has_hb and
        // dark grey text. Any other value, such as "0" or "", gives the orange badge with
        // task_no_hb. Both branches set all three properties because recycled rows keep the
        // previous badge, and the flag must not be null since equals is called on it.
        if (data.getFHasReport().equals("1")) {
            viewHolder.tvHb.setBackgroundResource(R.drawable.shape_huibao_grey_color);
            viewHolder.tvHb.setText(mContext.getResources().getString(R.string.task_has_hb));
            viewHolder.tvHb.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
        } else {
            viewHolder.tvHb.setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
            viewHolder.tvHb.setText(mContext.getResources().getString(R.string.task_no_hb));
            viewHolder.tvHb.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        // The image URL goes through FrescoUtils.setUri on every bind, replacing whatever image a
        // recycled row was showing.
        viewHolder.ivIcon.setImageURI(FrescoUtils.setUri(data.getFImageUrl()));
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvContent;
        public TextView tvHb;
        public ImageView ivIcon;
    }
}
