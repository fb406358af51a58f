package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SearchBean;

import java.util.List;

/**
 * Condition list whose rows have a delete area of fixed width (rightWidth) next to the content.
 */
public class AddTermAdapter extends BaseAdapter{

	private List<SearchBean.AddTermBean> mList;
	private Context mContext;
	private onRightItemClickListener mListener = null;
	private int rightWidth;
	
	public AddTermAdapter(Context mContext, List<SearchBean.AddTermBean> mList, int rightWidth){
		this.mContext = mContext;
		this.mList = mList;
		this.rightWidth = rightWidth;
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

	/**
	 * Recycles convertView, so every view property set below is reset on each bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_term, null);
			holder.deLl = (LinearLayout) convertView.findViewById(R.id.ll_item_add_term_delete);
			holder.itemRl = (RelativeLayout) convertView.findViewById(R.id.rl_item_add_term_delete);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_item_add_term_name);
			holder.tvRelate = (TextView)convertView.findViewById(R.id.tv_item_add_term_relate);
			holder.tvCompare = (TextView)convertView.findViewById(R.id.tv_item_add_term_compare);
			holder.tvLogic = (TextView)convertView.findViewById(R.id.tv_item_add_term_logic);
			holder.llBg = (LinearLayout)convertView.findViewById(R.id.ll_item_add_term_bg);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchBean.AddTermBean addTermBean = mList.get(position);
		holder.tvName.setText(addTermBean.getFCaption());
		holder.tvRelate.setText(addTermBean.getFRelation());
		holder.tvCompare.setText(addTermBean.getFValue());
		holder.tvLogic.setText(addTermBean.getFLogin());
		// The content fills the row, and the delete area is always exactly rightWidth wide.
		android.widget.LinearLayout.LayoutParams lp1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.itemRl.setLayoutParams(lp1);
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.deLl.setLayoutParams(lp2);
		// The listener is replaced on every bind, so a recycled row reports its current position.
		holder.deLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps on the delete area are ignored.
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}
		
	public static class ViewHolder{
		public RelativeLayout itemRl;
		public LinearLayout llBg;
		public TextView tvName;
		public TextView tvRelate;
		public TextView tvCompare;
		public TextView tvLogic;
		public LinearLayout deLl;
	}
		
	/**
	 * Pass null to stop delivering delete taps.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}
	public interface onRightItemClickListener{
		void onRightItemClick(View v, int position);
	}
		
}
