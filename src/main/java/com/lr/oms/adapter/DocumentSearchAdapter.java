/*
 * Shows document search results as rows of labels laid out from a list of column definitions. Each
 * row alternates a white and a grey background by position and is rebuilt from scratch. It gets
 * one child view per column after the first, each filled through InitReportView from that column's
 * definition and the row's data.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.BillStructBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.view.InitReportView;

import java.util.List;

public class DocumentSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<DocumentSearchBean.DocumentData> mList;
    private DocumentSearchBean.DocumentData documentData;
    private LayoutInflater inflater;
    private List<BillStructBean.BillStructData> structList;
    /**
     * The column count is taken once in the constructor, so later changes to structList are not
     * seen.
     */
    private int size;

    public DocumentSearchAdapter(List<DocumentSearchBean.DocumentData> mList, List<BillStructBean.BillStructData> structList, Context
            mContext) {
        this.mList = mList;
        this.mContext = mContext;
        this.structList = structList;
        size = structList.size();
        inflater = LayoutInflater.from(this.mContext);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_document_search, null);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_document_search_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        documentData = mList.get(position);
        // Even positions get the white background and odd ones the grey; for example, positions 0
        // and 2 are white and position 1 is grey.
        if (position % 2 == 0) {
            holder.llBg.setBackgroundResource(R.drawable.document_search_select_white);
        } else {
            holder.llBg.setBackgroundResource(R.drawable.document_search_select_grey);
        }
        creatView(documentData, holder.llBg, position);
        return convertView;
    }

    private void creatView(DocumentSearchBean.DocumentData documentData, LinearLayout llAll, int position) {

        InitReportView initReportView;
        // A recycled row still holds the previous item's children, so they are removed before
        // rebuilding.
        llAll.removeAllViews();
        // The loop starts at 1, so column 0 is never shown; with 4 columns the row gets three
        // children.
        for (int i = 1; i < size; i++) {
            View convertView = View.inflate(mContext, R.layout.item_document_search_left, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_document_search_left_num);
            // The first shown column passes 10 to InitReportView and the rest pass 13.
            if (i == 1) {
                initReportView = new InitReportView(mContext, tvName, structList.get(i), documentData, 10);
            } else {
                initReportView = new InitReportView(mContext, tvName, structList.get(i), documentData, 13);
            }
            initReportView.setView();
            // The child is added only after setView() has run on its label.
            llAll.addView(convertView);
        }
    }

    class ViewHolder {
        public LinearLayout llBg;
    }

}
