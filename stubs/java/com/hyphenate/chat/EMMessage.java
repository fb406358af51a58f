// Stand-in for the chat and sign-in SDK (not served): a chat message.
package com.hyphenate.chat;

public class EMMessage {

    private final EMMessageBody body;

    EMMessage(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
