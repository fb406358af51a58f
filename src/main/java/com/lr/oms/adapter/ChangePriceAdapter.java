package com.lr.oms.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.ui.data.ChangePriceActivity;

import java.util.List;

/**
 * 修改价格：每行价格名称和价格输入框，FEditable为"1"时可改，输入写回ChangePriceActivity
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
        // 每次新建行，输入监听只属于这一行
        convertView = inflater.inflate(R.layout.item_change_price, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_change_price_name);
        EditText editPrice = (EditText) convertView.findViewById(R.id.edit_item_change_price_value);
        ChangePriceBean.ChangePriceData data = mList.get(position);
        tvName.setText(data.getFCaption());
        editPrice.setText(data.getFValue());
        if (data.getFEditable().equals("1")) {
            editPrice.setEnabled(true);
            editPrice.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            // 在setText之后添加，初次绑定不会回写
            editPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ac.upDateData(position, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            editPrice.setEnabled(false);
            editPrice.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        }
        return convertView;
    }
}
