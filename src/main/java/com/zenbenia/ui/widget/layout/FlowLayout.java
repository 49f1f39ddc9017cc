/*
 * Lays out children left to right and wraps to a new line when the next child, with its margins,
 * would pass the available width. onMeasure measures every child, then compute places each one,
 * storing its Rect as the child's tag and returning the content size. onLayout only reads those
 * tags back, so onMeasure must run before it, and any tag a child already held is overwritten.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 能自动换行的ViewGroup实现布局，可以添加多个子View
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle,
                      int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, and compute casts every child's
        // params to this type, so children added in code need margin params too.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child sizes must be known before compute reads getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int allChildWidth, allChildHeight;
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The wrap limit is the spec width less the right padding, since compute starts each line
        // at the left padding.
        final Map<String, Integer> tagMap = compute(widthSpecSize
                - getPaddingRight());
        switch (widthSpecMode) {
//            EXACTLY是精确尺寸，当我们将控件的layout_width或layout_height指定为具体数值时
// （如100dp）、或者为FILL_PARENT（等同于match_parent）时，都是控件大小已经确定的情况
            case MeasureSpec.EXACTLY:
                allChildWidth = widthSpecSize;
                break;
//            而AT_MOST，则是属于模糊尺寸，当控件的layout_width或layout_height指定为WRAP_CONTENT时，
// 控件大小一般随着控件的子控件或内容进行变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可
            case MeasureSpec.AT_MOST:
                // For wrap content, this is the end of the only line if nothing wrapped, or else
                // the full wrap limit.
                allChildWidth = tagMap.get("allChildWidth");
                break;
//            而UNSPECIFIED，是未指定尺寸
            case MeasureSpec.UNSPECIFIED:
            default:
                // With an unspecified width the layout reports zero width.
                allChildWidth = 0;
                break;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            allChildHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Wrap content and unspecified heights both use the summed line heights plus the top
            // and bottom padding.
            allChildHeight = tagMap.get("allChildHeight");
        } else {
            allChildHeight = tagMap.get("allChildHeight");
        }
        setMeasuredDimension(allChildWidth, allChildHeight);
    }

    /**
     * 按 compute 中记录在 tag 上的 Rect 摆放各子View
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The Rect is in this layout's coordinates, as child.layout expects; the left, top,
            // right and bottom passed in are not used.
            Rect childRect = (Rect) getChildAt(i).getTag();
            child.layout(childRect.left, childRect.top, childRect.right,
                    childRect.bottom);
        }
    }

    /**
     * 根据容器宽度计算出 FlowLayout的Width和Height
     */
    private Map<String, Integer> compute(int width) {
        // 用来存放Width和Height的值
        Map<String, Integer> tagMap = new HashMap<>();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // 每个子View含外边距的宽高
        int childWidth, childHeight;
        // currentWidth is the x where the next child's margin box starts, and currentHeight is the
        // y of the current line's top.
        int currentWidth = paddingLeft, currentHeight = paddingTop;
        // 是否一直未换行
        boolean changeLine = true;
        // 每行高度
        int perLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            MarginLayoutParams mlp = (MarginLayoutParams) child
                    .getLayoutParams();
            childWidth = childWidth + mlp.leftMargin + mlp.rightMargin;
            childHeight = childHeight + mlp.topMargin + mlp.bottomMargin;
            // A child that would pass the available width starts a new line. Note that the new
            // line starts at the left padding.
            if (currentWidth + childWidth > width) {
                currentWidth = getPaddingLeft();
                // The finished line's height is added, and the new line starts at this child's
                // height. With width 300, no padding or margins, widths of 120 and heights 40, 50,
                // 30, the third child at x 240 would end at 360, so it wraps to y 50 and lands at
                // (0, 50, 120, 80).
                currentHeight = currentHeight + perLineHeight;
                perLineHeight = childHeight;
                changeLine = false;
            }
            // A line is as tall as its tallest child, margins included.
            perLineHeight = Math.max(perLineHeight, childHeight);
            currentWidth = currentWidth + childWidth;
            // 设置所在item的Rect
            Rect childRect = new Rect(currentWidth - childWidth
                    + mlp.leftMargin, mlp.topMargin + currentHeight,
                    currentWidth - mlp.rightMargin, childHeight
                    + currentHeight - mlp.bottomMargin);
            child.setTag(childRect);
        }

        // With no wrap, the width is where the last child ended, e.g. 240 for two 120-wide
        // children plus left padding. After any wrap it is the wrap limit, 300 in the example.
        // With no children it is just the left padding.
        if (changeLine) {
            tagMap.put("allChildWidth", currentWidth);
        } else {
            tagMap.put("allChildWidth", width);
        }
        // In the example this is 50 + 30 + 0 bottom padding = 80.
        tagMap.put("allChildHeight", currentHeight + perLineHeight
                + getPaddingBottom());
        return tagMap;
    }
}
