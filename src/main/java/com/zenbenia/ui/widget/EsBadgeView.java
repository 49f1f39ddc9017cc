/*
 * Shows a small badge text, such as a count, on a rounded coloured background and attaches itself
 * over a target view. The constructor fixes the badge at the top right of a FrameLayout with
 * centred 9sp text. setTargetView adds the badge as the last child of the target's FrameLayout, or
 * first wraps the target in a new FrameLayout that takes its place. While hide-on-null is on,
 * setText hides or shows the badge.
 */
package com.zenbenia.ui.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Badge (dot or count) drawn over the top right corner of a target view. setTargetView puts the
 * target into a FrameLayout, when it is not in one, and adds the badge on top of it.
 */
public class EsBadgeView extends TextView {

    /**
     * When true, setText drives the visibility; when false, visibility is left as the caller set
     * it.
     */
    private boolean mHideOnNull = true;

    public EsBadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setPadding(dipToPx(5), dipToPx(1), dipToPx(5), dipToPx(1));
        setBackground(9, 0xFFFF0000);
    }

    /**
     * With hideOnNull, the badge hides while its text is empty or the count is 0.
     */
    public void setHideOnNull(boolean hideOnNull) {
        mHideOnNull = hideOnNull;
        // Re-runs setText on the current text so the new rule applies at once; for example,
        // turning it on while the text is "0" hides the badge.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null, empty and "0" all count as nothing to show, so setBadgeCount(0) hides the badge.
        if (mHideOnNull && (text == null || text.toString().isEmpty() || "0".equals(text.toString()))) {
            setVisibility(View.GONE);
        } else if (mHideOnNull) {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /**
     * A rounded background of the given corner radius (dp) and colour.
     */
    public void setBackground(int dipRadius, int badgeColor) {
        // All eight corner radii (x and y for each of four corners) get the same value, giving
        // evenly rounded corners.
        int radius = dipToPx(dipRadius);
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(radiusArray, null, null));
        bgDrawable.getPaint().setColor(badgeColor);
        setBackground(bgDrawable);
    }

    public void setBadgeMargin(int dipMargin) {
        setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
    }

    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        // The cast relies on the params still being FrameLayout.LayoutParams, as the constructor
        // sets them.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dipToPx(leftDipMargin);
        params.topMargin = dipToPx(topDipMargin);
        params.rightMargin = dipToPx(rightDipMargin);
        params.bottomMargin = dipToPx(bottomDipMargin);
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // Detaching first keeps the badge in only one parent at a time; a null target then leaves
        // it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent already stacks its children, so adding the badge last draws it over
        // the target.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The target's index and layout params move to the new wrapper, so the wrapper takes
            // the target's exact place in the parent while the target fills the wrapper. A target
            // without a ViewGroup parent gets no badge.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dipToPx(float dip) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
