/*
 * LinearLayout whose background is a single GradientDrawable owned by the view. The setters change
 * that drawable in place, so colour and corner radius can be set in any order after construction.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Toast panel: a vertical layout on a rounded background of one colour.
 */
public class EsToastBackgroundLayout extends LinearLayout {

    private final GradientDrawable mBackground = new GradientDrawable();

    public EsToastBackgroundLayout(Context context) {
        this(context, null);
    }

    public EsToastBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(mBackground);
    }

    public void setBaseColor(int color) {
        // The drawable is already the background, so no new setBackground call is needed.
        mBackground.setColor(color);
    }

    public void setCornerRadius(float radius) {
        mBackground.setCornerRadius(radius);
    }
}
