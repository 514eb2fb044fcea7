/*
 * Full-screen image preview. It takes imgUrl from the intent, adds a back button and a title, and
 * loads the image with Picasso into a PhotoView that can be zoomed.
 */
package com.dalnevex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);

        // 接收图片
        String imgUrl = getIntent().getStringExtra("imgUrl");

        PhotoView photoView = (PhotoView) findViewById(R.id.iv_photo);
        Button mBackBtn = (Button) findViewById(R.id.back_btn);

        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("预览");

        // initialize the PhotoView
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        Picasso.with(this)
                .load(Uri.parse(imgUrl))
                .into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The image arrives asynchronously, so once Picasso sets the drawable the
                        // attacher is told to recompute its scaling for it.
                        attacher.update();
                    }

                    @Override
                    public void onError() {
                        // Do nothing
                    }
                });
    }
}
