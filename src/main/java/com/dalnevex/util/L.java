/*
 * Thin wrappers: info logs at Android's info level, and showMsg shows a short Toast.
 */
package com.dalnevex.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {
	
	public static void info(String msgTag, String msgInfo) {
		Log.i(msgTag, msgInfo);
	}
	
	public static void showMsg(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
