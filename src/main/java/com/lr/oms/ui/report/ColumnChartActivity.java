/*
 * Fetches a sales summary report for the dates and options carried in a serialized SearchBean and
 * draws it as a column chart. onCreate reads the bean from the launching bundle, then initView
 * binds the views and shows the empty layout as a placeholder. getGoodsBuy turns localized dates
 * into dash form, builds the request URL and fetches asynchronously. A successful reply with rows
 * is stored in columnChartDatas, and generateData turns that list into one column per row and
 * hands it to the chart view.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ColumnChartBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
  *类说明  : 二级统计，柱状图
 */
@SuppressLint("ValidFragment")
public class ColumnChartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView ivBack;

    // 登录数据模型
    private UserBean userBean;

    // 搜索对象实体类
    private SearchBean searchBean;

    /**
     * Sent as the page argument of the report request; nothing in this class changes it, so the
     * request always asks for page 0.
     */
    private int pageNo = 0;

    private ColumnChartView clChartView;
    private ColumnChartData data;

    private EmptyLayout emptyLayout;

    /**
     * Replaced wholesale by the response callback; generateData reads only this field, so it must
     * be set before that call.
     */
    private List<ColumnChartBean.ColumnChartDatas> columnChartDatas = new ArrayList<ColumnChartBean.ColumnChartDatas>();
    private int size;

    /**
     * Dash-form copy of the search bean's start date, rebuilt on every getGoodsBuy call; toDate
     * below is the same for the end date.
     */
    private String fromDate;

    private String toDate;

    /* (non-Javadoc)
     * @see com.lr.oms.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires the bundle written by goActivity; Intent.getExtras returns null when none was
        // attached, and the next cast would then fail.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_column_chart);

        //得到搜索对象实体类
        searchBean = (SearchBean) getIntent().getExtras().getSerializable("searchBean");

        initView();
    }

    /**
     * 方法说明 ：intent跳转
     */
    public static void goActivity(Context context, SearchBean searchBean){
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putSerializable("searchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(context, ColumnChartActivity.class, bundle);
    }

    /**
     * 方法说明 ：初始化控件以及注册监听事件
     */
    private void initView(){
        //用户登录信息
        userBean = DataStorage.getLoginData(this);

        ivBack = (ImageView) findViewById(R.id.iv_column_chart_back);
        // Clicks arrive in onClick below, which matches on this view's id.
        ivBack.setOnClickListener(this);

        clChartView = (ColumnChartView) findViewById(R.id.column_chart);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_column_chart);
        // Shown from the start so it covers the chart while the request runs; both callbacks hide
        // it first and show it again only when there is no data.
        emptyLayout.setVisibility(View.VISIBLE);

        getGoodsBuy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_column_chart_back:
                AppManager.getAppManager().finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * Walks each row i and, for each, j = 0 (amount, orange) and j = 1 (profit, blue); a value at
     * or below zero adds no bar, so a column holds 0, 1 or 2 bars. Example: amount 120.5 and
     * profit -3 give a single orange bar of 120.5.
     */
    private void generateData() {
        int numSubcolumns = 2;
        int numColumns = columnChartDatas.size();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                if (j==0) {
                    if (!(columnChartDatas.get(i).getFAmount() <= 0.0F)) {
                        //销售额
                        values.add(new SubcolumnValue(columnChartDatas.get(i).getFAmount(), getResources().getColor(R.color.orange)));
                    }
                }else {
                    if (!(columnChartDatas.get(i).getFProfit() <= 0.0F)) {
                        //利润
                        values.add(new SubcolumnValue(columnChartDatas.get(i).getFProfit(), getResources().getColor(R.color.blue_text_color)));
                    }
                }

                // An x label is added once per row (on j == 0) unless amount and profit are both
                // negative. Example: amount -5 and profit -2 give no label and no bars; amount 0
                // and profit 0 give a label but no bars.
                if (j == 0 && (!(columnChartDatas.get(i).getFAmount() < 0.0F) || !(columnChartDatas.get(i).getFProfit() < 0.0F))) {

                    // Names longer than 6 characters keep their first 5 plus "..", so a
                    // 15-character name shows as 7 characters; a name of exactly 6 stays whole.
                    if (columnChartDatas.get(i).getFtotal().length() > 6) {
                        axisXValues.add(new AxisValue(i).setLabel(columnChartDatas.get(i).getFtotal().substring(0, 5) + ".."));

                    }else {
                        axisXValues.add(new AxisValue(i).setLabel(columnChartDatas.get(i).getFtotal()));
                    }
                }

            }
            Column column = new Column(values);
            column.setHasLabels(false);
            // Bar values stay hidden until the user selects a column.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        // Each label's value is its row index i, which lines it up with column i even when earlier
        // rows got no label; setMaxLabelChars tells the library how many characters to size the
        // axis for.
        data.setAxisXBottom(new Axis(axisXValues).setHasLines(true).setTextColor(getResources().getColor(R.color.dark_grey)).setTextSize(DeviceUtils.pxToDip(9)).setName("").setHasTiltedLabels(false).setMaxLabelChars(1));

        data.setAxisYLeft(new Axis().setHasLines(true).setName("").setTextColor(getResources().getColor(R.color.dark_grey)).setMaxLabelChars(5));

        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(getResources().getColor(R.color.dark_grey));

        // Replaces whatever the chart showed before with the new data.
        clChartView.setColumnChartData(data);

    }

    /**
     * 方法说明 ：获取销售汇总数据
     */
    private void getGoodsBuy(){

        // A date carrying the localized year marker is rewritten: the year and month markers
        // become "-" and the day marker is dropped, so "YYYY<year>MM<month>DD<day>" becomes
        // "YYYY-MM-DD".
        if (searchBean.getFromdate().contains(getResources().getString(R.string.document_search_where_year))) {
            fromDate = searchBean.getFromdate().replace(getResources().getString(R.string.document_search_where_year), "-");
            fromDate = fromDate.replace(getResources().getString(R.string.document_search_where_month), "-");
            fromDate = fromDate.replace(getResources().getString(R.string.document_search_where_day), "");
        }else {
            // A date without the year marker is sent as it stands.
            fromDate = searchBean.getFromdate();
        }

        if (searchBean.getTodate().contains(getResources().getString(R.string.document_search_where_year))) {
            toDate = searchBean.getTodate().replace(getResources().getString(R.string.document_search_where_year), "-");
            toDate = toDate.replace(getResources().getString(R.string.document_search_where_month), "-");
            toDate = toDate.replace(getResources().getString(R.string.document_search_where_day), "");
        }else {
            toDate = searchBean.getTodate();
        }
        String desc = "";
        String strData ="";
        // The sort direction is sent as "1" for descending and "0" otherwise.
        if (searchBean.isDesc()) {
            desc = "1";
        }else {
            desc = "0";
        }

        // With no extra terms the parameter is an empty string rather than "[]"; otherwise the
        // list goes as a Gson JSON array.
        if (searchBean.getAddTermBean().size() == 0) {
            strData = "";
        }else {
            Gson gson = new Gson();
            strData = gson.toJson(searchBean.getAddTermBean());
        }

        //二级统计商品销售信息
        String url = userBean.getHttpUrl() + ReportAPI.getSaleReport(
                userBean.getYdhid(),
                userBean.getResult(),
                fromDate,
                toDate,
                searchBean.getDepend(),
                searchBean.getDependMoney(),
                desc,
                strData,
                pageNo + "",
                "1");
        Log.e("销售汇总表", url);

        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<ColumnChartBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the placeholder is hidden and the exception message is
                        // toasted; String.valueOf turns a null message into "null".
                        emptyLayout.setVisibility(View.GONE);
                        ToastUtil.showToast(ColumnChartActivity.this,
                                String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onResponse(ColumnChartBean result) {
                        Log.e("result", result.toString());
                        emptyLayout.setVisibility(View.GONE);
                        // Only a success flag of "1" draws anything; another value toasts the
                        // server message and leaves the chart untouched.
                        if (result.getSuccess().equals("1")) {
                            if (result.getResult() != null) {
                                columnChartDatas = result.getResult();
                                // A null or empty result list shows the no-data state instead of
                                // drawing an empty chart.
                                if (columnChartDatas == null || columnChartDatas.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                                }else {
                                    //生成柱状图
                                    generateData();
                                }
                            }else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        }else {
                            ToastUtil.showToast(ColumnChartActivity.this,
                                    result.getMessage());
                        }

                    }
                });
    }

}
