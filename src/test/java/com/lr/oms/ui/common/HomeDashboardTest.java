/*
 * Tests the home tab of MainActivity: the function grid, the customer analysis and sales board
 * tables, the sales trend chart, pull to refresh, and long press to add or remove common
 * functions. start serves a data set, logs in, builds a fresh MainActivity and settles once
 * getorgatotal has been asked, so every panel has its answers when a test begins. table, grid and
 * points turn views and chart lines into strings for comparison.
 */
package com.lr.oms.ui.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TableLayout;

import com.lr.oms.R;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.prt.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dashboard with chart and pull to refresh; add / remove a home function by long press. */
public class HomeDashboardTest extends HomeAppTest {

    private MainActivity main;

    private MainActivity start(String data) throws Exception {
        serve(data);
        login();
        main = build(MainActivity.class);
        // Waits for getorgatotal to be asked. settle then lets every start-up call finish and runs
        // the answers onto the screen.
        request("getorgatotal");
        settle();
        return main;
    }

    private List<String> table(int id) {
        List<String> out = new ArrayList<>();
        TableLayout t = (TableLayout) main.findViewById(id);
        for (int i = 0; i < t.getChildCount(); i++) {
            // One string per table row, with the row's texts joined by spaces.
            out.add(String.join(" ", texts(t.getChildAt(i))));
        }
        return out;
    }

    private List<String> grid() {
        GridView g = (GridView) main.findViewById(R.id.gv_frg_common);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Cell texts are joined without a separator, so a padding cell gives "".
            out.add(String.join("", texts(g.getAdapter().getView(i, null, g))));
        }
        return out;
    }

    private static List<String> points(Line line) {
        List<String> out = new ArrayList<>();
        for (PointValue p : line.getValues()) {
            // X is truncated to an int and Y kept as a float, e.g. "0:9.4".
            out.add((int) p.getX() + ":" + p.getY());
        }
        return out;
    }

    @Test
    public void dashboardShowsGridBoardChartAndRefreshes() throws Exception {
        start("home_dashboard");
        assertEquals("7", request("getsalepaneltotal").query.get("_userid"));
        // five functions padded to two rows of four
        assertEquals(Arrays.asList("销售订单", "单据查询", "销售汇总", "客户分布", "在线客服", "", "", ""), grid());
        assertEquals(Arrays.asList("今日 2 150 80 10 5", "本月 12 160 90 11 6"), table(R.id.tl_commonly_khfx));

        // the trend chart shows first: last year's line, then this year's, in ten thousands
        LineChartView chart = (LineChartView) main.findViewById(R.id.line_chart);
        List<Line> lines = chart.getLineChartData().getLines();
        assertEquals(2, lines.size());
        assertEquals(Arrays.asList("0:9.4", "1:5.0"), points(lines.get(0)));
        assertEquals(Arrays.asList("0:10.5", "1:11.0", "2:2.0"), points(lines.get(1)));
        assertTrue(texts(main.findViewById(R.id.ll_commonly_xskb)).containsAll(Arrays.asList("今年", "去年")));
        // 12000 is the first sales board value, seen after the swap below. It is absent while the
        // chart is shown.
        assertFalse(texts(main.findViewById(R.id.ll_commonly_xskb)).contains("12000"));

        // the summary button swaps the chart for the sales board
        main.findViewById(R.id.tv_commonly_hz).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_lcv_khfx).getVisibility());
        assertEquals(Arrays.asList("今日 12000 8000 5 2400", "本月 360000 250000 120 3000"), table(R.id.tl_commonly_xskb));

        // pull down: everything is asked again; the customer analysis answer is refused and the old rows stay
        serve("home_dashboard_refresh");
        settle();
        // Settling before clearing lets the start-up calls end first, so the counts below see only
        // the refresh's requests.
        server.clearRequests();
        ((PullToRefreshScrollView) main.findViewById(R.id.ptrs_commomly)).setRefreshing();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table(R.id.tl_commonly_xskb).get(0).equals("今日 15000 9000 6 2500");
            }
        });
        settle();
        // Each of these four requests is sent exactly once per pull-down.
        for (String path : new String[]{"getfunctionlist", "getcommonpagefunction", "getsalepaneltrend", "getorgatotal"}) {
            assertEquals(path, 1, count(path));
        }
        assertEquals("1-1", request("getfunctionlist").query.get("_moudleid"));
        assertEquals(Arrays.asList("今日 2 150 80 10 5", "本月 12 160 90 11 6"), table(R.id.tl_commonly_khfx));
        assertEquals(12, chart.getLineChartData().getLines().get(1).getValues().size());
        assertEquals(13, chart.getLineChartData().getAxisXBottom().getValues().size());

        // the trend button swaps the sales board back for the chart
        main.findViewById(R.id.tv_commonly_qs).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_commonly_qs).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_lcv_khfx).getVisibility());
    }

    @Test
    public void panelsFollowTheCompanysSwitches() throws Exception {
        start("home_panels");
        assertEquals(View.GONE, main.findViewById(R.id.ll_commonly_xskb).getVisibility());
        // no sales board; customer analysis kept for the position flag, but its table and title hidden
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_commonly_khfx_all).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_commonly_khfx).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_commonly_khfx_all).getVisibility());
        // a trend of this year alone draws one line and hides last year's key
        LineChartView chart = (LineChartView) main.findViewById(R.id.line_chart);
        assertEquals(1, chart.getLineChartData().getLines().size());
        assertEquals(Arrays.asList("0:3.0", "1:4.0"), points(chart.getLineChartData().getLines().get(0)));
        assertEquals(View.GONE, main.findViewById(R.id.rl_qn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_jn).getVisibility());
    }

    private void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the latest dialog's question before pressing its positive button, so a wrong
        // dialog fails the test instead of being confirmed.
        assertEquals(question, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void longPressRemovesFromHomeAndAddsFromAnotherTab() throws Exception {
        start("home_functions");
        GridView home = (GridView) main.findViewById(R.id.gv_frg_common);
        longPress(home, 1);
        confirm("确定将“单据查询”移出常用吗？");
        // Removing sends _type -1 with the function's module id, and adding sends 1.
        assertEquals("-1", request("setcommonuse").query.get("_type"));
        assertEquals("qbill", request("setcommonuse").query.get("_moudleid"));
        awaitToast("已移出常用");
        // four left: the padding goes
        assertEquals(Arrays.asList("销售订单", "销售汇总", "客户分布", "在线客服"), grid());

        // data tab: long press a function, confirm, then the home tab shows it
        server.clearRequests();
        main.findViewById(R.id.rl_tab4).performClick();
        GridView data = (GridView) main.findViewById(R.id.gv_frg_data);
        longPress(data, 3);
        confirm("确定将“商品”设为常用吗？");
        assertEquals("1", request("setcommonuse").query.get("_type"));
        assertEquals("base_4", request("setcommonuse").query.get("_moudleid"));
        awaitToast("设置成功");
        // The new list is served before the home tab is shown again, because, as the wait shows,
        // switching to the tab reloads the functions.
        serve("home_functions_added");
        main.findViewById(R.id.rl_tab0).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid().contains("商品");
            }
        });
        // Five functions again, padded to eight cells.
        assertEquals(8, grid().size());
    }

    @Test
    public void refusedOrEmptyCellsChangeNothing() throws Exception {
        start("home_functions");
        GridView home = (GridView) main.findViewById(R.id.gv_frg_common);
        // a padding cell asks nothing
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Cell 6 is padding (five functions plus three blanks). The latest dialog staying the same
        // object shows no question was asked.
        longPress(home, 6);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // the server refuses: its message shows, the grid stays
        main.findViewById(R.id.rl_tab4).performClick();
        longPress((GridView) main.findViewById(R.id.gv_frg_data), 2);
        confirm("确定将“同事”设为常用吗？");
        awaitToast("同事已在常用中");
        // settle lets any call started by the refusal finish before the grid is counted.
        settle();
        assertEquals(8, grid().size());
    }
}
