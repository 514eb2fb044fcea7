/*
 * Gives each screen one progress dialog: startProgress creates and shows it, and stopProgress
 * dismisses it and forgets it.
 */
package com.dalnevex;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.dalnevex.view.CustomProgressDialog;

public class BaseActivity extends FragmentActivity {
	private CustomProgressDialog dialog;

	public void stopProgress() {
		if (dialog != null && !isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void startProgress() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// If stopProgress ran during the 50 ms delay, the field is already null, so
					// the dialog is never shown.
					if (dialog != null) {
						dialog.show();
					}
				}
			}, 50);
		}
	}
}
