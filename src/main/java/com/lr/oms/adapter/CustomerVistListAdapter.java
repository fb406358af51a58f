/*
 * Feeds a PinnedSectionListView with a flat list of visit records, where entries of type 1 act as
 * pinned customer headers and all others are visit details under them. Both kinds share one
 * layout, and getView shows either the head part or the content part according to the type. A
 * header links to that customer's visit list. A detail row shows time, order amount, remark and an
 * image grid whose items open the large-image viewer. setList, used by the constructor and by
 * refresh, never leaves the list null.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.VistListBean;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.ui.report.VistListByCustomerActivity;
import com.smart.library.prt.PinnedSectionListView;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.NewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerVistListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<VistListBean.VistListData> list;
    private Context context;

    public List<VistListBean.VistListData> getList() {
        return list;
    }

    /**
     * A null argument becomes a new empty list, so getCount and getItem never need a null check; a
     * non-null list is kept by reference, not copied.
     */
    public void setList(List<VistListBean.VistListData> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<VistListBean.VistListData>();
        }

    }

    public CustomerVistListAdapter(Context context, List<VistListBean.VistListData> list) {
        this.setList(list);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VistListBean.VistListData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGrop) {
        ViewHolder vh;
        if (converView == null) {
            vh = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_customer_vist_list, null);
            vh.llContent = (LinearLayout) converView.findViewById(R.id.ll_item_vist_list_content);
            vh.llHead = (LinearLayout) converView.findViewById(R.id.ll_item_vist_list_head);
            vh.tvLine = (TextView) converView.findViewById(R.id.tv_item_vist_list_line);
            vh.tvName = (TextView) converView.findViewById(R.id.tv_item_vist_list_name);
            vh.tvTime = (TextView) converView.findViewById(R.id.tv_item_vist_list_time);
            vh.tvMoney = (TextView) converView.findViewById(R.id.tv_item_vist_list_money);
            vh.tvRemark = (TextView) converView.findViewById(R.id.tv_item_vist_list_remark);
            vh.tvRemarkTip = (TextView) converView.findViewById(R.id.tv_item_vist_list_remark_tip);
            vh.tvAddress = (TextView) converView.findViewById(R.id.tv_item_vist_list_address);
            vh.gridImage = (NewGridView) converView.findViewById(R.id.grid_item_vist_list);
            vh.ivIcon = (SimpleDraweeView) converView.findViewById(R.id.iv_item_vist_list_icon);
            converView.setTag(vh);
        } else {
            vh = (ViewHolder) converView.getTag();
        }
        final VistListBean.VistListData bean = getItem(position);
        // Type 1 is a header; any other value is treated as detail content.
        if (bean.getType() == 1) {
            vh.llHead.setVisibility(View.VISIBLE);
            vh.llContent.setVisibility(View.GONE);
            // The divider belongs only to detail rows, so it is hidden on headers even if a
            // recycled detail row had shown it.
            vh.tvLine.setVisibility(View.GONE);
            vh.ivIcon.setImageURI(FrescoUtils.setUri(bean.getFOrgaImage()));
            vh.tvName.setText(bean.getFOrgaName());
            vh.tvAddress.setText(bean.getFGpsAdd());
            // The listener captures this row's bean, so a tap opens the visit list for the
            // organisation name shown.
            vh.llHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VistListByCustomerActivity.goActivity(context, bean.getFOrgaName());
                }
            });
        } else {
            vh.llHead.setVisibility(View.GONE);
            vh.llContent.setVisibility(View.VISIBLE);
            // Labels come from string resources and the data is appended directly, for example the
            // time label followed by the date range string.
            vh.tvTime.setText(context.getResources().getString(R.string.bussiness_detail_time) + bean.getFDateRange());
            vh.tvMoney.setText(context.getResources().getString(R.string.vist_list_money) + bean.getFOrderAmount());
            // Only the very last entry of the whole list hides its divider, so a detail row
            // followed by a header still shows one.
            if (position == list.size() - 1) {
                vh.tvLine.setVisibility(View.GONE);
            } else {
                vh.tvLine.setVisibility(View.VISIBLE);
            }
            // An empty FTall hides both the remark text and its tip label. Both views are set
            // either way so that recycled rows don't keep their earlier state.
            if (bean.getFTall().equals("")) {
                vh.tvRemark.setVisibility(View.GONE);
                vh.tvRemarkTip.setVisibility(View.GONE);
            } else {
                vh.tvRemark.setVisibility(View.VISIBLE);
                vh.tvRemarkTip.setVisibility(View.VISIBLE);
                vh.tvRemark.setText(bean.getFTall());
            }
            // A new grid adapter is built from this visit's data on each bind, so the grid always
            // reflects the current bean.
            ImageAndContentAdapter imageAdapter = new ImageAndContentAdapter(bean.getFVisitData(), context);
            vh.gridImage.setAdapter(imageAdapter);
            vh.gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<ProductImageBean.ImageData> imageList = new ArrayList<>();
                    Bundle b = new Bundle();
                    List<VistListBean.VistListContent> clickImage = bean.getFVisitData();
                    int size = clickImage.size();
                    for (int i = 0; i < size; i++) {
                        ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                        // Each visit entry's image URL is used for both the big and the small URL.
                        imageData.setFBigUrl(clickImage.get(i).getFImageUrl());
                        imageData.setFSmallUrl(clickImage.get(i).getFImageUrl());
                        imageList.add(imageData);
                    }
                    b.putSerializable("imageList", (Serializable) imageList);
                    b.putInt("position", position);
                    IntentUtil.mStartActivityWithBundle(context, LargerImageActivity.class, b);
                }
            });
        }

        return converView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 1 rows stay pinned at the top while scrolling.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie between 0 and this
        // count minus one, so item types must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();

    }

    /**
     * Replaces the data and redraws the list; a null argument becomes an empty list.
     */
    public void refresh(ArrayList<VistListBean.VistListData> arr) {
        this.setList(arr);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvMoney;
        public TextView tvAddress;
        public TextView tvRemark;
        public TextView tvLine;
        public TextView tvRemarkTip;
        public LinearLayout llHead;
        public LinearLayout llContent;
        public NewGridView gridImage;
        public SimpleDraweeView ivIcon;
    }
}
