/*
 * Shows each visit entry as a square image with a type label and an optional memo line. getView
 * reuses cached views through a ViewHolder and loads the image from the entry's URL through
 * FrescoUtils. On every bind it resizes the image to half the usable screen width, and it hides
 * the memo view when the memo is empty.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.VistListBean;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class ImageAndContentAdapter extends BaseAdapter{
    private List<VistListBean.VistListContent> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the layout params of the image being bound; it is reassigned on each call and carries
     * nothing between rows.
     */
    private RelativeLayout.LayoutParams lp;
    public ImageAndContentAdapter(List<VistListBean.VistListContent> mList,
                        Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_image_and_content, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_image_and_content_icon);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_item_image_and_content_type);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_image_and_content_content);
            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VistListBean.VistListContent bean=mList.get(position);
        holder.ivIcon.setImageURI(FrescoUtils.setUri(bean.getFImageUrl()));
        // The cast requires the image's parent in item_image_and_content to be a RelativeLayout.
        lp =(RelativeLayout.LayoutParams)holder.ivIcon.getLayoutParams();
        // The width is half of the screen minus a 20 dp margin, and the int cast drops any
        // fraction. For example, if getScreenWidth gives 1080 and dipToPx(20) gives 60, each side
        // is (1080 - 60) / 2 = 510 px. The height gets the same value, so the image is square.
        int with = (int) ((DeviceUtils.getScreenWidth()-DeviceUtils.dipToPx(20))/2);
        lp.width =with;
        lp.height = with;
        holder.ivIcon.setLayoutParams(lp);
        holder.tvType.setText(bean.getFtype());
        // The memo must not be null, since equals is called on it. Only an exact empty string
        // hides the view, so a memo of spaces still shows. VISIBLE is set again in the other
        // branch because a recycled row may have been hidden.
        if (bean.getFMemo().equals("")){
            holder.tvContent.setVisibility(View.GONE);
        }else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(bean.getFMemo());
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView ivIcon;
        public TextView tvType;
        public TextView tvContent;
    }

}
