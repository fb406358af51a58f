/*
 * Lists ShopingCarChildZpListBean entries in rows showing name, struck-through price, quantity and
 * image. Price visibility follows the stored isClose value, read again on each row bind, while
 * image URLs are joined to a service address read once when the adapter is built.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.ShopingCarChildZpListBean;
import com.lr.oms.db.DataStorage;
import com.smart.library.util.FrescoUtils;
import com.smart.library.view.ScrowListView;

import java.util.List;

public class Zpadapter extends BaseAdapter {

    private List<ShopingCarChildZpListBean> mZpList;
    private Context mZpContext;
    private LayoutInflater Zpinflater;
    /**
     * Read from storage once in the constructor; a later change to the stored address is not seen
     * by this adapter.
     */
    private String serviceAddress;

    public Zpadapter(Context context, List<ShopingCarChildZpListBean> list) {
        this.mZpContext = context;
        this.mZpList = list;
        this.Zpinflater = LayoutInflater.from(mZpContext);
        serviceAddress = DataStorage.getData(context,"serviceAddress");

    }

    @Override
    public int getCount() {
        return mZpList.size();
    }

    @Override
    public Object getItem(int i) {
        return mZpList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        zpViewHolder ViewHolder = null;
        if (view == null) {
            ViewHolder = new zpViewHolder();
            view = LayoutInflater.from(mZpContext).inflate(R.layout.it_shopcar_zp_list, null);
            ViewHolder.NameTv = (TextView) view.findViewById(R.id.tv_zp_it_name);
            ViewHolder.ContentTv = (TextView) view.findViewById(R.id.tv_zp_it_prize);
            ViewHolder.QtyTv = (TextView) view.findViewById(R.id.tv_zp_it_qty);
            ViewHolder.QtyTv.setVisibility(View.VISIBLE);
            // The strike-through flag is added once when the row is created and stays on the
            // reused view, so every price shows struck through.
            ViewHolder.ContentTv.getPaint().setFlags(ViewHolder.ContentTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            ViewHolder.ImgIv = (SimpleDraweeView) view.findViewById(R.id.iv_zp_it_icon);
            view.setTag(ViewHolder);
        } else {
            ViewHolder = (zpViewHolder) view.getTag();
        }
        // Only the stored value "0" shows the price, prefixed with the currency-unit string; any
        // other value hides it.
        if(DataStorage.getData(mZpContext,"isClose").equals("0")){
            ViewHolder.ContentTv.setVisibility(View.VISIBLE);
            ViewHolder.ContentTv.setText(mZpContext.getResources().getString(R.string.report_order_money_unit) + mZpList.get(i).getFPrice()
                    );
        }else{
            ViewHolder.ContentTv.setVisibility(View.GONE);
        }


        ViewHolder.NameTv.setText(mZpList.get(i).getFName());
        // Quantity is hidden when it equals the report_order_zero string; both branches set
        // visibility because rows are reused.
        if(mZpList.get(i).getFZsQty().equals(mZpContext.getResources().getString(R.string.report_order_zero))){
            ViewHolder.QtyTv .setVisibility(View.GONE);
        }else{
            ViewHolder.QtyTv.setVisibility(View.VISIBLE);
            ViewHolder.QtyTv.setText( mZpList.get(i).getFZsQty());
        }

        // The image path is appended to the service address to form the URL passed to
        // FrescoUtils.setUri.
        ViewHolder.ImgIv.setImageURI(FrescoUtils.setUri(serviceAddress+mZpList.get(i).getFImageUrl()));

        return view;
    }

    public static class zpViewHolder {
        public TextView NameTv, ContentTv,QtyTv;
        public SimpleDraweeView ImgIv;
        public ScrowListView mScrowListView;
    }

}
