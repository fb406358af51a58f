/*
 * Draws the frozen first column of the document search table. Each row gets the document's value
 * for structure column 0, filled in by InitReportView. Rows whose isLongClick flag is set get the
 * orange highlight; the rest alternate white and grey selector backgrounds by position. Both lists
 * are kept by reference, and structList must hold at least one column.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.BillStructBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.view.InitReportView;

import java.util.List;

/**
 * 单据查询左侧固定列：按表结构第0列显示，右侧其余列由DocumentSearchAdapter显示
 */
public class DocumentSearchLeftAdapter extends BaseAdapter {
    private List<DocumentSearchBean.DocumentData> mList;
    /**
     * Column definitions of the document table; only the entry at index 0 is used here.
     */
    private List<BillStructBean.BillStructData> structList;
    private Context mContext;
    private LayoutInflater inflater;

    public DocumentSearchLeftAdapter(List<DocumentSearchBean.DocumentData> mList,
                                     List<BillStructBean.BillStructData> structList, Context mContext) {
        this.mList = mList;
        this.structList = structList;
        this.mContext = mContext;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_document_search_left, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_document_search_left_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocumentSearchBean.DocumentData documentData = mList.get(position);
        // 长按打开菜单的行高亮，其余行与右侧一样白灰相间
        if (documentData.isLongClick()) {
            // Every branch sets the background on the row itself, so a recycled row loses the
            // highlight it had before.
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_head_orange));
        } else if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.document_search_select_white);
        } else {
            convertView.setBackgroundResource(R.drawable.document_search_select_grey);
        }
        // A new InitReportView is created at each bind with the cell's TextView, the first
        // structure column and the row's data; the cell's content is then left to setView.
        new InitReportView(mContext, holder.tvName, structList.get(0), documentData, 13).setView();
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
    }
}
