// Stand-in for the chat and sign-in SDK (not served): the conversations of each account, kept in memory on this device and
// filled by the messages delivered to it; no chat server is reached.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();

    /** The signed-in account's conversations by the other account, in the order they began. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations(EMClient.getInstance().getCurrentUser());
    }

    /** What the chat server does with a text from one account to another: it joins the addressee's conversation with the sender. */
    public void deliver(String from, String to, String text) {
        EMConversation conversation = conversations(to).get(from);
        if (conversation == null) {
            conversation = new EMConversation(from);
            conversations(to).put(from, conversation);
        }
        conversation.appendMessage(new EMMessage(new EMTextMessageBody(text)));
    }

    private Map<String, EMConversation> conversations(String account) {
        if (!accounts.containsKey(account)) {
            accounts.put(account, new LinkedHashMap<String, EMConversation>());
        }
        return accounts.get(account);
    }
}
