/*
 * Stacks an image carousel under a row of dot indicators pinned to its bottom edge, and keeps the
 * dots in step with the carousel's current page. addBitmapList adds images and dots in pairs, so
 * dot i always stands for image i until removeBitmapAllList clears both. The carousel calls back
 * into selectImage when the page changes, which swaps the dot drawables. It calls onClickImage on
 * a tap, which is passed on to the outside listener. The carousel is added before the dot row, so
 * the dots draw on top of the images.
 */
package com.dalnevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnevex.R;
import com.dalnevex.util.C;

import java.util.ArrayList;

/**
 * 轮播图与底部圆点指示器的组合布局
 */
public class BarnerLayout extends FrameLayout implements ImageCarouselLayout.ImageCarouselLayoutLisener{
    
    private ImageCarouselLayout imageCarouselLayout;
    private LinearLayout linearLayout;
    /**
     * Receives taps forwarded from onClickImage; it must be set before the first tap reaches the
     * carousel.
     */
    private BarnerLayoutListenner outListenner;
    public interface BarnerLayoutListenner{
        void onClickImage(int mIndex);
    }
    public BarnerLayoutListenner getOutListenner() {
        return outListenner;
    }
    public void setOutListenner(BarnerLayoutListenner outListenner) {
        this.outListenner = outListenner;
    }
    public BarnerLayout(Context context) {
        this(context, null);
    }

    public BarnerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarnerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: a FrameLayout draws later children above earlier ones, so the carousel
        // goes in first and the dot row over it.
        initImageCarouseLayout();
        initDotLinearLayout();
    }

    
    /**
     * 初始化 圆点
     */
    private void initDotLinearLayout() {
        linearLayout=new LinearLayout(getContext());
        // Height is a raw 40 pixels, not scaled by screen density.
        LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.RED);
        
        addView(linearLayout);
        
        // After addView the FrameLayout has replaced the LinearLayout params with its own
        // LayoutParams type, which is why this cast works and why gravity is set only after
        // adding.
        LayoutParams lp = (LayoutParams) linearLayout.getLayoutParams();
        lp.gravity=Gravity.BOTTOM;
        linearLayout.setLayoutParams(lp);
        setLinearLayoutAlpha();
    }
    /**
     * 设置圆点布局的透明度。
     */
    private void setLinearLayoutAlpha() {
        // View.setAlpha exists only from API 11; older systems fade just the background drawable,
        // with 100 out of 255.
        if (Build.VERSION.SDK_INT >= 11) {
            linearLayout.setAlpha(0.5f);
        } else
            linearLayout.getBackground().setAlpha(100);
    }
    /**
     * 初始化轮播图
     */
    private void initImageCarouseLayout() {
        imageCarouselLayout = new ImageCarouselLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageCarouselLayout.setLayoutParams(layoutParams);
        imageCarouselLayout.setLisener(this);
        addView(imageCarouselLayout);
    }
    
    /**
     * Each bitmap adds one page and one dot. A second call appends to the existing pages, and no
     * dot starts selected until the first selectImage callback.
     */
    public void addBitmapList(ArrayList<Bitmap> list){
        for (int i = 0; i < list.size(); i++) {
            addImageView(list.get(i));
            addDotImageView();
        }
    }
    
    /**
     * Clears both rows together so the page and dot indices stay paired.
     */
    public void removeBitmapAllList(){
        imageCarouselLayout.removeAllViews();
        linearLayout.removeAllViews();
    }
    
    private void addDotImageView(){
        ImageView dotView = new ImageView(getContext());
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dotLp.setMargins(5, 5, 5, 5);
        dotView.setLayoutParams(dotLp);
        dotView.setImageResource(R.drawable.dot_shape);
        linearLayout.addView(dotView);
    }
    private void addImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // Each page takes its width from C.width. The carousel sizes every page from its first
        // child, so this value becomes the page width.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(C.width,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageCarouselLayout.addView(imageView);
    }

    @Override
    public void selectImage(int index) {
        // Marks exactly one dot. For example, index 2 with 4 dots selects the third dot and resets
        // the rest; an index outside 0..count-1 leaves all dots unselected.
        int totalSize = linearLayout.getChildCount();
        for (int i = 0; i < totalSize; i++) {
            ImageView dotView=(ImageView) linearLayout.getChildAt(i);
            if(i==index){
                dotView.setImageResource(R.drawable.dot_select);
            }else{
                dotView.setImageResource(R.drawable.dot_shape);
            }
        }
    }

    @Override
    public void onClickImage(int mIndex) {
        // Forwards the carousel's current page index unchanged.
        outListenner.onClickImage(mIndex);
    }
}
