/*
 * Feeds a pinned-section ListView with a customer's visit records, where each item is either a
 * header row (type 1) or a visit row. getView inflates one layout that holds both a head block and
 * a content block, then shows only the block that matches the item's type. Header items report
 * view type 1, which isItemViewTypePinned treats as pinned, so headers stick while scrolling.
 * Visit rows fill a nested image grid, and tapping a cell opens LargerImageActivity with all of
 * that visit's images and the tapped index. refresh swaps the backing list and redraws.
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

import com.lr.oms.R;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.VistListBean;
import com.lr.oms.ui.data.LargerImageActivity;
import com.smart.library.prt.PinnedSectionListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.NewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerVistListByCAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public List<VistListBean.VistListData> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and turns null into an empty list so
     * getCount and getItem never see null.
     */
    public void setList(List<VistListBean.VistListData> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<VistListBean.VistListData>();
        }
    }

    private List<VistListBean.VistListData> list;
    private Context context;

    /**
     * Holds a row's child views as the row's tag, so a recycled row skips repeated findViewById
     * calls.
     */
    public class ViewHolder {
        public LinearLayout llHead;
        public TextView tvRemarkTip;
        public LinearLayout llContent;
        public TextView tvTime;
        public TextView tvMoney;
        public TextView tvYwy;
        public TextView tvRemark;
        public TextView tvLine;
        public NewGridView gridImage;

    }

    public CustomerVistListByCAdapter(Context context, List<VistListBean.VistListData> list) {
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
    public View getView(int position, View converView, ViewGroup arg2) {
        ViewHolder vh;
        if (converView == null) {
            vh = new ViewHolder();
            // One layout serves both row kinds, so the visibility of the head and content blocks
            // is set on every bind; a recycled view may last have shown the other kind.
            converView = LayoutInflater.from(context).inflate(R.layout.item_customer_vist_by_c_list, null);

            vh.llContent = (LinearLayout) converView.findViewById(R.id.ll_item_vist_list_by_c_content);
            vh.llHead = (LinearLayout) converView.findViewById(R.id.ll_item_vist_list_by_c_head);
            vh.tvLine = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_line);
            vh.tvYwy = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_ywy);
            vh.tvTime = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_time);
            vh.tvMoney = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_money);
            vh.tvRemark = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_remark);
            vh.tvRemarkTip = (TextView) converView.findViewById(R.id.tv_item_vist_list_by_c_remark_tip);
            vh.gridImage = (NewGridView) converView.findViewById(R.id.grid_item_vist_list_by_c);

            converView.setTag(vh);

        } else {
            vh = (ViewHolder) converView.getTag();
        }
        final VistListBean.VistListData bean = getItem(position);
        // Type 1 marks a header: it shows the staff member, the date range and the order amount,
        // each prefixed by its label string, and hides the visit block and its divider.
        if (bean.getType() == 1) {
            vh.llHead.setVisibility(View.VISIBLE);
            vh.llContent.setVisibility(View.GONE);
            vh.tvLine.setVisibility(View.GONE);
            vh.tvYwy.setText(context.getResources().getString(R.string.churn_analysis_zhiyuan_hint) + bean.getFSaler());
            vh.tvTime.setText(context.getResources().getString(R.string.bussiness_detail_time) + bean.getFDateRange());
            vh.tvMoney.setText(context.getResources().getString(R.string.vist_list_money) + bean.getFOrderAmount());
        } else {
            vh.llHead.setVisibility(View.GONE);
            vh.llContent.setVisibility(View.VISIBLE);
            // The divider under a visit row is hidden only on the last item; with 5 items, that is
            // the one at position 4.
            if (position == list.size() - 1) {
                vh.tvLine.setVisibility(View.GONE);
            } else {
                vh.tvLine.setVisibility(View.VISIBLE);
            }
            if (bean.getFTall().equals("")) {
                vh.tvRemark.setVisibility(View.GONE);
                vh.tvRemarkTip.setVisibility(View.GONE);
            } else {
                vh.tvRemark.setVisibility(View.VISIBLE);
                vh.tvRemarkTip.setVisibility(View.VISIBLE);
                vh.tvRemark.setText(bean.getFTall());
            }
            // A new image adapter is built on every bind because the grid inside a recycled row
            // must now show this visit's images.
            ImageAndContentAdapter imageAdapter = new ImageAndContentAdapter(bean.getFVisitData(), context);
            vh.gridImage.setAdapter(imageAdapter);

            vh.gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    List<ProductImageBean.ImageData> imageList = new ArrayList<>();

                    Bundle b = new Bundle();
                    List<VistListBean.VistListContent> clickImage = bean.getFVisitData();
                    int size = clickImage.size();
                    // Each visit entry becomes an ImageData whose big and small URLs are both its
                    // one image URL, so the viewer gets the full set in grid order.
                    for (int i = 0; i < size; i++) {
                        ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                        imageData.setFBigUrl(clickImage.get(i).getFImageUrl());
                        imageData.setFSmallUrl(clickImage.get(i).getFImageUrl());
                        imageList.add(imageData);
                    }
                    // The list is an ArrayList, so the Serializable cast holds; the viewer
                    // receives the images under "imageList" and the start index under "position".
                    b.putSerializable("imageList", (Serializable) imageList);
                    b.putInt("position", position);
                    IntentUtil.mStartActivityWithBundle(context, LargerImageActivity.class, b);

                }
            });
        }
        return converView;
    }

    public void refresh(ArrayList<VistListBean.VistListData> arr) {
        setList(arr);
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds are declared, so the ListView keeps separate recycle pools for headers and
        // visit rows; getItemViewType must return 0 or 1 to index them.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }
}
