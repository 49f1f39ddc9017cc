/*
 * Draws a rounded frame around its children with the title text set into a gap in the top edge,
 * and recolors the frame and title when the layout gains or loses focus. The constructor reads the
 * title, text size and start offset from XML, then builds the frame and text paints from them.
 * onMeasure measures the title into mTextWidth, mTextHeight and mTextSizeOffset. onDraw uses those
 * values to place the frame's top edge, the gap cut into it and the text. The layout listens to
 * its own focus changes and takes focus ahead of its children.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

public class EsCustomRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * These four constants are dimension resource ids, not pixels; each use turns them into pixels
     * through getDimensionPixelSize.
     */
    private static final int RECT_STOKE_WIDTH = R.dimen.x3;//边框宽度
    private static final int RECT_CORNER_BORDER = R.dimen.x4;//边框圆角
    private static final int TITLE_TEXT_SIZE = R.dimen.x36;//标题字体大小
    private static final int TITLE_MARGIN_LEFT = R.dimen.x64;//标题距离开始位置距离

    public Paint mPaint;
    public Paint mPaintText;
    private String title;
    private float mTitleTextSize;
    private float mTitleMarginStart;
    /**
     * Extra space above the font's ascent (ascent minus top). It is added to half the title height
     * to place the frame's top edge.
     */
    int mTextSizeOffset;
    /**
     * Width and height of the title's glyph bounds in pixels, both 0 when the title is null or
     * blank.
     */
    int mTextWidth;
    int mTextHeight;
    int customTitleNotChoose;

    public EsCustomRelativeLayout(Context context) {
        this(context, null);
    }

    public EsCustomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so this flag must be cleared for the frame and title
        // to be painted.
        setWillNotDraw(false);
        // This must run before InitPaint because the text paint reads mTitleTextSize. With no
        // attributes, title stays null and mTitleTextSize takes its default.
        initAttrs(attrs);
        InitPaint();
        setOnFocusChangeListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With FOCUS_BEFORE_DESCENDANTS the layout itself takes focus before any child is tried,
        // so onFocusChange fires and the frame is recolored.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    private void InitPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(RECT_STOKE_WIDTH));
        mPaint.setAntiAlias(false);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setTextSize(mTitleTextSize);
        mPaintText.setTypeface(Typeface.MONOSPACE);

        // Both paints start in the frame edge color; setBorderColor replaces them on every focus
        // change.
        mPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mPaintText.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
    }

    private void initAttrs(AttributeSet attributeSet) {
        if (null == attributeSet) {
            // Made in code: the title size and start take the same defaults as below.
            mTitleTextSize = getResources().getDimensionPixelSize(TITLE_TEXT_SIZE);
            mTitleMarginStart = getResources().getDimensionPixelSize(TITLE_MARGIN_LEFT);
            return;
        }
        TypedArray a = null;
        try {
            // Values absent from the XML fall back to the dimension resources, and the array is
            // recycled in finally even if a read throws.
            a = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.custom_relative_layout_header);
            title = a.getString(R.styleable
                    .custom_relative_layout_header_cusLayoutTtitle);
            mTitleTextSize = a.getDimension(R.styleable
                            .custom_relative_layout_header_cusLayoutTitleTextSize,
                    getResources().getDimensionPixelSize(TITLE_TEXT_SIZE));
            mTitleMarginStart = a.getDimension(R.styleable
                            .custom_relative_layout_header_cusLayoutTitleMarginStart,
                    getResources().getDimensionPixelSize(TITLE_MARGIN_LEFT));
            customTitleNotChoose = a.getColor(R.styleable.custom_relative_layout_header_customTitleNoChoose,
                    ContextCompat.getColor(getContext(), R.color.es_theme_color_frame_edge_line_color));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // mTextWidth and mTextHeight are measured from the title, so it measures again and
        // redraws.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Rect rect = new Rect();
        // A null or blank title measures as zero, so the frame's top edge moves up to
        // mTextSizeOffset and the cleared gap shrinks to just the two x10 margins.
        if (title != null && !title.trim().isEmpty()) {
            mPaintText.getTextBounds(title, 0, title.length(), rect);
            Paint.FontMetricsInt fontMetricsInt = mPaintText.getFontMetricsInt();
            // ascent and top are negative font offsets, so this gives the distance between them;
            // for example top -40 and ascent -35 give 5.
            mTextSizeOffset = fontMetricsInt.ascent - fontMetricsInt.top;
            mTextWidth = rect.width();
            mTextHeight = rect.height();
        } else {
            mTextWidth = 0;
            mTextHeight = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn first, so the title text lands on top of the gap cut into the frame.
        DrawRect(canvas);
        DrawText(canvas);
    }

    private void DrawText(Canvas canvas) {
        if (title != null) {
            // drawText takes a baseline y, so placing the baseline at the title's glyph height
            // makes the text hang down from the layout's top edge, mTitleMarginStart from the
            // left.
            canvas.drawText(title, mTitleMarginStart, mTextHeight, mPaintText);
        }
    }

    private void DrawRect(Canvas canvas) {
        // The frame is drawn into an offscreen layer so the CLEAR line below erases only frame
        // pixels in that layer; the background drawn beneath stays visible through the gap.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // The rectangle is inset by the stroke width on the left, right and bottom, while its top
        // runs through the title at half the text height plus mTextSizeOffset.
        RectF borderRect = new RectF(getResources().getDimensionPixelSize(RECT_STOKE_WIDTH), mTextHeight / 2 + mTextSizeOffset, getMeasuredWidth() - (getResources().getDimensionPixelSize(RECT_STOKE_WIDTH)), getMeasuredHeight() - (getResources().getDimensionPixelSize(RECT_STOKE_WIDTH)));
        canvas.drawRoundRect(borderRect, getResources().getDimensionPixelSize(RECT_CORNER_BORDER), getResources().getDimensionPixelSize(RECT_CORNER_BORDER), mPaint);
        // 清除标题所在位置的边框线
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clears the top edge from x10 before the title start to x10 past its end; with start 64,
        // text width 100 and x10 as 10 pixels, x 54 to 174 is cleared.
        canvas.drawLine((int) mTitleMarginStart - getResources().getDimensionPixelSize(R.dimen.x10), borderRect.top, (int) mTitleMarginStart + mTextWidth + getResources().getDimensionPixelSize(R.dimen.x10), borderRect.top, mPaint);
        // mPaint is reused, so without this reset the next frame's border would be cleared instead
        // of painted.
        mPaint.setXfermode(null);
        // Restoring composites the layer, with its gap, back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }


    /**
     * These three overrides only pass through to RelativeLayout, so touch dispatch, interception
     * and focus search behave as in the parent class.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setBorderColor(hasFocus);

    }

    /**
     * Focused, both frame and title use es_priceUpColor. Unfocused, the frame returns to the edge
     * line color and the title takes es_subTextColor, which differs from the title color set in
     * InitPaint. This method can also be called directly to force either look.
     */
    public void setBorderColor(boolean hasFocus) {
        if(hasFocus){
            mPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
            mPaintText.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        }else{
            mPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
            mPaintText.setColor(EsSkinEngine.getInstance().getColor(R.color.es_subTextColor));
        }
        invalidate();
    }
}
