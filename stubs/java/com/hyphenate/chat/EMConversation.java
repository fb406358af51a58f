// Stand-in for the chat and sign-in SDK (not served): a conversation with one other account, its messages in the order they came.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The other account. */
    public String conversationId() {
        return conversationId;
    }

    public EMMessage getLastMessage() {
        return messages.get(messages.size() - 1);
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
