/*
 * Shows a list of people who can take the assignment, lets the user check one, and on confirm
 * sends an assignment request for the first checked person with today's date in yyyy-MM-dd form.
 * When the request succeeds, the host SendSummaryActivity refreshes through updateData; any other
 * answer is shown as a toast. Cancel closes the host's drawer. The adapter reports each selection
 * change through its listener. The fragment copies that list into sendList and passes the change
 * on to the listener set by setPersonListener. sure() then reads its choice from that copy.
 */
package com.lr.oms.ui.field.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.AssignPersonAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.AssignWorkPersonBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.document.SendSummaryActivity;
import com.lr.oms.utils.yzfutils.DateUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *选择派送员
 */

public class SendSummaryRightFragment extends Fragment implements View.OnClickListener{
    DrawerLayout drawerLayout;
    private ListView listView;

    /**
     * Created in initView, so selectAssignWork and setData must not be called before onCreateView
     * has run.
     */
    private AssignPersonAdapter sendGoodsAdapter;
    /**
     * Starts empty and is filled only by the adapter's selection callback; getSelectAssignWork
     * scans this copy, not the adapter's current data.
     */
    private List<AssignWorkPersonBean.AssignWork> sendList;
    /**
     * Set from outside through setPersonListener; every selection change the adapter reports is
     * passed on to it.
     */
    AssignPersonAdapter.PersonSelectListener listener;
    private UserBean userBean;

    public void selectAssignWork(String assighWorkName){
        sendGoodsAdapter.selectAssignWork(assighWorkName);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sendsummary_right, container,false);
        initView(view);
        // Supplies the base URL and the ydhid that sure() puts into the assignment request.
        userBean= DataStorage.getLoginData(getActivity());
        return view;
    }

    private void initView(View view){
        TextView sureTextView=view.findViewById(R.id.sure);
        sureTextView.setOnClickListener(this);
        TextView cancelTextView=view.findViewById(R.id.cancel);cancelTextView.setOnClickListener(this);
        listView=view.findViewById(R.id.listview);
        sendList=new ArrayList<>();
        sendGoodsAdapter=new AssignPersonAdapter(getActivity());
        sendGoodsAdapter.newDataRefresh(sendList);
        listView.setAdapter(sendGoodsAdapter);
        sendGoodsAdapter.setPersonListener(new AssignPersonAdapter.PersonSelectListener() {
            @Override
            public void getPersonList(List<AssignWorkPersonBean.AssignWork> sendList, int position) {
                // A null list from the adapter is ignored, so neither the stored copy nor the
                // outer listener changes.
                if(sendList != null) {
                    SendSummaryRightFragment.this.sendList.clear();
                    SendSummaryRightFragment.this.sendList.addAll(sendList);
                    listener.getPersonList(sendList, position);
                }
            }
        });

    }
    public void setPersonListener(AssignPersonAdapter.PersonSelectListener listener){

        this.listener = listener;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }
    /**
     * Replaces only the adapter's data; sendList keeps the previous selection state until the
     * adapter next reports a change.
     */
    public void setData(List<AssignWorkPersonBean.AssignWork> mDatas){
        sendGoodsAdapter.newDataRefresh(mDatas);
        sendGoodsAdapter.notifyDataSetChanged();
    }

    public void initData(){

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                ((SendSummaryActivity)getActivity()).closeDrawerLayout();
                break;
            case R.id.sure:
                sure();
                break;
            default:
                break;
        }
    }
    private void sure(){
        AssignWorkPersonBean.AssignWork assignWork=getSelectAssignWork();
        // If no entry is checked, nothing is sent and the user gets a prompt.
        if(assignWork == null){
            ToastUtil.showToast(getActivity(),"请选择派送员");
        }else{
            // Sends the chosen person's FValue, two empty string arguments and today's date
            // formatted as yyyy-MM-dd.
            String url=userBean.getHttpUrl() + FiledAPI.sendAssignWork(userBean.getYdhid(), assignWork.getFValue(), "", DateUtil.getCurrentDate("yyyy-MM-dd"), "");
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // The callback can arrive after the fragment has been detached; getActivity()
                    // is then null and the error is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtil.showToast(getActivity(),e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SuccessBean response) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The server marks success with the string "1".
                    if(response.getSuccess().equals("1")){
                        ((SendSummaryActivity)getActivity()).updateData();
                    }else{
                        ToastUtil.showToast(getActivity(),response.getMessage());
                    }
                }
            });

        }

    }

    /**
     * Returns the first checked entry, or null when the copy is empty or nothing is checked.
     */
    private AssignWorkPersonBean.AssignWork getSelectAssignWork(){
        if(sendList==null || sendList.size()==0){
            return null;
        }
        for(int i=0;i<sendList.size();i++){
            if(sendList.get(i).isCheck()){
                return sendList.get(i);
            }
        }
      return null;
    }
}
