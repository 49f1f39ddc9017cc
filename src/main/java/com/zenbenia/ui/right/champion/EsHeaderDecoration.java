/*
 * Groups the rows of a RecyclerView under title bands. mTitleList holds one title per adapter
 * position, and a row starts a group when it is position 0 or its title differs from the row
 * before. getItemOffsets leaves mTitleHeight of space above each group start, and onDraw paints a
 * band and the title into that space. setTitleList must be given a list at least as long as the
 * adapter before the first layout, since both passes index it by position.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import java.util.List;

public class EsHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 32dp in pixels, both the reserved gap and the band height.
     */
    private int mTitleHeight;

    /**
     * 12dp in pixels, added to the RecyclerView's left padding for the title text.
     */
    private int mTitleLeft;

    private List<String> mTitleList;

    private Context mContext;

    private Paint mTextPaint;

    private Paint mBackgroundPaint;

    public EsHeaderDecoration(Context context) {
        mContext = context;

        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                32, mContext.getResources().getDisplayMetrics());

        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, mContext.getResources().getDisplayMetrics());

        mTextPaint = new Paint();
        mBackgroundPaint = new Paint();

        mTextPaint.setTextSize(textSize);

        // Colours are read from the skin engine once, here, so both paints keep them for the
        // decoration's life.
        setThemeColor();

        mTitleLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position is used because the title list is indexed the same way; a negative
        // value means the view has no position, so it gets no offset.
        int itemPosition = params.getViewLayoutPosition();
        if (itemPosition < 0) {
            return;
        }

        if (hasTitle(itemPosition)) {
            // Only the top is offset; rows in the middle of a group get a zero rect.
            outRect.set(0, mTitleHeight, 0, 0);
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        Rect rect = new Rect();
        // The band at the very top of the RecyclerView is painted on every pass, under the
        // children, whether or not the first visible row starts a group.
        rect.set(0, 0, parent.getMeasuredWidth(), mTitleHeight);

        // 1.绘制header本身背景
        canvas.drawRect(rect, mBackgroundPaint);

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemPosition = params.getViewLayoutPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            String title = null;
            if (hasTitle(itemPosition)) {
                int childTop = child.getTop();

                // 2.绘制条目的背景
                canvas.drawRect(left, childTop - mTitleHeight, right, childTop, mBackgroundPaint);

                // 3.绘制条目的文本
                title = mTitleList.get(itemPosition);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // This centres the text in the band: FontMetrics top is negative and bottom
                // positive. With height 96, top -40 and bottom 10, the baseline sits (96+10-40)/2
                // = 33 px above childTop, so the text spans childTop-73 to childTop-23, centred on
                // the band's middle at childTop-48.
                int y = childTop - (int)(mTitleHeight + fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.drawText(title, 0, title.length(), left + mTitleLeft, y, mTextPaint);

            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }

    /**
     * Position 0 always opens a group; any later row opens one only when its title differs from
     * the previous row's.
     */
    private boolean hasTitle(int pos) {
        if (pos == 0) {
            return true;
        }else {
            String currentTitle = mTitleList.get(pos);
            String lastTitle = mTitleList.get(pos - 1);
            return !currentTitle.equals(lastTitle);
        }
    }

    public void setTitleList(List<String> titleList) {
        mTitleList = titleList;
    }

        private void setThemeColor() {
        mTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        mBackgroundPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_list_title_color));
    }

}
