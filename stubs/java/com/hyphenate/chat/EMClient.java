// Stand-in for the chat and sign-in SDK (not served): chat sign-in kept on this device; no chat server is reached.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

    private static final int INVALID_USER_NAME = 101;
    private static final int USER_ALREADY_LOGIN = 200;
    private static EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Signs the user in locally; fails on an empty name or while someone is signed in. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onError(INVALID_USER_NAME, "Invalid user name");
        } else if (currentUser != null) {
            callback.onError(USER_ALREADY_LOGIN, "User is already login");
        } else {
            currentUser = userName;
            callback.onSuccess();
        }
    }

    public void createAccount(String userName, String password) throws HyphenateException {
        if (TextUtils.isEmpty(userName)) {
            throw new HyphenateException(INVALID_USER_NAME, "Invalid user name");
        }
    }

    /** The signed-in account, null while nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** unbindToken has no effect here: no push token is held. The account's conversations stay. */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }
}
