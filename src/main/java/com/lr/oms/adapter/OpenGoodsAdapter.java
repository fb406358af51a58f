/*
 * Lists the devices for cloud ordering, each with its machine id, its memo and an on/off icon that
 * shows on when FInUse is "1". Tapping the switch area flips that device on the server with an
 * asynchronous GET, and on success updates the bean and redraws. Tapping the memo opens
 * EditRemarkActivity with the device's memo, the org id, its state and its machine id. The
 * adapter-wide inUse flag gates every switch tap. The login data read once in the constructor
 * supplies the base URL and ydhid for each request.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.bean.OpenYdhBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.EditRemarkActivity;
import com.lr.oms.ui.data.OpenGoodsActivity;
import com.lr.oms.utils.DialogUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 开通云订货的设备列表：设备号、备注、是否启用。
 * 点启用开关向服务器设置该设备，点备注进入备注修改页。
 */
public class OpenGoodsAdapter extends BaseAdapter {
    private List<OpenYdhBean.OpenDeviceData> mList;
    private Context mContext;
    /**
     * Activity handed to EditRemarkActivity.goActivity when a memo is tapped.
     */
    private OpenGoodsActivity ac;
    /**
     * Org id sent both in the setOpen request and to the memo editor.
     */
    private String orgaid;
    /**
     * 云订货是否开通，"1"时才能启停单个设备
     */
    private String inUse;
    private LayoutInflater inflater;
    /**
     * Read once at construction, so later changes to the stored login are not seen by this
     * adapter.
     */
    private UserBean userBean;

    public OpenGoodsAdapter(List<OpenYdhBean.OpenDeviceData> mList, Context mContext, OpenGoodsActivity ac,
                            String orgaid, String inUse) {
        this.mList = mList;
        this.mContext = mContext;
        this.ac = ac;
        this.orgaid = orgaid;
        this.inUse = inUse;
        inflater = LayoutInflater.from(mContext);
        userBean = DataStorage.getLoginData(mContext);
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_open_goods, null);
            holder.tvMachine = (TextView) convertView.findViewById(R.id.tv_item_open_goods_machine);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_item_open_goods_remark);
            holder.llSelect = (LinearLayout) convertView.findViewById(R.id.ll_item_open_goods_select);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_open_goods_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the clickable views and read back at click time. A recycled
        // row then always acts on the item it currently shows, not the one it was first built for.
        holder.llSelect.setTag(position);
        holder.tvRemark.setTag(position);
        OpenYdhBean.OpenDeviceData device = mList.get(position);
        holder.tvMachine.setText(device.getFMachineID());
        holder.tvRemark.setText(device.getFMemo());
        // Any value other than "1", such as "0", shows the off icon.
        if (device.getFInUse().equals("1")) {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
        } else {
            holder.ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
        }
        // Each bind replaces the previous listener. holder is final so the anonymous class can
        // read it.
        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant comes first, so a null inUse counts as not opened and only shows
                // the toast.
                if (!"1".equals(inUse)) {
                    ToastUtil.showToast(mContext, "请先开通云订货");
                    return;
                }
                setOpen(mList.get((Integer) holder.llSelect.getTag()));
            }
        });
        holder.tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenYdhBean.OpenDeviceData data = mList.get((Integer) holder.tvRemark.getTag());
                EditRemarkActivity.goActivity(ac, data.getFMemo(), orgaid, data.getFInUse(), data.getFMachineID());
            }
        });
        return convertView;
    }

    /**
     * 启用或停用一个设备，成功后刷新该行
     */
    private void setOpen(final OpenYdhBean.OpenDeviceData device) {
        // "1" becomes "0", and any other value becomes "1".
        final String newInUse = device.getFInUse().equals("1") ? "0" : "1";
        // The progress dialog is closed in both callbacks, on error and on response.
        DialogUtil.showRoundProcessDialog(mContext, mContext.getResources().getString(R.string.toast_now_set));
        // The request URL is the login's base URL followed by the path DataAPI.setOpen builds from
        // ydhid, org id, the new state and the machine id.
        String url = userBean.getHttpUrl() + DataAPI.setOpen(userBean.getYdhid(), orgaid, newInUse, device.getFMachineID());
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the bean is left as it was, so the icon keeps its old state.
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(mContext, "" + e);
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                // Only success "1" writes the new state into the captured bean and redraws. Any
                // other result shows the server message and changes nothing. Because the bean
                // itself is captured rather than a position, the update reaches the right device
                // even after scrolling.
                if (us.getSuccess().equals("1")) {
                    device.setFInUse(newInUse);
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, us.getMessage());
                }
            }
        });
    }

    /**
     * Caches the row's child views so reuse skips findViewById.
     */
    class ViewHolder {
        public TextView tvMachine;
        public TextView tvRemark;
        public LinearLayout llSelect;
        public ImageView ivSelect;
    }
}
