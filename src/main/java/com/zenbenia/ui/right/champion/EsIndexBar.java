/*
 * Draws a vertical index of section titles and scrolls a list when it is touched. setIndexMap
 * takes a map from title to adapter position and sorts its keys into the rows. onMeasure derives
 * the row height and centres the column, and onDraw paints it. On touch down or move, the row
 * under the finger is shown in the hint TextView and the LinearLayoutManager scrolls to the mapped
 * position; any other action hides the hint. setHintTextView and setLayoutManager must be called
 * before the first touch, since they are used without null checks.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EsIndexBar extends View {
    private int mTextSize;
    private List<String> mIndexTitleList;
    /**
     * Keys are the index titles; values are the adapter positions to scroll to.
     */
    private Map<String, Integer> mIndexTitleMap;
    private TextView mTextView;
    private Paint mTextPaint;
    private Paint mBackgroudPaint;
    /**
     * mRowHeight, mCellLeft and mIndexTop are set in onMeasure and read by onDraw and onMove, so
     * they are only valid after a measure pass.
     */
    private int mRowHeight;
    private int mCellLeft;
    private int mIndexTop;

    private LinearLayoutManager mLayoutManager;

    public EsIndexBar(Context context) {
        super(context);

        init(context, null);
    }

    public EsIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public EsIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void setIndexMap(Map<String, Integer> indexTitleMap) {
        mIndexTitleMap = indexTitleMap;

        // A null map keeps the old rows drawn, but onMove then stops scrolling, since it checks
        // the field.
        if (mIndexTitleMap == null) return;

        mIndexTitleList.clear();
        mIndexTitleList.addAll(mIndexTitleMap.keySet());
        // Natural String order compares char codes, so "#" sorts before letters and capitals
        // before lower case: "b", "A", "#" become "#", "A", "b".
        Collections.sort(mIndexTitleList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // The row height and column top come from the rows, so a map set after layout measures
        // and draws again.
        requestLayout();
        invalidate();
    }

    public void setHintTextView(TextView textView) {
        mTextView = textView;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Rect boundRect = new Rect();
        int maxHeightInText = 0;
        int maxWidthInText = 0;
        for (int i = 0; i < mIndexTitleList.size(); i++) {
            String c = mIndexTitleList.get(i);
            mTextPaint.getTextBounds(c, 0, c.length(), boundRect);
            maxHeightInText = Math.max(boundRect.height(), maxHeightInText);
            maxWidthInText = Math.max(boundRect.width(), maxWidthInText);
        }

        // Raw pixels, not dp: a tallest glyph of 30 px gives a 46 px row.
        int rowPadding = 8;
        mRowHeight = maxHeightInText + rowPadding * 2;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // This centres the widest title horizontally: width 60 and widest title 20 give a left of
        // 20.
        mCellLeft = (widthSize - maxWidthInText) / 2;
        // The column is centred vertically: 10 rows of 46 in a 600 px view start at (600-460)/2 =
        // 70. If the rows are taller than the view, the start goes negative and the column begins
        // above the top.
        mIndexTop = (getMeasuredHeight() - mRowHeight * mIndexTitleList.size()) / 2;

        // The spec sizes are kept as given, so the view's size never depends on the titles.
        setMeasuredDimension(widthSize, heightSize);

    }

    private void init(Context context, AttributeSet attrs) {
        // Created before any measure or touch, so with no map set the bar measures and draws zero
        // rows.
        mIndexTitleList = new ArrayList<>();
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);

        mBackgroudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setThemeColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                onMove(event.getY());
                break;
            default:
                mTextView.setVisibility(GONE);
                break;
        }

        // Returning true for every action keeps the whole gesture, including the up event that
        // hides the hint, coming to this view.
        return true;
    }

    private void onMove(float y) {
        // No rows yet, as before the list's names come in: there is no row to show or jump to.
        if (mIndexTitleList.isEmpty()) return;

        // The finger's offset from the column top is divided by the row height: y 200, top 70 and
        // row 46 give 130/46 = 2, the third row. Clamping keeps the first or last row when the
        // drag goes past either end.
        int position = (int) ((y - mIndexTop) / mRowHeight);
        if (position < 0)
            position = 0;
        if (position >= mIndexTitleList.size())
            position = mIndexTitleList.size() - 1;

        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(mIndexTitleList.get(position));

        if (mIndexTitleMap != null) {
            // The title comes from the same map's key set, so the lookup is non-null unless the
            // map changed after setIndexMap.
            int jumpPos = mIndexTitleMap.get(mIndexTitleList.get(position));
            // An offset of 0 puts the target row at the very top of the list.
            mLayoutManager.scrollToPositionWithOffset(jumpPos, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroudPaint);

        int y = mIndexTop;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The first baseline is centred in its row with the same metrics formula as the header
        // bands, and each later row adds mRowHeight.
        y += (int) (mRowHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        for (int i = 0; i < mIndexTitleList.size(); i++) {
            canvas.drawText(mIndexTitleList.get(i), mCellLeft, y, mTextPaint);
            y += mRowHeight;
        }
    }

    private void setThemeColor() {
        mBackgroudPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_main_color));

        mTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

    }

}
