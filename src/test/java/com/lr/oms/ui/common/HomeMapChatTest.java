/*
 * Covers two screens reached from the home grid: the customer map, which lists each customer's
 * coordinates from getorgaposition, and the service chat list, which shows only conversations
 * addressed to the signed-in account's service id. openCell builds the main screen, waits for the
 * grid's adapter, and clicks the first cell whose rendered texts contain the caption. The
 * refused-map test starts MapActivity directly instead of through the grid.
 */
package com.lr.oms.ui.common;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.lr.oms.R;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.im.ui.ChatListActivity;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.util.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer map and service chat, opened from the home grid. */
public class HomeMapChatTest extends HomeAppTest {

    /**
     * Each cell's view is built from the adapter and searched for the caption; a caption no cell
     * shows fails with the caption as the message.
     */
    private void openCell(final String caption) throws Exception {
        MainActivity main = build(MainActivity.class);
        final GridView grid = (GridView) main.findViewById(R.id.gv_frg_common);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(caption)) {
                // No real view is passed; position and id are both the cell index.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(caption);
    }

    @Test
    public void mapListsCustomerPositions() throws Exception {
        serve("home_map");
        login();
        openCell("客户分布");
        final MapActivity map = open(MapActivity.class);
        // The positions are asked for user "7".
        assertEquals("7", request("getorgaposition").query.get("_userid"));
        final ListView list = (ListView) map.findViewById(R.id.lv_map);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == 2;
            }
        });
        // Each row reads name, then latitude and longitude.
        assertEquals(Arrays.asList("华联超市 纬度 31.23，经度 121.47", "华润万家 纬度 31.2，经度 121.5"), rows(list));
    }

    @Test
    public void refusedMapSaysWhyAndStaysEmpty() throws Exception {
        // With the "home_map_refused" answers the map screen shows the refusal as a toast and an
        // empty-list text instead of rows.
        serve("home_map_refused");
        login();
        IntentUtil.mStartActivity(RuntimeEnvironment.getApplication(), MapActivity.class);
        MapActivity map = open(MapActivity.class);
        awaitToast("未开通客户分布");
        assertEquals(0, rows((ListView) map.findViewById(R.id.lv_map)).size());
        assertTrue(texts(map.getWindow().getDecorView()).contains("暂无客户位置"));
    }

    @Test
    public void chatListShowsTheSignedInAccountsConversations() throws Exception {
        serve("home_map");
        UserBean user = login();
        // The service id is written back into the stored loginData, so the chat screen takes
        // kefu01 as the account.
        user.setFEasemobServiceID("kefu01");
        DataStorage.setData(RuntimeEnvironment.getApplication(), "loginData", new Gson().toJson(user));
        openCell("在线客服");
        EMChatManager chatServer = EMClient.getInstance().chatManager();
        // The message to kefu02 belongs to another service account and must not appear.
        chatServer.deliver("kehu01", "kefu01", "有货吗");
        chatServer.deliver("kehu02", "kefu02", "别的客服的");
        ChatListActivity chat = open(ChatListActivity.class);
        assertEquals("客服账号：kefu01", ((TextView) chat.findViewById(R.id.tv_chat_list_user)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_list);
        assertEquals(Arrays.asList("kehu01 有货吗"), rows(list));

        // what comes while the screen is away shows on return
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(chat);
        chatServer.deliver("kehu01", "kefu01", "明天送到");
        chatServer.deliver("kehu03", "kefu01", "在吗");
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(chat);
        assertEquals(Arrays.asList("kehu01 明天送到", "kehu03 在吗"), rows(list));
    }
}
