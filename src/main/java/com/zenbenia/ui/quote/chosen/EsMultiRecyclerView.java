/*
 * A RecyclerView that turns two-finger pinches into scale callbacks instead of scrolling. Once a
 * second pointer appears, every event goes to a ScaleGestureDetector until the final finger lifts;
 * single-finger gestures reach the normal RecyclerView handling.
 */
package com.zenbenia.ui.quote.chosen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

public class EsMultiRecyclerView extends RecyclerView {

    private ScaleGestureDetector mScaleDetector;
    private OnScaleListener mScaleListener;
    private boolean mIsMultiTouch = false;

    public EsMultiRecyclerView(Context context) {
        super(context);
        initScaleDetector();
    }

    public EsMultiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleDetector();
    }

    public EsMultiRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleDetector();
    }

    public void initScaleDetector() {
        // Returning false from onScale lets the detector keep accumulating, so each reported
        // factor is measured from the start of the pinch rather than the previous event.
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleListener != null) {
                    mScaleListener.kLineScaleChange(detector.getScaleFactor());
                }
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // A factor below 1 means the fingers ended closer than they started; exactly 1
                // counts as an increase.
                boolean isAdd = detector.getScaleFactor() < 1 ? false : true;
                if (mScaleListener != null) {
                    mScaleListener.splitScaleChange(isAdd);
                }
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The final up event still reaches the detector so it can end the gesture, then the flag
        // is cleared so the next gesture scrolls.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mIsMultiTouch) {
            mScaleDetector.onTouchEvent(event);
            mIsMultiTouch = false;
            return true;
        }

        // The flag stays set for the rest of the gesture, even after one finger lifts.
        if (event.getPointerCount() > 1) {
            mIsMultiTouch = true;
        }
        if (mIsMultiTouch) {
            mScaleDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setScaleListener(OnScaleListener listener) {
        this.mScaleListener = listener;
    }

    public interface OnScaleListener {
        void kLineScaleChange(float scaleFactor);

        void splitScaleChange(boolean isAdd);
    }
}
