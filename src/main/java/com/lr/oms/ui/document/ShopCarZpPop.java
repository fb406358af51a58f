/*
 * Lets the user choose how many of each free gift goes with one shopping-cart item, within a fixed
 * total quota passed in by the caller. onCreate reads the quota, the cart row position and the
 * gifts already chosen, then initView starts an async request whose response fills the grid
 * adapter. The activity and its inner adapter share the remaining quota (maxSelectNum) and the
 * working selection list (FZpList), which the plus and minus buttons update together. Pressing
 * done posts the selection as a sticky EventBus event and closes the screen; cancel closes it
 * without posting.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ShopingCarChildZpListBean;
import com.lr.oms.bean.ShopingCarZpBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.JsonUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Function :展示商品下的赠品列表(仅供挑选)
 */
public class ShopCarZpPop extends BaseActivity {
    private NewGridView newGridView;    //赠品列表
    private TextView qdTv;              //需要填写赠品的数字
    private TextView qdNumTv;           //当前填写付赠品的数量
    private TextView qxTv;              //取消
    private TextView wcTv;              //完成
    private TextView noTv;

    private String url;
    private ShopingCarZpBean mShopingCarZpBean;     //赠品列表
    private HomeIntroduceAdapter mHomeIntroduceAdapter; //赠品适配
    private UserBean userBean;
    /**
     * Remaining gift units that may still be added; onCreate turns the total quota into this by
     * subtracting what is already selected, and the plus and minus buttons move it down and up.
     */
    private int maxSelectNum = 0;
    private String maxNum;              //一共需要填写的赠品数量
    /**
     * Total quota as a number, kept so the counter can show selected = allNum - maxSelectNum.
     */
    private int allNum;
    private int itemPosition;           //在购物车中的位置

    private List<ShopingCarChildZpListBean> ItemList;   //商品已选择的赠品列表
    private List<ShopingCarChildZpListBean> FZpList;    //商品赠品的临时存储列表

    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.it_shopcar_zp_select);
        // The extras bundle must be present, and maxNum must be a numeric string, or
        // Integer.parseInt throws NumberFormatException.
        url = getIntent().getExtras().getString("zpUrl");
        maxNum = getIntent().getExtras().getString("maxNum");
        maxSelectNum = Integer.parseInt(maxNum);
        itemPosition = getIntent().getExtras().getInt("position");
        ItemList = (List<ShopingCarChildZpListBean>) getIntent().getExtras().getSerializable("zpList");
        FZpList = new ArrayList<ShopingCarChildZpListBean>();
        userBean = DataStorage.getLoginData(this);
        int hasNum = 0;
        // Copies the existing selections into the working list and sums their quantities. Example:
        // maxNum "5" and two gifts already chosen with quantities 1 and 1 give hasNum 2, so
        // maxSelectNum ends at 3 and the counter reads (2/5).
        for (int i = 0; i < ItemList.size(); i++) {
            FZpList.add(ItemList.get(i));
            hasNum += ItemList.get(i).getFQty();
        }
        allNum = maxSelectNum;
        maxSelectNum = maxSelectNum - hasNum;
        Log.e("赠品", url);
        initView();
    }

    private void initView() {
        newGridView = (NewGridView) findViewById(R.id.gv_zp_select);
        getZpList(url);

        qdTv = (TextView) findViewById(R.id.tv_zp_select_qd);
        qdNumTv = (TextView) findViewById(R.id.tv_zp_select_qdnum);
        qxTv = (TextView) findViewById(R.id.tv_zp_select_qx);
        wcTv = (TextView) findViewById(R.id.tv_zp_select_wc);
        qxTv.setOnClickListener(this);
        wcTv.setOnClickListener(this);

        // Starts at 0; getView overwrites this with the real count each time a row is bound.
        qdNumTv.setText("(0/" + maxNum + ")");

        // Tapping a cell toggles its open flag and closes every other cell, so at most one cell
        // shows its plus/minus controls. This relies on the response having arrived, because
        // mShopingCarZpBean and the adapter are set only in onResponse.
        newGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mShopingCarZpBean.getResult().get(position).isOpen()) {
                    mShopingCarZpBean.getResult().get(position).setOpen(false);
                } else {
                    mShopingCarZpBean.getResult().get(position).setOpen(true);
                }
                for (int i = 0; i < mShopingCarZpBean.getResult().size(); i++) {
                    if (position != i) {
                        mShopingCarZpBean.getResult().get(i).setOpen(false);
                    }
                }
                mHomeIntroduceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getZpList(String url) {
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only logs; the grid stays empty and the title text is not set.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                mShopingCarZpBean = new ShopingCarZpBean();
                mShopingCarZpBean = JsonUtils.fromJson(response, ShopingCarZpBean.class);
                // The unit is read from the first gift, so the result list must hold at least one
                // entry here.
                qdTv.setText(getResources().getString(R.string.report_order_zp_tip) + maxNum + mShopingCarZpBean.getResult().get(0).getFUnit());
                for (int i = 0; i < mShopingCarZpBean.getResult().size(); i++) {
                    // Merges the earlier selections into the freshly parsed gifts by item ID.
                    // Example: a selected gift with quantity 2 and unit "box" sets FQty 2 and the
                    // display text "2box".
                    for (int j = 0; j < FZpList.size(); j++) {//将赠品列表和已选择赠品列表对比，将赠品列表增加已选择数据
                        if (mShopingCarZpBean.getResult().get(i).getFItemID() == FZpList.get(j).getFItemID()) {
                            int num = FZpList.get(j).getFQty();
                            mShopingCarZpBean.getResult().get(i).setFQty(num);
                            mShopingCarZpBean.getResult().get(i).setFZsQty(num + mShopingCarZpBean.getResult().get(i).getFUnit());
                        }
                    }
                }
                // The adapter works on the parsed result list itself, so quantity and open-flag
                // changes made through it are what the grid click listener and later rebinds see.
                mHomeIntroduceAdapter = new HomeIntroduceAdapter(ShopCarZpPop.this, mShopingCarZpBean.getResult());
                newGridView.setAdapter(mHomeIntroduceAdapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_zp_select_qx:
                finish();
                break;
            case R.id.tv_zp_select_wc:
                // Posts only when something has been selected. The cart position is stored on the
                // first entry so the receiver can tell which cart row the list belongs to. The
                // screen closes in both cases.
                if (!(FZpList == null || FZpList.size() == 0)) {
                    FZpList.get(0).setPosition(itemPosition);
                    EventBus.getDefault().postSticky(new EventBusUtil(FZpList));
                }
                AppManager.getAppManager().finishActivity();
                break;
        }

    }


    /**
     * Binds each gift to a grid cell and owns the plus/minus handlers, which change the gift's
     * quantity, the shared quota and FZpList together before rebinding.
     */
    public class HomeIntroduceAdapter extends BaseAdapter {
        private List<ShopingCarChildZpListBean> mList;
        private Context mContext;

        public HomeIntroduceAdapter(Context mContext, List<ShopingCarChildZpListBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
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
            return 0;
        }

        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.it_document_zp_select, null);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_sp_zp_c_name);
                holder.tvPrize = (TextView) convertView.findViewById(R.id.iv_sp_zp_c_price);
                // Adds the strike-through flag to the paint flags it already has, so the original
                // price shows crossed out.
                holder.tvPrize.getPaint().setFlags(holder.tvPrize.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvNum = (TextView) convertView.findViewById(R.id.iv_sp_zp_c_num);
                holder.tvSelectNum = (TextView) convertView.findViewById(R.id.ll_sp_zp_c_selectnum);
                holder.jiaRl = (RelativeLayout) convertView.findViewById(R.id.rl_sp_zp_c_jia);
                holder.jianRl = (RelativeLayout) convertView.findViewById(R.id.rl_sp_zp_c_jian);
                holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_sp_zp_c_icon);
                holder.ivJia = (ImageView) convertView.findViewById(R.id.ll_sp_zp_c_jia);
                holder.ivJian = (ImageView) convertView.findViewById(R.id.ll_sp_zp_c_jian);
                holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_document_zp_bg);
                holder.llSelectNum = (LinearLayout) convertView.findViewById(R.id.ll_sp_zp_c_getnum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(mList.get(position).getFName());
            holder.tvPrize.setText(getResources().getString(R.string.report_order_money_unit) + mList.get(position).getFPrice());
            // The image is set the first time an item is bound, and whenever the row view shows
            // another item's image. The flag is then cleared so rebinds of the same view skip the
            // reload.
            String imageUrl = userBean.getHttpUrl() + mList.get(position).getFImageUrl();
            if (mList.get(position).isFirst() || !imageUrl.equals(holder.ivIcon.getTag())) {
                mList.get(position).setFirst(false);
                holder.ivIcon.setTag(imageUrl);
                holder.ivIcon.setImageURI(FrescoUtils.setUri(imageUrl));
            }
            //是否显示加减按钮
            if (mList.get(position).isOpen()) {
                holder.llSelectNum.setVisibility(View.VISIBLE);
            } else {
                holder.llSelectNum.setVisibility(View.GONE);
            }
            if (mList.get(position).getFQty() > 0) {
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setText("+" + mList.get(position).getFQty());
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            // The grey background is used only for a cell that is closed and has no quantity; an
            // open cell or a chosen gift is shown orange.
            if (!mList.get(position).isOpen() && mList.get(position).getFQty() <= 0) {
                holder.llBg.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
            } else {
                holder.llBg.setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
            }
            holder.tvSelectNum.setText("" + mList.get(position).getFQty());
            // Final copy of the position for the click listeners created below.
            final int nowPosition = position;
            // Refreshed on every bind, so each notifyDataSetChanged after a plus or minus press
            // also updates the counter.
            qdNumTv.setText("(" + (allNum - maxSelectNum) + "/" + maxNum + ")");
            holder.jiaRl.setOnClickListener(new View.OnClickListener() {//增加已选择的赠品数量
                @Override
                public void onClick(View view) {

                    int num = mList.get(nowPosition).getFQty();
                    // Adds one unit only while quota remains. Example: with quota 5 and 5 already
                    // chosen, maxSelectNum is 0 and a toast is shown instead.
                    if (maxSelectNum > 0) {
                        mList.get(nowPosition).setFQty(num + 1);
                        mList.get(nowPosition).setFZsQty(num + 1 + mList.get(nowPosition).getFUnit());

                        maxSelectNum--;
                        // hase records whether this gift is already in FZpList. If it is, its
                        // quantity and display text are copied across; if not, the cell's own gift
                        // object is appended, so later changes to that object also show in
                        // FZpList.
                        int hase = -1;
                        for (int i = 0; i < FZpList.size(); i++) {
                            if (FZpList.get(i).getFItemID() == mList.get(nowPosition).getFItemID()) {
                                FZpList.get(i).setFQty(mList.get(nowPosition).getFQty());
                                FZpList.get(i).setFZsQty(mList.get(nowPosition).getFZsQty());
                                hase = i;
                            }
                        }
                        if (hase == -1) {
                            FZpList.add(mList.get(nowPosition));
                        }
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.toast_zp_much));
                    }
                }
            });

            holder.jianRl.setOnClickListener(new View.OnClickListener() {//减少所选择赠品数量
                @Override
                public void onClick(View view) {

                    int num = mList.get(nowPosition).getFQty();
                    // Stops at zero, so the quota never rises above its start. A gift brought down
                    // to 0 stays in FZpList with quantity 0 and is still posted on done.
                    if (num > 0) {
                        mList.get(nowPosition).setFQty(num - 1);
                        mList.get(nowPosition).setFZsQty(num - 1 + mList.get(nowPosition).getFUnit());
                        maxSelectNum++;

                        for (int i = 0; i < FZpList.size(); i++) {
                            if (FZpList.get(i).getFItemID() == mList.get(nowPosition).getFItemID()) {
                                FZpList.get(i).setFQty(mList.get(nowPosition).getFQty());
                                FZpList.get(i).setFZsQty(mList.get(nowPosition).getFZsQty());
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView tvTitle;     //赠品标题
            public TextView tvPrize;  //赠品原价
            public TextView tvNum;       //所选的赠品数量
            public TextView tvSelectNum;
            public SimpleDraweeView ivIcon;            //图片
            public RelativeLayout jiaRl;
            public RelativeLayout jianRl;
            public ImageView ivJia, ivJian;
            public LinearLayout llBg;
            public LinearLayout llSelectNum;
        }
    }
}
