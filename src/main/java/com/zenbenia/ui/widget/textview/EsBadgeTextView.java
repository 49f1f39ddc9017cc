/*
 * Draws a red circle holding a count, a small red dot, or both just after the text of an
 * auto-fitting EsFixTextView. setNum sets the count text and circle radius. setKey and
 * setBadgeFlag control the dot, which isShowBadge checks against EsBadgeDataManger. Each of these
 * setters invalidates the view so onDraw repaints. onDraw places both marks from the measured text
 * width plus start padding. With mShowDotAndNums the count and the dot can both appear; otherwise
 * the count wins and the dot shows only when there is no count.
 */
package com.zenbenia.ui.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsBadgeDataManger;

/**
 * 自定义 badge 徽标
 */
public class EsBadgeTextView extends EsFixTextView {

    /**
     * Horizontal gap from the end of the text to the centre of the count circle;
     * mBadgePaddingStart plays the same role for the dot.
     */
    private float mNumPaddingStart;
    private float mBadgePaddingStart;
    private float mNumRadius;
    private float mNumTextSize;
    private float mBadgeRadius;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private String mKey;    // 使用字符串对总结点进行标记
    private String mNum;    // 显示的数字文本
    private boolean mShowBadge; // 是否强制显示红点
    private boolean mShowDotAndNums = false;


    public EsBadgeTextView(Context context) {
        super(context);
        init(context);
    }

    public EsBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBadgeRadius = this.getResources()
                .getDimensionPixelSize(R.dimen.x8);
        mNumRadius = this.getResources()
                .getDimensionPixelSize(R.dimen.x18);
        mNumTextSize = this.getResources()
                .getDimensionPixelSize(R.dimen.x26);
        mBadgePaddingStart = this.getResources()
                .getDimensionPixelSize(R.dimen.x14);
        mNumPaddingStart = this.getResources()
                .getDimensionPixelSize(R.dimen.x50);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.es_theme_color_bg_main_red));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mNumTextSize);
        mTextPaint.setColor(0xffffffff);
    }

    /**
     * 用来控制最终是否通过默认的方式加载 badge
     * @return flag true:显示；false:不显示
     */
    private boolean isShowBadge() {
        boolean flag = false;

        // An empty or null key hides the dot even when mShowBadge is set.
        if (TextUtils.isEmpty(mKey)) {
            return false;
        }

        if (EsBadgeDataManger.getInstance().isShowNode(mKey)
                || mShowBadge) {
            flag = true;
        }

        return flag;
    }

    public void setKey(String key) {
        mKey = key;
        invalidate();
    }

    public void setNum(int num) {
        // Counts above 99 show as 99+ with the x30 radius, and 1 to 99 use x25. Zero or a negative
        // count clears mNum, which hides the circle in onDraw.
        if (num > 99) {
            mNum = "99+";
            mNumRadius = this.getResources().getDimensionPixelSize(R.dimen.x30);
            mNumTextSize = this.getResources().getDimensionPixelSize(R.dimen.x30);
        } else if (num > 0) {
            mNum = num + "";
            mNumRadius = this.getResources().getDimensionPixelSize(R.dimen.x25);
            mNumTextSize = this.getResources().getDimensionPixelSize(R.dimen.x30);
        }else{
            mNum = "";
        }
        invalidate();
    }

    public void setBadgeFlag(boolean flag) {
        if (mShowBadge != flag) {
            mShowBadge = flag;
            invalidate();
        }
    }

    /**
     * mKey itself is kept, so afterwards the dot depends on the manager's answer for that key and
     * on mShowBadge.
     */
    public void removeBadge() {
        // 移除key
        EsBadgeDataManger.getInstance().removeKey(mKey);
        invalidate();
    }

    /**
     * There is no invalidate here, so the change shows on the next redraw.
     */
    public void setmShowDotAndNums(boolean show) {
        mShowDotAndNums = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mShowDotAndNums) {
            //画数字和红点
            float x = 0;
            float y = 0;

            float contentWidth = this.getPaint().measureText(this.getText().toString());
            if (!TextUtils.isEmpty(mNum)) {
                y = this.getHeight() / 2;
                x = this.getPaddingStart() + contentWidth + mNumPaddingStart;

                float strWidth = mTextPaint.measureText(mNum);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // Centres the text vertically on y: with top -30 and bottom 8 the baseline is y +
                // 11, so the glyph box spans y - 19 to y + 19.
                float baseline = y - (fontMetrics.top + fontMetrics.bottom) / 2;

                canvas.drawCircle(x, y, mNumRadius, mCirclePaint);
                // Shifting left by half the string width centres the count horizontally on the
                // circle.
                canvas.drawText(mNum, x - (strWidth / 2), baseline, mTextPaint);
            }

            if (isShowBadge()) {
                x = contentWidth + this.getPaddingStart() + mBadgePaddingStart;
                // y is one text size above the baseline and the dot centre sits one radius lower,
                // so its top edge is at y. Baseline 60, text size 40 and radius 8 give a dot
                // spanning 20 to 36.
                y = this.getBaseline() - this.getTextSize();

                canvas.drawCircle(x, y + mBadgeRadius, mBadgeRadius, mCirclePaint);
            }
        }else {
            if (!TextUtils.isEmpty(mNum)) {

                float strWidth = 0;
                float x = 0;
                float y = this.getHeight() / 2;

                x = this.getPaint().measureText(this.getText().toString()) + this.getPaddingStart() + mNumPaddingStart;
                strWidth = mTextPaint.measureText(mNum);
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float baseline = y - (fontMetrics.top + fontMetrics.bottom) / 2;

                canvas.drawCircle(x, y, mNumRadius, mCirclePaint);
                canvas.drawText(mNum, x - (strWidth / 2), baseline, mTextPaint);

            } else if (isShowBadge()) {
                float x = this.getPaint().measureText(this.getText().toString()) + this.getPaddingStart() + mBadgePaddingStart;
                float y = this.getBaseline() - this.getTextSize();

                canvas.drawCircle(x, y + mBadgeRadius, mBadgeRadius, mCirclePaint);
            }
        }
    }
}
