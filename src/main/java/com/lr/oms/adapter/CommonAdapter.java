/*
 * Lists function entries as a caption with an icon, and looks up each icon by name among the app's
 * drawable resources. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.FunctionBean;

import java.util.List;

public class CommonAdapter extends BaseAdapter
{

	private List<FunctionBean.FunctionData> mList;
	private LayoutInflater inflater;
	private Context mContext;

	public CommonAdapter(List<FunctionBean.FunctionData> mList, Context mContext)
	{
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_common, null);
			holder.namgeTv = (TextView) convertView.findViewById(R.id.tv_item_common_name);
			holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_item_common_img);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		FunctionBean.FunctionData functionData = mList.get(position);
		holder.namgeTv.setText(functionData.getFCaption());
		// The FID string is used as a drawable resource name and looked up in this app's package.
		// getIdentifier returns 0 when no drawable has that name.
		if (functionData.getFID() != null)
		{
			holder.imgIv.setImageResource(mContext.getResources().getIdentifier(functionData.getFID(), "drawable", mContext.getPackageName()));
		}

		return convertView;
	}

	class ViewHolder
	{
		public TextView namgeTv;
		public TextView tipTv;
		public ImageView imgIv;

	}
}
