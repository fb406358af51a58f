/*
 * Feeds a pinned-section list whose items are either headers (type 1) or content entries. A header
 * shows a user image, name, time, week and address; a content entry shows an optional memo and a
 * grid of images. Header rows are reported as pinned, so the pinned-section list keeps the current
 * header on top while scrolling. Both kinds share the item_camera_list layout, and getView toggles
 * its head and content parts by type. Tapping a grid image turns the item's image list into
 * ProductImageBean.ImageData entries and opens LargerImageActivity at the tapped index, while
 * refresh swaps in a new list and redraws.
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
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.bean.CameraListBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.ui.data.LargerImageActivity;
import com.smart.library.prt.PinnedSectionListView;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.NewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraListAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Never null once setList has run: a null argument is replaced with an empty ArrayList, so
     * getCount returns 0 instead of failing.
     */
    private List<CameraListBean.CameraListData> list;
    private Context context;

    public List<CameraListBean.CameraListData> getList() {
        return list;
    }

    public void setList(List<CameraListBean.CameraListData> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<CameraListBean.CameraListData>();
        }
    }

    /**
     * Goes through setList so a null list becomes empty from the start.
     */
    public CameraListAdapter(Context context,
                             List<CameraListBean.CameraListData> list) {
        setList(list);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CameraListBean.CameraListData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGrop) {
        ViewHolder vh;
        // Inflate once per recycled view and cache the children in the tag. Because one layout
        // serves both row types, every bind must set the visibility of both parts.
        if (converView == null) {
            vh = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(
                    R.layout.item_camera_list, null);
            vh.llContent = (LinearLayout) converView
                    .findViewById(R.id.ll_item_camera_list_content);
            vh.llHead = (LinearLayout) converView
                    .findViewById(R.id.ll_item_camera_list_head);
            vh.tvLine = (TextView) converView
                    .findViewById(R.id.tv_item_camera_list_line);
            vh.tvName = (TextView) converView
                    .findViewById(R.id.tv_item_camer_list_name);
            vh.tvTime = (TextView) converView
                    .findViewById(R.id.tv_item_camer_list_time);
            vh.tvWeek = (TextView) converView
                    .findViewById(R.id.tv_item_camer_list_week);
            vh.tvRemark = (TextView) converView
                    .findViewById(R.id.tv_item_camer_list_remark);
            vh.tvAddress = (TextView) converView
                    .findViewById(R.id.tv_item_camer_list_address);
            vh.gridImage = (NewGridView) converView
                    .findViewById(R.id.grid_item_camer_list);
            vh.gridImage.setTag(position);
            vh.ivIcon = (SimpleDraweeView) converView
                    .findViewById(R.id.iv_item_camer_list_icon);
            vh.llRemarkTip = (LinearLayout) converView
                    .findViewById(R.id.ll_item_camer_list_remark_tip);
            converView.setTag(vh);
        } else {
            vh = (ViewHolder) converView.getTag();
        }

        // Declared final so the click listener below can read this row's image list when a cell is
        // tapped.
        final CameraListBean.CameraListData bean = getItem(position);
        // Type 1 is a header: the content block and divider are hidden and only the head fields
        // are filled.
        if (bean.getType() == 1) {
            vh.llHead.setVisibility(View.VISIBLE);
            vh.llContent.setVisibility(View.GONE);
            vh.tvLine.setVisibility(View.GONE);
            vh.ivIcon.setImageURI(FrescoUtils.setUri(bean.getFUserImage()));
            vh.tvName.setText(bean.getFUserName());
            vh.tvTime.setText(bean.getFtime());
            vh.tvWeek.setText(bean.getFWeek());
            vh.tvAddress.setText(bean.getFAdd());
        } else {
            vh.llHead.setVisibility(View.GONE);
            vh.llContent.setVisibility(View.VISIBLE);
            // The divider is hidden under the last row only: with 5 items, position 4 gets none
            // while positions 0 to 3 show it.
            if (position == list.size() - 1) {
                vh.tvLine.setVisibility(View.GONE);
            } else {
                vh.tvLine.setVisibility(View.VISIBLE);
            }
            // The memo tip and text show together only when FMemo is non-empty; both are reset
            // either way because the view may be recycled.
            if (bean.getFMemo().equals("")) {
                vh.llRemarkTip.setVisibility(View.GONE);
                vh.tvRemark.setVisibility(View.GONE);
            } else {
                vh.llRemarkTip.setVisibility(View.VISIBLE);
                vh.tvRemark.setVisibility(View.VISIBLE);
                vh.tvRemark.setText(bean.getFMemo());
            }

            // A new ImageAdapter is built on every bind, so the grid always reflects this row's
            // FImageList, even in a reused view.
            ImageAdapter imageAdapter = new ImageAdapter(
                    bean.getFImageList(), context);
            vh.gridImage.setAdapter(imageAdapter);
            vh.gridImage
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // Here position is the tapped cell in the grid, shadowing the row
                        // position, and it becomes the starting index for LargerImageActivity.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
                            Bundle b = new Bundle();

                            List<AddCustomerBean.AddCustomerData.Value> clickImage = bean
                                    .getFImageList();

                            int size = clickImage.size();
                            // Each FValue fills both the big and the small URL, so the viewer gets
                            // the same source for both sizes.
                            for (int i = 0; i < size; i++) {
                                ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                                imageData.setFBigUrl(clickImage.get(i).getFValue());
                                imageData.setFSmallUrl(clickImage.get(i).getFValue());
                                imageList.add(imageData);
                            }
                            // The list is an ArrayList, which is Serializable, so the cast holds;
                            // it travels under the imageList key next to the position key.
                            b.putSerializable("imageList",
                                    (Serializable) imageList);
                            b.putInt("position", position);
                            IntentUtil
                                    .mStartActivityWithBundle(
                                            CameraListAdapter.this.context,
                                            LargerImageActivity.class, b);

                        }
                    });
        }
        return converView;
    }

    /**
     * Only header rows (type 1) are pinned to the top while scrolling.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    /**
     * There are two view types, so every item's getType must return 0 or 1, since list views index
     * recycled views by type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * Replaces the list, with null becoming empty, and tells the list view to redraw.
     */
    public void refresh(ArrayList<CameraListBean.CameraListData> arr) {
        setList(arr);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public LinearLayout llContent;
        public LinearLayout llHead;
        public TextView tvLine;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvWeek;
        public TextView tvRemark;
        public TextView tvAddress;
        public NewGridView gridImage;
        public SimpleDraweeView ivIcon;
        public LinearLayout llRemarkTip;
    }
}
