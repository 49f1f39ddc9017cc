/*
 * Custom-drawn view showing one line of text shrunk pixel by pixel to fit, optionally followed by
 * a glyph from the iconfont asset font, taken from the es_icon_shield string resource. All sizes
 * are fixed to the x40 dimension, and both text colors are re-read from EsSkinEngine on each draw.
 * onMeasure stores the width and height that onDraw lays out in, and only setText requests a
 * redraw.
 */
package com.zenbenia.ui.widget.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.alibaba.android.arouter.utils.TextUtils;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.EsBaseDrawView;

public class EsShieldIconView extends EsBaseDrawView {
    private float mWidth, mHeight, mIconSize, mTextSize;
    private String mText;
    private Paint mTextPaint, mIconPaint, mIconBkPaint, mIconTextPaint;

    private float mIconPadding, mIconRadius;

    private boolean hasIcon;

    public EsShieldIconView(Context context) {
        super(context);
        init();
    }

    public EsShieldIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsShieldIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mIconPadding = getDimension(R.dimen.x5);
        mIconSize = getDimension(R.dimen.x40);
        mIconRadius = getDimension(R.dimen.x10);
        mTextSize = getDimension(R.dimen.x40);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

        mIconPaint = new Paint();
        mIconBkPaint = new Paint();
        mIconTextPaint = new Paint();

        mIconTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        mIconTextPaint.setTextSize(getDimension(R.dimen.x40));
        mIconTextPaint.setAntiAlias(true);

        hasIcon = true;
    }

    /**
     * No redraw is requested; the change shows on the next draw.
     */
    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setText(String text) {
        mText = text;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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

        // Colors are refreshed on every draw, so a skin change shows at the next redraw.
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mIconTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingEnd();
        float offset;

        float baseline = getTextBaseLine(paddingTop, mHeight - paddingBottom, mTextPaint.getFontMetrics());
        if (hasIcon) {
            // Space for the glyph box and its gap is taken from the text width, and the glyph box
            // then starts where the drawn text ends, plus the gap. For example, with width 300 and
            // no padding, the text may use 255 px.
            offset = drawFixText(canvas, paddingLeft, mWidth - paddingLeft - paddingRight - mIconSize - mIconPadding, baseline);
            drawIcon(canvas, paddingLeft + offset, (mHeight - paddingTop - paddingBottom) / 2, mIconPadding, mIconSize);
        } else {
            drawFixText(canvas, paddingLeft, mWidth - paddingLeft - paddingRight, baseline);
        }

    }


    private void drawIcon(Canvas canvas, float offset, float yCenter, float padding, float size) {
        RectF iconRectF = new RectF();
        // The rectangle is only used to position the glyph; nothing is drawn for the box itself.
        iconRectF.left = padding + offset;
        iconRectF.right = iconRectF.left + size;
        iconRectF.top = yCenter - size / 2;
        iconRectF.bottom = yCenter + size / 2;

        //利用baseLine居中原理绘制文字
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        mIconTextPaint.setTypeface(typeface);
        String text = getString(R.string.es_icon_shield);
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

        // Starts from mTextSize on each draw; because the test comes before the decrement, text
        // that never fits ends at size 0.
        while (textWidth > maxWidth && textSize >= 1) {
            textSize -= 1f;
            mTextPaint.setTextSize(textSize);
            textWidth = getTextWidth(mTextPaint, mText);
        }
        canvas.drawText(mText, startX, baseLine, mTextPaint);
        // Width at the final size, used by onDraw to place the glyph.
        return textWidth;
    }

}
