/*
 * Draws a four-row, six-column settings grid for indicator labels and records the user's pick in
 * the shared EsKLineData singleton. Row 0 offers six text sizes of the letter A. Rows 1 to 3 offer
 * eighteen label styles: an outlined rounded box, a filled rounded box with white text, and bare
 * colored text, each in the six column colors. A touch maps its cell to a value, stores it and
 * invalidates, and onDraw highlights the stored values. onMeasure must run before drawing or touch
 * handling, since both divide the width and height it stores. The shared paints are reconfigured
 * row by row, so the draw order carries state.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.EsBaseDrawView;

/**
 * 指标 dimensionSetting
 */

public class EsAnalysisDimensionView extends EsBaseDrawView {
    /**
     * Both sizes come straight from the measure specs in onMeasure and stay 0 until the first
     * measure; the width is split into six equal columns.
     */
    private float mMaxWidth;
    private float mMaxHeight;
    /**
     * Fixed height of each of the four rows; row n spans from n to n+1 times this value.
     */
    private final float SINGLE_LINE_HEIGHT = getDimension(R.dimen.x120);

    /**
     * Selected size column, 1 to 6, loaded from and saved to EsKLineData.
     */
    private int mTextSize = 1;
    /**
     * Selected style, 1 to 18: the columns of row 1 give 1 to 6, row 2 gives 7 to 12, and row 3
     * gives 13 to 18.
     */
    private int mTextType = 1;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the rounded box behind a letter. Its style switches between stroke in row 1 and fill
     * in row 2, so each row must set it.
     */
    private final Paint mTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mChosenBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Every constructor styles the paints from the current skin and then loads the saved
     * selections, so the first draw already highlights them.
     */
    public EsAnalysisDimensionView(Context context) {
        super(context);
        initPaint();
        initSetting();
    }

    public EsAnalysisDimensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initSetting();
    }

    public EsAnalysisDimensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initSetting();
    }

    /**
     * Re-reads skin colors and saved selections, then redraws. Call it after a theme switch, since
     * the fixed paint colors are fetched only in initPaint.
     */
    public void setThemeView() {
        initPaint();
        initSetting();
        invalidate();
    }

    /**
     * Only the fixed colors are set here; mTextPaint and mTextBgPaint get their colors and sizes
     * per cell while drawing.
     */
    private void initPaint() {
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_white_black_color));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_icon_unable_chose_color));
        mBorderPaint.setStrokeWidth(getDimension(R.dimen.x2));

        mTextPaint.setStyle(Paint.Style.FILL);
        mTextBgPaint.setStyle(Paint.Style.FILL);
        mChosenBgPaint.setStyle(Paint.Style.FILL);
        mChosenBgPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_setting_box_chosen_color));
    }

    private void initSetting() {
        mTextSize = EsKLineData.getInstance().getAnalysisLabelSize();
        mTextType = EsKLineData.getInstance().getAnalysisLabelType();
    }

    @Override
    
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on ACTION_DOWN only. The row is y divided by the row height, and the column is x
        // divided by a sixth of the width. With width 600 and row height 120, a touch at (250,
        // 300) is row 2, column 2, giving style 2 + 7 = 9. Always returns true so the view keeps
        // receiving the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();

                int row = (int) (y / SINGLE_LINE_HEIGHT);
                float space = mMaxWidth / 6f;

                switch (row) {
                    case 0: //fontSize
                        // Column index plus one gives size 1 to 6, matching the loop in
                        // drawTextSize.
                        mTextSize = (int) (x / space) + 1;
                        EsKLineData.getInstance().setAnalysisLabelSize(mTextSize);
                        invalidate();
                        break;
                    case 1:
                        mTextType = (int) (x / space) + 1;
                        EsKLineData.getInstance().setAnalysisLabelType(mTextType);
                        invalidate();
                        break;
                    case 2://+6
                        mTextType = (int) (x / space) + 7;
                        EsKLineData.getInstance().setAnalysisLabelType(mTextType);
                        invalidate();
                        break;
                    case 3://+12
                        mTextType = (int) (x / space) + 13;
                        EsKLineData.getInstance().setAnalysisLabelType(mTextType);
                        invalidate();
                        break;
                    // Touches below the fourth row change nothing.
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMaxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mMaxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background covers the whole view first; each row then draws its own bottom border
        // line.
        canvas.drawRect(0, 0, mMaxWidth, mMaxHeight, mBgPaint);

        // Order matters: drawTextSize leaves mTextPaint at its last size, and each later row
        // resets the text size and the box paint style before its own loop.
        drawTextSize(canvas);
        drawTextTypeOne(canvas);
        drawTextTypeTwo(canvas);
        drawTextTypeThree(canvas);

    }

    private void drawTextSize(Canvas canvas) {
        // Top border and the line below row 0. The vertical dividers are drawn here for all rows
        // and run the full view height.
        canvas.drawLine(0, 0, mMaxWidth, 0, mBorderPaint);
        canvas.drawLine(0, SINGLE_LINE_HEIGHT, mMaxWidth, SINGLE_LINE_HEIGHT, mBorderPaint);

        float tmpWidth = mMaxWidth / 6f;
        // Text baseline: the row middle, pushed down by x16 so the letter sits roughly centred
        // vertically.
        float tmpHeight = SINGLE_LINE_HEIGHT / 2f + getDimension(R.dimen.x16);

        for (int i = 1; i <= 6; i++) {
            // The size must be set before measureText below, since each column uses its own size.
            setTextPaintSize(i);
            float imWidth = (i - 1) * tmpWidth;
            // Column 1 starts at the left edge, so it needs no divider.
            if (i != 1) {
                canvas.drawLine(imWidth, 0, imWidth, mMaxHeight, mBorderPaint);
            }
            //绘制文字
            float lastUsable = imWidth + (tmpWidth / 2f - mTextPaint.measureText("A") / 2f);
            // The selected cell gets a highlight inset by x2 at top and bottom, which keeps the
            // border lines visible, and red text instead of the main color.
            if (i == mTextSize) {
                //选中了该字体大小
                canvas.drawRect(imWidth, getDimension(R.dimen.x2), i * tmpWidth,
                        SINGLE_LINE_HEIGHT - getDimension(R.dimen.x2), mChosenBgPaint);
                mTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                        R.color.es_theme_color_text_main_red));
            } else mTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));

            canvas.drawText("A", lastUsable, tmpHeight, mTextPaint);
        }
    }

    private void drawTextTypeOne(Canvas canvas) {
        //画线
        canvas.drawLine(0, SINGLE_LINE_HEIGHT * 2f, mMaxWidth, SINGLE_LINE_HEIGHT * 2f, mBorderPaint);

        float tmpHeight = SINGLE_LINE_HEIGHT * 1f + SINGLE_LINE_HEIGHT / 2f + getDimension(R.dimen.x16);
        float tmpWidth = mMaxWidth / 6f;

        // Reset from the last column size left by drawTextSize, so all style previews share one
        // size.
        mTextPaint.setTextSize(getDimension(R.dimen.x36));
        // Row 1 boxes are outlines.
        mTextBgPaint.setStyle(Paint.Style.STROKE);
        float radius = getDimension(R.dimen.x7);
        Path path = new Path();

        for (int i = 1; i <= 6; i++) {
            float imWidth = (i - 1) * tmpWidth;
            if (i == mTextType) {
                //选中了该字体样式
                canvas.drawRect(imWidth, SINGLE_LINE_HEIGHT * 1f, i * tmpWidth,
                        SINGLE_LINE_HEIGHT * 2f, mChosenBgPaint);
            }
            // Box and letter share the column color in this row.
            int paintColor = getPaintColor(i);
            mTextPaint.setColor(paintColor);
            mTextBgPaint.setColor(paintColor);

            //绘制 圆角圆点A方案
            float lastUsable = imWidth + tmpWidth / 2f;
            // The box is x40 wide, centred on the column, and spans from x30 above the baseline to
            // x10 below it, enclosing the letter.
            Rect rect = new Rect(
                    (int) (lastUsable - getDimension(R.dimen.x20)),
                    (int) (tmpHeight - getDimension(R.dimen.x30)),
                    (int) (lastUsable - getDimension(R.dimen.x20) + getDimension(R.dimen.x40)),
                    (int) (tmpHeight + getDimension(R.dimen.x10))
            );
            // The shared Path is cleared and traced clockwise from the top-left. Each corner arc
            // sits in a square of side radius * 2, so the corners have radius x7, joined by
            // straight edges.
            path.reset();
            path.moveTo(rect.left, rect.top + radius * 2);
            path.arcTo(new RectF(rect.left, rect.top,
                    rect.left + radius * 2, rect.top + radius * 2), 180, 90);
            path.lineTo(rect.right - radius * 2, rect.top);
            path.arcTo(new RectF(rect.right - radius * 2, rect.top,
                    rect.right, rect.top + radius * 2), 270, 90);
            path.lineTo(rect.right, rect.bottom - radius * 2);
            path.arcTo(new RectF(rect.right - radius * 2, rect.bottom - radius * 2,
                    rect.right, rect.bottom), 0, 90);
            path.lineTo(rect.left + radius * 2, rect.bottom);
            path.arcTo(new RectF(rect.left, rect.bottom - radius * 2,
                    rect.left + radius * 2, rect.bottom), 90, 90);
            path.close();

            canvas.drawPath(path, mTextBgPaint);

            //求A居中坐标
            lastUsable = imWidth + (tmpWidth / 2f - mTextPaint.measureText("A") / 2f);
            canvas.drawText("A", lastUsable, tmpHeight, mTextPaint);
        }
    }

    private void drawTextTypeTwo(Canvas canvas) {
        //画线，开始类型二
        canvas.drawLine(0, SINGLE_LINE_HEIGHT * 3f, mMaxWidth, SINGLE_LINE_HEIGHT * 3f, mBorderPaint);

        float tmpHeight = SINGLE_LINE_HEIGHT * 2f + SINGLE_LINE_HEIGHT / 2f + getDimension(R.dimen.x16);
        float tmpWidth = mMaxWidth / 6f;

        mTextPaint.setTextSize(getDimension(R.dimen.x36));
        // Must switch to fill here, since drawTextTypeOne left this paint stroking.
        mTextBgPaint.setStyle(Paint.Style.FILL);
        float radius = getDimension(R.dimen.x7);
        Path path = new Path();
        // White text is set once, as this row never recolors the letter.
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_white));

        for (int i = 1; i <= 6; i++) {
            float imWidth = (i - 1) * tmpWidth;
            // Row 2 columns stand for styles 7 to 12.
            if ((i + 6) == mTextType) {
                //选中了该字体样式
                canvas.drawRect(imWidth, SINGLE_LINE_HEIGHT * 2f, i * tmpWidth,
                        SINGLE_LINE_HEIGHT * 3f, mChosenBgPaint);
            }
            int paintColor = getPaintColor(i);
            // Only the box takes the column color here.
            mTextBgPaint.setColor(paintColor);

            //绘制 圆角圆点A方案
            float lastUsable = imWidth + tmpWidth / 2f;
            Rect rect = new Rect(
                    (int) (lastUsable - getDimension(R.dimen.x20)),
                    (int) (tmpHeight - getDimension(R.dimen.x30)),
                    (int) (lastUsable - getDimension(R.dimen.x20) + getDimension(R.dimen.x40)),
                    (int) (tmpHeight + getDimension(R.dimen.x10))
            );
            path.reset();
            path.moveTo(rect.left, rect.top + radius * 2);
            path.arcTo(new RectF(rect.left, rect.top,
                    rect.left + radius * 2, rect.top + radius * 2), 180, 90);
            path.lineTo(rect.right - radius * 2, rect.top);
            path.arcTo(new RectF(rect.right - radius * 2, rect.top,
                    rect.right, rect.top + radius * 2), 270, 90);
            path.lineTo(rect.right, rect.bottom - radius * 2);
            path.arcTo(new RectF(rect.right - radius * 2, rect.bottom - radius * 2,
                    rect.right, rect.bottom), 0, 90);
            path.lineTo(rect.left + radius * 2, rect.bottom);
            path.arcTo(new RectF(rect.left, rect.bottom - radius * 2,
                    rect.left + radius * 2, rect.bottom), 90, 90);
            path.close();

            canvas.drawPath(path, mTextBgPaint);

            //求A居中坐标
            lastUsable = imWidth + (tmpWidth / 2f - mTextPaint.measureText("A") / 2f);
            canvas.drawText("A", lastUsable, tmpHeight, mTextPaint);
        }
    }

    private void drawTextTypeThree(Canvas canvas) {
        canvas.drawLine(0, SINGLE_LINE_HEIGHT * 4f, mMaxWidth, SINGLE_LINE_HEIGHT * 4f, mBorderPaint);
        float tmpHeight = SINGLE_LINE_HEIGHT * 3f + SINGLE_LINE_HEIGHT / 2f + getDimension(R.dimen.x16);
        float tmpWidth = mMaxWidth / 6f;
        mTextPaint.setTextSize(getDimension(R.dimen.x36));
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_white));

        for (int i = 1; i <= 6; i++) {
            float imWidth = (i - 1) * tmpWidth;
            // Row 3 columns stand for styles 13 to 18.
            if ((i + 12) == mTextType) {
                //选中了该字体样式
                canvas.drawRect(imWidth, SINGLE_LINE_HEIGHT * 3f, i * tmpWidth,
                        SINGLE_LINE_HEIGHT * 4f, mChosenBgPaint);
            }

            int paintColor = getPaintColor(i);
            // The column color replaces the white set above, leaving bare colored letters with no
            // box.
            mTextPaint.setColor(paintColor);

            //求A居中坐标
            float lastUsable = imWidth + (tmpWidth / 2f - mTextPaint.measureText("A") / 2f);
            canvas.drawText("A", lastUsable, tmpHeight, mTextPaint);
        }
    }

    /**
     * Column color shared by the three style rows; column 1 and any value outside 1 to 6 use the
     * main text color.
     */
    private int getPaintColor(int i) {
        switch (i) {
            case 1:
                return EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
            case 2:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_six);
            case 3:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_seven);
            case 4:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_one);
            case 5:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_three);
            case 6:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_four);
            default:
                return EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        }
    }

    /**
     * Maps size columns 1 to 6 onto dimension resources x36 through x56; any other value falls
     * back to x36, the same as column 1.
     */
    private void setTextPaintSize(int i) {
        switch (i) {
            case 1:
                mTextPaint.setTextSize(getDimension(R.dimen.x36));
                break;
            case 2:
                mTextPaint.setTextSize(getDimension(R.dimen.x40));
                break;
            case 3:
                mTextPaint.setTextSize(getDimension(R.dimen.x44));
                break;
            case 4:
                mTextPaint.setTextSize(getDimension(R.dimen.x48));
                break;
            case 5:
                mTextPaint.setTextSize(getDimension(R.dimen.x52));
                break;
            case 6:
                mTextPaint.setTextSize(getDimension(R.dimen.x56));
                break;
            default:
                mTextPaint.setTextSize(getDimension(R.dimen.x36));
                break;
        }
    }
}
