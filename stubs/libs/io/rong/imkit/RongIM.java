// Stand-in for the RongCloud IM kit: a chat cloud, so a plain stand-in with no server. App calls init;
// connect answers on the main thread, onSuccess (the token stands for the user id) for a non-empty
// token, else onTokenIncorrect; startConversation opens the rong:// conversation view intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM sInstance;
    private RongIMClient mClient;
    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;

    public static void init(Context context) {
        sInstance = new RongIM();
    }

    public static RongIM getInstance() { return sInstance; }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                if (sInstance != null) sInstance.mClient = new RongIMClient();
                callback.onSuccess(token);
            }
        });
    }

    /** The client once connected, else null. */
    public RongIMClient getRongIMClient() { return mClient; }
    public void setCurrentUserInfo(UserInfo userInfo) { mCurrentUserInfo = userInfo; }
    public void setMessageAttachedUserInfo(boolean attached) { mMessageAttachedUserInfo = attached; }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
