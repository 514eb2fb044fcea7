package com.dalnevex.util;

import android.util.Log;

public class AppLog {

	/**
	 * Error-level log line, written only while C.ISDEVELPOR is set.
	 */
	public static void loge(String tag, String msg) {
		if (C.ISDEVELPOR) {
			Log.e(tag, msg);
		}
	}
}
