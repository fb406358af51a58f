/*
 * Lists the goods lines of a cost application, each showing a name and a quantity followed by its
 * unit. Tapping the name opens goods selection for that row index. Tapping the quantity opens a
 * quantity screen for that row, but only once goods have been chosen. The row index is stored in
 * the tags of the two tappable layouts and read at click time, so a click acts on whichever row
 * the recycled view currently shows. setData swaps the backing list.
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
import com.lr.oms.bean.CostGoodsAndQutyBean;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.ui.field.CostQutyToastActivity;
import com.smart.library.util.ToastUtil;

import java.util.List;

public class CostGoodsAdapter extends BaseAdapter
{
	private List<CostGoodsAndQutyBean.CostGoods> mList;
	private LayoutInflater inflater;
	private Context mContext;
	private CostGoodsAndQutyBean.CostGoods costListData;

	public CostGoodsAdapter(List<CostGoodsAndQutyBean.CostGoods> mList, Context mContext)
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_apply_cost_goods, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_apply_cost_gooods_name);
			holder.tvQuty = (TextView) convertView.findViewById(R.id.tv_apply_cost_gooods_quty);
			holder.llName = (LinearLayout) convertView.findViewById(R.id.ll_apply_cost_gooods_name);
			holder.llQuty = (LinearLayout) convertView.findViewById(R.id.ll_apply_cost_gooods_quty);
			// The position goes into both tags when the row is inflated, and again when it is
			// reused below. The listeners read the tag at click time instead of capturing the
			// position, so the tag must always match the row being shown.
			holder.llQuty.setTag(position);
			holder.llName.setTag(position);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
			holder.llQuty.setTag(position);
			holder.llName.setTag(position);
		}
		costListData = mList.get(position);
		holder.tvName.setText(costListData.getName());
		// The quantity and the unit are joined with no separator, so a quantity of "3" and a unit
		// of "box" show as "3box".
		holder.tvQuty.setText(costListData.getFQty() + costListData.getFUnitName());
		//商品选择
		final ViewHolder finalHolder = holder;
		holder.llName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the row index read from the tag, together with fixed string arguments, to
				// the goods classification screen.
				GoodsClassificationActivity.goActivity(mContext, "4", "0", "0", (int) finalHolder.llName.getTag(), "1", "", "");
			}
		});
		//数量选择
		holder.llQuty.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty goods id means no goods has been picked for this line yet, so a toast
				// asks for a selection instead of opening the quantity screen. The id must be
				// non-null because equals is called on it.
				if (mList.get((Integer) finalHolder.llQuty.getTag()).getFGoodsID().equals(""))
				{
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.data_customer_select_goods));
				} else
				{
					// The record itself and its row index are both handed to the quantity screen;
					// the tag is read again so both refer to the same row.
					CostQutyToastActivity.goActivity(mContext, mList.get((Integer) finalHolder.llQuty.getTag()), (int) finalHolder.llQuty.getTag());
				}

			}
		});

		return convertView;
	}

	/**
	 * Only replaces the list reference. The caller must then call notifyDataSetChanged for the
	 * list to redraw, and any later click reads its record from the new list.
	 */
	public void setData(List<CostGoodsAndQutyBean.CostGoods> mList)
	{
		this.mList = mList;
	}


	class ViewHolder
	{
		public TextView tvName;
		public TextView tvQuty;
		public LinearLayout llName;
		public LinearLayout llQuty;
	}
}
