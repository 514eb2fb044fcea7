/*
 * Gives fragments a shared progress dialog: startProgress creates it and shows it after a short
 * delay, and stopProgress dismisses it and clears it so a later start can create a new one.
 */
package com.dalnevex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dalnevex.view.CustomProgressDialog;

public class BaseFragment extends Fragment {
    private CustomProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void stopProgress() {
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The dialog is only created when none exists, so repeated starts do not stack dialogs.
     */
    public void startProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The null check covers a stopProgress call that arrives during the 50 ms
                    // delay. In that case the dialog is never shown.
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }, 50);
        }
    }
}
