// Stand-in for SlideAndDragListView (com.yydcdut.sdlv): a ListView whose rows can be dragged to reorder them.
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * startDrag(position) begins a drag; while the finger moves, each row it passes is reported as
 * onDragDropViewMoved(from, to) (the listener reorders its data), and lifting it ends the drag.
 */
public class SlideAndDragListView extends ListView {
    private Menu mMenu;
    private OnDragDropListener mOnDragDropListener;
    private boolean mDragging;
    private int mDragPosition = INVALID_POSITION;

    public SlideAndDragListView(Context context) {
        super(context);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public void setOnDragDropListener(OnDragDropListener listener) {
        mOnDragDropListener = listener;
    }

    /** Starts dragging the row at position; ignored while a drag runs. */
    public void startDrag(int position) {
        if (mDragging || position < 0 || position >= getCount()) {
            return;
        }
        mDragging = true;
        mDragPosition = position;
        if (mOnDragDropListener != null) {
            mOnDragDropListener.onDragViewStart(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != mDragPosition) {
                    // one row at a time, so the listener can swap neighbours
                    int step = position > mDragPosition ? 1 : -1;
                    while (mDragPosition != position) {
                        int to = mDragPosition + step;
                        if (mOnDragDropListener != null) {
                            mOnDragDropListener.onDragDropViewMoved(mDragPosition, to);
                        }
                        mDragPosition = to;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOnDragDropListener != null) {
                    mOnDragDropListener.onDragViewDown(mDragPosition);
                }
                mDragPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    public interface OnDragDropListener {
        void onDragViewStart(int beginPosition);

        void onDragDropViewMoved(int fromPosition, int toPosition);

        void onDragViewDown(int finalPosition);
    }
}
