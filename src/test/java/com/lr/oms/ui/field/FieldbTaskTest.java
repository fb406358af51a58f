/*
 * Checks the task screens in three scenarios, each with its own served data. Received tasks load
 * with _gettype 1; reporting one from its detail screen marks that row closed in the list, and a
 * closed task opens with its report area hidden. Sent tasks load with _gettype 2; cancelling one
 * after a confirm dialog drops it from the list. A new task refuses to submit until people are
 * picked, then sends their ids and reloads the sent list. The third test pages the list, then
 * filters by a picked creator and checks that the result replaces the paged rows rather than
 * adding to them.
 */
package com.lr.oms.ui.field;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.TaskBean;
import com.lr.oms.ui.report.OrbitSelectPeopleActivity;
import com.smart.library.prt.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Received and sent tasks and a new task, from the field tab's "任务" cell. */
public class FieldbTaskTest extends FieldbTest {

    @Test
    public void receivedTaskReportMarksTheRowDone() throws Exception {
        serve("fieldb_task_received");
        openField("wq_task");
        final TaskActivity tasks = follow(TaskActivity.class);
        final ListView lv = (ListView) tasks.findViewById(R.id.lv_task);
        // The adapter may still be null at first, so the null check keeps the wait from throwing.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        Map<String, String> asked = request("/tasklist").query;
        assertEquals("1", asked.get("_gettype"));
        assertEquals("0", asked.get("_pageno"));
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).containsAll(java.util.Arrays.asList("回访杭州百货", "未汇报")));

        lv.performItemClick(null, 0, 0);
        final ReceiverTaskDetailActivity detail = follow(ReceiverTaskDetailActivity.class);
        final TextView content = (TextView) detail.findViewById(R.id.tv_receiver_task_content);
        await(() -> content.getText().toString().equals("回访杭州百货"));
        assertEquals("51", request("/TaskGet").query.get("_billid"));
        assertEquals("张三、王五", ((TextView) detail.findViewById(R.id.tv_receiver_task_who)).getText().toString());
        ((EditText) detail.findViewById(R.id.edit_receiver_task_report)).setText("已回访，下周补货");
        detail.findViewById(R.id.tv_top_more).performClick();
        Map<String, String> sent = request("/TaskOk").query;
        assertEquals("51", sent.get("_billid"));
        assertEquals("已回访，下周补货", sent.get("_context"));
        await(detail::isFinishing);
        // The row is read straight from the adapter once the detail closes: its FClosed is now 1
        // and its label shows the reported state.
        TaskBean.TaskData row = (TaskBean.TaskData) lv.getAdapter().getItem(0);
        assertEquals("1", row.getFClosed());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("已汇报"));

        // a closed task opens read-only
        lv.performItemClick(null, 1, 1);
        ReceiverTaskDetailActivity closed = follow(ReceiverTaskDetailActivity.class);
        assertEquals(View.GONE, closed.findViewById(R.id.tv_top_more).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.ll_receiver_task_report).getVisibility());
    }

    @Test
    public void sentTaskCancelsAndNewTaskGoesToPickedPeople() throws Exception {
        serve("fieldb_task_sent");
        openField("wq_task");
        final TaskActivity tasks = follow(TaskActivity.class);
        final ListView lv = (ListView) tasks.findViewById(R.id.lv_task);
        await(() -> lv.getAdapter() != null);
        tasks.findViewById(R.id.tv_task_send).performClick();
        // Switching to sent tasks makes a second /tasklist request; the wait also checks row 1's
        // id, because the received list also has 2 rows and a count alone would pass too early.
        await(() -> all("/tasklist").size() == 2 && lv.getAdapter().getCount() == 2
                && ((TaskBean.TaskData) lv.getAdapter().getItem(1)).getFInterID().equals("62"));
        assertEquals("2", all("/tasklist").get(1).query.get("_gettype"));
        // The sent list starts with an empty creator filter, while the top button reads as new
        // task.
        assertEquals("", all("/tasklist").get(1).query.get("_creater"));
        TextView top = (TextView) tasks.findViewById(R.id.tv_top_more);
        assertEquals(tasks.getString(R.string.task_new), top.getText().toString());

        lv.performItemClick(null, 1, 1);
        SendTaskDetailActivity detail = follow(SendTaskDetailActivity.class);
        final View cancel = detail.findViewById(R.id.tv_top_more);
        // The cancel button shows only once the detail has loaded, so the wait covers both the
        // request and the button.
        await(() -> request("/taskdetail") != null && cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        // The cancel is confirmed through the alert's positive button, and only then is /TaskDel
        // sent with bill 62, leaving task 61 alone in the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("62", request("/TaskDel").query.get("_billid"));
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("61", ((TaskBean.TaskData) lv.getAdapter().getItem(0)).getFInterID());

        top.performClick();
        final AddTaskActivity add = follow(AddTaskActivity.class);
        ((EditText) add.findViewById(R.id.edit_add_task_content)).setText("周五前完成月结对账");
        add.findViewById(R.id.tv_top_more).performClick();
        assertEquals(add.getString(R.string.add_task_add_who_first), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_add_task_who).performClick();
        TaskAddWhoActivity who = follow(TaskAddWhoActivity.class);
        final ListView people = (ListView) who.findViewById(R.id.lv_vist_add_customer);
        await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        people.performItemClick(null, 0, 0); // a tap on the search header picks no one
        who.findViewById(R.id.tv_vist_add_customer_reset).performClick();
        assertEquals(4, people.getAdapter().getCount()); // 重置 lists each of the 3 once, under the header
        people.performItemClick(null, 1, 1);
        people.performItemClick(null, 2, 2);
        who.findViewById(R.id.tv_top_more).performClick();
        // Rows 1 and 2 under the header are joined with 、 in the label, and their ids 3 and 7
        // reach _useridlist below.
        assertEquals("王五、赵六", ((TextView) add.findViewById(R.id.tv_add_task_who)).getText().toString());
        // the pick of executors is not taken as a creator filter by the list
        assertEquals(tasks.getString(R.string.task_new), top.getText().toString());

        add.findViewById(R.id.tv_top_more).performClick();
        Map<String, String> sent = request("/NewTask").query;
        assertEquals("3,7", sent.get("_useridlist"));
        assertEquals("周五前完成月结对账", sent.get("_task"));
        // The due time sent is whatever the time field shows, so the test copies it from the
        // screen instead of fixing a value.
        assertEquals(((TextView) add.findViewById(R.id.tv_add_task_time)).getText().toString(), sent.get("_dotime"));
        assertEquals("", sent.get("_orgaid"));
        await(add::isFinishing);
        // After the new task, the sent list, _gettype 2, is read a third time.
        await(() -> all("/tasklist").size() == 3 && lv.getAdapter().getCount() == 2);
        assertEquals("2", all("/tasklist").get(2).query.get("_gettype"));
    }

    @Test
    public void pickingACreatorAfterPagingShowsOnlyTheirTasks() throws Exception {
        serve("fieldb_task_creator");
        openField("wq_task");
        TaskActivity tasks = follow(TaskActivity.class);
        final ListView lv = (ListView) tasks.findViewById(R.id.lv_task);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Before any pick, the creator filter carries a string resource value rather than a
        // person.
        assertEquals(tasks.getString(R.string.send_goods_third), request("/tasklist").query.get("_creater"));
        ((PullToRefreshScrollView) tasks.findViewById(R.id.prsv_task)).startRefresh(true);
        await(() -> lv.getAdapter().getCount() == 3);

        tasks.findViewById(R.id.tv_top_more).performClick();
        OrbitSelectPeopleActivity pick = follow(OrbitSelectPeopleActivity.class);
        assertEquals("8010", request("/getqueryuserlist").query.get("_type"));
        final ListView people = (ListView) pick.findViewById(R.id.lv_orbit_select_people);
        await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        people.performItemClick(null, 2, 2);
        // Picking list row 2 puts the creator's name on the top button and makes a third /tasklist
        // request filtered by that name.
        assertEquals("Amy", ((TextView) tasks.findViewById(R.id.tv_top_more)).getText().toString());
        await(() -> all("/tasklist").size() == 3);
        Map<String, String> asked = all("/tasklist").get(2).query;
        assertEquals("Amy", asked.get("_creater"));
        await(() -> lv.getAdapter().getCount() != 3);
        assertEquals("81", ((TaskBean.TaskData) lv.getAdapter().getItem(0)).getFInterID());
        assertEquals(1, lv.getAdapter().getCount());
        // The filtered query starts again at page 0, and its single row replaces the three paged
        // ones.
        assertEquals("0", asked.get("_pageno"));
    }
}
