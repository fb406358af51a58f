/*
 * Drawer panel for assigning orders to a courier. It shows a list of candidate people, lets the
 * user pick a date and add a note, and sends one assignment request. The host passes in the people
 * through setData and the order list through setBillList. The adapter reports the current person
 * list back through a listener, and that list is kept in sendList. The confirm button runs sure(),
 * which checks the orders and the checked person, builds the request URL from the login data and
 * sends it asynchronously. On success it asks the hosting AssignWorkerActivity to refresh; cancel
 * asks that activity to close the drawer.
 */
package com.lr.oms.ui.field.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lr.oms.R;
import com.lr.oms.adapter.AssignPersonAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.AssignWorkPersonBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.AssignWorkerActivity;
import com.lr.oms.utils.yzfutils.DateUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssignRightFragment extends Fragment implements View.OnClickListener {

    DrawerLayout drawerLayout;
    private AssignPersonAdapter sendGoodsAdapter;
    private ListView listView;
    /**
     * Holds the person list last reported by the adapter's listener; sure() looks for the checked
     * entry here, not in the adapter.
     */
    private List<AssignWorkPersonBean.AssignWork> sendList;
    private TimePickerView pvTime;
    private String url;
    private EditText noteEt;
    private TextView timeTv;
    /**
     * The empty default makes sure() refuse to send until setBillList has supplied a non-empty
     * value.
     */
    private String billListString = "";//派送的单据列表
    private UserBean userBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_right, container, false);
        initView(view);
        // The login data supplies the base URL and the id sent with every request. It is loaded
        // after initView, which does not need it; sure() does.
        userBean = DataStorage.getLoginData(getActivity());
        return view;
    }

    private void initView(View view) {
        // The picker is built before the time label gets its click listener, so pvTime is never
        // null when that listener calls show.
        initTimePicker(DateUtil.getCurrentDate("yyyy-MM-dd"));
        TextView sureTextView = (TextView) view.findViewById(R.id.sure);
        sureTextView.setOnClickListener(this);
        TextView cancelTextView = (TextView) view.findViewById(R.id.cancel);
        cancelTextView.setOnClickListener(this);
        noteEt = (EditText) view.findViewById(R.id.note_et);
        listView = (ListView) view.findViewById(R.id.listview);
        sendList = new ArrayList<>();
        sendGoodsAdapter = new AssignPersonAdapter(getActivity());
        sendGoodsAdapter.newDataRefresh(sendList);
        listView.setAdapter(sendGoodsAdapter);
        sendGoodsAdapter.setPersonListener(new AssignPersonAdapter.PersonSelectListener() {
            @Override
            public void getPersonList(List<AssignWorkPersonBean.AssignWork> personList, int pos) {
                // A null report is ignored, so sendList keeps its previous contents.
                if (null != personList) {
                    sendList.clear();
                    sendList.addAll(personList);
                }
            }
        });

        timeTv = (TextView) view.findViewById(R.id.sendtime_tv);
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked label is handed to the picker and comes back as v in onTimeSelect,
                // which is why that callback can cast v to a TextView and write the chosen date
                // into it.
                pvTime.show(v);
            }
        });

    }


    private void initTimePicker(String text) {

        int curryear = DateUtil.getYearOrMonthOrDay(text, "yyyy-MM-dd", 0);
        int currMonth = DateUtil.getYearOrMonthOrDay(text, "yyyy-MM-dd", 1);
        int currDay = DateUtil.getYearOrMonthOrDay(text, "yyyy-MM-dd", 2);

        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, hence currMonth - 1; the earliest selectable day is the
        // parsed current date.
        startDate.set(curryear, currMonth - 1, currDay);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the range ends on the 28th of December three years after the
        // current year.
        endDate.set(curryear + 3, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调

                TextView textView = (TextView) v;
                // Uses the same yyyy-MM-dd pattern that sure() sends, so the label text can go
                // into the request unchanged.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                textView.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00CDCDCD) //设置外部遮罩颜色

                .setDecorView(null).build();

    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }


    /**
     * Requires onCreateView to have run, because the adapter is created in initView. Only the
     * adapter receives the new list; sendList changes only when the adapter reports back.
     */
    public void setData(List<AssignWorkPersonBean.AssignWork> mDatas) {
        sendGoodsAdapter.newDataRefresh(mDatas);
        sendGoodsAdapter.notifyDataSetChanged();
    }

    public void setBillList(String billList) {
        billListString = billList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing is left to the host activity, so this fragment must live in an
            // AssignWorkerActivity or the cast throws.
            case R.id.cancel:
                ((AssignWorkerActivity) getActivity()).closeDrawerLayout();
                break;
            case R.id.sure:
                sure();
                break;

        }
    }

    private void sure() {
        AssignWorkPersonBean.AssignWork personBean = getSelectAssignWork();
        // Orders are checked before the person, so when neither is chosen only the order message
        // appears.
        if ("".equals(billListString)) {
            ToastUtil.showToast(getActivity(), "请选择订单");

        } else if (personBean == null) {
            ToastUtil.showToast(getActivity(), "请选择派送员");

        } else {
            // When the label holds the literal compared here, today's date is sent in yyyy-MM-dd;
            // otherwise the label's own text, written by the picker, is sent.
            if ("今日".equals(timeTv.getText().toString().trim())) {
                url = userBean.getHttpUrl() + FiledAPI.sendAssignWork(userBean.getYdhid(), personBean.getFValue(), billListString, DateUtil.getCurrentDate("yyyy-MM-dd"), noteEt.getText().toString().trim());
            } else {
                url = userBean.getHttpUrl() + FiledAPI.sendAssignWork(userBean.getYdhid(), personBean.getFValue(), billListString, timeTv.getText().toString().trim(), noteEt.getText().toString().trim());
            }
            // The request runs asynchronously and the fragment may be detached by the time a
            // callback runs, which is why each callback returns early when getActivity() is null.
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtil.showToast(getActivity(), e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SuccessBean response) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Only the string "1" counts as success; any other value shows the server's
                    // message and leaves the drawer contents as they are.
                    if (response.getSuccess().equals("1")) {
                        ((AssignWorkerActivity) getActivity()).updateData();
                    } else {
                        ToastUtil.showToast(getActivity(), response.getMessage());
                    }
                }
            });

        }
    }

    /**
     * 获取选中的
     */
    private AssignWorkPersonBean.AssignWork getSelectAssignWork() {
        // Returns the first checked entry in list order, so if several are checked only the
        // earliest is sent. An empty list or no checked entry gives null, which sure() reports
        // with a toast.
        if (sendList != null && sendList.size() != 0) {
            for (int i = 0; i < sendList.size(); i++) {
                if (sendList.get(i).isCheck()) {
                    return sendList.get(i);
                }
            }
            return null;//未找到
        } else {
            return null;
        }
    }

    /**
     * Clears only the note; the picked date and the person selection stay. Requires the view to
     * exist, since noteEt is set in initView.
     */
    public void initData() {
        noteEt.setText("");
    }
}
