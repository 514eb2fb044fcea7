package com.dalnevex.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Back twice to exit: after doExitInOneSecond, isExit is true for one second.
 */
public class ExitUtil {
	private boolean exit = false;

	public boolean isExit() {
		return exit;
	}

	public void doExitInOneSecond() {
		exit = true;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				exit = false;
			}
		}, 1000);
	}
}
