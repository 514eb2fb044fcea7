// Stand-in for Tencent XG push: the device token registration made (null before it).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token;

    public static String getToken(Context context) { return token; }
}
