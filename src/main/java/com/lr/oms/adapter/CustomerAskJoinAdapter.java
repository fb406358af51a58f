/*
 * Shows join applications as ListView rows with date, company name, contact, phone, address and an
 * optional strip of images. Each row has two buttons whose behaviour depends on flags passed in at
 * construction. FAllowGrant and isEdit, each compared with "1", style the buttons orange or grey.
 * On click they decide between opening the goods-opening screen or the customer edit screen, and
 * showing a no-permission toast. The row position is stored as each button's tag on every bind, so
 * the click handlers, created afresh each time, read the position of the record the recycled row
 * now shows. createKindView rebuilds the image strip and lets a tapped image open the large-image
 * viewer at that index.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CustomerAskJoinBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.ui.data.AddCustomerListActivity;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.ui.data.OpenGoodsActivity;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerAskJoinAdapter extends BaseAdapter {
    private List<CustomerAskJoinBean.CustomerAskJoinResult> mList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * These flags are stored as given and compared only with "1", and they apply to every row.
     * isNew is never tested here and is only passed on to the edit screen.
     */
    private String isEdit;
    private String FAllowGrant;
    private String isNew;

    public CustomerAskJoinAdapter(List<CustomerAskJoinBean.CustomerAskJoinResult> list, Context context, String FAllowGrant, String isEdit, String isNew) {
        this.mList = list;
        this.mContext = context;
        this.FAllowGrant = FAllowGrant;
        this.isEdit = isEdit;
        this.isNew = isNew;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_customer_ask_join, null);
            holder.tvSqsj = (TextView) convertView.findViewById(R.id.tv_item_caj_sqsj);
            holder.tvQymc = (TextView) convertView.findViewById(R.id.tv_item_caj_qymc);
            holder.tvLxr = (TextView) convertView.findViewById(R.id.tv_item_caj_lxr);
            holder.tvLxdh = (TextView) convertView.findViewById(R.id.tv_item_caj_lxdh);
            holder.tvWz = (TextView) convertView.findViewById(R.id.tv_item_caj_wz);
            holder.tvChangeInformation = (TextView) convertView.findViewById(R.id.tv_item_customer_ask_join_change_information);
            // The click handlers below find their record through this position tag. It is set here
            // for a new row and again in the else branch for a recycled one, because the tag would
            // otherwise still point at the row's earlier position.
            holder.tvChangeInformation.setTag(position);
            holder.tvOpenYdhid = (TextView) convertView.findViewById(R.id.tv_item_customer_ask_join_open_ydhid);
            holder.tvOpenYdhid.setTag(position);
            holder.llImage = (LinearLayout) convertView.findViewById(R.id.ll_item_customer_ask_join_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.tvOpenYdhid.setTag(position);
            holder.tvChangeInformation.setTag(position);
        }
        // A null or empty image list hides the strip; otherwise the strip is rebuilt, which also
        // replaces images left over from a recycled row.
        if (mList.get(position).getFImageList() == null || mList.get(position).getFImageList().size() == 0) {
            holder.llImage.setVisibility(View.GONE);
        } else {
            holder.llImage.setVisibility(View.VISIBLE);
            createKindView(mList.get(position).getFImageList(), holder.llImage);
        }
        // Styling is chosen on every bind because a recycled row keeps whatever background and
        // text colour were set last.
        if (FAllowGrant.equals("1")) {
            holder.tvOpenYdhid.setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
            holder.tvOpenYdhid.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.tvOpenYdhid.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
            holder.tvOpenYdhid.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
        }

        if (isEdit.equals("1")) {
            holder.tvChangeInformation.setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
            holder.tvChangeInformation.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.tvChangeInformation.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
            holder.tvChangeInformation.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
        }


        holder.tvSqsj.setText(mList.get(position).getFCreateTime()); //申请时间
        holder.tvQymc.setText(mList.get(position).getFName());//企业名称
        holder.tvLxr.setText(mList.get(position).getFAttacher());//联系人
        holder.tvLxdh.setText(mList.get(position).getFPhone());//联系电话
        holder.tvWz.setText(mList.get(position).getFAddress());//位置
        // This replaces any listener from an earlier bind. The holder is final, so the anonymous
        // class reads its tag at click time instead of capturing the position now.
        holder.tvOpenYdhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FAllowGrant.equals("1")) {

                    Bundle bundle = new Bundle();
                    // The item id is turned into a string with + "" and passed under the key
                    // "orgaid".
                    bundle.putString("orgaid", mList.get((int) holder.tvOpenYdhid.getTag()).getFItemID() + "");
                    IntentUtil.mStartActivityWithBundle(mContext, OpenGoodsActivity.class, bundle);
                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_no_quanxian));
                }
            }
        });
        holder.tvChangeInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit.equals("1")) {
                    // Opens the edit screen for the tapped record's id, passing isEdit and isNew
                    // through; the other literal arguments are passed as written.
                    AddCustomerListActivity.goActivity(mContext, "1", mList.get((int) holder.tvChangeInformation.getTag()).getFItemID() + "", "0", "0", "2", "", -1, isEdit, isNew,"0");

                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_no_quanxian));
                }
            }
        });
        return convertView;
    }

    /**
     * @Description 创建一个新的图片布局
     */
    public void createKindView(final List<CustomerAskJoinBean.ImageValue> images, final LinearLayout llImage) {
        // Clearing first matters because this LinearLayout may come from a recycled row and would
        // otherwise keep the previous record's images alongside the new ones.
        llImage.removeAllViews();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            View convertView = View.inflate(mContext, R.layout.item_send_goods_img, null);//创建一个新的布局
            final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_send_goods_img);
            // The loop index changes on each pass and cannot be captured by the listener, so each
            // image keeps its own index as its tag.
            ivIcon.setTag(i);
            ivIcon.setImageURI(FrescoUtils.setUri(images.get(i).getFValue()));
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every image URL goes in as both the big and the small URL. With three
                    // images, tapping the second sends the full three-item list and position 1, so
                    // the viewer opens on that image.
                    List<ProductImageBean.ImageData> imageList = new ArrayList<>();
                    Bundle b = new Bundle();
                    for (int i = 0; i < images.size(); i++) {
                        ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                        imageData.setFBigUrl(images.get(i).getFValue());
                        imageData.setFSmallUrl(images.get(i).getFValue());
                        imageList.add(imageData);
                    }
                    b.putSerializable("imageList", (Serializable) imageList);
                    b.putInt("position", (Integer) ivIcon.getTag());
                    IntentUtil.mStartActivityWithBundle(mContext, LargerImageActivity.class, b);
                }
            });
            llImage.addView(convertView);
        }
    }

    class ViewHolder {
        public TextView tvSqsj;
        public TextView tvQymc;
        public TextView tvLxr;
        public TextView tvLxdh;
        public TextView tvWz;
        public TextView tvChangeInformation;
        public TextView tvOpenYdhid;
        public LinearLayout llImage;
    }
}
