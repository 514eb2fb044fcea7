// Stand-in for the ad dialog library: shows the first ad's image in a dialog, sized to the width/height
// ratio given; a tap on it calls the image listener; a closeable dialog has a close button.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

public class AdManager {
    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    private final Activity mActivity;
    private final List<AdInfo> mAdInfos;
    private float mWidthPerHeight = 0.75f;
    private boolean mCloseable = true;
    private OnImageClickListener mListener;
    private Dialog mDialog;

    public AdManager(Activity activity, List<AdInfo> adInfos) {
        mActivity = activity;
        mAdInfos = adInfos;
    }

    public AdManager setWidthPerHeight(float widthPerHeight) { mWidthPerHeight = widthPerHeight; return this; }
    public AdManager setOnImageClickListener(OnImageClickListener listener) { mListener = listener; return this; }
    public AdManager setDialogCloseable(boolean closeable) { mCloseable = closeable; return this; }

    /** The animation type is not used. */
    public void showAdDialog(int animType) {
        final AdInfo info = mAdInfos.get(0);
        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(info.getActivityImgId());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onImageClick(v, info);
            }
        });
        box.addView(image, new LinearLayout.LayoutParams(width, (int) (width / mWidthPerHeight)));
        if (mCloseable) {
            Button close = new Button(mActivity);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { dismissAdDialog(); }
            });
            box.addView(close);
        }
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCancelable(mCloseable);
        mDialog.show();
    }

    public void dismissAdDialog() {
        if (mDialog != null) mDialog.dismiss();
    }
}
