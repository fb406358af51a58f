/*
 * Lets the user choose a quantity for one item, from zero up to its stock count, using minus and
 * add buttons or by typing, and then saves that count to the server. initView reads the item, the
 * urf1/urf2 values, the stock, the starting count, the organisation and the save type from the
 * intent extras, then wires the listeners. selectNum is the shared state: the button handler and
 * the text watcher both keep it in step with the edit field. The focus flag decides whether the
 * watcher reacts, so text set by the buttons is not checked a second time. Submitting calls
 * saveNum, which sends an async GET; on success it sets static flags on BuyDetailActivity and
 * InputNumActivity and closes the screen.
 */
package com.lr.oms.ui.document;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * 选择并保存商品数量界面
 *
 */
public class BuyDetailNumActivity extends BaseActivity {
    //减少数量
    private ImageView ivMinus;
    //增加数量
    private ImageView ivAdd;
    //转入名称
    private TextView tvUrf1;
    //转出名称
    private TextView tvUrf2;
    //转入值
    private String urf1;
    //转出值
    private String urf2;
    //转入值名称
    private String urf1Name;
    //转出值名称
    private String urf2Name;
    //当前选择数量
    private int selectNum;
    //商品库存数量
    private int FStockQty;
    //所选商品
    private String itemid;
    //所选商品需求数量
    private String num;
    //保存按钮
    private TextView tvSubmit;
    //中间编辑数量
    private EditText editNum;
    //之前数量
    private String oldSelect;
    //是否处理输入框的文字变化
    private boolean focus = false;
    //用户基本信息
    private UserBean userBean;
    //组织编号
    private String orgaid;
    //保存类型
    private String _trantype;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_buy_detail_num_select);
        initView();
    }


    /**
     * 初始化控件
     */

    private void initView() {
        userBean = DataStorage.getLoginData(this);
        // The caller must pass a bundle with these keys. urf2 must not be null, because it is
        // compared with equals further down.
        urf1 = getIntent().getExtras().getString("urf1");
        urf2 = getIntent().getExtras().getString("urf2");
        urf1Name = getIntent().getExtras().getString("urf1Name");
        urf2Name = getIntent().getExtras().getString("urf2Name");
        itemid = getIntent().getExtras().getString("itemid");
        // Both counts are read with getInt, so a missing key gives 0; a missing StockQty therefore
        // blocks any increase.
        FStockQty = getIntent().getExtras().getInt("StockQty");
        selectNum = getIntent().getExtras().getInt("selectNum");
        orgaid = getIntent().getExtras().getString("orgaid");
        _trantype = getIntent().getExtras().getString("_trantype");
        tvUrf1 = (TextView) findViewById(R.id.tv_buy_detail_select_fsr1);
        tvUrf2 = (TextView) findViewById(R.id.tv_buy_detail_select_fsr2);
        tvSubmit = (TextView) findViewById(R.id.tv_buy_detail_select_submit);
        editNum = (EditText) findViewById(R.id.edit_buy_detail_num_center);
        ivAdd = (ImageView) findViewById(R.id.iv_buy_detail_select_add);
        ivMinus = (ImageView) findViewById(R.id.iv_buy_detail_select_minus);
        editNum.setText(selectNum + "");
        tvUrf1.setText(urf1Name + urf1);
        // An empty urf2 leaves the second label blank. Otherwise each label shows its name text
        // directly followed by its value.
        if (urf2.equals("")) {
            tvUrf2.setText("");
        } else {
            tvUrf2.setText(urf2Name + urf2);
        }
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        editNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is only raised here, on gaining focus. Typing is not checked until the
                // field has been focused once.
                if (hasFocus) {
                    focus = true;
                }
            }

        });

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with stock 5: the text is "3" and the user types a 6, making "36". 36 >
                // 5, so a toast shows, the field goes back to "3" and selectNum becomes 3. The
                // flag is cleared around that setText, so the restore does not run this check
                // again.
                if (focus) {
                    // An emptied field counts as zero, not as an error.
                    if (s.toString().equals("")) {
                        selectNum = 0;
                    } else {
                        if (Integer.parseInt(s.toString()) > FStockQty) {
                            ToastUtil.showToast(BuyDetailNumActivity.this, getResources().getString(R.string.toast_stockey_not_much));
                            String previous = oldSelect;
                            focus = false;
                            editNum.setText(previous);
                            setFocusLocation(editNum);
                            selectNum = previous.equals("") ? 0 : Integer.parseInt(previous);
                            focus = true;
                        } else {
                            selectNum = Integer.parseInt(s.toString());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before each edit so that onTextChanged can roll back an
                // input that is over the stock.
                oldSelect = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.iv_buy_detail_select_minus:
                // Button changes clear focus so the watcher skips these setText calls. It is then
                // restored from whether the field currently has focus.
                focus = false;
                // Both 1 and 0 go to 0 and show an empty field rather than "0", so the count never
                // drops below zero.
                if (selectNum == 1 || selectNum == 0) {
                    selectNum = 0;
                    editNum.setText("");
                } else {
                    selectNum--;
                    editNum.setText(selectNum + "");
                }
                setFocusLocation(editNum);
                // The flag is restored from the real focus state, so the watcher stays off if the
                // field never had focus.
                focus = editNum.hasFocus();
                break;
            case R.id.iv_buy_detail_select_add:
                focus = false;
                // Example with stock 3 and selectNum 3: the count becomes 4, which is over 3, so
                // it goes back to 3 with a toast and the field text is left as it was.
                selectNum++;
                if (selectNum > FStockQty) {
                    selectNum -= 1;
                    ToastUtil.showToast(BuyDetailNumActivity.this, getResources().getString(R.string.toast_stockey_not_much));
                } else {
                    editNum.setText(selectNum + "");
                }
                setFocusLocation(editNum);
                focus = editNum.hasFocus();
                break;
            case R.id.tv_buy_detail_select_submit:
                // The stock is checked again on submit, in case selectNum went over it.
                if (selectNum > FStockQty) {
                    ToastUtil.showToast(BuyDetailNumActivity.this, getResources().getString(R.string.toast_stockey_not_much));
                } else {
                    saveNum();
                }
                break;
        }
    }

    /**
     * 将光标移到Edittext文字末尾
     */
    private void setFocusLocation(EditText editChange) {
        CharSequence text = editChange.getText();
        // The selection can only be set on Spannable text; otherwise the cursor is left where it
        // is.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 保存修改数量
     */
    public void saveNum() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_save));
        // The request URL is the user's server base plus the changeQty path, built from the user
        // id, organisation, item, urf1, urf2, the count as a string and the save type.
        String url = userBean.getHttpUrl() + DocumentAPI.changeQty(userBean.getYdhid(), orgaid, itemid, urf1, urf2, selectNum + "", _trantype);
        Log.e("保存修改", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {

            @Override
            public void onResponse(SuccessBean result) {
                Log.e("result", result.toString());
                DialogUtil.closeRoundProcessDialog();
                // Only the success string "1" sets the two static flags and closes the screen. Any
                // other value shows the server message and keeps the screen open so the user can
                // retry.
                if (result.getSuccess().equals("1")) {
                    BuyDetailActivity.isChange = true;
                    InputNumActivity.updateData = true;
                    ToastUtil.showToast(BuyDetailNumActivity.this, getResources().getString(R.string.toast_save_success));
                    finish();
                } else {
                    ToastUtil.showToast(BuyDetailNumActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("result", e + "");
                // On a network error only the progress dialog is closed; no message is shown and
                // the screen stays open.
                DialogUtil.closeRoundProcessDialog();
            }
        });
    }
}
