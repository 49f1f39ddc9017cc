// Stand-in for ViewTooltip (com.github.florent37.viewtooltip): a text bubble with an arrow shown above a view of an activity.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {
    public enum Position {
        TOP
    }

    private final Activity mActivity;
    private final View mTarget;
    private final TooltipView mTooltip;

    private ViewTooltip(Activity activity, View target) {
        mActivity = activity;
        mTarget = target;
        mTooltip = new TooltipView(activity);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    /** The bubble sits above the view (the only side the callers use). */
    public ViewTooltip position(Position position) {
        return this;
    }

    /** Gap between the arrow's tip and the view; negative overlaps it. */
    public ViewTooltip distanceWithView(int distance) {
        mTooltip.mDistance = distance;
        return this;
    }

    public ViewTooltip border(int color, float width) {
        mTooltip.mBorderPaint.setColor(color);
        mTooltip.mBorderPaint.setStrokeWidth(width);
        mTooltip.mBorder = width > 0;
        return this;
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        mTooltip.mText.setPadding(left, top, right, bottom);
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        if (withShadow) {
            mTooltip.mBubblePaint.setShadowLayer(6, 0, 2, Color.argb(80, 0, 0, 0));
        } else {
            mTooltip.mBubblePaint.clearShadowLayer();
        }
        return this;
    }

    public ViewTooltip corner(int corner) {
        mTooltip.mCorner = corner;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        mTooltip.setOnClickListener(clickToHide ? v -> close() : null);
        return this;
    }

    /** With autoHide the bubble closes itself duration ms after it is shown. */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        mTooltip.mAutoHideMillis = autoHide ? duration : -1;
        return this;
    }

    public ViewTooltip textSize(int unit, float textSize) {
        mTooltip.mText.setTextSize(unit, textSize);
        return this;
    }

    public ViewTooltip color(int color) {
        mTooltip.mBubblePaint.setColor(color);
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        mTooltip.mText.setTextColor(textColor);
        return this;
    }

    public ViewTooltip text(String text) {
        mTooltip.mText.setText(text);
        return this;
    }

    /** Adds the bubble over the activity's content, placed once the view is laid out. */
    public TooltipView show() {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (mTooltip.getParent() == null) {
            content.addView(mTooltip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mTooltip.setVisibility(View.INVISIBLE);
        // The bubble appears at once with no animation, whereas the library fades it in by
        // default.
        mTarget.post(() -> {
            int[] target = new int[2];
            int[] parent = new int[2];
            mTarget.getLocationInWindow(target);
            content.getLocationInWindow(parent);
            mTooltip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            float x = target[0] - parent[0] + (mTarget.getWidth() - mTooltip.getMeasuredWidth()) / 2f;
            float y = target[1] - parent[1] - mTooltip.getMeasuredHeight() - mTooltip.mDistance;
            mTooltip.setX(Math.max(0, Math.min(x, content.getWidth() - mTooltip.getMeasuredWidth())));
            mTooltip.setY(y);
            mTooltip.setVisibility(View.VISIBLE);
            if (mTooltip.mAutoHideMillis >= 0) {
                mTooltip.postDelayed(this::close, mTooltip.mAutoHideMillis);
            }
        });
        return mTooltip;
    }

    /**
     * The bubble is removed immediately, whereas the library's close first fades it out through
     * its tooltip animation.
     */
    public void close() {
        ViewGroup parent = (ViewGroup) mTooltip.getParent();
        if (parent != null) {
            parent.removeView(mTooltip);
        }
    }

    /** The bubble: rounded box with a downward arrow, holding the text. */
    public static class TooltipView extends FrameLayout {
        private static final int ARROW = 15;

        final TextView mText;
        final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean mBorder;
        int mCorner = 30;
        int mDistance;
        long mAutoHideMillis = -1;
        private final Path mPath = new Path();

        TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
            mBubblePaint.setColor(Color.BLACK);
            mBubblePaint.setStyle(Paint.Style.FILL);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mText = new TextView(context);
            mText.setTextColor(Color.WHITE);
            mText.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = ARROW;
            addView(mText, lp);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight() - ARROW;
            float inset = mBorder ? mBorderPaint.getStrokeWidth() / 2 : 0;
            RectF box = new RectF(inset, inset, w - inset, h - inset);
            mPath.reset();
            mPath.addRoundRect(box, mCorner, mCorner, Path.Direction.CW);
            Path arrow = new Path();
            arrow.moveTo(w / 2 - ARROW, h - inset);
            arrow.lineTo(w / 2, h + ARROW - inset);
            arrow.lineTo(w / 2 + ARROW, h - inset);
            arrow.close();
            mPath.op(arrow, Path.Op.UNION);
            canvas.drawPath(mPath, mBubblePaint);
            if (mBorder) {
                canvas.drawPath(mPath, mBorderPaint);
            }
            super.onDraw(canvas);
        }
    }
}
