/*
 * Feeds a two-level classification tree to an expandable list, where each ResultBean is a group
 * and its getFChild() list holds the children. Each group row sets its background, a red marker,
 * an open/close label and a bottom view from three inputs: the group's isOpen() flag, its
 * isOpenNow() flag, and whether its child list is null, empty or non-empty. Child rows show only a
 * name, coloured by the child's own isOpen(). Group and child ids are plain positions.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.FChildBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.view.PinnedHeaderExpandableListView;

import java.util.List;

public class ClassificationAdapter extends BaseExpandableListAdapter
{
	private Context mContext;
	private List<ResultBean> mList;
	private PinnedHeaderExpandableListView pinnedHeaderExpandableListView;

	public ClassificationAdapter(Context mContext, List<ResultBean> mList, PinnedHeaderExpandableListView pinnedHeaderExpandableListView)
	{
		this.mContext = mContext;
		this.mList = mList;
		this.pinnedHeaderExpandableListView=pinnedHeaderExpandableListView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// The list view only asks for child positions below getChildrenCount, which is 0 for a
		// null child list, so this lookup is reached only in groups that have children.
		return mList.get(groupPosition).getFChild().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids repeat across groups, since each one is just the index within its own group.
		return childPosition;
	}

	/**
	 * Called for every group; a group whose getFChild() is null counts as having no children.
	 */
	@Override
	public int getChildrenCount(int groupPosition)
	{
		if (mList.get(groupPosition).getFChild() == null)
		{
			return 0;
		}
		return mList.get(groupPosition).getFChild().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Group rows keep their ViewHolder in the tag. Child rows use ChildViewHolder with a
		// different layout, so the two kinds of rows are never swapped.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classification_group, null);
			holder.gName = (TextView) convertView.findViewById(R.id.tv_cic_group_name);
			holder.redView = convertView.findViewById(R.id.v_cic_red_line);
			holder.rlBg = (LinearLayout) convertView.findViewById(R.id.rl_group_bg);
			holder.tvIsOpen = (TextView) convertView.findViewById(R.id.tv_group_is_open);
			holder.bottonView = convertView.findViewById(R.id.v_group_is_open);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gName.setText(mList.get(groupPosition).getFGroupName());
		// isOpen() picks one of the two outer branches, and inside each the child list picks one
		// of three cases. Every case sets the visibility of the label, the red marker and the
		// bottom view, and also the background, so a recycled row keeps nothing from its previous
		// group.
		if (mList.get(groupPosition).isOpen())
		{
			// The null check must come before the size() call in the next branch. A null child
			// list and an empty one end up looking the same: the label is hidden, the marker shows
			// and the background is white.
			if (mList.get(groupPosition).getFChild() == null)
			{
				holder.tvIsOpen.setVisibility(View.GONE);
				holder.redView.setVisibility(View.VISIBLE);
				holder.bottonView.setVisibility(View.INVISIBLE);
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			} else if (mList.get(groupPosition).getFChild().size() > 0)
			{
				holder.tvIsOpen.setVisibility(View.VISIBLE);
				// isOpenNow() chooses the label text and the bottom view. For example, an open
				// group with three children and isOpenNow() false shows the data_goods_add string
				// with the bottom view visible, while isOpenNow() true shows data_goods_mus with
				// the bottom view invisible.
				if (mList.get(groupPosition).isOpenNow())
				{
					holder.tvIsOpen.setText(mContext.getResources().getString(R.string.data_goods_mus));
					holder.bottonView.setVisibility(View.INVISIBLE);
				} else
				{
					holder.tvIsOpen.setText(mContext.getResources().getString(R.string.data_goods_add));
					holder.bottonView.setVisibility(View.VISIBLE);
				}
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
				holder.redView.setVisibility(View.VISIBLE);
			} else
			{
				holder.tvIsOpen.setVisibility(View.GONE);
				holder.redView.setVisibility(View.VISIBLE);
				holder.bottonView.setVisibility(View.INVISIBLE);
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}


		} else
		{
			// When isOpen() is false, a childless group hides its red marker with GONE and shows
			// the bottom view on the line-coloured background.
			if (mList.get(groupPosition).getFChild() == null)
			{
				holder.tvIsOpen.setVisibility(View.GONE);
				holder.redView.setVisibility(View.GONE);
				holder.bottonView.setVisibility(View.VISIBLE);
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
			} else if (mList.get(groupPosition).getFChild().size() > 0)
			{
				// Here the marker is INVISIBLE rather than GONE, so it still keeps its space in
				// the row for groups that have children.
				holder.redView.setVisibility(View.INVISIBLE);
				holder.tvIsOpen.setVisibility(View.VISIBLE);
				// The isOpenNow() branch just below overrides this setting, so that branch decides
				// the bottom view's final state.
				holder.bottonView.setVisibility(View.VISIBLE);
				if (mList.get(groupPosition).isOpenNow())
				{
					holder.tvIsOpen.setText(mContext.getResources().getString(R.string.data_goods_mus));
					holder.bottonView.setVisibility(View.INVISIBLE);
				} else
				{
					holder.tvIsOpen.setText(mContext.getResources().getString(R.string.data_goods_add));
					holder.bottonView.setVisibility(View.VISIBLE);
				}
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
			} else
			{
				holder.tvIsOpen.setVisibility(View.GONE);
				holder.redView.setVisibility(View.GONE);
				holder.bottonView.setVisibility(View.VISIBLE);
				holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classification_child, null);
			holder.cName = (TextView) convertView.findViewById(R.id.tv_cic_child_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// A child whose isOpen() is true is drawn orange, and the rest are dark grey.
		holder.cName.setText(mList.get(groupPosition).getFChild().get(childPosition).getFGroupName());
		if(mList.get(groupPosition).getFChild().get(childPosition).isOpen()){
			holder.cName.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			holder.cName.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}


	public static class ViewHolder
	{
		public TextView gName;
		public View redView;
		public TextView tvIsOpen;
		public LinearLayout rlBg;
		public View bottonView;

	}

	/**
	 * Holds the single name view of a child row; it is kept in the child row's tag.
	 */
	public static class ChildViewHolder
	{
		public TextView cName;
	}


}
