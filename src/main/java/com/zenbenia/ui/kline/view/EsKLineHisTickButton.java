/*
 * Draws a flat button with a previous-day or next-day label and a small triangle beside the text,
 * pointing away from it. setButtonType picks both the label and the triangle's side. Each onDraw
 * recolors the paints from the skin engine, fills the background, strokes the border, centers the
 * text and draws the triangle. Touch events toggle a pressed flag, and that flag together with the
 * one from setButtonClickable selects one of three color schemes.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.EsBaseDrawView;

public class EsKLineHisTickButton extends EsBaseDrawView {

    /**
     * Starts as null, so setButtonType should run before the first draw.
     */
    private String mText;
    /**
     * Selects the label and the triangle side. Any value other than the two constants leaves mText
     * unchanged and makes drawIcon draw an empty path.
     */
    private int mTYPE;
    public static final int BUTTON_TYPE_DAY_BEFORE = 0;
    public static final int BUTTON_TYPE_DAY_AFTER = 1;

    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mIsPressed;
    /**
     * This flag only affects colors. Neither onTouchEvent nor click delivery checks it.
     */
    private boolean mClickable;

    public EsKLineHisTickButton(@NonNull Context context) {
        super(context);
        init();
    }

    public EsKLineHisTickButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineHisTickButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Text size is fixed once from the x42 dimension. Colors are set later, on each draw.
     */
    private void init() {
        mTextPaint.setTextSize(getDimension(R.dimen.x42));
        mBgPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mClickable = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mWidth and mHeight are inherited fields and take the raw spec sizes. The background, the
        // border and all centering use them.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colors are read on every draw, so a skin change appears on the next redraw.
        setPaintColor();
        float textWidth = getTextWidth(mTextPaint, mText);
        float baseLine = getTextBaseLine(0, mHeight, mTextPaint.getFontMetrics());
        canvas.drawRect(0, 0, mWidth, mHeight, mBgPaint);
        canvas.drawRect(0, 0, mWidth, mHeight, mGridPaint);
        // Centers the text horizontally; for example, a width of 200 and text 80 wide start the
        // text at x 60.
        canvas.drawText(mText, (mWidth - textWidth) / 2, baseLine, mTextPaint);
        drawIcon(canvas, textWidth);
    }

    /**
     * A non-clickable button always uses the confirm-button background, whatever the touch state.
     * Otherwise, pressing swaps roles: es_priceUpColor becomes the fill, and the main background
     * color is used for the text and icon.
     */
    private void setPaintColor() {
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_grid_paint));
        if (!mClickable) {
            mBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_login_btn_confirm_color));
            mIconPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
            mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        } else if (mIsPressed) {
            mBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
            mIconPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
            mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        } else {
            mBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
            mIconPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
            mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        }
    }

    public void setButtonType(int type) {
        mTYPE = type;
        switch (mTYPE) {
            case BUTTON_TYPE_DAY_BEFORE:
                mText = getString(R.string.es_kline_his_tick_day_before);
                break;
            case BUTTON_TYPE_DAY_AFTER:
                mText = getString(R.string.es_kline_his_tick_day_after);
                break;
        }
    }

    /**
     * The triangle's flat side sits textInterval beyond the text edge, and its height is centered
     * vertically. For DAY_BEFORE with width 200, text 80, interval 22 and icon width 20: mid is
     * 100, the flat side is at x 38 and the tip at x 18, pointing left. DAY_AFTER mirrors this,
     * with the flat side at x 162 and the tip at x 182.
     */
    private void drawIcon(Canvas canvas, float textWidth) {
        float textInterval = getDimension(R.dimen.x22);
        float iconWidth = getDimension(R.dimen.x20);
        float iconHeight = getDimension(R.dimen.x38);
        float mid = mWidth / 2f;
        Path path = new Path();
        switch (mTYPE) {
            case BUTTON_TYPE_DAY_BEFORE:
                path.moveTo((mid - (textWidth / 2 + textInterval)), (mHeight + iconHeight) / 2);
                path.lineTo((mid - (textWidth / 2 + textInterval)), (mHeight - iconHeight) / 2);
                path.lineTo((mid - (textWidth / 2 + textInterval) - iconWidth), mHeight / 2f);
                path.close();
                break;
            case BUTTON_TYPE_DAY_AFTER:
                path.moveTo((mid + (textWidth / 2 + textInterval)), (mHeight + iconHeight) / 2);
                path.lineTo((mid + (textWidth / 2 + textInterval)), (mHeight - iconHeight) / 2);
                path.lineTo((mid + (textWidth / 2 + textInterval) + iconWidth), mHeight / 2f);
                break;
        }
        canvas.drawPath(path, mIconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so actions from multi-touch gestures still match
        // these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsPressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsPressed = false;
                invalidate();
                break;
            default:
                break;
        }
        // The super call turns a down-up sequence into a click for the listener. Returning true
        // keeps the rest of the gesture coming here even when super declines it.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Redraws right away so the new color scheme shows.
     */
    public void setButtonClickable(boolean clickable) {
        this.mClickable = clickable;
        invalidate();
    }
}
