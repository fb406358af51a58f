/*
 * Lists the price fields of an item, each row giving caption and value. Rows whose FEditable is
 * "1" are drawn dark grey and open ToastChangePriceActivity on tap, passing the row's data and
 * index; other rows are grey and react to nothing. The ChangePriceActivity is kept separately from
 * the context because the editor is started from it.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.ui.data.ChangePriceActivity;
import com.lr.oms.ui.data.ToastChangePriceActivity;

import java.util.List;

/**
 * 修改价格：每行价格名称和价格，FEditable为"1"时点开ToastChangePriceActivity修改
 */
public class ChangePriceAdapter extends BaseAdapter {
    private List<ChangePriceBean.ChangePriceData> mList;
    private Context mContext;
    private ChangePriceActivity ac;
    private LayoutInflater inflater;

    public ChangePriceAdapter(List<ChangePriceBean.ChangePriceData> mList, Context mContext, ChangePriceActivity ac) {
        this.mList = mList;
        this.mContext = mContext;
        this.ac = ac;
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
        // 每次新建行，点击监听只属于这一行
        convertView = inflater.inflate(R.layout.item_change_price, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_change_price_name);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_item_change_price_value);
        // Declared final so the click listener captures this row's data along with the final
        // position.
        final ChangePriceBean.ChangePriceData data = mList.get(position);
        tvName.setText(data.getFCaption());
        tvPrice.setText(data.getFValue());
        // Only the exact string "1" makes a row editable; "0", an empty string or any other value
        // leaves it read-only.
        if (data.getFEditable().equals("1")) {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            // 价格在ToastChangePriceActivity中输入，结果按行号回到ChangePriceActivity
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index goes along so the edited price can be matched back to this
                    // entry of the list.
                    ToastChangePriceActivity.goActivity(ac, data, position);
                }
            });
        } else {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        }
        return convertView;
    }
}
