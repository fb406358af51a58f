// Stand-in for the chat and sign-in SDK (not served): the content of a chat message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
