/*
 * A TextView whose isFocused always returns true, so marquee scrolling set on it can run without
 * the view holding real input focus; the three constructors only pass through to
 * AppCompatTextView.
 */
package com.zenbenia.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/*
    isFocused 恒为 true 的 TextView，用于跑马灯
 */
public class AutoMarqueeTextView extends AppCompatTextView {
    /**
     * 构造函数
     */
    public AutoMarqueeTextView(final Context context) {
        super(context);
    }

    /**
     * 构造函数
     */
    public AutoMarqueeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     */
    public AutoMarqueeTextView(final Context context,
                               final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * focused 不变
     */
    @Override
    public boolean isFocused() {
        // Only this view's own report is fixed; other views can still hold real focus.
        return true;
    }
}
