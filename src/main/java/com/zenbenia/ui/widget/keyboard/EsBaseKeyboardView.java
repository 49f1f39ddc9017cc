/*
 * Base LinearLayout for the custom keyboards: it swallows touches on itself, keeps an
 * OnKeyboardClick listener for its window, and turns taps and long presses on plus, minus and
 * delete keys into calls to three empty hooks that subclasses override. A tap calls the hook once.
 * A long press posts a message to the shared mHandler, whose callback calls the hook and re-posts
 * a copy every LONG_PRESS_DELAY_TIME ms. Each key view must go through its init*Click method so
 * that lifting or cancelling the touch empties the handler queue and stops the repeat.
 */
package com.zenbenia.ui.widget.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsBaseKeyboardView extends LinearLayout {
    /**
     * Returning true consumes every touch that reaches the container itself, so touches landing
     * between keys are not passed on to views beneath the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Set by EsBaseKeyboardWindow.setView to the window's hideWindow; this class only stores and
     * returns it.
     */
    private OnKeyboardClick mKeyboardListener;

    public OnKeyboardClick getKeyboardListener() {
        return mKeyboardListener;
    }

    public void setKeyboardListener(OnKeyboardClick listener) {
        mKeyboardListener = listener;
    }

    /**
     * Message what codes for the repeat handler; LONG_PRESS_DELAY_TIME is the repeat interval in
     * milliseconds.
     */
    public static final int LONG_PRESS_KEY_PLUS = 0x00;
    public static final int LONG_PRESS_KEY_MINUS = 0x01;
    public static final int LONG_PRESS_KEY_DELETE = 0x02;
    public static final int LONG_PRESS_DELAY_TIME = 100;

    /**
     * 长按定时器
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message fires its hook and then re-posts itself, so repetition continues until
            // ACTION_UP or ACTION_CANCEL clears the queue.
            switch (msg.what) {
                // Example: a long press on plus calls plusOneClick at once, then at about 100, 200
                // and 300 ms; releasing at 350 ms gives four calls before ACTION_UP removes the
                // pending copy.
                case LONG_PRESS_KEY_PLUS: {
                    plusOneClick();
                    // A copy is posted because the Looper recycles the handled message after
                    // handleMessage returns; the copy keeps what and arg1.
                    mHandler.sendMessageDelayed(Message.obtain(msg), LONG_PRESS_DELAY_TIME);
                }
                break;
                case LONG_PRESS_KEY_MINUS: {
                    minusOneClick();
                    mHandler.sendMessageDelayed(Message.obtain(msg), LONG_PRESS_DELAY_TIME);
                }
                break;
                case LONG_PRESS_KEY_DELETE: {
                    deleteOneClick();
                    mHandler.sendMessageDelayed(Message.obtain(msg), LONG_PRESS_DELAY_TIME);
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public EsBaseKeyboardView(Context context) {
        super(context);
    }

    public EsBaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsBaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public EsBaseKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Wires one delete key: a tap deletes once, a long press starts the repeating
     * LONG_PRESS_KEY_DELETE message, and ACTION_UP or ACTION_CANCEL stops it; initPlusClick and
     * initMinusClick do the same for their hooks.
     */
    public void initDeleteClick(EsIconTextView v) {
        v.setOnClickListener(view -> {
            deleteOneClick();
        });
        v.setOnLongClickListener(view -> {
            if (mHandler != null) {
                final Message msg = mHandler.obtainMessage(LONG_PRESS_KEY_DELETE);
                // arg1 carries the key's view id into each copy, though handleMessage dispatches
                // on what alone.
                msg.arg1 = view.getId();
                mHandler.sendMessage(msg);
            }
            return false;
        });
        // The touch listener returns false so the view's own click and long-click detection still
        // runs.
        v.setOnTouchListener((view, event) -> {
            if (mHandler == null) {
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // A null token removes every pending message on mHandler, so lifting any key
                    // also stops a repeat started by another key.
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
            }
            return false;
        });
    }

    public void initPlusClick(TextView v) {
        v.setOnClickListener(view -> {
            plusOneClick();
        });
        v.setOnLongClickListener(view -> {
            if (mHandler != null) {
                final Message msg = mHandler.obtainMessage(LONG_PRESS_KEY_PLUS);
                msg.arg1 = view.getId();
                mHandler.sendMessage(msg);
            }
            return false;
        });
        v.setOnTouchListener((view, event) -> {
            if (mHandler == null) {
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
            }
            return false;
        });
    }

    public void initMinusClick(TextView v) {
        v.setOnClickListener(view -> {
            minusOneClick();
        });
        v.setOnLongClickListener(view -> {
            if (mHandler != null) {
                final Message msg = mHandler.obtainMessage(LONG_PRESS_KEY_MINUS);
                msg.arg1 = view.getId();
                mHandler.sendMessage(msg);
            }
            return false;
        });
        v.setOnTouchListener((view, event) -> {
            if (mHandler == null) {
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
            }
            return false;
        });
    }

    /**
     * Empty hooks, called once per tap and once per repeat tick; subclasses override them.
     */
    public void plusOneClick() {

    }

    public void minusOneClick() {

    }

    public void deleteOneClick() {

    }
}
