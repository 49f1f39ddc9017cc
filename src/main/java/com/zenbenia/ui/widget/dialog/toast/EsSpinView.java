/*
 * An image view that shows a spinner drawable and turns it in 30-degree steps while attached to a
 * window. A runnable posted on attach advances the angle and invalidates, and onDraw rotates the
 * canvas about the centre by that angle. The runnable reposts itself until the view is detached,
 * and the size is always forced to the y110 dimension.
 */
package com.zenbenia.ui.widget.dialog.toast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenbenia.ui.R;

public class EsSpinView extends AppCompatImageView {

    private int mFrameTime;
    private float mRotateDegrees;
    private boolean mNeedToUpdateView;
    private Runnable mUpdateViewRunnable;

    private final float mWidth = getContext().getResources().getDimension(R.dimen.y110);
    private final float mHeight = getContext().getResources().getDimension(R.dimen.y110);

    public EsSpinView(Context context) {
        super(context);
        init();
    }

    public EsSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.es_baseview_customer_toast_spinner);
        // 1000 / 12 is integer division, so a frame lasts 83 ms and twelve 30-degree steps make a
        // turn of about one second.
        mFrameTime = 1000 / 12;

        mUpdateViewRunnable = new Runnable() {
            @Override
            public void run() {
                mRotateDegrees += 30;
                // Wraps at 360: 330 + 30 gives 360, which becomes 0.
                mRotateDegrees = mRotateDegrees < 360 ? mRotateDegrees: mRotateDegrees - 360;
                invalidate();

                if(mNeedToUpdateView){
                    postDelayed(this, mFrameTime);
                }
            }
        };
    }

    public void setAnimationSpeed(float scale){
        // A scale of 2 gives 83 / 2.0 = 41.5, truncated to 41 ms per frame; values below 1 slow
        // the spin.
        mFrameTime = (int)(1000 / 12 / scale);
    }

    @Override
    protected void onDraw(Canvas c){
        c.rotate(mRotateDegrees, getWidth()/2, getHeight()/2);
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so layout parameters and measure specs never change
        // the size.
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        // Starts the frame loop; each run reposts itself while the flag stays true.
        post(mUpdateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag stops the loop: the already-queued run still executes once but does
        // not repost.
        mNeedToUpdateView = false;
        super.onDetachedFromWindow();
    }
}
