/*
 * Static helpers that report network availability through ConnectivityManager and reformat server
 * timestamps of the form dateTtime. Connectivity is read from the application context each time a
 * method is called, and nothing is cached between calls.
 */
package com.dalnevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConUtil {

	/**
	 * check the internet connection available
	 * 
	 * @param _context
	 * @return
	 */
	public static boolean isInternet(Context _context) {
		ConnectivityManager conManager = (ConnectivityManager) _context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active network, so the method returns false.
		NetworkInfo info = conManager.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}

	/**
	 * check wifi connection available
	 * 
	 * @param _context
	 * @return
	 */
	public boolean isWifiConnection(Context _context) {
		ConnectivityManager connMgr = (ConnectivityManager) _context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		/** the wifi net connection **/
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Reports only the Wi-Fi network's connected state, ignoring mobile data.
		return wifi.isConnected();
	}

	/**
	 * 根据Type处理服务器时间，type为1至5时在日期后显示时分
	 * 
	 * @param updateDateStr
	 *            服务器返回时间字符串
	 * @param type
	 *            获取的类型
	 */
	public static String timeToStringByType(String updateDateStr, String type) {
		String timeStr;
		// The date part is the text before the first "T"; e.g. "dayT12:34:56" with type "3" gives
		// "day 12:34".
		String[] arry = updateDateStr.split("T");
		StringBuilder sb = new StringBuilder(arry[0]);
		// Types "1" to "5" append the time; any other type, including null, returns only the date
		// part.
		if ("1".equals(type) || "2".equals(type) || "3".equals(type)
				|| "4".equals(type) || "5".equals(type)) {
			timeStr = timeToTime(updateDateStr);
			sb.append(" ").append(timeStr);
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param _updateDateStr
	 *            截取字符串时分
	 * @return
	 */
	public static String timeToTime(String _updateDateStr) {
		String timeStr = "";
		if (_updateDateStr != null && !"".equals(_updateDateStr)) {
			String[] arry = _updateDateStr.split("T");
			// Drops the last three characters, so "12:34:56" becomes "12:34"; a string without "T"
			// throws ArrayIndexOutOfBoundsException.
			timeStr = arry[1].substring(0, arry[1].length() - 3);
		}
		return timeStr;
	}
}
