package com.lr.oms.im.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;

import java.util.ArrayList;

/**
 * 在线客服会话列表：显示登录聊天的客服账号（首页用 FEasemobServiceID 登录）和会话列表；
 * 聊天 SDK 在此是本机替身，不连聊天服务器，所以没有会话。
 */
public class ChatListActivity extends BaseActivity {

	private TextView tvUser;
	private ListView lvChat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_chat_list);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.chat_list_title));
		UserBean userBean = DataStorage.getLoginData(this);
		tvUser = (TextView) findViewById(R.id.tv_chat_list_user);
		lvChat = (ListView) findViewById(R.id.lv_chat_list);
		tvUser.setText(getResources().getString(R.string.chat_list_user, userBean.getFEasemobServiceID()));
		lvChat.setEmptyView(findViewById(R.id.tv_chat_list_empty));
		lvChat.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
	}
}
