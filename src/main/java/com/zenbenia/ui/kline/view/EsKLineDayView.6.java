package com.zenbenia.ui.kline.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.draw.DrawFactory;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.MainDraw;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

public class EsKLineDayView extends EsKLineIndexBaseView {

    private float mTopPadding;
    private float mBottomPadding;
    private float mButtonLeft, mButtonRight, mButtonTop, mButtonBottom;


    private float mPointWidth;

    /**
     * 主图、交易量图和子图的高度
     */
    private float mMainHeightRadio;
    private float mVolumeHeightRadio;
    private float mChildHeightRadio;

    protected Rect mMainRect;
    protected Rect mVolumeRect;
    protected Rect mChildRect;

    private float mMainTopPadding;
    private float mChildTopPadding;

    private double mVolumeMaxValue;
    private double mVolumeMinValue;
    /**
     * Pixels per value unit. The default of 1 keeps the value-from-y divisions finite before the
     * first calculation.
     */
    private double mVolumeUnitY = 1;


    private double mPositionMaxValue;
    private double mPositionMinValue;
    private double mPositionUnitY = 1;

    private double mChildMaxValue;
    private double mChildMinValue;
    private double mChildUnitY = 1;

    /**
     * 表格的行数列数
     */
    private int mGridRows = 4;
    private int mGridColumns = 4;

    /**
     * 当前选中点的索引
     */
    private int mSelectedIndex = 0;

    /**
     * Inclusive first and last visible bar indexes. Selection is clamped to this range.
     */
    private int mStartIndex = 0;
    private int mStopIndex = 0;

    private KLineDayAdapter mDayAdapter;

    private IKLineDraw mMainDraw;

    // 因为交易量图的Key去设置，所以这边用一个临时的Key来暂存一下
    private IKLineDraw mVolumeDraw;
    /**
     * "EMPTY" stands for no indicator until a valid key is set.
     */
    private String mVolumeKey = "EMPTY";

    // 因为子图的Key去设置，所以这边用一个临时的Key来暂存一下
    private IKLineDraw mChildDraw;
    private String mChildKey = "EMPTY";

    private MainDraw mBaseMainDraw;
    // 历史分时线的的view
    private EsKLineHisTickPopUpWindow mPopupWindow;

    protected float mScaleX = 1f;
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHisBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSupportLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mResistanceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPivotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected TextPaint mTCValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimeCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLastTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIndexKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mRemoveBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIntervalDaysPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIntervalCurrentDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountTimeRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mYellowBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //是否显示倒计时k线
    private boolean mIsShowCountDown = true;

    //是否显示历史分时图
    private boolean mIsShowHis;

    //是否为关怀模式
    private boolean isCareMode = false;

    @Override
    public void drawChildLine(Canvas canvas, Paint paint, float startX, double startValue,
                              float stopX, double stopValue) {
        if (isCareMode) {
            // y轴方向按比例缩放
            canvas.save();
            // Only the y axis is scaled, and each y is divided by mScaleX, so the line lands back
            // on its unscaled position. With mScaleX 2, a y of 300 is drawn at 150 and scaled to
            // 300 again. In care mode the child line uses the volume scale.
            canvas.scale(1, mScaleX);

            // 绘制子图
            canvas.drawLine(startX, (float) getVolumeY(startValue)/ mScaleX,
                    stopX, (float) getVolumeY(stopValue)/ mScaleX,
                    paint);

            canvas.restore();
        } else {
            // y轴方向按比例缩放
            canvas.save();
            canvas.scale(1, mScaleX);

            // 绘制子图
            canvas.drawLine(startX, (float) getChildY(startValue) / mScaleX,
                    stopX, (float) getChildY(stopValue) / mScaleX,
                    paint);
            canvas.restore();
        }

    }

    @Override
    public double getVolumeY(double value) {
        // Landscape sets mVolumeHeightRadio to 0 and has no volume area, so volume values are
        // placed on the child scale.
        if (mVolumeHeightRadio == 0) {
            return getChildY(value);
        }
        // Value to pixel, with the maximum at the area top. With max 1000, value 400, unit 0.1 px
        // and top 500, y is 560. Only the difference is cast to float.
        return (float) (mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top;
    }

    public double getVolumeValue(float Y) {
        if (mVolumeHeightRadio == 0) {
            return getChildValue(Y);
        }
        return mVolumeMaxValue - (Y - mVolumeRect.top) / mVolumeUnitY;
    }

    public double getPositionY(double value) {
        String key;
        double t;
        if (mVolumeHeightRadio == 0) {
            t = mChildRect.top;
            key = EsKLineData.getInstance().getChildParamsKey();
        } else {
            t = mVolumeRect.top;
            key = EsKLineData.getInstance().getVolumeParamsKey();
        }
        // With reversed coordinates the minimum maps to the area top instead of the maximum. The
        // key follows whichever area the position series is drawn in.
        if (EsKLineData.getInstance().isCoordinateReversal(key)) {
            return (float) (value - mPositionMinValue) * mPositionUnitY + t;
        }
        return (float) (mPositionMaxValue - value) * mPositionUnitY + t;
    }

    @Override
    public double getChildY(double value) {
        // Care mode draws the child series on the volume scale and area.
        if (isCareMode) {
            return (float) (mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top;
        }
        double t;
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            t = (float) (value - mChildMinValue) * mChildUnitY;
            return t + mChildRect.top;
        }
        t = (float) (mChildMaxValue - value) * mChildUnitY;
        return t + mChildRect.top;
    }

    public double getChildValue(float Y) {
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return mChildMinValue + (Y - mChildRect.top) / mChildUnitY;
        }
        return mChildMaxValue - (Y - mChildRect.top) / mChildUnitY;
    }


    @Override
    public double getVolumeBaseY() {
        if (mVolumeHeightRadio == 0) {
            return getChildY(mChildMinValue);
        }
        return getVolumeY(mVolumeMinValue);
    }
    @Override
    public double getChildBaseY() {
        if (isCareMode) {
            return getVolumeY(Math.max(mVolumeMinValue, 0));
        }
        // A zero floor makes bars start at the zero line when the range crosses zero. For a range
        // of -5 to 10 the base is the y of 0. For 3 to 10 it is the y of 3.
        return getChildY(Math.max(mChildMinValue, 0));
    }
    @Override
    public double getChildTopY() {
        if (isCareMode) {
            return getVolumeY(Math.min(mVolumeMaxValue, 0));
        }
        // The mirror of getChildBaseY for negative bars. The top is the y of 0 when the maximum is
        // positive; otherwise it is the maximum.
        return getChildY(Math.min(mChildMaxValue, 0));
    }

    @Override
    public void drawGirdDashLine(Canvas canvas, float startX, float startY,
                                 float stopX, float stopY) {
        drawDashLine(canvas, mGridPaint, startX, startY, stopX, stopY);
    }

    public void setMainDraw(String key) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mMainDraw = draw;
        }
    }

    public void setVolDraw(String key) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mVolumeDraw = draw;
            mVolumeKey = key;
        }
    }

    public void setChildDraw(String key) {
        // An unknown key, for which the factory gives null, leaves the previous draw and key in
        // place.
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mChildDraw = draw;
            mChildKey = key;
        }

        // In care mode no child draw is kept. mChildKey still holds the requested key.
        if (isCareMode) {
            mChildDraw = null;
        }
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
    }

    public void setLineWidth(float klineLineWidth) {
        if (mMainDraw != null) {
            mMainDraw.setLineWidth(klineLineWidth);
        }
        if (mVolumeDraw != null) {
            mVolumeDraw.setLineWidth(klineLineWidth);
        }
        if (mChildDraw != null) {
            mChildDraw.setLineWidth(klineLineWidth);
        }
        // The index key paint shares the line width with the draws.
        mIndexKeyPaint.setStrokeWidth(klineLineWidth);
    }

    /**
     * 设置基础K线样式
     */
    public void setBaseDrawStyle() {
        // mBaseMainDraw has no null check, so it must be set before this is called.
        mBaseMainDraw.setCandleWidth(getDimension(R.dimen.x10));
        mBaseMainDraw.setCandleLineWidth(getDimension(R.dimen.x4));
        mBaseMainDraw.setSelectorTextSize(getDimension(R.dimen.x40));
        mBaseMainDraw.setSelectorPriceSize(getDimension(R.dimen.x40));
    }


    /**
     * 设置颜色属性
     */
    public void setThemeColor() {
        // 详情文字
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        // 底部背景色
        mBottomBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_bottom_background_paint));

        mYellowBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        // 涨跌点的颜色
        EsUpAndDownColorManager.getInstance().setPaintColor(mHighPointPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mLowPointPaint, false);
        // 表格虚线
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_grid_paint));
        // 支撑线的颜色
        mSupportLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        // 阻力线的颜色
        mResistanceLinePaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_lowest_green));
        // 转向线的颜色
        mPivotLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_tc_pivot_line));
        // 标记文本的颜色
        mTCValuePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_black));
        // 选中的十字的准星虚线
        mSelectedLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_selector_line_frame));
        // K线的背景颜色
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        // 三角形底色
        mTrianglePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mExpendBgPaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_kline_switch_landscape_vertical_gray));
        mTimeCountPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_black));
        // 区间交易日标记数字
        mIntervalDaysPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_blue));
        // 区间选择当前日期背景色
        mIntervalCurrentDayPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        // 区间提示Tips背景色
        mTipsBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        // 区间提示Tips文字颜色
        mTipsTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_button_left_press_color));
        // 区间计数黑色
        mAreaCountBlackPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        // 区间计数红色
        mAreaCountRedPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        // 区间计数x轴方向矩形
        mAreaCountTimeRectPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mIndexKeyPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        // 画线工具删除三角形和X
        mRemoveBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        //限价标志颜色
        mLimitLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        mLastTrianglePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        mCostPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mHisBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_kline_his_min_color));

        // Runs last, so the base draw picks up the skin colours too. This also requires
        // mBaseMainDraw to be set.
        setBaseMainDrawColor();
    }

    /**
     * 设置基类k线的颜色
     */
    private void setBaseMainDrawColor() {
        // 十字线选中点文字
        mBaseMainDraw.setSelectorTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        // 十字线选中点背景
        mBaseMainDraw.setSelectorBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        // 十字线选中点背景框的轮廓颜色
        mBaseMainDraw.setSelectFramePaintColor(EsSkinEngine.getInstance().getColor(R.color.es_selector_line_frame));
        // 十字线价格文字的颜色
        mBaseMainDraw.setSelectorPriceColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mBaseMainDraw.refreshRedAndGreenPaintColor();
    }


    /**
     * 刷新笔刷颜色
     */
    public void refreshDrawTopPaintColor() {
        if (mMainDraw != null) {
            DrawFactory.setDrawStyle(getContext(), mMainDraw);
        }
        if (mVolumeDraw != null) {
            DrawFactory.setDrawStyle(getContext(), mVolumeDraw);
        }
    }

    public void setSelectedLineWidth(float selectedLineWidth) {
        mSelectedLinePaint.setStrokeWidth(selectedLineWidth);
    }

    public void setKLineViewConfiguration(boolean mIsLand) {
        this.mIsLand = mIsLand;
        if (mIsLand) {
            setGridRows(3);
            setGridColumns(8);
            mMainHeightRadio = 0.22f;
            // Landscape has no volume area. Every volume mapping then falls back to the child
            // area.
            mVolumeHeightRadio = 0;
            mChildHeightRadio = 0.1f;
        } else {
            setGridRows(4);
            setGridColumns(4);
            mMainHeightRadio = 0.3f;
            mVolumeHeightRadio = 0.1f;
            mChildHeightRadio = 0.1f;
        }
        // The child data is computed for the current key before its draw is set up. mDayAdapter
        // must already be set here.
        mDayAdapter.calculateData(EsKLineData.getInstance().getChildParamsKey());
        setChildDraw(EsKLineData.getInstance().getChildParamsKey());

        if (mMainDraw != null) {
            mMainDraw.setTextSize(getDimension(R.dimen.x34));
        }
        if (mChildDraw != null) {
            mChildDraw.setTextSize(getDimension(R.dimen.x34));
        }
        if (mVolumeDraw != null) {
            mVolumeDraw.setTextSize(getDimension(R.dimen.x34));
        }
        mIndexKeyPaint.setTextSize(getDimension(R.dimen.x34));
        // 基础的主图画笔
        mTextPaint.setTextSize(getDimension(R.dimen.x34));
        mHighPointPaint.setTextSize(getDimension(R.dimen.x32));
        mLowPointPaint.setTextSize(getDimension(R.dimen.x32));

        mBottomPadding = getDimension(R.dimen.x45);
        mIsShowCountDown = isShowCountDown();

        setParamsDoubleLine();

        refreshFormIndex();

        initIndexData();

        // Rects are built last, after the ratios, text sizes and bottom padding above are set.
        initRect();
    }

    private void calculateTopValue() {
        Contract contract = EsKLineData.getInstance().getContract();

        // 如果为主力合约，并且TC转向线开关为开，则顶部padding为0，不留出双线的空间
        if (contract != null && contract.isMain()
                && EsKLineData.getInstance().getTCSwitch()) {
            mMainTopPadding = 0f;
            mChildTopPadding = 0f;
        } else {
            mMainTopPadding =
                    EsKLineData.getInstance().getDoubleLineMain()
                            ? mTopPadding * 2 : mTopPadding;
            mChildTopPadding =
                    EsKLineData.getInstance().getDoubleLineChild()
                            ? mTopPadding * 2 : mTopPadding;
        }
    }

    public void setGridRows(int gridRows) {
        if (gridRows < 1) {
            // At least one row is kept, so row spacing never divides by zero.
            gridRows = 1;
        }
        mGridRows = gridRows;
    }

    public void setGridColumns(int gridColumns) {
        if (gridColumns < 1) {
            gridColumns = 1;
        }
        mGridColumns = gridColumns;
    }

    public boolean isDayLine() {
        return EsKLineData.getInstance().isDayLinePage();
    }

    private boolean isClickButton(float clickX, float clickY) {
        // The bounds are inclusive. The button only counts while the cross is shown on the
        // day-line page.
        return mDrawCross && isDayLine()
                && clickX >= mButtonLeft && clickX <= mButtonRight
                && clickY >= mButtonTop && clickY <= mButtonBottom;
    }

    @Override
    public void drawCross(boolean drawCross, float clickX, float clickY) {
        // There is no cross with no bars, or while drawing lines, analysing, setting a warning or
        // counting an area.
        if (mItemCount == 0 || EsKLineData.getInstance().isDrawLineModel()
                || EsKLineData.getInstance().isAnalysisLine()
                || EsKLineData.getInstance().isDrawWarning()
                || EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }

        // While the history popup is shown, the cross state is left as it is and the press is
        // treated as a long press.
        if (mIsShowHis) {
            mIsLongPress = true;
        } else {
            // 竖屏日线下点击按钮时打开历史分时窗口
            if (isClickButton(clickX, clickY) && !mIsLand && !drawCross) {
                openHisTickWindow();
                return;
            }

            mDrawCross = drawCross;
            EsKLineData.getInstance().setDrawCross(mDrawCross);
        }

        if (mIsSecondMove) {
            // On a second drag the cross moves by the finger's offset from where this press began,
            // added to the previous cross position, so it does not jump to the finger.
            clickX = mOldLongPressX + clickX - mRealLongPressX;
            clickY = mOldLongPressY + clickY - mRealLongPressY;
        }

        mLongPressX = clickX;
        float oldY = mLongPressY;
        calculateSelectedX(clickX);
        // Y is clamped into the chart areas. A touch in the gap between two areas snaps to the
        // edge of the area the previous Y was in. For example, coming from the main area it stops
        // at the main bottom, not the volume top.
        if (clickY < mMainRect.top) {
            mLongPressY = mMainRect.top;
        } else if (clickY > mMainRect.bottom && clickY < mVolumeRect.top) {
            if (oldY <= mMainRect.bottom) {
                mLongPressY = mMainRect.bottom;
            } else {
                mLongPressY = mVolumeRect.top;
            }
        } else if (clickY > mVolumeRect.bottom && clickY < mChildRect.top) {
            if (oldY >= mChildRect.top) {
                mLongPressY = mChildRect.top;
            } else {
                mLongPressY = mVolumeRect.bottom;
            }
        } else if (clickY > mChildRect.bottom) {
            mLongPressY = mChildRect.bottom;
        } else {
            mLongPressY = clickY;
        }

        invalidate();
    }

    public void updateChartSelectorLine(boolean isAdd) {
        if (isAdd) {
            // isAdd moves one bar to the left: the index goes down and x shifts by one scaled bar
            // width. Both are then clamped to the visible bars and the main area.
            mSelectedIndex--;
            mOldLongPressX = mOldLongPressX - mPointWidth * mScaleX;
        } else {
            mSelectedIndex++;
            mOldLongPressX = mOldLongPressX + mPointWidth * mScaleX;
        }

        if (mSelectedIndex < mStartIndex) {
            mSelectedIndex = mStartIndex;
        } else if (mSelectedIndex > mStopIndex) {
            mSelectedIndex = mStopIndex;
        }

        if (mOldLongPressX < mMainRect.left) {
            mOldLongPressX = mMainRect.left;
        } else if (mOldLongPressX > mMainRect.right) {
            mOldLongPressX = mMainRect.right;
        }

        // Only the shared cross flag is set here. mDrawCross is not changed.
        EsKLineData.getInstance().setDrawCross(true);

        invalidate();
        updateHisMinView();
    }

    public void changeDrawWarnPrice(boolean isAdd) {
        changeDrawWarnIndexByVolume(isAdd);

        DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
        if (null != drawWarnLine) {
            // The price was just changed, so the selected line's y is recomputed from it.
            mSelectedLineY = (float) getMainY(drawWarnLine.getPrice());
        }

        invalidateMainRect();
    }

    private void calculateSelectedX(float x) {
        int oldSelectedIndex = mSelectedIndex;
        mSelectedIndex = indexOfTranslateX(xToTranslateX(x));

        if (mSelectedIndex < mStartIndex) {
            mSelectedIndex = mStartIndex;
        } else if (mSelectedIndex > mStopIndex) {
            mSelectedIndex = mStopIndex;
        }

        // The popup is refreshed only when the selected bar really changed, so moving within one
        // bar does no extra work. Items are read as HisQuoteData.
        if (mPopupWindow != null
                && mPopupWindow.isShowing()
                && oldSelectedIndex != mSelectedIndex) {
            HisQuoteData entity = (HisQuoteData) getItem(mSelectedIndex);

            if (entity != null) {
                mPopupWindow.updateData(entity);
            }
        }
    }

    @Override
    public boolean canDrawCross() {
        return mDrawCross;
    }

    public float getTopPadding() {
        // "EMPTY" marks that no indicator is chosen, and then no space is kept above the main
        // chart.
        if (EsKLineData.getInstance().getMainParamsKey().equals("EMPTY")) {
            return 0f;
        }
        return EsKLineData.getInstance().getDoubleLineMain()
                ? mTopPadding * 2 : mTopPadding;
    }

    public KLineEntity[] getParamData() {
        KLineEntity[] result = null;
        if (mDayAdapter != null
                && mDayAdapter.getEntities().length >= mStopIndex) {
            int j = 0;
            result = new KLineEntity[mStopIndex - mStartIndex + 1];
            for (int i = mStartIndex; i <= mStopIndex; i++, j++) {
                result[j] = mDayAdapter.getEntityItem(i);
            }
        }
        return result;
    }

}
