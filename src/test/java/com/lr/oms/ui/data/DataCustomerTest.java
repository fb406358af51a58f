package com.lr.oms.ui.data;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse and search customers by category; delete a record. */
public class DataCustomerTest extends DataAppTest {

    /**
     * Counts only data rows, adapter count minus headers and footers, and reads each row item as a
     * ResultBean; for example one header, three customers and no footer give 4 − 1 − 0 = 3 names.
     */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount(); i++) {
            out.add(((ResultBean) row(lv, i)).getFName());
        }
        return out;
    }

    /**
     * Waits until the adapter holds more than one entry before returning.
     */
    private CustomerClassificationActivity openCustomers() throws Exception {
        openData("base_1");
        CustomerClassificationActivity ac = follow(CustomerClassificationActivity.class);
        final ListView lv = list(ac.findViewById(R.id.lv_classification_goods_list));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        return ac;
    }

    @Test
    public void browseByCategoryAndSearch() throws Exception {
        serve("data_categories");
        login();
        CustomerClassificationActivity ac = openCustomers();
        ListView lv = list(ac.findViewById(R.id.lv_classification_goods_list));
        // The first load asks for the category tree of class 1, then for the first group's
        // customers, group 11, at page 0.
        assertEquals("1", request("/ItemGroupCase1").query.get("_itemclassid"));
        StandInServer.Recorded first = request("/ItemData");
        assertEquals("1", first.query.get("_itemclassid"));
        assertEquals("11", first.query.get("_groupid"));
        assertEquals("0", first.query.get("_pageno"));
        assertEquals("[上海百货, 浦东超市, 静安商行]", names(lv).toString());
        List<String> shown = texts(ac.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("客户") && shown.contains("上海") && shown.contains("浦东超市")
                && shown.contains("021-6666"));

        // the second region has no sub-categories: its own customers
        ExpandableListView groups = (ExpandableListView) ac.findViewById(R.id.phelv_classification_list);
        // Group 1 is first turned into a flat position, which is what performItemClick on an
        // expandable list takes.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        // A region with no sub-categories loads its own customers, group 20.
        assertEquals("20", request("/ItemData", 2).query.get("_groupid"));
        await(() -> names(lv).contains("深圳批发"));

        ((EditText) ac.findViewById(R.id.edit_classification_text)).setText("百货");
        ac.findViewById(R.id.tv_classification_search).performClick();
        StandInServer.Recorded search = request("/ItemData", 3);
        assertEquals("百货", search.query.get("_searchvalue"));
        // A search ignores the selected group and sends group 0.
        assertEquals("0", search.query.get("_groupid"));
        await(() -> names(lv).toString().equals("[上海百货, 南京百货]"));
    }

    @Test
    public void pagingAppendsUntilAnEmptyPageAndEmptySearchIsRefused() throws Exception {
        serve("data_categories");
        login();
        CustomerClassificationActivity ac = openCustomers();
        ListView lv = list(ac.findViewById(R.id.lv_classification_goods_list));
        PullToRefreshListView ptr =
                (PullToRefreshListView) ac.findViewById(R.id.lv_classification_goods_list);

        // startRefresh(true) asks for the next page and false starts again; page 1 adds one
        // customer to the three.
        ptr.startRefresh(true);
        assertEquals("1", request("/ItemData", 2).query.get("_pageno"));
        await(() -> names(lv).size() == 4);
        assertEquals("徐汇商店", names(lv).get(3));

        ptr.startRefresh(true);
        assertEquals("2", request("/ItemData", 3).query.get("_pageno"));
        // Page 2 comes back empty: no rows are added, and a footer saying there is no more data
        // appears.
        await(() -> lv.getFooterViewsCount() == 1);
        assertEquals(4, names(lv).size());
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals(ac.getString(R.string.toast_no_more_data), ((TextView) footer).getText().toString());
        // a tap on that footer opens nothing
        lv.performItemClick(footer, lv.getAdapter().getCount() - 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!ac.isFinishing());

        // an empty search sends nothing; pulling down starts again at page 0 and replaces the rows
        ac.findViewById(R.id.tv_classification_search).performClick();
        assertEquals(ac.getString(R.string.toast_search_content_no_empty), toast());
        ptr.startRefresh(false);
        await(() -> names(lv).size() == 3);
        // Four ItemData requests in all: the first load, pages 1 and 2, and the pull-down.
        assertEquals(4, requests("/ItemData").size());
        assertEquals("0", request("/ItemData", 4).query.get("_pageno"));
    }

    @Test
    public void deleteRemovesTheRowAndARefusalKeepsIt() throws Exception {
        serve("data_record_delete", "data_categories");
        login();
        CustomerClassificationActivity ac = openCustomers();
        ListView lv = list(ac.findViewById(R.id.lv_classification_goods_list));

        // Long-pressing data row 1, customer 102, opens the five-entry menu.
        longPress(lv, 1);
        ToastMenuActivity menu = follow(ToastMenuActivity.class);
        ListView entries = (ListView) menu.findViewById(R.id.lv_toast_menu);
        assertEquals("[新增, 复制, 查看/修改, 删除, 客户图片]", texts(entries).toString());
        tapText(entries, "删除");
        // Delete asks a question first; confirm presses the dialog's positive button.
        confirm();
        StandInServer.Recorded del = request("/DelItem");
        assertEquals("102", del.query.get("_itemid"));
        assertEquals("1", del.query.get("_itemclassid"));
        // On success the row leaves the list, a toast confirms it and the menu finishes.
        await(() -> names(lv).size() == 2);
        assertEquals("[上海百货, 静安商行]", names(lv).toString());
        assertEquals(menu.getString(R.string.toast_now_delete_success), toast());
        assertTrue(menu.isFinishing());

        // the server refuses: its message is shown, the row and the menu stay
        longPress(lv, 1);
        ToastMenuActivity second = follow(ToastMenuActivity.class);
        tapText((ListView) second.findViewById(R.id.lv_toast_menu), "删除");
        confirm();
        assertEquals("103", request("/DelItem", 2).query.get("_itemid"));
        await(() -> "该客户已有单据，不能删除".equals(toast()));
        assertEquals("[上海百货, 静安商行]", names(lv).toString());
        assertTrue(!second.isFinishing());
    }
}
