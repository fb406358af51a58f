/*
 * Presents inventory ledger lines as a striped table of in, out and end quantities plus a fourth
 * text column. When a row view is first inflated, the three quantity columns get equal widths from
 * the screen width and are centered. Later binds reuse that view with its params unchanged. Each
 * bind sets the stripe color, picks one or two lines for all four columns from the quantity
 * strings' lengths, then fills in the text.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CustomerBillBean;
import com.smart.library.util.DeviceUtils;

import java.util.List;

public class InventoryLedgerAdapter extends BaseAdapter{
    private List<CustomerBillBean.BillData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The record being bound; it is overwritten on every getView call.
     */
    private CustomerBillBean.BillData documentData;
    /**
     * These three params fields are reassigned for each newly inflated row and are used only
     * inside that inflate branch.
     */
    private LinearLayout.LayoutParams lpIn;
    private LinearLayout.LayoutParams lpEnd;
    private LinearLayout.LayoutParams lpOut;
    public InventoryLedgerAdapter(List<CustomerBillBean.BillData> mList,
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

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_inventory_ledger, null);
            holder.tvQutyIn=(TextView) convertView.findViewById(R.id.tv_item_inventory_ledger_quty_in);
            holder.tvQutyOut=(TextView) convertView.findViewById(R.id.tv_item_inventory_ledger_quty_out);
            holder.tvQutyEnd=(TextView) convertView.findViewById(R.id.tv_item_inventory_ledger_quty_end);
            holder.tvQutyExp=(TextView) convertView.findViewById(R.id.tv_item_inventory_ledger_exp);
            holder.llBg=(LinearLayout)convertView.findViewById(R.id.ll_item_inventory_ledger_bg);


            lpIn = (LinearLayout.LayoutParams)holder.tvQutyIn.getLayoutParams();
            lpEnd = (LinearLayout.LayoutParams)holder.tvQutyEnd.getLayoutParams();
            lpOut = (LinearLayout.LayoutParams)holder.tvQutyOut.getLayoutParams();
            // The usable width is the screen minus 96 dp, split three ways. With a 1080 px screen
            // and dipToPx(96) returning 288, each column gets (1080 - 288) / 3 = 264 px. Because
            // this runs only on inflation, a recycled row keeps the widths it was created with.
            int with = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(96)) / 3);
            lpIn.width= with;
            lpOut.width=with;
            lpEnd.width=with;
            lpIn.gravity= Gravity.CENTER;
            lpOut.gravity= Gravity.CENTER;
            lpEnd.gravity= Gravity.CENTER;
            holder.tvQutyIn.setLayoutParams(lpIn);
            holder.tvQutyEnd.setLayoutParams(lpEnd);
            holder.tvQutyOut.setLayoutParams(lpOut);

            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions get white and odd ones List_bg. Both branches set a color, so a reused
        // row drops its old stripe.
        if (position%2==0){
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        documentData = mList.get(position);

        // If any of the three quantity strings is longer than nine characters, such as
        // "1234567.89" at ten, all four columns switch to two lines together so the row keeps one
        // height. Otherwise all four go back to one line, which a recycled row needs. All three
        // getters must return non-null strings, since length() is called on them.
        if (documentData.getFInQty().length()>9 || documentData.getFOutQty().length()>9 ||
                documentData.getFEndQty().length()>9){
            holder.tvQutyIn.setLines(2);
            holder.tvQutyOut.setLines(2);
            holder.tvQutyEnd.setLines(2);
            holder.tvQutyExp.setLines(2);
        }else {
            holder.tvQutyIn.setLines(1);
            holder.tvQutyOut.setLines(1);
            holder.tvQutyEnd.setLines(1);
            holder.tvQutyExp.setLines(1);
        }
        holder.tvQutyIn.setText(documentData.getFInQty());
        holder.tvQutyOut.setText(documentData.getFOutQty());
        holder.tvQutyEnd.setText(documentData.getFEndQty());
        holder.tvQutyExp.setText(documentData.getFExp());
        return convertView;
    }

    class ViewHolder {
        public TextView tvQutyIn;
        public TextView tvQutyOut;
        public TextView tvQutyEnd;
        public TextView tvQutyExp;
        public LinearLayout llBg;
    }

}
