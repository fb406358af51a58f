/*
 * Lists the chat SDK's logged-in account and one row per stored conversation; each row maps "user"
 * to the conversation id and "message" to the last text. The rows list is shared with the
 * SimpleAdapter built in onCreate, so onResume clears and refills that same list and then notifies
 * the adapter instead of creating a new one.
 */
package com.lr.oms.im.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.utils.TopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线客服会话列表：显示聊天 SDK 当前登录的客服账号（首页用 FEasemobServiceID 登录）和它的会话，
 * 每行是对方账号和最后一条消息，回到此页时重读。
 */
public class ChatListActivity extends BaseActivity {

	private TextView tvUser;
	private ListView lvChat;
	private SimpleAdapter adapter;
	private List<Map<String, String>> rows = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_chat_list);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.chat_list_title));
		tvUser = (TextView) findViewById(R.id.tv_chat_list_user);
		lvChat = (ListView) findViewById(R.id.lv_chat_list);
		// The empty view shows whenever rows has no entries.
		lvChat.setEmptyView(findViewById(R.id.tv_chat_list_empty));
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[]{"user", "message"}, new int[]{android.R.id.text1, android.R.id.text2});
		lvChat.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String user = EMClient.getInstance().getCurrentUser();
		// With no logged-in user, the label shows an empty name.
		tvUser.setText(getResources().getString(R.string.chat_list_user, user == null ? "" : user));
		// The list is cleared on each resume so returning here does not duplicate rows.
		rows.clear();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			Map<String, String> row = new HashMap<>();
			row.put("user", conversation.conversationId());
			EMMessage last = conversation.getLastMessage();
			// A non-text body, or no last message at all, gives an empty second line.
			row.put("message", last != null && last.getBody() instanceof EMTextMessageBody
					? ((EMTextMessageBody) last.getBody()).getMessage() : "");
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
	}
}
