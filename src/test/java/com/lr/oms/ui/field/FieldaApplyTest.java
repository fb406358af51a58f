/*
 * Tests applying for cost, a business trip, leave or other matters, and the review of such
 * applications. Each form is tried with fields missing, checked by the toast it shows, then
 * confirmed and sent; its form fields are read from the recorded request. The audit list, the
 * detail screens and the agree or refuse dialog cover decisions, cancelling and paging. A list
 * reload after a change is seen as one more LIST request. Customer picks are answered by posting
 * the result event on the default EventBus, the way the customer list sends it back.
 */
package com.lr.oms.ui.field;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.WheelView;
import com.smart.library.prt.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying for cost, a business trip, leave or other; reviewing, agreeing, refusing and cancelling. */
public class FieldaApplyTest extends FieldaBase {

    /**
     * Path of the approval list; tests count its calls to see when the list reloads after a
     * change.
     */
    private static final String LIST = "/ywqWqApproval/ApprovalList";

    /**
     * Types a value into an EditText field of the screen.
     */
    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Follows into the audit list and waits until it holds rows entries, so the first page has
     * been shown before the test goes on.
     */
    private AuditListActivity openList(final int rows) throws Exception {
        AuditListActivity a = follow(AuditListActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.lv_audit_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return a;
    }

    @Test
    public void applyForABusinessTrip() throws Exception {
        serve("fielda_apply");
        openField("wq_audit");
        AuditListActivity audit = openList(2);
        // The first list asks for gettype 1 from page 0.
        Map<String, String> q = request(LIST).query;
        assertEquals("1", q.get("_gettype"));
        assertEquals("0", q.get("_pageno"));
        audit.findViewById(R.id.tv_top_more).performClick();
        ToastAuditApplyActivity menu = follow(ToastAuditApplyActivity.class);
        ListView kinds = (ListView) menu.findViewById(R.id.lv_toast_menu);
        // The kinds are listed in this order, so row 1 is the business trip.
        assertEquals(Arrays.asList("费用申请", "出差申请", "请假申请", "其他申请"),
                Arrays.asList(row(kinds, 0).get(0), row(kinds, 1).get(0), row(kinds, 2).get(0), row(kinds, 3).get(0)));
        kinds.performItemClick(null, 1, 1);
        final ApplyBusinessActivity trip = follow(ApplyBusinessActivity.class);
        // Choosing a kind closes the menu as the form opens.
        assertTrue(menu.isFinishing());
        // Each form asks InitData with its kind's title as _asktype.
        assertEquals("出差申请", request("/ywqwqapproval/InitData").query.get("_asktype"));
        final GridView copy = (GridView) trip.findViewById(R.id.grid_apply_business_copy);
        // The copy-to grid fills only after the init data arrives, so the test waits for its
        // adapter.
        await(() -> copy.getAdapter() != null);
        assertEquals(Arrays.asList("王五", "赵六"), Arrays.asList(row(copy, 0).get(0), row(copy, 1).get(0)));
        GridView approval = (GridView) trip.findViewById(R.id.grid_apply_business_audit);
        assertEquals("李四", row(approval, 0).get(0));

        trip.findViewById(R.id.ll_apply_business_customer).performClick();
        Intent pick = started(CustomerClassificationActivity.class);
        // The customer picker is started with type 1 and a postion extra.
        assertEquals("1", pick.getStringExtra("type"));
        ResultBean customer = new ResultBean();
        // The result carries back the postion the picker was started with, and the form shows the
        // name from it.
        customer.setPostion(pick.getIntExtra("postion", 0));
        customer.setFItemID(501);
        customer.setFName("华联超市");
        EventBus.getDefault().post(new EventBusUtil(customer)); // what the customer list sends back
        assertEquals("华联超市", text(trip, R.id.tv_apply_business_customer));

        trip.findViewById(R.id.ll_apply_business_end_time).performClick();
        ((WheelView) trip.findViewById(R.id.wt_apply_business_year)).setCurrentItem(1);
        trip.findViewById(R.id.bt_apply_business_time_submit).performClick();
        Calendar now = Calendar.getInstance();
        // Month and day are not zero-padded; for example, March 5 gives 3月5日.
        String md = (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        int y = now.get(Calendar.YEAR);

        trip.findViewById(R.id.tv_top_more).performClick();
        // With the reason empty, submit stops at this toast and sends nothing.
        assertEquals("请填写出差事由", toast());
        final GridView photos = (GridView) trip.findViewById(R.id.grid_apply_business_icon);
        // With no photos the grid holds only the add cell at position 0.
        photos.performItemClick(null, 0, 0);
        takePhoto(trip);
        // One photo makes two cells: the photo and the add cell.
        await(() -> photos.getAdapter().getCount() == 2);
        set(trip, R.id.edit_apply_business_day, "3");
        set(trip, R.id.edit_apply_business_from, "北京");
        set(trip, R.id.edit_apply_business_to, "天津");
        set(trip, R.id.edit_apply_business_reason, "拜访天津经销商");
        trip.findViewById(R.id.tv_top_more).performClick();
        // Submit asks a question first; the request goes out only after it is confirmed.
        confirm();
        Map<String, String> f = request("/ywqwqapproval/OnBusinessAsk").form;
        assertEquals("501", f.get("_orgaid"));
        // The start is today in the morning (上午) and the end the same day a year later in the
        // afternoon (下午): y年3月5日上午 to (y+1)年3月5日下午.
        assertEquals(y + "年" + md + "上午", f.get("_fromtime"));
        assertEquals((y + 1) + "年" + md + "下午", f.get("_totime"));
        assertEquals("3", f.get("_timelong"));
        assertEquals("北京", f.get("_fromadd"));
        assertEquals("天津", f.get("_toadd"));
        assertEquals("拜访天津经销商", f.get("_task"));
        // The image list carries the upload path of the photo taken above.
        assertEquals("/upload/2026/p1.jpg", f.get("_imagelist"));
        await(trip::isFinishing);
        assertEquals("提交成功", toast());
        // A successful submit makes the list reload, its second request.
        request(LIST, 2);
    }

    @Test
    public void costNeedsATypeAndAnAmount() throws Exception {
        serve("fielda_apply");
        login();
        ApplyCostActivity.goActivity(RuntimeEnvironment.getApplication());
        final ApplyCostActivity cost = follow(ApplyCostActivity.class);
        // Cost forms load their own init data rather than InitData.
        request("/ywqwqapproval/GetExpensesInitData");
        final GridView copy = (GridView) cost.findViewById(R.id.grid_apply_cost_copy);
        // The copy grid is filled once that init data arrives.
        await(() -> copy.getAdapter() != null);
        cost.findViewById(R.id.tv_top_more).performClick();
        // The type is checked before the amount, so this toast comes first.
        assertEquals(cost.getString(R.string.cost_apply_empty_type_tip), toast());
        cost.findViewById(R.id.ll_apply_cost_type).performClick();
        ToastCostTypeActivity types = follow(ToastCostTypeActivity.class);
        ListView kinds = (ListView) types.findViewById(R.id.lv_toast_menu);
        // Row 0 of the cost types is 交通费.
        assertEquals("交通费", row(kinds, 0).get(0));
        kinds.performItemClick(null, 1, 1);
        // Picking row 1 fills the form's type text with 餐费.
        assertEquals("餐费", text(cost, R.id.tv_apply_cost_type));
        cost.findViewById(R.id.tv_top_more).performClick();
        // With a type chosen, the missing amount is reported next.
        assertEquals(cost.getString(R.string.cost_apply_empty_money_tip), toast());
        set(cost, R.id.edit_apply_cost_money, "128.5");
        set(cost, R.id.edit_apply_cost_remark, "招待客户");
        cost.findViewById(R.id.tv_top_more).performClick();
        confirm();
        Map<String, String> f = request("/ywqwqapproval/ExpensesAskForSave").form;
        // Picking row 1 sends expense id 2.
        assertEquals("2", f.get("_expensesid"));
        assertEquals("128.5", f.get("_amount"));
        assertEquals("招待客户", f.get("_memo"));
        // With no goods the goods list is sent as an empty JSON array, and with no photos the
        // image list as an empty string.
        assertEquals("[]", f.get("_goodslist"));
        assertEquals("", f.get("_imagelist"));
        // A successful save closes the form.
        await(cost::isFinishing);
    }

    @Test
    public void aPhotoDeletedAfterAFailedSubmitIsNotSent() throws Exception {
        serve("fielda_apply");
        login();
        ApplyCostActivity.goActivity(RuntimeEnvironment.getApplication());
        final ApplyCostActivity cost = follow(ApplyCostActivity.class);
        final GridView photos = (GridView) cost.findViewById(R.id.grid_apply_cost_icon);
        cost.findViewById(R.id.ll_apply_cost_type).performClick();
        ((ListView) follow(ToastCostTypeActivity.class).findViewById(R.id.lv_toast_menu)).performItemClick(null, 1, 1);
        set(cost, R.id.edit_apply_cost_money, "10");
        // Tapping the add cell starts the photo flow; the grid grows to two cells once the photo
        // is in.
        photos.performItemClick(null, 0, 0);
        takePhoto(cost);
        await(() -> photos.getAdapter().getCount() == 2);
        serve("fielda_common"); // the submit fails (404)
        cost.findViewById(R.id.tv_top_more).performClick();
        confirm();
        // The failed submit still carried the photo's upload path.
        assertEquals("/upload/2026/p1.jpg", request("/ywqwqapproval/ExpensesAskForSave").form.get("_imagelist"));
        // The error toast names the 404.
        await(() -> toast().contains("404"));
        photos.performItemClick(null, 0, 0); // the photo is deleted
        // Deleting a photo asks for confirmation.
        confirm();
        // Only the add cell remains.
        assertEquals(1, photos.getAdapter().getCount());
        serve("fielda_apply");
        cost.findViewById(R.id.tv_top_more).performClick();
        confirm();
        // The retry, the second save request, sends an empty image list, so the deleted photo's
        // path is not sent again.
        assertEquals("", request("/ywqwqapproval/ExpensesAskForSave", 2).form.get("_imagelist"));
        await(cost::isFinishing);
    }

    @Test
    public void leaveNeedsAReasonAndOtherItsContent() throws Exception {
        serve("fielda_apply");
        login();
        ApplyLeaveActivity.goActivity(RuntimeEnvironment.getApplication());
        final ApplyLeaveActivity leave = follow(ApplyLeaveActivity.class);
        assertEquals("请假申请", request("/ywqwqapproval/InitData").query.get("_asktype"));
        // The leave type shows 事假 once init data has arrived.
        await(() -> text(leave, R.id.tv_apply_leave_type).equals("事假"));
        leave.findViewById(R.id.ll_apply_leave_type).performClick();
        ((WheelView) leave.findViewById(R.id.wt_apply_leave_type)).setCurrentItem(1);
        // Wheel item 1 is 病假, the type the request later carries.
        leave.findViewById(R.id.bt_apply_leave_type_submit).performClick();
        leave.findViewById(R.id.tv_top_more).performClick();
        // The reason is checked on submit and reported by this toast.
        assertEquals(leave.getString(R.string.leave_apply_reason_hint), toast());
        set(leave, R.id.edit_apply_leave_end_day, "1");
        set(leave, R.id.edit_apply_leave_end_reason, "看病");
        leave.findViewById(R.id.tv_top_more).performClick();
        confirm();
        Map<String, String> f = request("/ywqwqapproval/LeaveAskFor").form;
        assertEquals("病假", f.get("_leavetype"));
        assertEquals("看病", f.get("_task"));
        assertEquals("1", f.get("_timelong"));
        await(leave::isFinishing);

        ApplyOtherActivity.goActivity(RuntimeEnvironment.getApplication());
        final ApplyOtherActivity other = follow(ApplyOtherActivity.class);
        // The other form reuses InitData, so this is that path's second request in the test.
        assertEquals("其他申请", request("/ywqwqapproval/InitData", 2).query.get("_asktype"));
        other.findViewById(R.id.tv_top_more).performClick();
        // An empty content is refused with this toast before anything is sent.
        assertEquals(other.getString(R.string.other_apply_content_tip), toast());
        set(other, R.id.edit_apply_other_content, "申请样品两箱");
        other.findViewById(R.id.ll_apply_other_customer).performClick();
        started(CustomerClassificationActivity.class);
        // Unlike the trip form, no postion is set on the result, and the form still takes the
        // customer.
        ResultBean customer = new ResultBean();
        customer.setFItemID(501);
        customer.setFName("华联超市");
        EventBus.getDefault().post(new EventBusUtil(customer)); // what the customer list sends back
        other.findViewById(R.id.tv_top_more).performClick();
        confirm();
        Map<String, String> o = request("/ywqwqapproval/OthersAskFor").form;
        // The content goes out as _context and the picked customer as _orgaid.
        assertEquals("申请样品两箱", o.get("_context"));
        assertEquals("501", o.get("_orgaid"));
        await(other::isFinishing);
    }

    @Test
    public void reviewAndAgreeAnApplication() throws Exception {
        serve("fielda_review");
        openField("wq_audit");
        AuditListActivity audit = openList(2);
        // My audit tab reloads the list, its second request, with gettype 2 and an empty biller.
        audit.findViewById(R.id.tv_audit_my_audit).performClick();
        Map<String, String> q = request(LIST, 2).query;
        assertEquals("2", q.get("_gettype"));
        assertEquals("", q.get("_biller"));
        final ListView list = (ListView) audit.findViewById(R.id.lv_audit_list);
        await(() -> list.getAdapter().getCount() == 3);
        // Row 1 is a pending 申请样品 entry.
        assertTrue(row(list, 1).containsAll(Arrays.asList("申请样品", "待审批")));
        list.performItemClick(null, 1, 1);

        final ApplyOtherDetailActivity detail = follow(ApplyOtherDetailActivity.class);
        // The detail is loaded by that row's bill id 704.
        assertEquals("704", request("/ywqWqApproval/OthersAskForDetail").query.get("_billid"));
        await(() -> text(detail, R.id.tv_other_apply_detail_content).equals("申请样品两箱用于新店陈列"));
        // As approver, the detail offers agree and refuse but not cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_other_apply_detail_agree).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_other_apply_detail_refuse).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_other_apply_detail_cancal).getVisibility());
        ListView steps = (ListView) detail.findViewById(R.id.lv_other_apply_detail_audit);
        // Two audit steps are listed, the first being the submission.
        assertEquals(2, steps.getAdapter().getCount());
        assertTrue(row(steps, 0).contains("提交申请"));

        detail.findViewById(R.id.tv_other_apply_detail_agree).performClick();
        final ToastAgreeOrRefuseActivity agree = follow(ToastAgreeOrRefuseActivity.class);
        set(agree, R.id.edit_toast_agree_or_refuse_reson, "同意，下周发货");
        agree.findViewById(R.id.tv_toast_agree_or_refuse_submit).performClick();
        q = request("/ywqWqApproval/ApprovalCheck").query;
        assertEquals("704", q.get("_billid"));
        // Agreeing sends _agree 1 with the typed memo; refusing, below, sends 2.
        assertEquals("1", q.get("_agree"));
        assertEquals("同意，下周发货", q.get("_memo"));
        await(agree::isFinishing);
        assertEquals("已同意", toast());
        // After agreeing, both the list (its third request) and the detail (its second) reload.
        request(LIST, 3);
        request("/ywqWqApproval/OthersAskForDetail", 2);
    }

    @Test
    public void pullsAfterAFailedPageAskForThatPageAgain() throws Exception {
        serve("fielda_common"); // no list: the first pages fail
        login();
        // The screen asks for its first page on opening; with fielda_common that request fails.
        AuditListActivity.goActivity(RuntimeEnvironment.getApplication());
        AuditListActivity audit = follow(AuditListActivity.class);
        final View pull = audit.findViewById(R.id.prsv_audit_list);
        ((PullToRefreshScrollView) pull).startRefresh(false);
        // The two failed list requests are the one from opening and this refresh.
        request(LIST, 2);
        // The refreshing label 正在刷新… goes away once the failed refresh ends.
        await(() -> !texts(pull).contains("正在刷新…"));
        serve("fielda_review");
        ((PullToRefreshScrollView) pull).startRefresh(true);
        // No page was ever received, so this pull still asks for page 0.
        assertEquals("0", request(LIST, 3).query.get("_pageno"));
        final ListView list = (ListView) audit.findViewById(R.id.lv_audit_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        serve("fielda_common");
        ((PullToRefreshScrollView) pull).startRefresh(true);
        // Page 0 arrived, so the next pull asks for page 1, which fails.
        assertEquals("1", request(LIST, 4).query.get("_pageno"));
        // The loading label 正在加载… goes away once the failed load ends.
        await(() -> !texts(pull).contains("正在加载…"));
        serve("fielda_review");
        ((PullToRefreshScrollView) pull).startRefresh(true);
        // Page 1 is asked again after its failure.
        assertEquals("1", request(LIST, 5).query.get("_pageno"));
        // Page 1 adds two rows to the two of page 0.
        await(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void cancellingOwnApplicationRemovesItsRow() throws Exception {
        serve("fielda_review");
        login();
        AuditListActivity.goActivity(RuntimeEnvironment.getApplication());
        AuditListActivity audit = openList(2);
        final ListView list = (ListView) audit.findViewById(R.id.lv_audit_list);
        // Row 0 is the user's own cost application.
        list.performItemClick(null, 0, 0);
        final CostApplyDetailActivity cost = follow(CostApplyDetailActivity.class);
        // The detail is loaded by bill id 601.
        assertEquals("601", request("/ywqWqApproval/ExpensesAskForDetail").query.get("_billid"));
        await(() -> text(cost, R.id.tv_cost_apply_detail_money).equals("320.00"));
        assertEquals("餐费", text(cost, R.id.tv_cost_apply_detail_type));
        // On one's own application agree is hidden; the cancel button is used instead.
        assertEquals(View.GONE, cost.findViewById(R.id.tv_cost_apply_detail_agree).getVisibility());
        // a failed cancellation closes the wait and says so, and the screen stays
        serve("fielda_common");
        cost.findViewById(R.id.tv_cost_apply_detail_cancal).performClick();
        confirm();
        // Taken right after confirming, the latest dialog is the wait shown during the cancel
        // request.
        final Dialog wait = ShadowDialog.getLatestDialog();
        request("/ywqWqApproval/ApprovalCancel");
        // The failed request still closes the wait.
        await(() -> !wait.isShowing());
        assertTrue(toast().contains("404"));
        // After the failure the detail stays open, so cancel can be tried again.
        assertFalse(cost.isFinishing());
        serve("fielda_review");
        cost.findViewById(R.id.tv_cost_apply_detail_cancal).performClick();
        confirm();
        // The second cancel names the same bill, 601.
        assertEquals("601", request("/ywqWqApproval/ApprovalCancel", 2).query.get("_billid"));
        // The cancelled row leaves the list, and only the 已同意 row remains.
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(row(list, 0).contains("已同意"));
        // A successful cancel closes the detail and says 撤销成功.
        assertTrue(cost.isFinishing());
        assertEquals("撤销成功", toast());
    }

    @Test
    public void leaveDecisions() throws Exception {
        serve("fielda_review");
        login();
        AuditListActivity.goActivity(RuntimeEnvironment.getApplication());
        AuditListActivity audit = openList(2);
        audit.findViewById(R.id.tv_audit_my_audit).performClick();
        final ListView list = (ListView) audit.findViewById(R.id.lv_audit_list);
        // The my audit list has three rows; rows 0 and 2 are leave applications.
        await(() -> list.getAdapter().getCount() == 3);

        // the server turns the refusal down: its message shows and the screens stay as they are
        list.performItemClick(null, 0, 0);
        final ApplyLeaveDetailActivity first = follow(ApplyLeaveDetailActivity.class);
        await(() -> text(first, R.id.tv_leave_apply_detail_reason).equals("看病"));
        first.findViewById(R.id.tv_leave_apply_detail_refuse).performClick();
        ToastAgreeOrRefuseActivity refuse = follow(ToastAgreeOrRefuseActivity.class);
        // The refusal is sent with no memo.
        refuse.findViewById(R.id.tv_toast_agree_or_refuse_submit).performClick();
        Map<String, String> q = request("/ywqWqApproval/ApprovalCheck").query;
        assertEquals("703", q.get("_billid"));
        // A refusal sends _agree 2 for bill 703.
        assertEquals("2", q.get("_agree"));
        // The server's refusal message is shown as a toast.
        await(() -> "该申请已由他人审批".equals(toast()));
        assertFalse(refuse.isFinishing());
        assertFalse(first.isFinishing());
        // No reload followed: the list calls are still the opening one and the my audit one.
        assertEquals(2, count(LIST));
        refuse.onBackPressed();
        // Both screens are closed by their back controls, returning to the list.
        first.findViewById(R.id.ll_titlev_back).performClick();

        // an agreed leave leaves no detail behind that still offers agree and refuse
        list.performItemClick(null, 2, 2);
        final ApplyLeaveDetailActivity second = follow(ApplyLeaveDetailActivity.class);
        // This is the second leave detail request, the first being the refused bill's.
        assertEquals("705", request("/ywqWqApproval/LeaveAskForDetail", 2).query.get("_billid"));
        // Agree appears only once the detail has loaded.
        await(() -> second.findViewById(R.id.tv_leave_apply_detail_agree).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.tv_leave_apply_detail_agree).performClick();
        final ToastAgreeOrRefuseActivity agree = follow(ToastAgreeOrRefuseActivity.class);
        agree.findViewById(R.id.tv_toast_agree_or_refuse_submit).performClick();
        assertEquals("705", request("/ywqWqApproval/ApprovalCheck", 2).query.get("_billid"));
        // A successful agreement closes the dialog.
        await(agree::isFinishing);
        // The agreement also reloads the list, its third request.
        request(LIST, 3);
        // The detail that offered agree and refuse is closed as well.
        assertTrue(second.isFinishing());
    }
}
