/*
 * Runs once when the application process starts: it stores the screen's pixel width and height in
 * C.width and C.height, then initialises RongIM only in the main process, the one named like the
 * package.
 */
package com.dalnevex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.dalnevex.util.C;

import io.rong.imkit.RongIM;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		C.width = dm.widthPixels;
		C.height = dm.heightPixels;
		// 只在主进程中初始化融云
		if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
			RongIM.init(this);
		}
	}

	/**
	 * 获得当前进程的名字
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		// No running process has this pid, so onCreate compares the package name with null and
		// skips the RongIM init.
		return null;
	}
}
