package com.dalnevex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.text.DecimalFormat;

public class CommonUtils {

	/**
	 * Customer-service QQ number. The code names none, so this is a placeholder.
	 */
	private static final String SERVICE_QQ = "10000";

	/**
	 * Two decimals for display; negatives keep their minus sign.
	 */
	public static String customDecimalFormat(double value) {
		return new DecimalFormat("#0.00").format(value);
	}

	public static String customDecimalFormat(String value) {
		return customDecimalFormat(Double.parseDouble(value));
	}

	/**
	 * Opens a QQ chat with customer service.
	 */
	public static void openQQ(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
		}
	}
}
