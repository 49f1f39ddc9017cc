/*
 * Custom-drawn view showing one line of text that shrinks one pixel at a time until it fits the
 * width, optionally followed by a small rounded badge holding the letter M. init picks the text,
 * badge and badge-letter sizes from the quote text-size setting read through EsSettingApi.
 * onMeasure records the width and height that onDraw later lays out in. The text color comes from
 * the skin on each draw unless setTextColor fixed it, and only setText requests a redraw; the
 * other setters take effect on the next draw.
 */
package com.zenbenia.ui.widget.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alibaba.android.arouter.utils.TextUtils;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseDrawView;

/**
 * 用于合约TextView，显示带Icon的TextView
 */
public class EsMainIconView extends EsBaseDrawView {
    private float mWidth, mHeight, mIconSize, mTextSize;
    private String mText;

    private float mIconPadding, mIconRadius;
    private Paint mTextPaint, mIconPaint, mIconBkPaint, mIconTextPaint;

    private boolean hasIcon;

    /**
     * Read by the size getters only during init, which the constructors have already run, so
     * setQuote after construction does not change the stored sizes.
     */
    private boolean mIsQuoteUse = true;

    private int mTextColor = 0;
    private boolean isSetTextColor = false;
    private int mMinTextSize = 1;

    public EsMainIconView(Context context) {
        super(context);
        init();
    }

    public EsMainIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsMainIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mIconPadding = getDimension(R.dimen.x5);
        mIconSize = getIconMaxTextSize();
        mIconRadius = getDimension(R.dimen.x10);

        mTextSize = getContractNoMaxTextSize();

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));

        mIconPaint = new Paint();
        mIconBkPaint = new Paint();
        mIconTextPaint = new Paint();

        mIconPaint.setColor(getColor(R.color.es_theme_color_bg_main_red));
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setTextSize(getDimension(R.dimen.x1));
        mIconPaint.setAntiAlias(true);

        mIconBkPaint.setColor(Color.parseColor("#10D43B48"));
        mIconBkPaint.setStyle(Paint.Style.FILL);
        mIconBkPaint.setTextSize(getDimension(R.dimen.x1));
        mIconBkPaint.setAntiAlias(true);

        mIconTextPaint.setColor(Color.parseColor("#D43B48"));
        mIconTextPaint.setTextSize(getIconTextSize());
        mIconTextPaint.setAntiAlias(true);

        hasIcon = true;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setQuote(boolean isQuote) {
        mIsQuoteUse = isQuote;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        isSetTextColor = true;
        mTextColor = color;
    }

    public void setMinTextSize(int minTextSize) {
        mMinTextSize = minTextSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes rather than the final measured size; onDraw treats them as the
        // full drawing area.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //利用onDraw方法自定义绘制
        if (TextUtils.isEmpty(mText)) {
            super.onDraw(canvas);
            return;
        }
        int defaultSkinColor = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray);
        // Without an explicit color, the skin color is re-read on each draw, so skin changes show
        // at the next redraw.
        if (!isSetTextColor) {
            mTextColor = defaultSkinColor;
        }
        mTextPaint.setColor(mTextColor);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // getPaddingEnd is the right padding in left-to-right layouts.
        int paddingRight = getPaddingEnd();
        float offset;

        float baseline = getTextBaseLine(paddingTop, mHeight - paddingBottom, mTextPaint.getFontMetrics());
        if (hasIcon) {
            // The badge and its gap are reserved from the text width, and the badge is placed
            // after the text's drawn width. For example, with width 300, no padding, badge 40 and
            // gap 5, the text may use 255 px, and text 200 px wide puts the badge between 205 and
            // 245.
            offset = drawFixText(canvas, paddingLeft, mWidth - paddingLeft - paddingRight - mIconSize - mIconPadding, baseline);
            drawIcon(canvas, paddingLeft + offset, (mHeight - paddingTop - paddingBottom) / 2, mIconPadding, mIconSize);
        } else {
            drawFixText(canvas, paddingLeft, mWidth - paddingLeft - paddingRight, baseline);
        }

    }


    private void drawIcon(Canvas canvas, float offset, float yCenter, float padding, float size) {
        RectF iconRectF = new RectF();
        iconRectF.left = padding + offset;
        iconRectF.right = iconRectF.left + size;
        iconRectF.top = yCenter - size / 2;
        iconRectF.bottom = yCenter + size / 2;

        // The stroke outline is drawn first, then the fill over the same rounded rectangle.
        canvas.drawRoundRect(iconRectF, mIconRadius, mIconRadius, mIconPaint);
        canvas.drawRoundRect(iconRectF, mIconRadius, mIconRadius, mIconBkPaint);

        //利用baseLine居中原理绘制文字
        String text = "M";
        float textWidth = getTextWidth(mIconTextPaint, text);
        //x轴 文字绘制的x坐标 =  文字的XCenter - 文字总长度/2
        float startX = iconRectF.left + (size - textWidth) / 2;
        float baseline = getTextBaseLine(iconRectF.top, iconRectF.bottom, mIconTextPaint.getFontMetrics());

        canvas.drawText(text, startX, baseline, mIconTextPaint);
    }

    private float drawFixText(Canvas canvas, float startX, float maxWidth, float baseLine) {

        float textWidth;
        float textSize = mTextSize;
        mTextPaint.setTextSize(textSize);
        textWidth = getTextWidth(mTextPaint, mText);

        // The size restarts from mTextSize on each draw. The test comes before the decrement, so
        // the loop can end one pixel below mMinTextSize: with a minimum of 20 it tests 20 and
        // drops to 19.
        while (textWidth > maxWidth && textSize >= mMinTextSize) {
            textSize -= 1f;
            mTextPaint.setTextSize(textSize);
            textWidth = getTextWidth(mTextPaint, mText);
        }
        canvas.drawText(mText, startX, baseLine, mTextPaint);
        // The returned width is measured at the final size and tells onDraw where the badge
        // starts.
        return textWidth;
    }

    /**
     * Maps setting values 1 to 4 to the x32, x36, x40 and x44 dimensions; other values and
     * non-quote use give x36.
     */
    private float getContractNoMaxTextSize() {
        if (!mIsQuoteUse) {
            return getContext().getResources().getDimension(R.dimen.x36);
        }
        int textSizeType = EsSettingApi.getQuoteTextSize();
        switch (textSizeType) {
            case 1: {
                return getContext().getResources().getDimension(R.dimen.x32);
            }
            case 2: {
                return getContext().getResources().getDimension(R.dimen.x36);
            }
            case 3: {
                return getContext().getResources().getDimension(R.dimen.x40);
            }
            case 4: {
                return getContext().getResources().getDimension(R.dimen.x44);
            }
            default: {
                return getContext().getResources().getDimension(R.dimen.x36);
            }
        }
    }

    /**
     * Badge size: values 1 to 4 give x32, x40, x48 and x56; otherwise x40.
     */
    private float getIconMaxTextSize() {
        if (!mIsQuoteUse) {
            return getContext().getResources().getDimension(R.dimen.x40);
        }
        int textSizeType = EsSettingApi.getQuoteTextSize();
        switch (textSizeType) {
            case 1: {
                return getContext().getResources().getDimension(R.dimen.x32);
            }
            case 2: {
                return getContext().getResources().getDimension(R.dimen.x40);
            }
            case 3: {
                return getContext().getResources().getDimension(R.dimen.x48);
            }
            case 4: {
                return getContext().getResources().getDimension(R.dimen.x56);
            }
            default: {
                return getContext().getResources().getDimension(R.dimen.x40);
            }
        }
    }

    /**
     * Badge letter size: values 1 to 4 give x24, x28, x32 and x36; otherwise x28. For value 3 the
     * badge is x48 and its letter x32.
     */
    private float getIconTextSize() {
        if (!mIsQuoteUse) {
            return getContext().getResources().getDimension(R.dimen.x28);
        }
        int textSizeType = EsSettingApi.getQuoteTextSize();
        switch (textSizeType) {
            case 1: {
                return getContext().getResources().getDimension(R.dimen.x24);
            }
            case 2: {
                return getContext().getResources().getDimension(R.dimen.x28);
            }
            case 3: {
                return getContext().getResources().getDimension(R.dimen.x32);
            }
            case 4: {
                return getContext().getResources().getDimension(R.dimen.x36);
            }
            default: {
                return getContext().getResources().getDimension(R.dimen.x28);
            }
        }
    }
}
