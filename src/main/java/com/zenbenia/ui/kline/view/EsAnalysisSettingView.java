/*
 * Renders a four-row settings panel for drawn analysis lines and turns taps into choices: line
 * kind, dash style, dot size and colour. The current choices are loaded from the EsKLineData
 * singleton when the view is built, written back there on each tap, and used by onDraw to
 * highlight the chosen cell. onMeasure must run before drawing or touching, since it records the
 * size and builds the paints and row rectangles. The three show-mode setters pick whether the
 * first row offers three line kinds or one of two pairs; drawing and tap mapping both follow that
 * choice.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.EsBaseDrawView;

/**
 * 画线设置 class
 *
 */

public class EsAnalysisSettingView extends EsBaseDrawView {
    /**
     * Size taken from the measure specs in onMeasure; every row splits mMaxWidth into equal cells,
     * and the background fill below the first row runs down to mMaxHeight.
     */
    private float mMaxWidth, mMaxHeight;
    /**
     * Height of each of the four rows. Touch handling maps y to a row as y / SINGLE_LINE_HEIGHT,
     * so drawing and hit testing stay aligned only while both use this value.
     */
    private final float SINGLE_LINE_HEIGHT =
            getDimension(R.dimen.x120);
    /**
     * Length of the small line icon in the first row, also reused as the text size for that row's
     * labels.
     */
    private final float LINE_TYPE_PIC_WIDTH =
            getDimension(R.dimen.x40);
    /**
     * Length of the sample stroke drawn in each dash-style cell.
     */
    private final float LINE_DASH_WIDTH =
            getDimension(R.dimen.x70);
    /**
     * Picks are 1-based cell numbers. 0, the value before initPick runs, matches no cell, so
     * nothing is highlighted.
     */
    private int mLineTypePick = 0;
    private int mLineDashPick = 0;
    private int mLinePointPick = 0;
    private int mLineColorPick = 0;
    private boolean isShowLineType = true;
    private boolean isShowAllLine = false;
    /**
     * At most one of these two pair modes is true after any setter call. When both are false, the
     * first row shows all three line kinds.
     */
    private boolean isShowStraightAndRayLine = false;
    private boolean isShowRayAndSegmentLine = false;

    /**
     * Colours are set in initPaint, but the drawing methods also change style, stroke width and
     * path effect on these shared instances. Each draw method therefore resets those properties
     * before use.
     */
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mChosenBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMainChosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextChosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Every constructor loads the stored picks, so a new instance opens with the last saved
     * selection highlighted.
     */
    public EsAnalysisSettingView(Context context) {
        super(context);
        initPick();
    }

    public EsAnalysisSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPick();
    }

    public EsAnalysisSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPick();
    }

    /**
     * 初始化已选
     */
    public void initPick() {
        // Reads all four selections from the shared EsKLineData instance; onTouchEvent writes them
        // back through the matching setters.
        mLineTypePick = EsKLineData.getInstance().getAnalysisLineIndex();
        mLineDashPick = EsKLineData.getInstance().getAnalysisDashIndex();
        mLinePointPick = EsKLineData.getInstance().getAnalysisDotSize();
        mLineColorPick = EsKLineData.getInstance().getAnalysisColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes a selection; other actions fall through and are still consumed
        // by the return below.
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            float x = event.getX(), y = event.getY();
            int index;
            // Row is the truncated quotient. With a row height of 120 and y = 250 it is 2, the
            // dot-size row; taps at row 4 or below match no case and change nothing.
            switch ((int) (y / SINGLE_LINE_HEIGHT)) {
                case 0:
                    int lineCount;
                    // The first row has two cells in either pair mode and three otherwise, the
                    // same split the matching draw method uses.
                    if (isShowStraightAndRayLine || isShowRayAndSegmentLine) {
                        lineCount = 2;
                    } else {
                        lineCount = 3;
                    }
                    // Column index from x. With mMaxWidth 900 and three cells of 300, x = 650
                    // gives index 2 and pick 3, the segment cell.
                    index = (int) (x / (mMaxWidth / lineCount));
                    mLineTypePick = index + 1;
                    // In ray-and-segment mode the left cell is the ray (pick 2), so the index is
                    // shifted by two. With mMaxWidth 900, x = 650 gives index 1 and pick 3.
                    if (isShowRayAndSegmentLine) {
                        mLineTypePick = index + 2;
                    }
                    // Persists the pick, then repaints only the first row's rectangle rather than
                    // the whole view.
                    EsKLineData.getInstance().setAnalysisLineIndex(mLineTypePick);
                    invalidateLineType();
                    break;
                case 1:
                    // Five equal cells. With mMaxWidth 900, x = 400 gives 400 / 180 = 2, so pick
                    // 3, the 6/6 dash.
                    mLineDashPick = (int) (x / (mMaxWidth / 5)) + 1;
                    EsKLineData.getInstance().setAnalysisDashIndex(mLineDashPick);
                    invalidateLineDash();
                    break;
                case 2:
                    mLinePointPick = (int) (x / (mMaxWidth / 5)) + 1;
                    EsKLineData.getInstance().setAnalysisDotSize(mLinePointPick);
                    invalidateLinePoint();
                    break;
                case 3:
                    // Nine colour cells. With mMaxWidth 900, x = 850 gives 850 / 100 = 8, so pick
                    // 9, the last colour.
                    mLineColorPick = (int) (x / (mMaxWidth / 9)) + 1;
                    EsKLineData.getInstance().setAnalysisColor(mLineColorPick);
                    invalidateLineColor();
                    break;
            }
        }
        // Returning true keeps the rest of the gesture routed to this view, even though only the
        // down event is acted on.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as-is, whatever mode the parent passed.
        mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Paints and rectangles are rebuilt on every measure pass, so skin colours are re-read
        // here as well.
        initPaint();
        initRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Forces a software layer for this view on each draw pass.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The first row's content depends on the mode flags. When isShowLineType is false, nothing
        // is painted in that row, not even its background.
        if (isShowLineType) {
            //显示三种线
            if (!isShowRayAndSegmentLine && !isShowStraightAndRayLine) {
                drawAllLineType(canvas);
            }

            //显示直线和射线
            if (isShowStraightAndRayLine) {
                drawStraightAndRayLineType(canvas);
            }

            //显示射线和线段
            if (isShowRayAndSegmentLine) {
                drawRayAndSegmentLineType(canvas);
            }
        }

        //线方块背景
        canvas.drawRect(0, SINGLE_LINE_HEIGHT, mMaxWidth, mMaxHeight, mBgPaint);

        drawLineDashType(canvas);
        drawDotSize(canvas);
        drawDotColor(canvas);
    }

    /**
     * Pulls theme colours from EsSkinEngine. Both the chosen line paint and the chosen text paint
     * use the red theme colour, which marks the selected cell.
     */
    private void initPaint() {
        mBgPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_white_black_color));
        mBorderPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_edit_hint_frame_edge_line_color));
        mTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mMainPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mDotColorPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_red));
        mTextChosenPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_red));
        mMainChosenPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_red));
        mChosenBgPaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_setting_box_chosen_color));
        mChosenBgPaint.setStyle(Paint.Style.FILL);
    }

    protected Rect mLineTypeRect;
    protected Rect mLineDashRect;
    protected Rect mLinePointRect;
    protected Rect mLineColorRect;

    private void initRect() {
        // One rectangle per row, stacked from the top, each SINGLE_LINE_HEIGHT tall and as wide as
        // the view. They are used only for partial invalidation.
        mLineTypeRect = new Rect(0, 0, (int) mMaxWidth, (int) SINGLE_LINE_HEIGHT);
        mLineDashRect = new Rect(0, (int) SINGLE_LINE_HEIGHT, (int) mMaxWidth, (int) (SINGLE_LINE_HEIGHT * 2));
        mLinePointRect = new Rect(0, (int) (SINGLE_LINE_HEIGHT * 2), (int) mMaxWidth, (int) (SINGLE_LINE_HEIGHT * 3));
        mLineColorRect = new Rect(0, (int) (SINGLE_LINE_HEIGHT * 3), (int) mMaxWidth, (int) (SINGLE_LINE_HEIGHT * 4));
    }

    private void invalidateLineType() {
        // Rectangles stay null until the first onMeasure, so a tap before layout updates the pick
        // without invalidating.
        if (mLineTypeRect != null) {
            invalidate(mLineTypeRect);
        }
    }

    private void invalidateLineDash() {
        if (mLineDashRect != null) {
            invalidate(mLineDashRect);
        }
    }

    private void invalidateLinePoint() {
        if (mLinePointRect != null) {
            invalidate(mLinePointRect);
        }
    }

    private void invalidateLineColor() {
        if (mLineColorRect != null) {
            invalidate(mLineColorRect);
        }
    }

    /**
     * 画三种线型
     */
    private void drawAllLineType(Canvas canvas) {
        // Repeats the caller's check, so this method also does nothing when called directly while
        // line types are hidden.
        if (!isShowLineType) {
            return;
        }

        canvas.drawRect(0, 0, mMaxWidth, SINGLE_LINE_HEIGHT, mBgPaint);
        canvas.drawLine(0, 0, mMaxWidth, 0, mBorderPaint);
        // Three equal cells: straight line, ray, segment, matching pick values 1, 2 and 3.
        float width = mMaxWidth / 3;
        float circleRadius = getDimension(R.dimen.x4);
        mTextPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainPaint.setPathEffect(null);
        mTextChosenPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainChosenPaint.setPathEffect(null);
        float height = SINGLE_LINE_HEIGHT / 2;
        float x = width / 2;
        float textMarginLeft = getDimension(R.dimen.x14);

        //直线
        String tempStr = getContext().getString(R.string.es_analysis_straight_line);
        // Centres the group of icon, gap and label in its cell. With a 300 cell, a 40 icon, 60 of
        // text and a 14 gap, the group is 114 wide and starts at 150 − 57 = 93.
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        // These locals point at either the normal or the chosen paints, so style and stroke
        // changes below alter the shared fields themselves.
        Paint tempMainPaint = mMainPaint;
        Paint tempTextPaint = mTextPaint;
        // Resets both main paints to FILL, since the ray and segment icons leave them in STROKE at
        // the end of earlier draws.
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainChosenPaint.setStyle(Paint.Style.FILL);
        if (mLineTypePick == 1) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(0, 0, width, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        canvas.drawLine(x, height, x + LINE_TYPE_PIC_WIDTH, height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);

        //射线
        x = width;
        canvas.drawLine(x, 0, x, SINGLE_LINE_HEIGHT, mBorderPaint);
        x += width / 2;
        tempStr = getContext().getString(R.string.es_analysis_ray_line);
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        tempMainPaint = mMainPaint;
        tempTextPaint = mTextPaint;
        if (mLineTypePick == 2) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(width, 0, width * 2, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        // Stroke width is set on whichever paint is in use and stays set for later draws.
        tempMainPaint.setStrokeWidth(getDimension(R.dimen.x2));
        tempMainPaint.setStyle(Paint.Style.STROKE);
        // Ray icon: an open circle for the start point, with the line running on from its edge.
        canvas.drawCircle(x, height, circleRadius, tempMainPaint);
        tempMainPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x + circleRadius, height, x + LINE_TYPE_PIC_WIDTH, height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);

        //线段
        x = width * 2;
        canvas.drawLine(x, 0, x, SINGLE_LINE_HEIGHT, mBorderPaint);
        x += width / 2;
        tempStr = getContext().getString(R.string.es_analysis_line_segment);
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        tempMainPaint = mMainPaint;
        tempTextPaint = mTextPaint;
        if (mLineTypePick == 3) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(width * 2, 0, width * 3, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        tempMainPaint.setStrokeWidth(getDimension(R.dimen.x2));
        tempMainPaint.setStyle(Paint.Style.STROKE);
        // Segment icon: open circles at both ends, joined by a line that stops at each circle's
        // edge.
        canvas.drawCircle((x), height, circleRadius, tempMainPaint);
        canvas.drawCircle((x) + LINE_TYPE_PIC_WIDTH, height, circleRadius, tempMainPaint);
        tempMainPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x + circleRadius, height, (x) + LINE_TYPE_PIC_WIDTH - circleRadius,
                height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);
    }

    /**
     * 画直线和射线
     */
    private void drawStraightAndRayLineType(Canvas canvas) {
        if (!isShowLineType) {
            return;
        }

        canvas.drawRect(0, 0, mMaxWidth, SINGLE_LINE_HEIGHT, mBgPaint);
        canvas.drawLine(0, 0, mMaxWidth, 0, mBorderPaint);
        // Two equal cells here: straight line on the left (pick 1) and ray on the right (pick 2),
        // matching the touch mapping when the pair mode is on.
        float width = mMaxWidth / 2;
        float circleRadius = getDimension(R.dimen.x4);
        mTextPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainPaint.setPathEffect(null);
        mTextChosenPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainChosenPaint.setPathEffect(null);
        float height = SINGLE_LINE_HEIGHT / 2;
        float x = width / 2;
        float textMarginLeft = getDimension(R.dimen.x14);

        //直线
        String tempStr = getContext().getString(R.string.es_analysis_straight_line);
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        Paint tempMainPaint = mMainPaint;
        Paint tempTextPaint = mTextPaint;
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainChosenPaint.setStyle(Paint.Style.FILL);
        if (mLineTypePick == 1) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(0, 0, width, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        canvas.drawLine(x, height, x + LINE_TYPE_PIC_WIDTH, height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);

        //射线
        x = width;
        canvas.drawLine(x, 0, x, SINGLE_LINE_HEIGHT, mBorderPaint);
        x += width / 2;
        tempStr = getContext().getString(R.string.es_analysis_ray_line);
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        tempMainPaint = mMainPaint;
        tempTextPaint = mTextPaint;
        if (mLineTypePick == 2) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(width, 0, width * 2, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        tempMainPaint.setStrokeWidth(getDimension(R.dimen.x2));
        tempMainPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, height, circleRadius, tempMainPaint);
        tempMainPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x + circleRadius, height, x + LINE_TYPE_PIC_WIDTH, height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);

        // Draws the closing divider at the right edge of the second cell.
        x = width * 2;
        canvas.drawLine(x, 0, x, SINGLE_LINE_HEIGHT, mBorderPaint);
    }

    /**
     * 画射线和线段
     */
    private void drawRayAndSegmentLineType(Canvas canvas) {
        if (!isShowLineType) {
            return;
        }

        canvas.drawRect(0, 0, mMaxWidth, SINGLE_LINE_HEIGHT, mBgPaint);
        canvas.drawLine(0, 0, mMaxWidth, 0, mBorderPaint);
        float width = mMaxWidth / 2;
        float circleRadius = getDimension(R.dimen.x4);
        mTextPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainPaint.setPathEffect(null);
        mTextChosenPaint.setTextSize(LINE_TYPE_PIC_WIDTH);
        mMainChosenPaint.setPathEffect(null);
        float height = SINGLE_LINE_HEIGHT / 2;
        float x = width / 2;
        float textMarginLeft = getDimension(R.dimen.x14);

        // Styles are reset before the ray icon, because the first icon drawn here is the ray,
        // which switches its paint to STROKE.
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainChosenPaint.setStyle(Paint.Style.FILL);

        //射线
        Paint tempMainPaint = mMainPaint;
        Paint tempTextPaint = mTextPaint;
        String tempStr = getContext().getString(R.string.es_analysis_ray_line);
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        // In this mode the ray fills the left cell but keeps pick value 2, matching the index + 2
        // shift in onTouchEvent.
        if (mLineTypePick == 2) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(0, 0, width, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        tempMainPaint.setStrokeWidth(getDimension(R.dimen.x2));
        tempMainPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, height, circleRadius, tempMainPaint);
        tempMainPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x + circleRadius, height, x + LINE_TYPE_PIC_WIDTH, height, tempMainPaint);
        x += LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);

        x = width;
        canvas.drawLine(x, 0, x, SINGLE_LINE_HEIGHT, mBorderPaint);

        //线段
        tempStr = getContext().getString(R.string.es_analysis_line_segment);
        // Centres the segment group as if in the left cell, then adds width to every x below to
        // shift it into the right cell.
        x = width / 2;
        x -= (LINE_TYPE_PIC_WIDTH + mMainPaint.measureText(tempStr) +
                textMarginLeft) / 2;
        tempMainPaint = mMainPaint;
        tempTextPaint = mTextPaint;
        if (mLineTypePick == 3) {
            tempMainPaint = mMainChosenPaint;
            tempTextPaint = mTextChosenPaint;
            canvas.drawRect(width, 0, width * 2, SINGLE_LINE_HEIGHT, mChosenBgPaint);
        }
        tempMainPaint.setStrokeWidth(getDimension(R.dimen.x2));
        tempMainPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((x + width), height, circleRadius, tempMainPaint);
        canvas.drawCircle((x + width) + LINE_TYPE_PIC_WIDTH, height, circleRadius, tempMainPaint);
        tempMainPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine((x + width) + circleRadius, height, (x + width) + LINE_TYPE_PIC_WIDTH - circleRadius,
                height, tempMainPaint);
        // Moves past the icon and the gap to the label position inside the right cell.
        x += width + LINE_TYPE_PIC_WIDTH + textMarginLeft;
        canvas.drawText(tempStr, x, height + getDimension(R.dimen.x10), tempTextPaint);
    }

    /**
     * 画线型
     */
    private void drawLineDashType(Canvas canvas) {
        canvas.drawLine(0, SINGLE_LINE_HEIGHT, mMaxWidth, SINGLE_LINE_HEIGHT, mBorderPaint);
        // Five equal dash-style cells for pick values 1 to 5, divided by four vertical borders.
        float width = mMaxWidth / 5, y = SINGLE_LINE_HEIGHT * 2;
        for (int i = 1; i < 5; i++) {
            canvas.drawLine(width * i, SINGLE_LINE_HEIGHT, width * i, y, mBorderPaint);
        }
        float height = SINGLE_LINE_HEIGHT + SINGLE_LINE_HEIGHT / 2;
        // Left edge of a sample line centred in the first cell; each later cell adds its own
        // offset of width * i.
        float x = width / 2 - LINE_DASH_WIDTH / 2;

        //实线
        Paint tempMainPaint = mMainPaint;
        if (mLineDashPick == 1) {
            tempMainPaint = mMainChosenPaint;
            canvas.drawRect(0, SINGLE_LINE_HEIGHT, width, y, mChosenBgPaint);
        }
        // Clears any dash left on this paint so the first sample draws solid.
        tempMainPaint.setPathEffect(null);
        canvas.drawLine(x, height, x + LINE_DASH_WIDTH, height, tempMainPaint);

        //10
        tempMainPaint = mMainPaint;
        if (mLineDashPick == 2) {
            tempMainPaint = mMainChosenPaint;
            canvas.drawRect(width, SINGLE_LINE_HEIGHT, width * 2, y, mChosenBgPaint);
        }
        x = width + width / 2 - LINE_DASH_WIDTH / 2;
        // Dash intervals are on and off lengths in pixels: 10 on, 10 off.
        tempMainPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        canvas.drawLine(x, height, x + LINE_DASH_WIDTH, height, tempMainPaint);

        //6
        tempMainPaint.setPathEffect(null);
        tempMainPaint = mMainPaint;
        if (mLineDashPick == 3) {
            tempMainPaint = mMainChosenPaint;
            canvas.drawRect(width * 2, SINGLE_LINE_HEIGHT, width * 3, y, mChosenBgPaint);
        }
        x = width * 2 + width / 2 - LINE_DASH_WIDTH / 2;
        tempMainPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        canvas.drawLine(x, height, x + LINE_DASH_WIDTH, height, tempMainPaint);

        //点虚线
        tempMainPaint.setPathEffect(null);
        tempMainPaint = mMainPaint;
        if (mLineDashPick == 4) {
            tempMainPaint = mMainChosenPaint;
            canvas.drawRect(width * 3, SINGLE_LINE_HEIGHT, width * 4, y, mChosenBgPaint);
        }
        x = width * 3 + width / 2 - LINE_DASH_WIDTH / 2;
        // Short 3-pixel dashes with 6-pixel gaps, giving the dotted look.
        tempMainPaint.setPathEffect(new DashPathEffect(new float[]{3, 6}, 0));
        canvas.drawLine(x, height, x + LINE_DASH_WIDTH, height, tempMainPaint);

        //虚线
        tempMainPaint.setPathEffect(null);
        tempMainPaint = mMainPaint;
        if (mLineDashPick == 5) {
            tempMainPaint = mMainChosenPaint;
            canvas.drawRect(width * 4, SINGLE_LINE_HEIGHT, width * 5, y, mChosenBgPaint);
        }
        x = width * 4 + width / 2 - LINE_DASH_WIDTH / 2;
        tempMainPaint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
        canvas.drawLine(x, height, x + LINE_DASH_WIDTH, height, tempMainPaint);
        // Leaves the last paint used solid, so the first-row icons drawn on a later pass are not
        // dashed.
        tempMainPaint.setPathEffect(null);
    }

    /**
     * 画点大小
     */
    private void drawDotSize(Canvas canvas) {
        canvas.drawLine(0, SINGLE_LINE_HEIGHT * 2, mMaxWidth, SINGLE_LINE_HEIGHT * 2, mBorderPaint);
        // Five dot-size cells; y is the bottom of this row.
        float width = mMaxWidth / 5, y = SINGLE_LINE_HEIGHT * 3;
        for (int i = 1; i < 5; i++) {
            canvas.drawLine(width * i, SINGLE_LINE_HEIGHT, width * i, y, mBorderPaint);
        }
        // Radii grow from cell 1 to cell 5; the stored pick is the 1-based cell number, not a
        // radius.
        float[] circleRadius = new float[5];
        circleRadius[0] = getDimension(R.dimen.x3);
        circleRadius[1] = getDimension(R.dimen.x5);
        circleRadius[2] = getDimension(R.dimen.x7);
        circleRadius[3] = getDimension(R.dimen.x10);
        circleRadius[4] = getDimension(R.dimen.x13);
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainChosenPaint.setStyle(Paint.Style.FILL);
        float height = SINGLE_LINE_HEIGHT * 2 + SINGLE_LINE_HEIGHT / 2;
        y = SINGLE_LINE_HEIGHT * 3;

        for (int i = 0; i < 5; i++) {
            float x = width * i + (width / 2);
            // Converts the 1-based pick to the 0-based loop index. The chosen cell gets the
            // highlight background and the chosen paint.
            if (mLinePointPick - 1 == i) {
                canvas.drawRect(width * i, SINGLE_LINE_HEIGHT * 2, width * (i + 1), y, mChosenBgPaint);
                canvas.drawCircle(x, height, circleRadius[i], mMainChosenPaint);
                continue;
            }
            canvas.drawCircle(x, height, circleRadius[i], mMainPaint);
        }
    }

    /**
     * 画点颜色
     */
    private void drawDotColor(Canvas canvas) {
        canvas.drawLine(0, SINGLE_LINE_HEIGHT * 3, mMaxWidth, SINGLE_LINE_HEIGHT * 3, mBorderPaint);
        // Nine colour cells. Each swatch is drawn at the small radius, and the chosen one at the
        // larger radius instead of getting a background highlight.
        float width = mMaxWidth / 9, height;
        float circleRadius = getDimension(R.dimen.x24);
        float circleRadiusUsed = getDimension(R.dimen.x36);
        height = SINGLE_LINE_HEIGHT * 3 + SINGLE_LINE_HEIGHT / 2;
        // Index 0 is the theme's main text colour and indexes 1 to 8 are the drawing palette; a
        // stored pick of n shows color[n − 1].
        int[] color = new int[9];
        color[0] = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        color[1] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_one);
        color[2] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_two);
        color[3] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_three);
        color[4] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_four);
        color[5] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_five);
        color[6] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_six);
        color[7] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_seven);
        color[8] = EsSkinEngine
                .getInstance()
                .getColor(R.color.es_draw_line_color_eight);
        mDotColorPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < 9; i++) {
            float circleR = circleRadius;
            if (mLineColorPick - 1 == i) {
                circleR = circleRadiusUsed;
            }
            float x = width * i + (width / 2);
            // The paint's colour is overwritten per swatch, so the colour initPaint gave
            // mDotColorPaint is replaced on every draw.
            mDotColorPaint.setColor(color[i]);
            canvas.drawCircle(x, height, circleR, mDotColorPaint);
        }
    }

    /**
     * Re-reads skin colours and repaints the whole view after a theme change.
     */
    public void setThemeView() {
        initPaint();
        invalidate();
    }

    /**
     * Takes effect on the next draw; this setter does not request one.
     */
    public void setShowLineType(boolean isShowLineType) {
        this.isShowLineType = isShowLineType;
    }

    /**
     * 显示直线和射线
     */
    public void setShowStraightAndRayLine(boolean isShowStraightAndRayLine) {
        // Turning this on clears the other two mode flags. Turning it off leaves them unchanged,
        // which falls back to all three line kinds unless the ray-and-segment mode is on.
        this.isShowStraightAndRayLine = isShowStraightAndRayLine;
        if (isShowStraightAndRayLine) {
            this.isShowRayAndSegmentLine = false;
            this.isShowAllLine = false;
        }
    }

    /**
     * 显示射线和线段
     */
    public void setShowRayAndSegmentLine(boolean isShowRayAndSegmentLine) {
        // Turning this on clears the other two mode flags, and taps in the first row then map to
        // pick values 2 and 3.
        this.isShowRayAndSegmentLine = isShowRayAndSegmentLine;
        if (isShowRayAndSegmentLine) {
            this.isShowStraightAndRayLine = false;
            this.isShowAllLine = false;
        }
    }

    /**
     * 显示三种线
     */
    public void setShowAllLine(boolean showAllLine) {
        // Turning this on clears both pair flags, which is what makes onDraw and onTouchEvent use
        // three cells.
        isShowAllLine = showAllLine;
        if (isShowAllLine) {
            this.isShowStraightAndRayLine = false;
            this.isShowRayAndSegmentLine = false;
        }
    }
}
