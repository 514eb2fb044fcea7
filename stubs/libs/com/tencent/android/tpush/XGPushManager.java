// Stand-in for Tencent XG push: registering makes a device token and answers onSuccess with it.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (XGPushConfig.token == null) XGPushConfig.token = UUID.randomUUID().toString();
        callback.onSuccess(XGPushConfig.token, 0);
    }
}
