package com.zenbenia.ui.kline.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EsKLineDayView extends EsKLineIndexBaseView {
    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();
    //画笔
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHisBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 所有的Rect
    protected Rect mChildRect;
    protected Rect mVolumeRect;
    protected Rect mMainRect;
    //持仓量最大最小值
    private double mPositionMaxValue;
    private double mVolumeMaxValue;
    private double mChildMaxValue;
    private double mPositionMinValue;
    private double mVolumeMinValue;
    private double mChildMinValue;

    //図指標
    //当前屏幕上下表
    private int mHighPosition = 0;
    private int mLowPosition = 0;

    //当前屏幕上的，最高点，最低点的列表
    private final List<Integer> mHighPositionList = new ArrayList<>();
    private final List<Integer> mLowPositionList = new ArrayList<>();

    private final List<Long> mTradeDateList = new ArrayList<>();

    /**
     * 当前的坐标点,在十字线绘制后被赋非负整数值；
     * 不显示十字的时候，值为-1
     */
    private int mSelectedIndex = 0;

    /**
     * 第一个可见坐标
     */
    private int mStartIndex = 0;

    /**
     * 最后一个可见坐标
     */
    private int mStopIndex = 0;

    private KLineDayAdapter mDayAdapter;

    private double mUpLimitPrice;
    private double mDownLimitPrice;
    private long mLastDate;

    // 间距相关
    private float mStartPadding; // 左右内边距
    private float mTopPadding;// 上下间距
    private float mBottomPadding;
    private float mTextLeftPadding;
    private float mMainTopPadding; //主图上间距
    private float mChildTopPadding; //副图上间距
    //高度占比
    private float mMainHeightRadio;
    private float mVolumeHeightRadio;
    private float mChildHeightRadio;
    //主图价格区间上下留白的占比
    private float mMainPaddingRadio = 0.06666667f;
    private IKLineDraw mMainDraw;
    private IKLineDraw mVolumeDraw;
    private IKLineDraw mChildDraw;
    //高度刻度
    private double mVolumeUnitY = 1;
    private double mPositionUnitY = 1;
    private double mChildUnitY = 1;
    //是否选择十字线，放大为向下弹出日K、非放大模式的日K
    private boolean mIsShowHis;
    //最高价，最低价是否显示
    private boolean mIsShowHighAndLow;
    //加号、减号面板展示，主图、副图单独展示
    private boolean mIsShowMain = false;
    private boolean mIsShowVolumn = false;
    private boolean mIsShowSub = false;
    private boolean mIsShowEmpty = false;
    private boolean isCareMode = false;
    //横向滚动
    protected int mScrollX = 0;
    //缩放
    protected float mScaleX = 1.0f;
    private EsKLineHisTickPopUpWindow mPopupWindow;

    private int mAreaAllNum = 0;

    private int mAreaLeftX = -1;
    private int mAreaRightX = -1;

    private int mAreaCountNum = 0;

    protected void initRect() {
        // With a volume pane there is one extra mTopPadding gap; without it the gap term is zero.
        int displayHeight = mVolumeHeightRadio == 0 ? 2 : 3;
        calculateTopValue();
        // The free height is split in proportion to the three ratios. Example: 600 px and ratios
        // 3:1:1 give 360, 120 and 120.
        float mainHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mMainHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);
        float volumeHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mVolumeHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);
        float childHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mChildHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);

        // Care mode overwrites the main and volume ratios, and the fields keep these values
        // afterwards. The third share is half a text line's height relative to the space, and the
        // child pane gets no height.
        if (isCareMode) {
            mMainHeightRadio = 0.299f;
            mVolumeHeightRadio = 0.157f;
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float childHeightRadio = (fontMetrics.descent - fontMetrics.ascent) / (mHeight - mBottomPadding
                    - (displayHeight - 2) * mTopPadding
                    - mMainTopPadding) / 2;
            float height = mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                    - mMainTopPadding;
            mainHeight = height * mMainHeightRadio /
                    (mMainHeightRadio + mVolumeHeightRadio + childHeightRadio);
            volumeHeight = height * mVolumeHeightRadio /
                    (mMainHeightRadio + mVolumeHeightRadio + childHeightRadio);
            childHeight = 0f;
        }

        // The old bottom is kept so the popup height is updated only when the main pane actually
        // moved.
        float beforeMainRect = mMainRect != null ? mMainRect.bottom : 0;

        // In fast-quote mode or while the history view is shown, the proportional split is kept as
        // is.
        if (EsKLineData.getInstance().isInTcMode() || mIsShowHis) {
            //极速行情部分
        } else if (!EsKLineData.getInstance().isShowDaySub()) {
            //隐藏成交量指标
            mainHeight = mHeight - mBottomPadding - mMainTopPadding;
            volumeHeight = 0;
            childHeight = 0;
        } else if (mIsShowVolumn && !mIsShowSub) {
            //隐藏副图，是否要展示MACD等指标
            mainHeight = mainHeight + childHeight + mTopPadding;
            childHeight = 0;
        } else if (!mIsShowVolumn && mIsShowSub){
            //隐藏成交量指标
            if (!mIsLand) {
                mainHeight = mainHeight + volumeHeight + mTopPadding;
            }
            volumeHeight = 0;
        } else if (!mIsShowVolumn) {
            //隐藏成交量指标
            mainHeight = mHeight - mBottomPadding - mMainTopPadding;
            volumeHeight = 0;
            childHeight = 0;
        }

        // Without the top padding the main rect starts at 0 but its bottom still includes
        // mMainTopPadding, so it is that much taller.
        if (mIsShowMain && !mIsShowEmpty) {
            mMainRect = new Rect((int) mStartPadding, (int) mMainTopPadding, (int)
                    (mWidth - mStartPadding), (int) (mMainTopPadding + mainHeight));
        } else {
            mMainRect = new Rect((int) mStartPadding, 0, (int)
                    (mWidth - mStartPadding), (int) (mainHeight + mMainTopPadding));
        }

        // A hidden volume pane becomes a zero-height rect at the main bottom, so the child rect
        // can stack from its bottom.
        if (mVolumeHeightRadio == 0) {
            mVolumeRect = new Rect((int) mStartPadding, mMainRect.bottom, (int)
                    (mWidth - mStartPadding), (int) (mMainRect.bottom));
        } else {
            mVolumeRect = new Rect((int) mStartPadding, (int) (mMainRect.bottom + mTopPadding),
                    (int) (mWidth - mStartPadding),
                    (int) (mMainRect.bottom + volumeHeight + mTopPadding));
        }

        // The child rect stacks under whichever pane is visible; when it has no height it
        // collapses to a zero-height rect at that pane's bottom.
        if (volumeHeight == 0 && childHeight != 0) {
            mChildRect = new Rect((int) mStartPadding, (int) (mMainRect.bottom + mChildTopPadding),
                    (int) (mWidth - mStartPadding), (int) (mMainRect.bottom
                    + mChildTopPadding + childHeight));
        } else if (childHeight == 0 && volumeHeight != 0) {
            mChildRect = new Rect((int) mStartPadding, mVolumeRect.bottom,
                    (int) (mWidth - mStartPadding), (int) (mVolumeRect.bottom));
        } else if (volumeHeight == 0 && childHeight == 0) {
            mChildRect = new Rect((int) mStartPadding, mMainRect.bottom,
                    (int) (mWidth - mStartPadding), (int) (mMainRect.bottom));
        } else {
            mChildRect = new Rect((int) mStartPadding, (int) (mVolumeRect.bottom
                    + mChildTopPadding),
                    (int) (mWidth - mStartPadding), (int) (mVolumeRect.bottom +
                    childHeight + mChildTopPadding));
        }
        if (mPopupWindow != null) {
            if (beforeMainRect != mMainRect.bottom) {
                mPopupWindow.setHisTickHigh(getHisTicKViewHigh());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-derives the translation from the kept scroll so the visible range follows the new
        // width.
        setTranslateXFromScrollX(mScrollX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only tab index 3 draws; on other tabs the history popup is closed.
        if (EsKLineData.getInstance().getTabCurrentIndex() == 3) {
            if (!isFullScreen()) {
                mDayAdapter.addHeaderData();
            }
            //初始化指标主副图区域
            setParamsDoubleLine();
            initRect();

            // Stops before calculateValue, whose unit values divide by the pane heights.
            if (mWidth == 0 || mMainRect.height() == 0) {
                return;
            }

            boolean isShowSubView = EsKLineData.getInstance().isShowDaySub();
            // Scale values and the counted span must be set before any draw call uses them.
            calculateValue();
            drawBackground(canvas);
            checkDrawLineShowToast();
            canvas.save();
            canvas.scale(1, 1);
            drawVerticalScale();
            float lineWidth = getDimension(R.dimen.x3);
            // Candle line width thins when zoomed in and thickens when zoomed out. Example: 3 px
            // becomes 1.5 px at scale 2 and 6 px at scale 0.3.
            if (mScaleX > 1) {
                lineWidth = lineWidth / mScaleX;
            } else if (mScaleX < 0.1f) {
                lineWidth = lineWidth * 3;
            } else if (mScaleX < 0.5f) {
                lineWidth = lineWidth * 2;
            }
            setLineWidth(lineWidth);
            drawGird(canvas, true, isShowSubView);
            drawIntervalDays(canvas);
            drawKLine(canvas, isShowSubView);
            drawTopValue(canvas, true, isShowSubView);
            drawKLineTips(canvas);
            drawCrossLine(canvas);
            drawIcon(canvas, true, isShowSubView);
            drawLimitLine(canvas);
            drawAreaCount(canvas);
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }


    /**
     * 展开 收起 图标
     */
    private void drawIcon(Canvas canvas, boolean enabled, boolean isShowSub) {
        if (!enabled) {
            return;
        }
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        // The icon is hidden in line-drawing mode and in landscape when the landscape sub-chart
        // setting is 1.
        if (mIsLand && EsSettingApi.getChartShowSubLandscape() == 1) {
            return;
        }
        // With sub panes shown the triangle points down; otherwise it points up. Both sit in a
        // rounded box on the main pane's bottom edge.
        if (isShowSub && (mIsShowVolumn || mIsShowSub)) {
            RectF rectF = new RectF(mMainRect.width() / 2f - IconWidth / 2f,
                    mMainRect.bottom - IconHeight,
                    mMainRect.width() / 2f + IconWidth / 2f,
                    mMainRect.bottom);
            Path path = new Path();
            float dimension = mMainRect.bottom - IconHeight + getDimension(R.dimen.x10);
            path.moveTo(mMainRect.width() / 2f + triangleWidth / 2f,
                    dimension);
            path.lineTo(mMainRect.width() / 2f,
                    triangleHeight + dimension);
            path.lineTo(mMainRect.width() / 2f - triangleWidth / 2f,
                    dimension);
            path.close();
            canvas.drawRoundRect(rectF, getDimension(R.dimen.x5), getDimension(R.dimen.x5),
                    mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        } else {
            RectF rectF = new RectF(mMainRect.width() / 2f - IconWidth / 2f,
                    mMainRect.bottom - IconHeight,
                    mMainRect.width() / 2f + IconWidth / 2f,
                    mMainRect.bottom);
            Path path = new Path();
            path.moveTo(mMainRect.width() / 2f + triangleWidth / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10));
            path.lineTo(mMainRect.width() / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10) - triangleHeight);
            path.lineTo(mMainRect.width() / 2f - triangleWidth / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10));
            path.close();
            canvas.drawRoundRect(rectF, getDimension(R.dimen.x5), getDimension(R.dimen.x5),
                    mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        }
    }

    /**
     * 画背景
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        // The counted span is shaded only when both ends are set, from the top down to the main
        // pane's bottom.
        if (mAreaLeftX != -1 && mAreaRightX != -1) {
            canvas.drawRect(translateXToX(getX(mAreaLeftX)),
                    0,translateXToX(getX(mAreaRightX)), mMainRect.bottom, mHisBackgroundPaint);
        }
    }


    /**
     * 计算值(极大值和极小值，从而计算画图时每个坐标点的缩放比例量)
     */
    private void calculateValue() {
        // -1 marks that no cross line is shown.
        if (!mDrawCross) {
            mSelectedIndex = -1;
        }
        if (mItemCount == 0) {
            return;
        }
        if (EsKLineData.getInstance().isInAreaCountModel()) {
            // -1 on either end means the span is not set yet; it is taken from getAreaCountX and
            // sent out once.
            if (mAreaLeftX == -1 || mAreaRightX == -1) {
                initAreaCountX();
                sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);
            }
            // When the item count changes, both ends of the counted span shift by the difference,
            // keeping its width. Example: 100 items with span 40..60 becoming 102 items gives
            // 42..62.
            if (mAreaAllNum != mItemCount) {
                mAreaLeftX = mAreaLeftX + (mItemCount - mAreaAllNum);
                mAreaRightX = mAreaRightX + (mItemCount - mAreaAllNum);
                mAreaAllNum = mItemCount;
            }

        } else {
            // Leaving area-count mode clears the span so drawBackground stops shading it.
            mAreaLeftX = -1;
            mAreaRightX = -1;
        }

        // Start at opposite extremes so the first point seen replaces both bounds.
        mVolumeMaxValue = -Float.MAX_VALUE;
        mVolumeMinValue = Float.MAX_VALUE;
        mPositionMaxValue = -Float.MAX_VALUE;
        mPositionMinValue = Float.MAX_VALUE;
        mChildMaxValue = -Float.MAX_VALUE;
        mChildMinValue = Float.MAX_VALUE;

        mHighPositionList.clear();
        mLowPositionList.clear();
        mTradeDateList.clear();
        mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
        mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));

        double highPoint = 0.0f;
        double lowPoint = 0.0f;
        BigDecimal max = null;
        BigDecimal min = null;
        // 不在可视区域内的点也需要计算
        for (int ii = mStartIndex - 1; ii <= mStopIndex + 1; ii++) {
            HisQuoteData point = (HisQuoteData) getItem(ii);
            if (point == null) continue;
            KLineEntity lineEntity = getAdapterKLineEntity(ii);
            if (null == lineEntity) lineEntity = new KLineEntity();
            // 计算主值最大最小值
            BigDecimal nextMax;
            BigDecimal nextMin;
            if (mMainDraw != null) {
                nextMax = getMaxValue(point, lineEntity);
                nextMin = getMinValue(point, lineEntity);
            } else {
                nextMax = BigDecimal.valueOf(point.getHighPrice());
                nextMin = BigDecimal.valueOf(point.getLowPrice());
            }

            if (max != null) {
                nextMax = max.max(nextMax);
            }

            if (min != null) {
                nextMin = min.min(nextMin);
            }

            if (mVolumeDraw != null) {
                // 计算指标最大最小值
                mVolumeMaxValue = Math.max(mVolumeMaxValue, mVolumeDraw.getMaxValue(point,
                        lineEntity));
                mVolumeMinValue = Math.min(mVolumeMinValue, mVolumeDraw.getMinValue(point,
                        lineEntity));
                if (mVolumeHeightRadio != 0) {
                    // 计算副图持仓量最大最小值
                    mPositionMaxValue = Math.max(mPositionMaxValue,
                            mVolumeDraw.getSubMaxValue(point, lineEntity));
                    mPositionMinValue = Math.min(mPositionMinValue,
                            mVolumeDraw.getSubMinValue(point, lineEntity));
                }

            }


            if (mChildDraw != null) {
                // 计算指标最大最小值
                mChildMaxValue = Math.max(mChildMaxValue, mChildDraw.getMaxValue(point,
                        lineEntity));
                mChildMinValue = Math.min(mChildMinValue, mChildDraw.getMinValue(point,
                        lineEntity));
                if (mVolumeHeightRadio == 0) {
                    mPositionMaxValue = Math.max(mPositionMaxValue,
                            mChildDraw.getSubMaxValue(point, lineEntity));
                    mPositionMinValue = Math.min(mPositionMinValue,
                            mChildDraw.getSubMinValue(point, lineEntity));
                }
            }

            if (!mIsShowHighAndLow) {
                // The extremes are reseeded at the first visible bar, discarding the bar to its
                // left; the bar after mStopIndex is still compared.
                if (ii == mStartIndex) {
                    highPoint = point.getHighPrice();
                    lowPoint = point.getLowPrice();
                    mHighPosition = ii;
                    mLowPosition = ii;
                }
                if (highPoint < point.getHighPrice()) {
                    highPoint = point.getHighPrice();
                    mHighPosition = ii;
                }
                if (lowPoint > point.getLowPrice()) {
                    lowPoint = point.getLowPrice();
                    mLowPosition = ii;
                }
            }

            // Only visible bars add trade dates, and a date is added only when it differs from the
            // previous entry, so consecutive bars of one day give one entry.
            if (!(ii == mStartIndex - 1 || ii == mStopIndex + 1)) {
                if (mTradeDateList.size() == 0) {
                    mTradeDateList.add(point.getTradeDate());
                } else {
                    if (mTradeDateList.get(mTradeDateList.size() - 1) != point.getTradeDate()) {
                        mTradeDateList.add(point.getTradeDate());
                    }
                }
            }
            max = nextMax;
            min = nextMin;
        }
        if (mIsShowHighAndLow) {
            calculateHighAndLowPoint();
        }
        if (max != null && min != null) {
            // Each side of the price range gets 1/15 of the span as margin. Example: max 110 and
            // min 100 give padding about 0.667, a range of 99.333 to 110.667, and with a 300 px
            // main rect mMainUnitY is about 26.47 px per price unit.
            double padding = max.subtract(min).doubleValue() * mMainPaddingRadio;
            mMainMaxValue = max.doubleValue() + padding;
            mMainMinValue = min.doubleValue() - padding;
            mMainUnitY = 1.0 * mMainRect.height() / (mMainMaxValue - mMainMinValue);
        } else {
            mMainUnitY = 0.0;
        }
        // When every volume in view is equal and positive, the floor drops to 0 so the range is
        // not zero; all volumes of 500 map to 0..500.
        if (mVolumeMaxValue == mVolumeMinValue && mVolumeMaxValue > 0) {
            mVolumeMinValue = 0;
        }
        mVolumeUnitY = 1f * mVolumeRect.height() / (mVolumeMaxValue -
                mVolumeMinValue);

        if (mVolumeHeightRadio == 0) {
            mPositionUnitY = 1f * mChildRect.height() / (mPositionMaxValue -
                    mPositionMinValue);
        } else {
            mPositionUnitY = 1f * mVolumeRect.height() / (mPositionMaxValue -
                    mPositionMinValue);
        }

        mChildUnitY = 1f * mChildRect.height() / (mChildMaxValue -
                mChildMinValue);

        mUpLimitPrice = mBetData.getLimitUpPrice();
        mDownLimitPrice = mBetData.getLimitDownPrice();

        // The last date comes from the newest item, whether or not it is on screen.
        HisQuoteData currentIndexPoint = (HisQuoteData) getItem(mItemCount - 1);
        if (currentIndexPoint != null) {
            mLastDate = (currentIndexPoint).getTradeDate();
        }
    }

    private void initAreaCountX() {
        Integer[] areaCountX = getAreaCountX();
        mAreaLeftX = areaCountX[0] == null ? 0 : areaCountX[0];
        mAreaRightX = areaCountX[1] == null ? 0 : areaCountX[1];
        mAreaCountNum = mAreaRightX - mAreaLeftX;
        mAreaAllNum = mItemCount;
    }

    /**
     * 设置各种画板画日k的双指标界面
     */
    private void setParamsDoubleLine() {
        EsKLineData.getInstance().setDoubleLineMain(drawDoubleParams(mMainDraw));
        EsKLineData.getInstance().setDoubleLineChild(drawDoubleParams(mChildDraw));
    }

    private boolean drawDoubleParams(IKLineDraw lineDraw) {
        if (lineDraw == null) return false;
        // Computed here because this runs before calculateValue sets mStopIndex for the frame.
        int stopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
        // Landscape never uses the double-line layout.
        if (EsKLineData.getInstance().isLand()) {
            return false;
        } else {
            return lineDraw.isDoubleLine(this, stopIndex, mTextLeftPadding);
        }
    }

    /**
     * Only called when mMainDraw is set; in empty mode the bar's low is used instead of the
     * indicator's minimum.
     */
    private BigDecimal getMinValue(HisQuoteData point, KLineEntity lineEntity) {
        BigDecimal minValue;
        if (mIsShowEmpty) {
            minValue = BigDecimal.valueOf(point.getLowPrice());
        } else {
            minValue = BigDecimal.valueOf(mMainDraw.getMinValue(point,
                    lineEntity));
        }
        return minValue;
    }

    /**
     * Same as getMinValue, using the high price.
     */
    private BigDecimal getMaxValue(HisQuoteData point, KLineEntity lineEntity) {
        BigDecimal neaMax;
        if (mIsShowEmpty) {
            neaMax = BigDecimal.valueOf(point.getHighPrice());
        } else {
            neaMax = BigDecimal.valueOf(mMainDraw.getMaxValue(point,
                    lineEntity));
        }
        return neaMax;
    }

}
