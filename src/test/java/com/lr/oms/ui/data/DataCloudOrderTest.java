package com.lr.oms.ui.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud ordering for a customer; customer join requests. */
public class DataCloudOrderTest extends DataAppTest {

    /**
     * Set by openCloudOrdering through start rather than follow, because deviceSwitchAndRemark
     * needs the controller to pause and resume the screen.
     */
    private ActivityController<OpenGoodsActivity> opened;

    /** Customer list, second customer's form, then its cloud ordering footer. */
    private OpenGoodsActivity openCloudOrdering() throws Exception {
        login();
        openData("base_1");
        CustomerClassificationActivity customers = follow(CustomerClassificationActivity.class);
        ListView lv = list(customers.findViewById(R.id.lv_classification_goods_list));
        // Waits for the adapter and some entries before tapping data row 1, the second customer.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        tap(lv, 1);
        AddCustomerListActivity form = follow(AddCustomerListActivity.class);
        ListView rows = (ListView) form.findViewById(R.id.lv_add_customer_list);
        // The cloud ordering entry is the form's single footer, the adapter's last item; its view
        // is built from the adapter and clicked directly.
        await(() -> rows.getFooterViewsCount() == 1 && rows.getAdapter() != null);
        View footer = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        footer.performClick();
        opened = start(OpenGoodsActivity.class);
        OpenGoodsActivity open = opened.get();
        ListView devices = (ListView) open.findViewById(R.id.lv_open_goods);
        // Returns once the device list has an adapter.
        await(() -> devices.getAdapter() != null);
        return open;
    }

    @Test
    public void saveCloudOrderingKeepsItOn() throws Exception {
        serve("data_cloud_order", "data_record_form", "data_categories");
        OpenGoodsActivity open = openCloudOrdering();
        // The status is asked for customer 102, the second customer.
        assertEquals("102", request("/GetYdhUseStatus").query.get("_orgaid"));
        await(() -> texts(open.getWindow().getDecorView()).contains("PAD-002"));
        List<String> shown = texts(open.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("pudong", "PAD-001", "收银台", "仓库")));

        // saved as loaded, without touching the switch
        open.findViewById(R.id.tv_open_goods_submit).performClick();
        // Saving sends the loaded values: on, account pudong, and the password in the form body
        // rather than the query.
        StandInServer.Recorded save = request("/setydhusestatus");
        assertEquals("102", save.query.get("_orgaid"));
        assertEquals("1", save.query.get("_inuse"));
        assertEquals("pudong", save.query.get("_username"));
        assertEquals("888888", save.form.get("_pwd"));
        await(() -> open.getString(R.string.toast_now_set_success).equals(toast()));

        // switched off, it is saved off
        open.findViewById(R.id.ll_open_goods_set_select).performClick();
        // Switching off disables the account field.
        assertTrue(!open.findViewById(R.id.edit_open_goods_account).isEnabled());
        open.findViewById(R.id.tv_open_goods_submit).performClick();
        // The second save request is the one checked.
        assertEquals("0", request("/setydhusestatus", 2).query.get("_inuse"));
    }

    @Test
    public void deviceSwitchAndRemark() throws Exception {
        serve("data_cloud_order", "data_record_form", "data_categories");
        OpenGoodsActivity open = openCloudOrdering();
        ListView devices = (ListView) open.findViewById(R.id.lv_open_goods);
        // Two device rows must be laid out, since the test clicks the list's child views rather
        // than adapter views.
        await(() -> devices.getChildCount() == 2);

        // Switching the second device sends its machine id and the new state 1.
        devices.getChildAt(1).findViewById(R.id.ll_item_open_goods_select).performClick();
        StandInServer.Recorded device = request("/setydhUseMachine");
        assertEquals("PAD-002", device.query.get("_machine"));
        assertEquals("1", device.query.get("_inuse"));

        // The remark editor opens prefilled with the first device's memo; saving sends memo,
        // machine and customer id, then the editor finishes.
        devices.getChildAt(0).findViewById(R.id.tv_item_open_goods_remark).performClick();
        EditRemarkActivity remark = follow(EditRemarkActivity.class);
        EditText memo = (EditText) remark.findViewById(R.id.edit_edit_remark);
        assertEquals("收银台", memo.getText().toString());
        memo.setText("前台收银");
        remark.findViewById(R.id.tv_edit_remark_submit).performClick();
        StandInServer.Recorded change = request("/setydhUseMemo");
        assertEquals("前台收银", change.query.get("_memo"));
        assertEquals("PAD-001", change.query.get("_machine"));
        assertEquals("102", change.query.get("_orgaid"));
        await(remark::isFinishing);
        // back on the cloud ordering screen, it reads the devices again
        opened.pause().resume();
        request("/GetYdhUseStatus", 2);
    }

    /**
     * Builds the adapter's view for data row i, past the headers, so a row can be checked without
     * the list laying it out.
     */
    private static View rowView(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /**
     * Opens the join requests from data cell pl_joinorgahandle and waits for more than two adapter
     * entries.
     */
    private CustomerAskJoinActivity openJoinRequests() throws Exception {
        login();
        openData("pl_joinorgahandle");
        CustomerAskJoinActivity ac = follow(CustomerAskJoinActivity.class);
        ListView lv = list(ac.findViewById(R.id.ptrl_caj_list));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        return ac;
    }

    @Test
    public void joinRequestsOpenCloudOrderingPhotosAndTheRecord() throws Exception {
        serve("data_join_requests", "data_cloud_order", "data_record_form", "data_categories");
        CustomerAskJoinActivity ac = openJoinRequests();
        ListView lv = list(ac.findViewById(R.id.ptrl_caj_list));
        // The rights for item class 1 are asked for, then the join requests for cloud id 1001.
        assertEquals("1", request("/GetItemGrant").query.get("_itemclassid"));
        assertEquals("1001", request("/askjoinorga").query.get("_ydhid"));
        // The screen shows how many more customers can be opened.
        assertTrue(texts(ac.getWindow().getDecorView()).contains("还可开通 3 家"));
        View first = rowView(lv, 0);
        // The first five texts of a row: name, time, contact, phone and address.
        assertEquals(Arrays.asList("徐汇便利店", "2024-05-01 10:00", "王五", "13900000001", "上海市徐汇区漕溪路1号"),
                texts(first).subList(0, 5));
        View second = rowView(lv, 1);
        // The second request's open button starts cloud ordering for its customer, 602.
        second.findViewById(R.id.tv_item_customer_ask_join_open_ydhid).performClick();
        OpenGoodsActivity open = follow(OpenGoodsActivity.class);
        assertEquals("602", open.getIntent().getExtras().getString("orgaid"));

        ViewGroup photos = (ViewGroup) first.findViewById(R.id.ll_item_customer_ask_join_icon);
        // The first request carries two photos; tapping the second opens the larger view at "2/2".
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).findViewById(R.id.iv_item_send_goods_img).performClick();
        LargerImageActivity larger = follow(LargerImageActivity.class);
        assertEquals("2/2", ((TextView) larger.findViewById(R.id.tv_larger_image_index)).getText().toString());

        // Tapping the row itself opens the customer form for the same customer, which loads it
        // through GetEditItem.
        tap(lv, 1);
        AddCustomerListActivity form = follow(AddCustomerListActivity.class);
        assertEquals("602", form.getIntent().getExtras().getString("itemId"));
        assertEquals("602", request("/GetEditItem").query.get("_itemid"));

        // a pull-down asks again, and the new answer's rows replace the first ones
        serve("data_join_requests_refreshed");
        ((PullToRefreshListView) ac.findViewById(R.id.ptrl_caj_list)).setRefreshing();
        request("/askjoinorga", 2);
        await(() -> texts(rowView(lv, 0)).get(0).equals("闵行超市"));
        // Data rows are counted without headers and footers: one row is left after the refresh.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    @Test
    public void withoutRightsTheButtonsOnlySaySo() throws Exception {
        serve("data_join_requests_no_rights", "data_join_requests", "data_categories");
        CustomerAskJoinActivity ac = openJoinRequests();
        View first = rowView(list(ac.findViewById(R.id.ptrl_caj_list)), 0);
        // Without rights both row buttons only toast the no-rights text and start nothing.
        first.findViewById(R.id.tv_item_customer_ask_join_open_ydhid).performClick();
        assertEquals(ac.getString(R.string.toast_no_quanxian), toast());
        first.findViewById(R.id.tv_item_customer_ask_join_change_information).performClick();
        assertEquals(ac.getString(R.string.toast_no_quanxian), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
