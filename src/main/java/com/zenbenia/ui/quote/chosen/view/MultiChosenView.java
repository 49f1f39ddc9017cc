/*
 * Draws one cell of a multi-contract or multi-period comparison screen, rendering either an
 * intraday time-share chart when the draw data reports show type 'T' or a candlestick K-line chart
 * with an optional main indicator and lower sub-chart. An EsKLineDrawData supplied through
 * setDrawData holds the series and their value ranges; the view subscribes to it so each data
 * change recomputes the horizontal pan and start index and then redraws. onMeasure splits the
 * height into indicator strip, main chart, sub-chart and time strip and refreshes paints, and
 * onDraw dispatches to drawSplitTime or drawKLine, both of which draw the crosshair last.
 * Crosshair state lives in the EsMultiChosenSettingData singleton shared by all cells: touches and
 * long presses in one cell write the cross position, value and chosen contract or period there,
 * and each cell reads it back while drawing. Display setting changes come in through the
 * OnClickSettingListener returned by getOnSettingListener.
 */
package com.zenbenia.ui.quote.chosen.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.kline.draw.BarDraw;
import com.zenbenia.ui.kline.draw.CCLDraw;
import com.zenbenia.ui.kline.draw.CJLDraw;
import com.zenbenia.ui.kline.draw.CloseDraw;
import com.zenbenia.ui.kline.draw.DrawFactory;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.MVDraw;
import com.zenbenia.ui.kline.draw.MainDraw;
import com.zenbenia.ui.kline.draw.OBVDraw;
import com.zenbenia.ui.kline.draw.TowerDraw;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 合约多周期多选：合约多周期图表展示视图类
 * </pre>
 */

public class MultiChosenView extends EsKLineIndexBaseView implements ViewModelStoreOwner {
    /**
     * Sizes read from dimension resources as each instance is built. CROSS_CLICK_SPACE is used
     * twice by onTouchEvent: as the half-width of the square around the shared crosshair inside
     * which a press grabs the crosshair itself, and as the movement limit under which a release
     * counts as a tap that clears the crosshair.
     */
    private final float TEXT_PADDING = getDimension(R.dimen.x20);
    private final float TEXT_SIZE = getDimension(R.dimen.x35);
    private final float TEXT_HIGH_LOW = getDimension(R.dimen.x26);
    private final float CROSS_CLICK_SPACE = getDimension(R.dimen.x30);
    private final float TEXT_CROSS_RECT_HEIGHT = getDimension(R.dimen.x40);

    /**
     * Fixed section heights applied by onMeasure: the _HAS_PART sub-chart height is used when the
     * lower sub-chart is shown and the _NO_PART one otherwise, the timestamp height only when the
     * shared location setting is on, and KLINE_QUOTA_HEIGHT for the top indicator strip of K-line
     * cells.
     */
    private final float KLINE_SPLIT_SUB_HEIGHT_NO_PART = getDimension(R.dimen.x152);
    private final float KLINE_SPLIT_TIMESTAMP_HEIGHT = getDimension(R.dimen.x54);
    private final float KLINE_SPLIT_MAIN_HEIGHT_NO_PART = getDimension(R.dimen.x228);
    private final float KLINE_SPLIT_SUB_HEIGHT_HAS_PART = getDimension(R.dimen.x91);
    private final float KLINE_SPLIT_MAIN_HEIGHT_HAS_PART = getDimension(R.dimen.x388);
    private final float KLINE_QUOTA_HEIGHT = getDimension(R.dimen.x45);
    /**
     * In multi-period mode drawTopIndexText writes the period name at the left of the indicator
     * strip and starts the indicator values at this x offset instead of at TEXT_PADDING.
     */
    private final float KLINE_CYCLE_PERIOD_PADDING = getDimension(R.dimen.x200);


    /**
     * Paints are created once and recoloured from the skin engine by initPaints on every measure
     * pass. Several are also restyled during drawing (mBorderPaint's dash effect and colour,
     * mGridPaint's colour, mCrossPaint's colour and width), so the state a draw routine finds on
     * them depends on which routines ran earlier in the same frame.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPriceBlueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mQuantityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKLineGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKLineRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMACDMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMACDMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighLowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVolumeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * mMinPaint, mMidPaint and mMaxPaint carry the first, second and third line of the intraday
     * RSI sub-chart; the first two also draw the KD lines and the MACD DIF and DEA lines.
     */
    private final Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Index of the data point the crosshair sits on in this cell, set while drawing when a point
     * matches the shared cross timestamp; while it is -1 the step-left and step-right methods do
     * nothing. mCrossX is the screen x of that point: drawKLineChart resets it to -1 before
     * matching, and drawCrossView skips the cross while it stays -1.
     */
    private int mCrossDataIndex = -1;
    private float mCrossX = -1;
    private float mCrossY = -1;

    /**
     * View size comes from the measure specs. For K-line cells mMainHeight is measured from the
     * top of the view and still contains the mQuotaHeight indicator strip, so the candle area runs
     * from mQuotaHeight down to mMainHeight; the sub-chart sits below it and the time strip of
     * mTimeStampHeight at the bottom.
     */
    private float mMaxWidth;
    private float mMaxHeight;
    private float mTimeStampHeight;
    private float mQuotaHeight;
    private float mMainHeight;
    private float mSubHeight;
    /**
     * Horizontal zoom and pan of the K-line canvas. A candle's unscaled x is index * mPointWidth
     * and its screen x is (x + mTranslateX) * mScaleX, as translateXToX computes; mScaleX is
     * refreshed from the shared settings before each K-line draw and in initKLineNumAndStart.
     */
    private float mScaleX = 1;
    private float mTranslateX = 0.0f;

    /**
     * mStartPadding is the left margin used to find the first visible candle and in the translate
     * limits; mRightIndexLineWidth is the right margin kept free beside the newest candle.
     */
    private float mStartPadding = getDimension(R.dimen.x20);
    private float mRightIndexLineWidth = getDimension(R.dimen.x38);
    /**
     * Horizontal step of the time-share chart, filled in by setSplitSpaceNum; -1 means it has not
     * been computed yet, which onTouchSetCross and changeSplitCrossDrawByVolume check before
     * dividing or multiplying by it.
     */
    private float mSplitSpace = -1;

    /**
     * Distance between neighbouring candles in unscaled chart units; getX multiplies an index by
     * it, so candle i sits at i * mPointWidth before pan and zoom are applied.
     */
    private float mPointWidth = getDimension(R.dimen.x13);

    /**
     * mBaseMainDraw renders the candles in the chosen form, mMainTargetDraw the overlay indicator
     * on the main chart (null when the main key is "EMPTY"), and mSubDraw the indicator of the
     * lower sub-chart. The latter two are also handed to the draw data so it can compute their
     * values.
     */
    private MainDraw mBaseMainDraw;
    private IKLineDraw mMainTargetDraw;
    private IKLineDraw mSubDraw;

    /**
     * Built by initRect on each measure pass and read only through getViewMainHeight, so that
     * method needs a completed measure with data attached.
     */
    private Rect mMainRect;
    /**
     * Last keys used to build the main and sub indicator draws; setMainTargetDraw and setSubDraw
     * return early when asked for the same key while a draw object already exists, which avoids
     * rebuilding on every refresh.
     */
    private String mMainKey = "";
    private String mSubKey = "";

    /**
     * Set once a time-share chart has been drawn by this instance; while true, drawKLineBorderText
     * shifts each grid price label to the right by its own width.
     */
    private boolean isShowedSplit = false;
    /**
     * Whether the lower sub-chart is shown; read from the shared settings at construction and
     * changed by setHasPart. Height splitting and most value-to-y mappings branch on it, which is
     * why changing it requests a new layout.
     */
    private boolean mHasPart = false;
    /**
     * True when EsSettingApi.getSystemElderlyOriented() returns 1. It switches the middle border
     * labels to the main text colour and makes the intraday sub-chart fall back to volume bars
     * when MACD is selected.
     */
    private boolean isCareMode = false;
    /**
     * When true, the next release outside crosshair mode is consumed without opening the detail
     * screen, and the flag is cleared.
     */
    private boolean isExitCrossDown = false;

    /**
     * Null until setDrawData runs; onMeasure, onDraw and onTouchEvent return early without it,
     * while most helper methods assume it is set.
     */
    private EsKLineDrawData mDrawData;
    /**
     * Width of the whole candle series in unscaled units, mPointWidth * (count - 1); with a point
     * width of 13 px, 101 candles give 1300. isFullScreen compares it with the view width and the
     * translate limits subtract it.
     */
    private float mDataLen;

    /**
     * Created in initData and exposed by getOnSettingListener, so a host screen can push setting
     * changes into this cell.
     */
    private OnClickSettingListener mOnSettingListener;

    /**
     * All three constructors end in initData, so the part flag, care mode and settings listener
     * exist before any data is attached.
     */
    public MultiChosenView(Context context) {
        super(context);
        initData();
    }

    public MultiChosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MultiChosenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Reads the sub-chart flag and care mode from settings and builds the settings listener; each
     * listener method updates the draw data first (when present) and then rebuilds the matching
     * draw object and requests a layout or a redraw.
     */
    private void initData() {
        mHasPart = EsMultiChosenSettingData.getInstance().getHasPart();
        isCareMode = (EsSettingApi.getSystemElderlyOriented() == 1);
        mOnSettingListener = new OnClickSettingListener() {
            @Override
            public void setHasPart(boolean hasPart) {
                // Section heights are only worked out in onMeasure, so a layout pass is requested
                // rather than a plain invalidate.
                mHasPart = hasPart;
                requestLayout();
            }

            @Override
            public void setScale(int type) {
                // Only forwarded to the draw data; this view neither invalidates nor relayouts
                // here.
                if (mDrawData != null) {
                    mDrawData.setScale(type);
                }
            }

            @Override
            public void exchangePeriod(KLinePeriod period) {
                // The sub key is reset to the volume indicator key before the period is changed
                // and recalculated, so switching period always puts the sub-chart data back on
                // volume. A layout is requested because a different period can change the show
                // type and with it the height split.
                String volumeParamsKey = EsKLineData.getInstance().getVolumeParamsKey();
                if (mDrawData != null) {
                    mDrawData.setSubKey(volumeParamsKey);
                    mDrawData.setPeriodAndCalculate(period);
                }
                requestLayout();
            }

            @Override
            public void exchangeFormTarget(String formKey) {
                if (mDrawData != null) {
                    mDrawData.setFormKey(formKey);
                }

                // setMainKLineDraw builds a fresh candle draw object with default sizes, so
                // setBaseDrawStyle must run after it; heights do not change, so a redraw is
                // enough.
                setMainKLineDraw(formKey);
                setBaseDrawStyle();
                invalidate();
            }

            @Override
            public void exchangeKLineMain(String mainKey) {
                if (mDrawData != null) {
                    mDrawData.setMainKey(mainKey);
                    mDrawData.refreshKLineMainSubData();
                }

                // "EMPTY" removes the main indicator. A layout is requested because onMeasure
                // zeroes the indicator strip height when there is no main indicator in
                // multi-contract mode.
                if (mainKey.equals("EMPTY")) {
                    mMainTargetDraw = null;
                } else {
                    setMainTargetDraw(mainKey);
                }
                requestLayout();
            }

            @Override
            public void exchangeKLineSub(String subKey) {
                if (mDrawData != null) {
                    mDrawData.setSubKey(subKey);
                    mDrawData.refreshKLineMainSubData();
                }

                // An empty sub key falls back to the volume indicator key from EsKLineData, the
                // same rule refreshDraw applies.
                if (mDrawData != null && !mDrawData.getSubKey().isEmpty()) {
                    setSubDraw(mDrawData.getSubKey());
                } else {
                    String volumeParamsKey = EsKLineData.getInstance().getVolumeParamsKey();
                    setSubDraw(volumeParamsKey);
                }
                requestLayout();
            }

            @Override
            public void exchangeSplitSub(String subKey) {
                // The intraday sub-chart key is read afresh by drawSplitTimeLine and
                // drawMinBorderTime on every frame, so invalidating is enough.
                if (mDrawData != null) {
                    mDrawData.setSplitSubKey(subKey);
                }
                invalidate();
            }

            @Override
            public void changeCrossByVolume(boolean isRight) {
                // Moves the crosshair one data point left or right, but only in the cell that owns
                // it: in multi-period cross mode the cell whose period string equals the chosen
                // period, in multi-contract cross mode the cell whose contract number equals the
                // chosen contract. Without draw data nothing happens.
                if (mDrawData == null) {
                    return;
                }
                if (EsMultiChosenSettingData.getInstance().isMultiCycleCross()) {
                    String crossChosenPeriod = EsMultiChosenSettingData.getInstance().getCrossChosenPeriod().getPeriodString();
                    if (!TextUtils.isEmpty(crossChosenPeriod) && crossChosenPeriod.equals(mDrawData.getCurrentPeriod().getPeriodString())) {
                        changeCrossDrawByVolume(isRight);
                        invalidate();
                    }
                } else if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
                    String crossChosenContract = EsMultiChosenSettingData.getInstance().getCrossChosenContract().getContractNo();
                    if (!TextUtils.isEmpty(crossChosenContract) && crossChosenContract.equals(mDrawData.getContract().getContractNo())) {
                        // Time-share cells step through minute points with the split spacing; all
                        // other cells step by candle.
                        if (mDrawData.getKLineShowType() == 'T') {
                            changeSplitCrossDrawByVolume(isRight);
                        } else {
                            changeCrossDrawByVolume(isRight);
                        }
                        invalidate();
                    }
                }
            }
        };
    }

    public OnClickSettingListener getOnSettingListener() {
        return mOnSettingListener;
    }

    /**
     * Attaches the data this cell draws. The draw data must not be null: its observers are
     * replaced, draw objects are rebuilt from its keys and a layout pass is requested so heights
     * match its show type. A long-press handler is installed as well.
     */
    public void setDrawData(EsKLineDrawData drawData) {
        mDrawData = drawData;

        // A long press makes this cell the crosshair owner. If another cell owned it, the exchange
        // flag is raised and the cross state emptied so the next touch here places a new cross; if
        // this cell already owns it, false is returned and nothing changes. Both mode checks can
        // run in one press.
        setOnLongClickListener(v -> {
            if (mDrawData != null) {
                boolean isChosen = false;
                // Multi-contract mode: ownership is keyed by contract number. With no chosen
                // contract yet, the cell simply becomes the owner without the exchange flag.
                if (EsMultiChosenSettingData.getInstance().isMultiChosen()) {
                    if (EsMultiChosenSettingData.getInstance().getCrossChosenContract() != null) {
                        if (mDrawData.getContract().getContractNo().equals(EsMultiChosenSettingData.getInstance().getCrossChosenContract().getContractNo())) {
                            // 是自己的图表，不需要切换
                            return false;
                        } else {
                            EsMultiChosenSettingData.getInstance().setExchangeChosen(true);
                            EsMultiChosenSettingData.getInstance().setCrossStateEmpty(); // 切换
                        }
                    }
                    isChosen = true;
                    EsMultiChosenSettingData.getInstance().setCrossChosenContract(mDrawData.getContract());
                }

                // Multi-period mode: ownership is keyed by the period string. For example, with
                // "5min" already chosen, a long press in the "5min" cell returns false, while one
                // in another cell switches the owner to that cell's period.
                if (EsMultiChosenSettingData.getInstance().isMultiCycle()) {
                    if (EsMultiChosenSettingData.getInstance().getCrossChosenPeriod() != null) {
                        if (mDrawData.getCurrentPeriod() != null && mDrawData.getCurrentPeriod().getPeriodString()
                                .equals(EsMultiChosenSettingData.getInstance().getCrossChosenPeriod().getPeriodString())) {
                            // 是自己的图表，不需要切换
                            return false;
                        } else {
                            EsMultiChosenSettingData.getInstance().setExchangeChosen(true);
                            EsMultiChosenSettingData.getInstance().setCrossStateEmpty(); // 切换
                        }
                    }
                    isChosen = true;
                    EsMultiChosenSettingData.getInstance().setCrossChosenPeriod(mDrawData.getCurrentPeriod());
                }

                // The new owner registers itself with the shared settings: time-share cells pass
                // the minute data and the current mSplitSpace (still -1 if no time-share frame has
                // been drawn yet), K-line cells pass their candle data.
                if (isChosen) {
                    if (mDrawData.getKLineShowType() == 'T') {
                        EsMultiChosenSettingData.getInstance().setCrossSplitDataAndSpace(mDrawData.getMinData(), mSplitSpace, MultiChosenView.this);
                    } else {
                        EsMultiChosenSettingData.getInstance().setCrossKLineChosenViewAndData(MultiChosenView.this, mDrawData.getKLineData());
                    }
                }
            }
            return true;
        });

        // Clearing all observers first means repeated calls do not stack listeners, and any other
        // observer previously registered on this draw data is removed too.
        mDrawData.unregisterAllObserver();
        mDrawData.registerObserver(mDataSetObserver);
        // refreshDraw reads keys from mDrawData, so it runs only after the field is assigned.
        refreshDraw();
        requestLayout();
    }

    /**
     * Routes touches through the shared crosshair state. A press near the cross grabs it, a press
     * elsewhere starts relative dragging, a short tap clears the cross, and a release with no
     * cross opens the detail screen. Every path ends in super.onTouchEvent so the View's own
     * long-press detection still triggers the long-click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawData == null) {
            return super.onTouchEvent(event);
        }

        // isChosen is true while either cross mode is active; isChosenMain is true when this cell
        // is the owner, matched by contract number or by period string.
        Contract crossContract;
        boolean isChosen = false; // 是否处于十字叉状态
        boolean isChosenMain = false; // 当前图表是否为处于十字叉主动的图表
        if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
            crossContract = EsMultiChosenSettingData.getInstance().getCrossChosenContract();
            isChosen = EsMultiChosenSettingData.getInstance().isMultiChosenCross();
            if (mDrawData.getContract() != null && crossContract.getContractNo().equals(mDrawData.getContract().getContractNo())) {
                isChosenMain = true;
            }
        }
        // When multi-period cross mode is active its flag overwrites isChosen, and ownership is
        // tested against the chosen period instead.
        if (EsMultiChosenSettingData.getInstance().isMultiCycleCross()) {
            KLinePeriod crossPeriod = EsMultiChosenSettingData.getInstance().getCrossChosenPeriod();
            isChosen = EsMultiChosenSettingData.getInstance().isMultiCycleCross();
            if (mDrawData.getCurrentPeriod() != null && crossPeriod.getPeriodString().equals(mDrawData.getCurrentPeriod().getPeriodString())) {
                isChosenMain = true;
            }
        }

        // 需要切换了
        if (isChosenMain && EsMultiChosenSettingData.getInstance().isExchangeChosen()) {
            // The first touch in the owner cell after a long-press handover places the crosshair
            // straight under the finger and lowers the exchange flag, so this happens once per
            // handover.
            onTouchSetCross(event.getX(), event.getY(), true);
            EsMultiChosenSettingData.getInstance().setExchangeChosen(false);
        }

        // 十字叉状态下，按下图表
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isChosen) {
            // 当前已经是十字叉状态，点击到十字叉附近，则为移动十字叉的状态
            float x = EsMultiChosenSettingData.getInstance().getCrossX();
            float y = EsMultiChosenSettingData.getInstance().getCrossY();

            // Hit box around the shared cross position; with the cross at (300, 200) and a click
            // space of 30 px, a press inside 270..330 by 170..230 grabs the cross directly, and
            // anything else starts drag mode.
            float rightX = x + CROSS_CLICK_SPACE; // 右边的x
            float leftX = x - CROSS_CLICK_SPACE; // 左边的x
            float bottomY = y + CROSS_CLICK_SPACE; // 底部的y
            float topY = y - CROSS_CLICK_SPACE; // 顶部的y

            // A cell that does not own the crosshair never grabs it directly; it only starts
            // relative drag mode, and its moves then go through the non-owner setters.
            if (isChosenMain) {
                if (event.getX() < rightX && event.getX() > leftX && event.getY() > topY && event.getY() < bottomY) {
                    onTouchSetCross(event.getX(), event.getY(), true);
                } else {
                    onTouchStartSecondDragMode(event);
                }
            } else {
                onTouchStartSecondDragMode(event);
            }
            return super.onTouchEvent(event);
        }

        // 十字叉状态下，移动图表
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isChosen && isSecondDrag) {
            // Only in drag mode does a move shift the cross by the finger's delta; a move after a
            // direct grab falls through to the final onTouchSetCross and follows the finger
            // exactly.
            onTouchSecondMove(event, isChosenMain);
            return super.onTouchEvent(event);
        }

        // 十字叉状态下，离开按下状态
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isChosen) {
            // Release in cross mode ends dragging and checks whether the gesture was a tap.
            isSecondDrag = false;

            // 按不动，取消掉十字叉
            float moveX = Math.abs(event.getX() - mSecondDragDownX);
            // After a direct grab the down coordinates remain -1 from the previous release, so the
            // distance is then measured from (-1, -1).
            float moveY = Math.abs(event.getY() - mSecondDragDownY);
            // For example, down at x 100 and up at x 110 with a click space of 30 px moves less
            // than the limit on both axes, so the tap empties the shared cross state.
            if (moveX < CROSS_CLICK_SPACE && moveY < CROSS_CLICK_SPACE) {
                EsMultiChosenSettingData.getInstance().setCrossStateEmpty();
            }
            // 离开移动状态，清除掉原先按下位置的缓存
            mSecondDragDownX = -1;
            // Resetting to -1 makes onTouchSecondMove ignore moves until a new drag starts.
            mSecondDragDownY = -1;
            return super.onTouchEvent(event);
        }

        // 非十字叉状态下，抬起时跳转
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isChosen) {
            // 如果从十字叉状态下出来，则不能直接跳转
            if (isExitCrossDown) {
                // One release is swallowed after leaving crosshair mode, so that release does not
                // also open the detail screen.
                isExitCrossDown = false;
                return super.onTouchEvent(event);
            }
            // A plain tap opens the detail screen for this cell's contract in multi-contract mode
            // and for its period string otherwise.
            if (EsMultiChosenSettingData.getInstance().isMultiChosen()) {
                EsMultiChosenSettingData.getInstance().jumpToKLineActivity(mDrawData.getContract().getContractNo());
            } else {
                EsMultiChosenSettingData.getInstance().jumpToKLineActivityPeriod(mDrawData.getCurrentPeriod().getPeriodString());
            }
            return super.onTouchEvent(event);
        }

        // Everything else moves the cross to the finger: moves after a direct grab, and a press or
        // move while no cross is active, in which case isChosenMain is false and the non-owner
        // setters are used.
        onTouchSetCross(event.getX(), event.getY(), isChosenMain);
        return super.onTouchEvent(event);
    }

    /**
     * Drag-mode state: the press position and the last position already applied, both -1 when
     * unset.
     */
    private boolean isSecondDrag = false;
    private float mSecondDragDownX = -1;
    private float mSecondDragDownY = -1;
    private float mSecondDragLastX = -1;
    private float mSecondDragLastY = -1;

    //############### 十字叉 start ###############
    private void onTouchStartSecondDragMode(MotionEvent event) {
        // Starting a drag clears the last position, so the first move measures its delta from the
        // press point.
        isSecondDrag = true;
        mSecondDragLastX = -1;
        mSecondDragLastY = -1;
        mSecondDragDownX = event.getX();
        mSecondDragDownY = event.getY();
    }

    /**
     * Shifts the shared cross by the finger's movement since the previous event. With the cross at
     * x 300, a press at 100 and a move to 120, moveX is -20 and the cross goes to 320; the last x
     * becomes 120, so the next move is measured from there. Moves with no recorded press are
     * ignored.
     */
    private void onTouchSecondMove(MotionEvent event, boolean isChosenMain) {
        if (mSecondDragDownY == -1 && mSecondDragDownX == -1) {
            return;
        }

        if (mSecondDragLastX == -1 && mSecondDragLastY == -1) {
            mSecondDragLastX = mSecondDragDownX;
            mSecondDragLastY = mSecondDragDownY;
        }
        float moveX = mSecondDragLastX - event.getX();
        float moveY = mSecondDragLastY - event.getY();

        mSecondDragLastX = event.getX();
        mSecondDragLastY = event.getY();

        float nowX = EsMultiChosenSettingData.getInstance().getCrossX() - moveX;
        float nowY = EsMultiChosenSettingData.getInstance().getCrossY() - moveY;

        onTouchSetCross(nowX, nowY, isChosenMain);
    }

    /**
     * Places the crosshair at (x, y). y is clamped to the chart area above the time strip and,
     * with the sub-chart shown, above the sub-chart too. The owner cell also stores the price at y
     * and the data index; other cells pass only the coordinates.
     */
    private void onTouchSetCross(float x, float y, boolean isChosenMain) {
        if (mDrawData.getKLineShowType() == 'T') {
            if (mSplitSpace == -1) {
                setSplitSpaceNum();
            }
            // The minute index is taken from the unclamped x before the clamping below; with a
            // split step of 4.5 px, x 45 gives index 10.
            int splitIndex = (int) (x / mSplitSpace);
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            // With height 800, time strip 54 and sub-chart 91 the limit is 655, so y 700 becomes
            // 655 and y -5 becomes 0.
            float maxY = mMaxHeight - mTimeStampHeight;
            if (mHasPart) {
                maxY = maxY - mSubHeight;
            }
            if (y > maxY) {
                y = maxY;
            }

            mCrossY = y;
            if (isChosenMain) {
                EsMultiChosenSettingData.getInstance().setCrossValue(getSplitValue(mCrossY));
                mDrawData.setSplitCrossPosX(splitIndex, y, x);
            } else {
                mDrawData.setSplitCrossPosXByNoChosen(y, x);
            }
        } else {
            // Screen x is converted to an unscaled chart x and then to the nearest candle by
            // binary search.
            int index = indexOfTranslateX(xToTranslateX(x));
            if (y < 0) {
                y = 0;
            }
            float maxY = mMaxHeight - mTimeStampHeight;
            if (mHasPart) {
                maxY = maxY - mSubHeight;
            }
            if (y > maxY) {
                y = maxY;
            }

            mCrossY = y;
            if (isChosenMain) {
                EsMultiChosenSettingData.getInstance().setCrossValue(getKLineValue(mCrossY));
                mDrawData.setKLineCrossPosX(index, y, x);
            } else {
                mDrawData.setKLineCrossPosXByNoChosen(y, x);
            }
        }
    }

    //############### 十字叉 over ###############

    private void refreshDraw() {
        // 主线构造
        setMainKLineDraw(mDrawData.getFormKey());
        // Rebuilds every draw object from the keys stored on the draw data: candle form first,
        // then the main indicator ("EMPTY" means none), then the sub indicator, with an empty sub
        // key falling back to volume. setBaseDrawStyle comes last because it sizes the freshly
        // built candle draw.
        if (mDrawData.getMainKey().equals("EMPTY")) {
            mMainTargetDraw = null;
        } else {
            setMainTargetDraw(mDrawData.getMainKey());
        }
        // 副线构造
        if (mDrawData.getSubKey().isEmpty()) {
            String volumeParamsKey = EsKLineData.getInstance().getVolumeParamsKey();
            setSubDraw(volumeParamsKey);
        } else {
            setSubDraw(mDrawData.getSubKey());
        }
        // 绘制样式
        setBaseDrawStyle();
    }

    /**
     * An empty key uses the globally selected K-line form, and any key other than "BAR", "CLOSE"
     * or "TOWER" gets the default MainDraw. A new object is built on every call, so callers follow
     * it with setBaseDrawStyle.
     */
    public void setMainKLineDraw(String formKey) {
        if (TextUtils.isEmpty(formKey)) {
            formKey = EsSettingApi.getKLineFormSelected();
        }

        switch (formKey) {
            case "BAR":
                mBaseMainDraw = new BarDraw(getContext());
                break;
            case "CLOSE":
                mBaseMainDraw = new CloseDraw(getContext());
                break;
            case "TOWER":
                mBaseMainDraw = new TowerDraw(getContext());
                break;
            default:
                mBaseMainDraw = new MainDraw(getContext());
                break;
        }
    }

    /**
     * Rebuilds the main indicator draw through DrawFactory unless the key is unchanged and a draw
     * exists. If the factory returns null, the previous draw object stays while mMainKey already
     * holds the new key.
     */
    public void setMainTargetDraw(String key) {
        if (key.equals(this.mMainKey) && mMainTargetDraw != null) {
            return; // 如果当前选中的主线指标与设置指标一样，则不重新设置
        }

        mMainKey = key;
        IKLineDraw innerDraw = DrawFactory.createDraw(getContext(), key, mDrawData.getContract());
        if (innerDraw != null) {
            mMainTargetDraw = innerDraw;
            if (mDrawData != null) {
                mDrawData.setKLineMainDraw(innerDraw);
            }
        }
    }

    /**
     * Same rebuild-unless-unchanged rule as setMainTargetDraw, applied to the sub-chart indicator;
     * a successful build is also handed to the draw data.
     */
    public void setSubDraw(String key) {
        if (key.equals(this.mSubKey) && mSubDraw != null) {
            return; // 如果当前选中的子线指标与设置指标一样，则不重新设置
        }
        mSubKey = key;
        IKLineDraw innerDraw = DrawFactory.createDraw(getContext(), key, mDrawData.getContract());
        if (innerDraw != null) {
            mSubDraw = innerDraw;
            if (mDrawData != null) {
                mDrawData.setKLineSubDraw(innerDraw);
            }
        }
    }

    /**
     * Splits the measured height into sections. For a K-line cell with the sub-chart shown, sizes
     * 800, 91, 54 and 45 px give a main height of 655 and a candle drawing height of 610. A
     * time-share cell always deducts the sub-chart, so without it 800 - 152 - 54 = 594.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMaxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The view size is stored even without data, so it is ready when setDrawData requests
        // layout.
        if (mDrawData == null) {
            return;
        }

        // The locale is pushed to the draw data on every measure, so a configuration change
        // reaches its text formatting on the next layout.
        mDrawData.setLocale(getContext().getResources().getConfiguration().locale);

        if (EsMultiChosenSettingData.getInstance().getLocationShow()) {
            mTimeStampHeight = KLINE_SPLIT_TIMESTAMP_HEIGHT;
        } else {
            mTimeStampHeight = 0;
        }
        if (mDrawData.getKLineShowType() == 'T') {
            if (mHasPart) {
                mSubHeight = KLINE_SPLIT_SUB_HEIGHT_HAS_PART;
            } else {
                mSubHeight = KLINE_SPLIT_SUB_HEIGHT_NO_PART;
            }
            mMainHeight = mMaxHeight - mSubHeight - mTimeStampHeight;
            mDrawData.setMainDrawHeight(mMainHeight);
        } else {
            if (mHasPart) {
                mSubHeight = KLINE_SPLIT_SUB_HEIGHT_HAS_PART;
                mMainHeight = mMaxHeight - mSubHeight - mTimeStampHeight;
            } else {
                mSubHeight = KLINE_SPLIT_SUB_HEIGHT_NO_PART;
                mMainHeight = mMaxHeight - mTimeStampHeight;
            }
            mQuotaHeight = KLINE_QUOTA_HEIGHT;
            // In multi-contract mode a cell with no main indicator gets no top indicator strip,
            // and the candle area starts at the top of the view.
            if (mMainTargetDraw == null && EsMultiChosenSettingData.getInstance().isMultiChosen()) {
                mQuotaHeight = 0;
            }
            // The draw data receives the candle area height without the indicator strip.
            mDrawData.setMainDrawHeight(mMainHeight - mQuotaHeight);
        }
        // Paints are set after the heights because the volume bar width uses mMaxWidth, and the
        // main rectangle uses the heights just computed.
        initPaints();
        initRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The translation and start index depend on the width, so they are worked out again
        // whenever it changes.
        initKLineNumAndStart();
    }

    /**
     * Reapplies skin colours and stroke widths. The intraday volume bar stroke is one time bucket
     * wide: 1080 px over 270 buckets gives 4 px.
     */
    private void initPaints() {
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_edit_color));
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_edit_hint_frame_edge_line_color));
        mBorderTextPaint.setTextSize(TEXT_SIZE);

        float width = mMaxWidth / mDrawData.getCalTimeBucketCount();

        mPriceBlueLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_multi_split_blue));
        mPriceBlueLinePaint.setStrokeWidth(getDimension(R.dimen.x2));

        mQuantityPaint.setStrokeWidth(width);

        mPositionPaint.setStrokeWidth(getDimension(R.dimen.x2));
        mPositionPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_blue_or_yellow));
        mPositionPaint.setStyle(Paint.Style.STROKE);

        EsUpAndDownColorManager.getInstance().setPaintColor(mKLineGreenPaint, false);
        EsUpAndDownColorManager.getInstance().setPaintColor(mKLineRedPaint, true);
        mTimePaint.setTextSize(TEXT_SIZE);
        mTimePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_subTextColor));
        mMACDMinPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_blue));
        mMACDMinPaint.setStrokeWidth(getDimension(R.dimen.x2));
        mMACDMidPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSecond));
        mMACDMidPaint.setStrokeWidth(getDimension(R.dimen.x2));
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        mRedPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mGreenPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mMinPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_multi_split_blue));
        mMinPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mMidPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSecond));
        mMidPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mMaxPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMax));
        mMaxPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mCostPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

        mVolumeTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mVolumeTextPaint.setTextSize(TEXT_HIGH_LOW);
        mTextBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));

        // 分时，价格的画笔属性
        mPricePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        // 分时，均线的画笔属性
        mAvgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAvgPaint.setColor(getColor(R.color.es_mStrikePricePaint));
    }

    /**
     * Rectangle below the indicator strip, used by getViewMainHeight for the main drawing height.
     */
    private void initRect() {
        mMainRect = new Rect(0, (int) mQuotaHeight, (int) mMaxWidth, (int) (mQuotaHeight + mMainHeight));
    }

    /**
     * Recomputes pan and start index for K-line cells; time-share cells are skipped. With a 13 px
     * point width, 101 candles, a width of 1080, margins of 20 and 38 and scale 1, the data length
     * is 1300 and the translate becomes -264.5, placing the newest candle at the right margin.
     */
    private void initKLineNumAndStart() {
        if (mDrawData == null) {
            return;
        }

        // 如果是分时，直接不计算
        if (mDrawData.getKLineShowType() == 'T') {
            return;
        }

        mScaleX = EsMultiChosenSettingData.getInstance().getKLineScaleX();
        // 刷新数据时，重新计算长度和平移量
        mDataLen = mPointWidth * (mDrawData.getKLineDataCount() - 1);
        mTranslateX = getMinTranslateX();

        // 每次重新计算开始的位置
        int startIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
        // The first visible candle is the one nearest the left margin: in the example, unscaled x
        // 284.5 maps to index 22. The draw data recalculates its visible ranges from there.
        mDrawData.setStartIndexAndCalculate(startIndex);
    }

    /**
     * Sizes the current candle draw and its selector text; mBaseMainDraw must already exist.
     */
    public void setBaseDrawStyle() {
        mBaseMainDraw.setCandleWidth(getDimension(R.dimen.x10));
        mBaseMainDraw.setCandleLineWidth(getDimension(R.dimen.x4));
        mBaseMainDraw.setSelectorTextSize(getDimension(R.dimen.x40));
        mBaseMainDraw.setSelectorPriceSize(getDimension(R.dimen.x40));
    }

    /**
     * Chooses the chart type per frame from the draw data's show type. The K-line scale is re-read
     * from the shared settings first, so a zoom set through another cell takes effect here on the
     * next draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawData == null) {
            return;
        }
        if (mDrawData.getKLineShowType() == 'T') {
            isShowedSplit = true;
            drawSplitTime(canvas);
        } else {
            mScaleX = EsMultiChosenSettingData.getInstance().getKLineScaleX();
            drawKLine(canvas);
        }
    }

    //############### 分时主方法 ###############
    // 分时的主绘图方法
    private void drawSplitTime(Canvas canvas) {
        // Drawing order for time-share cells: border and grid, price and percent labels, time
        // labels with the sub-chart grid, price and sub-chart lines, position cost lines, and the
        // crosshair on top.
        drawMinBorder(canvas); // 分时边框
        drawBorderText(canvas); // 绘制一些展示的文字
        drawMinBorderTime(canvas); //边框的时间

        drawSplitTimeLine(canvas); // 分时的价格线、均价线和副图
        drawSplitPositionData(canvas); // 分时的持仓数据，对应持仓的浮动盈亏

        drawCrossView(canvas);// 十字叉
    }
    //############### 分时主方法 over ###############

    //############### K线主方法 ###############
    private void drawKLine(Canvas canvas) {
        // Drawing order matters: drawTopIndexText paints a background rectangle over the indicator
        // strip, covering anything drawn there earlier, and the crosshair comes last so it stays
        // above everything.
        drawKLineBorder(canvas); // K线绘制的背景边框
        drawKLineBorderText(canvas); // K线绘制文字
        drawKLineChart(canvas); // K线绘制图表
        drawKLinePositionData(canvas); // K线的持仓数据，对应持仓的浮动盈亏
        drawKLineBorderTime(canvas); // K线绘制的时间
        drawTopIndexText(canvas); // 左上角的指标
        // 十字叉
        drawCrossView(canvas);
    }
    //############### K线主方法 over ###############

    //############### 分时绘制方法 start ###############
    private void drawMinBorder(Canvas canvas) {
        // 分时图的边框线
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_edit_frame_edge_line_color));
        // The dash effect is cleared first because other routines leave mBorderPaint dashed; the
        // left edge and the line above the time strip are solid.
        mBorderPaint.setPathEffect(null);

        // 左侧边框
        canvas.drawLine(0, 0, 0, mMaxHeight, mBorderPaint);

        // 底部时间的背景边框
        float textHeight = mMaxHeight - mTimeStampHeight;
        // The dashed middle line sits halfway down the price area, which ends above the time strip
        // and, when shown, above the sub-chart.
        float middleLineHeight = textHeight / 2.0f;

        // 如果有副图的话，是在副图底部添加
        if (mHasPart) {
            // 绘制主图与副图的分割线
            canvas.drawLine(0, mMaxHeight - mSubHeight, mMaxWidth, mMaxHeight - mSubHeight, mBorderPaint);
            textHeight = mMaxHeight - mTimeStampHeight - mSubHeight;
            middleLineHeight = textHeight / 2.0f;
        }
        canvas.drawLine(0, textHeight, mMaxWidth, textHeight, mBorderPaint);

        mBackgroundPaint.setStyle(Paint.Style.FILL);

        // mBorderPaint stays dashed after this point, so the sub-chart grid lines drawn later by
        // drawMinBorderTime are dashed too.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        canvas.drawLine(0, middleLineHeight, mMaxWidth, middleLineHeight, mBorderPaint);

        // With several day panels each gets an equal width: for 3 panels in 900 px, space is 300,
        // the dashed separators land at 300, 600 and 900, and the background fill covers x 2..600,
        // every panel but the last.
        if (mDrawData.getSplitDataCount() > 1) {
            float space = mMaxWidth / mDrawData.getSplitDataCount();
            canvas.drawRect(2, 2, (float) Math.floor(mMaxWidth - space), textHeight, mBackgroundPaint);

            for (int i = 0; i < mDrawData.getSplitDataCount(); i++) {
                float x = space + i * space;
                canvas.drawLine(x, 0, x, mHasPart ? mMainHeight : mMaxHeight - mTimeStampHeight, mBorderPaint);
            }
        }
    }

    /**
     * 绘制K线的方框
     */
    private void drawKLineBorder(Canvas canvas) {
        //四个边的线
        mBorderPaint.setPathEffect(null);
        // Solid frame for K-line cells: the left edge, the line under the indicator strip, the
        // line above the time strip and, with the sub-chart shown, the line between main and sub
        // chart.
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_edit_frame_edge_line_color));
        //左侧边框
        canvas.drawLine(0, 0, 0, mMaxHeight, mBorderPaint);
        // 上面的边框
        canvas.drawLine(0, mQuotaHeight, mMaxWidth, mQuotaHeight, mBorderPaint);
        // 底部时间的背景边框
        float textHeight = mMaxHeight - mTimeStampHeight;
        canvas.drawLine(0, textHeight, mMaxWidth, textHeight, mBorderPaint);
        // 如果有副图的话，是在副图底部添加
        if (mHasPart) {
            // 绘制主图与副图的分割线
            canvas.drawLine(0, mMainHeight, mMaxWidth, mMainHeight, mBorderPaint);
        }
    }

    /**
     * 绘制背景文本
     */
    private void drawBorderText(Canvas canvas) {
        // Price and percent labels exist only when the shared location setting is on. The left
        // column shows the top, middle and bottom prices and the right column the matching
        // changes: the top percent, a fixed "0.00%", and the top percent with a "-" prefix.
        if (!EsMultiChosenSettingData.getInstance().getLocationShow()) {
            return;
        }

        mBorderTextPaint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(true));
        float topTextY = TEXT_SIZE;
        String topPriceString = mDrawData.getTopPriceString();
        String topPercent = mDrawData.getTopPercent();
        String middlePrice = mDrawData.getMiddlePrice();
        String bottomPriceString = mDrawData.getBottomPriceString();

        // 绘制顶部的文字
        mBorderTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(topPriceString, TEXT_PADDING, topTextY, mBorderTextPaint);

        // 绘制中部的文字
        float centerTextY = (mHasPart ? (mMaxHeight - mSubHeight) : mMaxHeight) / 2.0f - TEXT_SIZE / 2.0f;
        // Middle labels sit half a text size above the centre of the price area; with height 800,
        // a 91 px sub-chart and 35 px text that is 709 / 2 - 17.5 = 337.
        if (isCareMode) {
            mBorderTextPaint.setColor(getColor(R.color.es_theme_color_text_main_color));
        } else {
            mBorderTextPaint.setColor(getColor(R.color.es_subTextColor));
        }
        mBorderTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(middlePrice, TEXT_PADDING, centerTextY, mBorderTextPaint);

        // 绘制底部的文字
        float bottomTextY = (mHasPart ? (mMaxHeight - mSubHeight) : mMaxHeight) - TEXT_SIZE / 2.0f - mTimeStampHeight;
        mBorderTextPaint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(false));
        mBorderTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(bottomPriceString, TEXT_PADDING, bottomTextY, mBorderTextPaint);

        // 绘制顶部的涨幅
        mBorderTextPaint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(true));
        mBorderTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(topPercent, mMaxWidth -TEXT_PADDING, topTextY, mBorderTextPaint);

        // 绘制中部的涨幅
        if (isCareMode) {
            mBorderTextPaint.setColor(getColor(R.color.es_theme_color_text_main_color));
        } else {
            mBorderTextPaint.setColor(getColor(R.color.es_subTextColor));
        }
        mBorderTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("0.00%", mMaxWidth -TEXT_PADDING, centerTextY, mBorderTextPaint);

        // 绘制底部的涨幅
        mBorderTextPaint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(false));
        mBorderTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("-" + topPercent, mMaxWidth - TEXT_PADDING, bottomTextY, mBorderTextPaint);
    }

    /**
     * Draws two dashed grid lines with price labels at one and two thirds of the K-line range,
     * only when location display is on.
     */
    private void drawKLineBorderText(Canvas canvas) {
        if (!EsMultiChosenSettingData.getInstance().getLocationShow()) {
            return;
        }

        // 获取3等分的小虚线(总高度-区间)/3
        float split = (float) ((mDrawData.getKLineMaxValue() - mDrawData.getKLineMinValue()) / 3);

        // With a range of 80..110 the step is 10, so the lines mark 100 and 90; their y comes from
        // getMainY.
        double topPrice = mDrawData.getKLineMaxValue() - split;
        String topText = mDrawData.getBetData().price2String(topPrice);
        double bottomPrice = mDrawData.getKLineMaxValue() - split * 2;
        String bottomText = mDrawData.getBetData().price2String(bottomPrice);
        float highTextY = (float) getMainY(topPrice);
        float lowTextY = (float) getMainY(bottomPrice);

        // 绘制顶部的文字
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_edit_frame_edge_line_color));
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        canvas.drawLine(0, highTextY, mMaxWidth, highTextY, mBorderPaint);
        canvas.drawLine(0, lowTextY, mMaxWidth, lowTextY, mBorderPaint);

        // 绘制价格文字
        mBorderTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        // After a time-share chart has been drawn by this instance, each label is pushed right by
        // its own width.
        canvas.drawText(topText, TEXT_PADDING + (isShowedSplit ? mBorderTextPaint.measureText(topText) : 0), highTextY, mBorderTextPaint);
        canvas.drawText(bottomText, TEXT_PADDING + (isShowedSplit ? mBorderTextPaint.measureText(bottomText) : 0), lowTextY, mBorderTextPaint);
    }

    /**
     * Draws time labels and vertical grid lines for the time-share chart, then, with the sub-chart
     * shown, the sub-chart's scale lines and values. Nothing is drawn unless location display is
     * on.
     */
    private void drawMinBorderTime(Canvas canvas) {
        if (!EsMultiChosenSettingData.getInstance().getLocationShow()) {
            return;
        }

        ArrayList<String> timeList = mDrawData.getMinDate();
        float y;
        float textHeight;
        if (mHasPart) {
            y = mMainHeight;
            textHeight = TEXT_SIZE;
        } else {
            y = mMaxHeight - TEXT_SIZE;
            textHeight = TEXT_PADDING;
        }

        float textY = y + textHeight;
        // A split count of 0 is treated as one plain chart whose time buckets exclude the night
        // session, so with 300 buckets, 60 of them night, and a width of 1080 px each bucket is
        // 4.5 px.
        int splitDataCount = mDrawData.getSplitDataCount() == 0 ? 1 : mDrawData.getSplitDataCount(); // 分时图表的数量
        int timeBucketCount = mDrawData.getSplitDataCount() == 0 ? (mDrawData.getCalTimeBucketCount() - mDrawData.getNightTimeBucketSize()) : mDrawData.getCalTimeBucketCount();
        float width = mMaxWidth / timeBucketCount / splitDataCount; // 单个图表宽度(储存时间需要时间是实时计算，无法固定)
        float drawLineHeight = mHasPart ? mMainHeight : mMaxHeight - mTimeStampHeight;

        // 大于等于3个代表多分时图表，按图表绘制日期
        if (mDrawData.getSplitDataCount() >= 3) {
            // With three or more day panels each panel gets its date at its left edge; dates
            // beyond the list are skipped.
            if (timeList == null || timeList.isEmpty()) {
                return;
            }

            for (int i = 0; i < mDrawData.getSplitDataCount(); i++) {
                float left = i * mMaxWidth / mDrawData.getSplitDataCount();
                if (i >= timeList.size()) {
                    break;
                }
                canvas.drawText(timeList.get(i), left, textY, mTimePaint);
            }
        } else { // 按坐标点绘制时间和分割线
            List<EsCoordinate> list = mDrawData.getCoordinateDataList();
            // 如果是普通分时图表，需要配合第一条线，调整坐标初始位置，以达到初始位置为0的状态
            int startIndex = (mDrawData.getSplitDataCount() == 0 && list.size() > 0) ? list.get(0).getIndex() : 0;

            // Otherwise the draw data's coordinate list gives the labels and grid lines. On a
            // plain chart indices are shifted so the first coordinate lands at x 0: with a first
            // index of 60, index 90 is drawn at 30 * 4.5 = 135 px.
            for (int i = 0; i < list.size(); i++) {
                EsCoordinate coordinate = list.get(i);
                float typeWidth = getTextWidth(mTimePaint, coordinate.getTimeString());
                int index = coordinate.getIndex();
                // 如果是普通分时图表，需要进行位移处理
                if (mDrawData.getSplitDataCount() == 0) {
                    index = coordinate.getIndex() - startIndex;
                }

                // The first label starts at 0; others are centred on their x but pulled in at the
                // right edge, so a 40 px label at 135 starts at 115, and one that would pass the
                // view width ends flush with it.
                if (coordinate.isShowTime()) {
                    float startX;
                    if (i == 0) {
                        startX = 0;
                    } else {
                        startX = index * width;
                        if ((startX + typeWidth) > mMaxWidth) {
                            startX = mMaxWidth - typeWidth;
                        } else {
                            startX -= typeWidth / 2;
                        }
                    }
                    canvas.drawText(coordinate.getTimeString(), startX, textY, mTimePaint);
                }

                // Grid lines run from the top down to the main chart's bottom, dashed or solid as
                // the coordinate asks.
                if (coordinate.isShowLine()) {
                    float startX = width * index;
                    if (coordinate.isShowDottedLine()) {
                        drawDashLine(canvas, mGridPaint,
                                startX, 0, startX, drawLineHeight);
                    } else {
                        canvas.drawLine(startX, 0, startX,
                                drawLineHeight, mGridPaint);
                    }
                }
            }
        }

        // The sub-chart scale is drawn only when the sub-chart is shown and an intraday sub key is
        // set.
        if (!mHasPart) {
            return;
        }

        String subKey = mDrawData.getSplitSubKey();
        if (TextUtils.isEmpty(subKey)) {
            return;
        }

        // KD, RSI and MACD use their own ranges; any other key is treated as volume, with a floor
        // of 0 and whole-number labels.
        double maxValue;
        double minValue;
        boolean isVolume = false;
        if (subKey.equals("KD")) {
            maxValue = mDrawData.getKDMaxValue();
            minValue = mDrawData.getKDMinValue();
        } else if (subKey.equals("RSI")) {
            maxValue = mDrawData.getRSIMaxValue();
            minValue = mDrawData.getRSIMinValue();
        } else if (subKey.equals("MACD")) {
            maxValue = mDrawData.getMACDMaxValue();
            minValue = mDrawData.getMACDMinValue();
        } else {
            maxValue = mDrawData.getMaxVolumeValue();
            minValue = 0;
            isVolume = true;
        }

        // 最值未计算时不绘制
        if (maxValue == -Float.MAX_VALUE || minValue == Float.MAX_VALUE) {
            // A maximum of -Float.MAX_VALUE or a minimum of Float.MAX_VALUE means the range has
            // not been computed yet.
            return;
        }

        mVolumeTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_subTextColor));
        mVolumeTextPaint.setTextSize(TEXT_HIGH_LOW);

        // 获取4等分的小虚线
        float heightSpace = mSubHeight / 4;
        // Three lines divide the sub-chart into quarters, labelled from the top down: a volume
        // range of 0..1000 gives 750, 500 and 250.
        double valueSpace = (maxValue - minValue) / 4;

        for (int i = 1; i < 4; i++) {
            float lineY = (mMainHeight + mTimeStampHeight) + i * heightSpace;
            canvas.drawLine(0, lineY, mMaxWidth, lineY, mBorderPaint);
            double textValue = maxValue - valueSpace * i;
            String text = getSplitVolumeTextFormat(isVolume, textValue);
            textY = lineY + TEXT_HIGH_LOW / 2;
            canvas.drawText(text, TEXT_PADDING, textY, mVolumeTextPaint);
        }
    }

    /**
     * Draws up to five date labels along the bottom of a K-line cell and the sub-chart scale; it
     * needs candles and location display.
     */
    private void drawKLineBorderTime(Canvas canvas) {
        if (mDrawData.getKLineDataCount() == 0) {
            return;
        }

        if (!EsMultiChosenSettingData.getInstance().getLocationShow()) {
            return;
        }

        int startIndex = mDrawData.getKLineStartIndex();
        // Labels sit at quarter steps from the first visible candle, with the last one forced to
        // the newest candle: with 101 candles and start 22, the step is 79 / 4 = 19 and the
        // indices are 22, 41, 60, 79 and 100.
        int split = (int) Math.floor((mDrawData.getKLineDataCount() - startIndex) / 4);
        float top = mMaxHeight - TEXT_SIZE + TEXT_PADDING;
        float lastRight = 0; // 上一个文字右边界
        int splitCount = 3; // 虚线切换
        int showType = 3; // 0:中间不显示时间和线，1:中间只显示第2条，3:中间全部显示

        // 日K的中间布局
        if (mDrawData.getKLineShowType() == 'Y') {
            // For show type 'Y', when the first visible candle lies right of the view centre the
            // middle labels are thinned: past four fifths of the width none are drawn, otherwise
            // only the centre one.
            float translateX = translateXToX(getX(startIndex));
            if (translateX > mMaxWidth / 2) {
                if (translateX > mMaxWidth / 5 * 4) {
                    showType = 0;
                } else {
                    showType = 1;
                }
            }
        }

        // 绘制底部的时间文字与颜色
        for (int i = 4; i >= 0; i--) {
            // Labels are placed right to left so lastRight can hold the left edge of the label
            // just drawn, and a label is skipped when its right edge would cross it.
            int index = i * split + startIndex;
            if (i == 4) {
                index = mDrawData.getKLineDataCount() - 1;
            }

            float x = translateXToX(getX(index));
            HisQuoteData item = getAdapterHisQuoteData(index);
            // 数据可能为空，为此做非空处理
            if (item == null) {
                continue;
            }

            String time = mDrawData.getKLineShowTime(item.getDateTimeStamp());
            float timeWidth = mTimePaint.measureText(time); // 时间的宽度，为了不超出边框
            // 第一个
            if (i == 0) {
                // The leftmost label is drawn only if it ends before the label to its right
                // begins.
                if (x + timeWidth < lastRight) {
                    canvas.drawText(time, x, top, mTimePaint);
                }
            } else if (i == 4) {
                float startX = x - timeWidth;
                lastRight = startX;
                canvas.drawText(time, startX, top, mTimePaint);
            } else {
                // showType 1 drops the first and third middle labels, leaving only the centre one
                // with its vertical line.
                if (showType != 0
                        && !(showType == 1 && (i == 1 || i == 3))) {
                    // 需要画边界线
                    canvas.drawLine(x, mQuotaHeight, x, mMainHeight, mBorderPaint);
                    float startX = x - timeWidth / 2;
                    if (x + timeWidth / 2 < lastRight) {
                        lastRight = startX;
                        canvas.drawText(time, startX, top, mTimePaint);
                    }
                }
            }
        }

        // With an "EMPTY" sub key there is no sub-chart scale to draw.
        if (!TextUtils.isEmpty(mDrawData.getSubKey()) &&
                mDrawData.getSubKey().equals("EMPTY")) {
            return;
        }

        // By default the scale spans the position range; CJLDraw switches to the volume range
        // below.
        double valueSpace = mDrawData.getKLinePositionMaxValue() - mDrawData.getKLinePositionMinValue();

        // 副图部分则采取副图边框，没有按照主图边框
        if (mHasPart && mSubDraw != null) {
            // These sub indicators get a single mid line (halves) instead of two lines at thirds.
            if (mSubDraw instanceof CJLDraw
                    || mSubDraw instanceof OBVDraw
                    || mSubDraw instanceof CCLDraw
                    || mSubDraw instanceof MVDraw) {
                splitCount = 2; // 分一半
            }

            // 成交量副图使用成交量的区间
            if (mSubDraw instanceof CJLDraw) {
                valueSpace = mDrawData.getKLineVolumeMaxValue() - mDrawData.getKLineVolumeMinValue();
            }
        }

        // 绘制副图的刻度线和文字
        if (mHasPart) {
            mVolumeTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_subTextColor));
            mVolumeTextPaint.setTextSize(TEXT_HIGH_LOW);

            float heightSpace = mSubHeight / splitCount;
            double valueRateSpace = valueSpace / splitCount;

            // With two lines at thirds of a 0..900 position range, the labels read 600 and 300
            // from top to bottom; for CJLDraw the values instead count up from the volume minimum.
            for (int i = 1; i < splitCount; i++) {
                float lineY = mMainHeight + i * heightSpace;
                double textValue;
                if (mSubDraw instanceof CJLDraw) {
                    textValue = mDrawData.getKLineVolumeMinValue() + valueRateSpace * i;
                } else {
                    textValue = mDrawData.getKLinePositionMaxValue() - valueRateSpace * i;
                }
                canvas.drawLine(0, lineY, mMaxWidth, lineY, mBorderPaint);

                // Passing splitCount == 3 as the flag gives price-precision labels for the thirds
                // scale; the halves scale uses whole numbers unless the sub draw is MVDraw.
                String text = getVolumeChildTextFormat(splitCount == 3, textValue);
                float textY = lineY + TEXT_HIGH_LOW / 2;
                canvas.drawText(text, TEXT_PADDING, textY, mVolumeTextPaint);
            }
        }
    }

    /**
     * 分时副图刻度文字的格式
     */
    private String getSplitVolumeTextFormat(boolean isVolume, double value) {
        // Locale.CHINA keeps '.' as decimal separator whatever the device locale: 1234.567 becomes
        // "1235" for volume and "1234.57" otherwise.
        if (isVolume) {
            return String.format(Locale.CHINA, "%.0f", value);
        } else {
            return String.format(Locale.CHINA, "%.2f", value);
        }
    }

    /**
     * Falls back to whole numbers when the contract has no commodity, and also for whole-number
     * scales that are not MVDraw; otherwise the value is formatted with the commodity's price
     * precision.
     */
    private String getVolumeChildTextFormat(boolean isSplit, double value) {
        if (mDrawData.getContract().getCommodity() == null) {
            return String.format(Locale.CHINA, "%.0f", value);
        }

        if (!isSplit && !(mSubDraw instanceof MVDraw)) {
            return String.format(Locale.CHINA, "%.0f", value);
        }

        short pricePrec = mDrawData.getContract().getCommodity().getPricePrec();
        return EsDataApi.formatPriceWithPricePrec(mDrawData.getContract().getCommodity(), value, pricePrec);
    }

    //############### 分时绘制方法 over ###############

    //############### K线绘制方法 start ###############

    /**
     * 绘制K线
     */
    private void drawKLineChart(Canvas canvas) {
        // Draws the visible candles, indicator overlays, high/low marks and analysis lines in
        // panned, zoomed chart units, then covers everything below the lowest price and draws the
        // sub-chart on top. While looping it also finds the candle matching the shared cross
        // timestamp.
        if (mDrawData.getKLineDataCount() == 0) {
            return;
        }

        canvas.save();

        // Translating by mTranslateX * mScaleX and then scaling x by mScaleX maps unscaled x to (x
        // + mTranslateX) * mScaleX, the same formula as translateXToX; candle 22 at 286 with
        // translate -264.5 lands at 21.5 px.
        canvas.translate(mTranslateX * mScaleX, 0);
        canvas.scale(mScaleX, 1);

        int startIndex = mDrawData.getKLineStartIndex();
        // Candles at or left of the middle of the visible range get their high/low labels on the
        // right side; with start 22 and 101 candles, mid is 61.
        int mid = (mDrawData.getKLineDataCount() - startIndex) / 2 + startIndex;
        int highIndex = 0;
        int lowIndex = 0;
        String crossTimeStamp = EsMultiChosenSettingData.getInstance().getCrossTimeStamp(); // 十字叉数据(如果有)
        // Day-type cells keep the first eight characters of the cross timestamp and zero-fill the
        // rest so it can equal a daily candle's timestamp string.
        if (!TextUtils.isEmpty(crossTimeStamp) && mDrawData.isShowTypeDayType()) { // 日K图表，需要按日期来查询
            crossTimeStamp = crossTimeStamp.substring(0, 8) + "000000000";
        }
        mCrossX = -1; // 清理上次的十字叉位置
        if (mBaseMainDraw instanceof TowerDraw) {
            ((TowerDraw) mBaseMainDraw).setStartIndex(startIndex);
        }
        if (mMainTargetDraw != null) {
            // Line width is divided by the zoom to offset the horizontal scale applied to the
            // canvas.
            mMainTargetDraw.setLineWidth(getDimension(R.dimen.x2) / mScaleX);
        }

        for (int i = startIndex; i < mDrawData.getKLineDataCount(); i++) {
            float curX = getX(i);
            // itemX is the unscaled x of the previous candle, since getX(1) is one point width.
            float itemX = curX - getX(1);

            // 绘制主图K线
            if (mBaseMainDraw != null) {
                mBaseMainDraw.drawTranslated(itemX, curX, canvas, this, i);
            }

            boolean isLeft = i <= mid;
            HisQuoteData data = getAdapterHisQuoteData(i);
            // With the band setting equal to 2 the draw data supplies the indices to mark;
            // otherwise the first candle whose high equals the main maximum and the first whose
            // low equals the main minimum are labelled, each once thanks to highIndex and
            // lowIndex.
            if (EsMultiChosenSettingData.getInstance().getHighLowShow()) {
                if (EsSettingApi.getBandHighAndLowPrice(null) == 2) {
                    // 绘制最高和最低价，使用额外处理方式
                    drawHighLowList(canvas, i, curX, data);
                } else if (data != null && mDrawData != null) {
                    // 绘制最高和最低价，使用传统的切片方式
                    if (data.getHighPrice() == mDrawData.getKLineMainMaxValue() && highIndex == 0) {
                        // Because of the else-if, a candle matching both extremes gets only the
                        // high label at this step.
                        drawKLineHighLowValue(canvas, true, isLeft, data, curX);
                        highIndex = 1;
                    } else if (data.getLowPrice() == mDrawData.getKLineMainMinValue() && lowIndex == 0) {
                        drawKLineHighLowValue(canvas, false, isLeft, data, curX);
                        lowIndex = 1;
                    }
                }
            }

            // 绘制主图指标
            if (mMainTargetDraw != null) {
                mMainTargetDraw.drawTranslated(itemX, curX, canvas, this, i);
            }

            // Only the first match is kept per frame, since matching stops once mCrossX is set.
            if (!TextUtils.isEmpty(crossTimeStamp)) {
                // 判断是否为当前选中的时间戳,并标记它的位置
                if (mCrossX == -1) {
                    // 十字叉在K线情况下，选中第一个，重新处理数据
                    if (EsMultiChosenSettingData.getInstance().isMultiChosen()
                            && data != null && crossTimeStamp.equals(data.getDateTimeStamp())) {
                        // Multi-contract cells need an exact timestamp match; the matched candle
                        // and the one before it are handed to the draw data for the cross readout.
                        mDrawData.setCrossQuoteDatas(data, i == 0 ? null : getAdapterHisQuoteData(i - 1), isLeft);
                        mCrossX = translateXToX(curX);
                        mCrossDataIndex = i;
                    }

                    // Multi-period cells cannot rely on exact matches, so the first candle whose
                    // timestamp is at or after the cross timestamp, with the previous candle's at
                    // or before it, is taken: with candles at 100 and 200, a cross at 150 selects
                    // the 200 candle.
                    if (EsMultiChosenSettingData.getInstance().isMultiCycle()) {
                        int nextIndex = i - 1;
                        HisQuoteData lastData = getAdapterHisQuoteData(nextIndex);
                        if (data == null || lastData == null) {
                            continue;
                        }

                        BigInteger nowTimeStamp = new BigInteger(crossTimeStamp); // 当前需要查询的时间戳
                        BigInteger itemTimeStamp = new BigInteger(data.getDateTimeStamp());
                        BigInteger lastTimeStamp = new BigInteger(lastData.getDateTimeStamp());
                        if (nowTimeStamp.compareTo(lastTimeStamp) < 0 || nowTimeStamp.compareTo(itemTimeStamp) > 0) {
                            // 不在范围内，则通过这个循环
                            continue;
                        }

                        // 需要设置新的十字叉的值，主动找到最近的数字(因为各个周期不一致，无法满足完全匹配)
                        mDrawData.setCrossQuoteDatas(data, i == 0 ? null : getAdapterHisQuoteData(i - 1), isLeft);
                        mCrossX = translateXToX(curX);
                        mCrossDataIndex = i;
                    }
                }
            }
        }

        // 绘制分析线
        drawAnalysisLine(canvas);

        // The cover rectangle reaches one view width beyond the first and last candle in chart
        // units and runs from the lowest price's y to the bottom, hiding anything drawn below the
        // price range before the sub-chart is painted.
        float left = (mMaxWidth / mScaleX);
        float start = getX(startIndex) - left;
        float end = getX(mDrawData.getKLineDataCount() - 1) + left;

        // 用背景色覆盖主图最低价以下的区域
        canvas.drawRect(start, (float) getMainY(mDrawData.getKLineMinValue()), end, mMaxHeight, mTextBackgroundPaint);

        // The sub-chart is drawn in a second pass so it lands on top of the cover rectangle.
        for (int i = startIndex; i < mDrawData.getKLineDataCount(); i++) {
            float curX = getX(i);
            float itemX = curX - getX(1);

            if (mHasPart && mSubDraw != null) {
                mSubDraw.setLineWidth(getDimension(R.dimen.x2) / mScaleX);
                mSubDraw.drawTranslated(itemX, curX, canvas, this, i);
            }
        }
        // Restoring ends the pan and zoom, so the top indicator text and crosshair that follow are
        // drawn in plain view coordinates.
        canvas.restore();
    }

    /**
     * Clears the indicator strip with the background colour, then draws the period name in
     * multi-period mode and the main indicator's values.
     */
    private void drawTopIndexText(Canvas canvas) {
        float textY = TEXT_PADDING;
        mVolumeTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawRect(0, 0, mMaxWidth, mQuotaHeight, mTextBackgroundPaint);

        // 如果是多周期，需要绘制周期的文字
        if (EsMultiChosenSettingData.getInstance().isMultiCycle()) {
            textY = KLINE_CYCLE_PERIOD_PADDING;// 第一个指标的x偏移量
            mVolumeTextPaint.setTextSize(TEXT_CROSS_RECT_HEIGHT);
            canvas.drawText(mDrawData.getKLinePeriodString(getContext()), TEXT_PADDING, mQuotaHeight - getDimension(R.dimen.x10), mVolumeTextPaint);
        }

        // The values shown are those of the last entity in the draw data.
        if (mMainTargetDraw != null) {
            mMainTargetDraw.drawTopValue(canvas, this, mDrawData.getEntitySize() - 1, textY,
                    mQuotaHeight - TEXT_SIZE / 3);
        }
    }

    /**
     * 绘制十字叉
     */
    private void drawCrossView(Canvas canvas) {
        // Draws the crosshair lines and the time label box at the bottom. Nothing is drawn without
        // a shared cross timestamp or draw data, when no point in this cell matched it, or in a
        // non-owner cell while the other-cursor setting is off.
        String crossTimeStamp = EsMultiChosenSettingData.getInstance().getCrossTimeStamp();
        if (TextUtils.isEmpty(crossTimeStamp)) {
            return;
        }

        if (mDrawData == null) {
            return;
        }

        boolean isChosen = false;
        // Ownership comes from the draw data; when both cross modes are on, the contract check
        // decides.
        if (EsMultiChosenSettingData.getInstance().isMultiCycleCross()) {
            isChosen = mDrawData.isCrossChosenPeriod();
        }
        if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
            isChosen = mDrawData.isCrossChosenContract();
        }

        // 如果不是在十字叉的主体的情况下，则不进行绘制
        if (!EsMultiChosenSettingData.getInstance().getOtherCursorShow() && !isChosen) {
            return;
        }

        // 没有十字叉位置则不绘制
        float crossX = mCrossX;
        // Read from the field into a local because the time-share branch can replace it with the
        // shared cross x.
        if (crossX == -1) {
            return;
        }

        // 当且仅当为分时，并且表格不为空的情况下，需要重新计算时间，用于十字叉下方显示
        if (mDrawData.getKLineShowType() == 'T'
                && EsMultiChosenSettingData.getInstance().getCrossSplitIndex() != -1) {
            // 使用当前的十字叉
            if (isChosen) {
                // The owner time-share cell places the vertical line at the shared cross x and
                // formats the shared timestamp for the label.
                crossX = EsMultiChosenSettingData.getInstance().getCrossX();
                crossTimeStamp = mDrawData.getFormatCrossTime(getContext(), crossTimeStamp);
            } else {
                // Other time-share cells label the cross with the time of their last minute point.
                HisQuoteData lastData = mDrawData.getMinDataItem(mDrawData.getMinDataCount() - 1);
                if (lastData != null) {
                    crossTimeStamp = mDrawData.getFormatCrossTime(getContext(), lastData.getDateTimeStamp());
                }
            }
        } else {
            // Every other case formats the shared timestamp as it is.
            crossTimeStamp = mDrawData.getFormatCrossTime(getContext(), crossTimeStamp);
        }

        // 绘制十字叉
        mCrossPaint.setStrokeWidth(getDimension(R.dimen.x3));

        if (isChosen) {
            mCrossPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
        } else {
            mCrossPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        }
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_behind_color));

        // K-line crosses start below the indicator strip, time-share crosses at the top.
        canvas.drawLine(crossX, mDrawData.getKLineShowType() == 'T' ? 0 : mQuotaHeight, crossX, mMaxHeight, mCrossPaint);
        float centerLinePosY = 0;
        double crossValue = EsMultiChosenSettingData.getInstance().getCrossValue();
        // 当十字叉的高度超过最大的价格时，就吸附到最值上
        if (mDrawData.getKLineShowType() == 'T') {
            // The horizontal line snaps to the chart's range: on a time-share chart spanning
            // 90..110, a cross value of 112 is drawn at 110, the top edge.
            if (crossValue > mDrawData.getTopPrice()) {
                crossValue = mDrawData.getTopPrice();
            } else if (crossValue < mDrawData.getBottomPrice()) {
                crossValue = mDrawData.getBottomPrice();
            }
            centerLinePosY = getMinPriceHeight(crossValue);
        } else {
            if (crossValue > mDrawData.getKLineMaxValue()) {
                crossValue = mDrawData.getKLineMaxValue();
            } else if (crossValue < mDrawData.getKLineMinValue()) {
                crossValue = mDrawData.getKLineMinValue();
            }
            centerLinePosY = (float) getMainY(crossValue);
        }

        canvas.drawLine(0, centerLinePosY, mMaxWidth, centerLinePosY, mCrossPaint);

        mCrossTextPaint.setTextSize(getDimension(R.dimen.x32));
        float textWidth = mCrossTextPaint.measureText(crossTimeStamp);
        // 文字需要刷新到部分，因此计算出2边的坐标
        float left = crossX - (textWidth / 2);
        // A label 100 px wide centred on x 1060 in a 1080 px view would end at 1110, so it is
        // shifted to 980..1080; the cross line itself does not move.
        float right = crossX + (textWidth / 2);
        float top = mMaxHeight - TEXT_CROSS_RECT_HEIGHT;

        // 修改宽度,当四边越界的情况下，我们需要移动到指定位置，而x不会改变
        if (left < 0) {
            left = 0;
            right = textWidth;
        } else if (right > mMaxWidth) {
            left = mMaxWidth - textWidth;
            right = mMaxWidth;
        }

        // 绘制背景色和具体数值
        if (isChosen) {
            // The owner's label uses a filled red box with background-coloured text; other cells
            // use a background box with main-colour text.
            mCrossPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_red));
            canvas.drawRect(left, top, right, mMaxHeight, mCrossPaint);
            mCrossTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        } else {
            mCrossPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
            canvas.drawRect(left, top, right, mMaxHeight, mCrossPaint);
            mCrossPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            mCrossTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        }
        // A thinner border frames the label box.
        mCrossPaint.setStrokeWidth(getDimension(R.dimen.x2));
        canvas.drawLine(left, top, right, top, mCrossPaint);
        canvas.drawLine(left, mMaxHeight, right, mMaxHeight, mCrossPaint);
        canvas.drawLine(left, top, left, mMaxHeight, mCrossPaint);
        canvas.drawLine(right, top, right, mMaxHeight, mCrossPaint);
        canvas.drawText(crossTimeStamp, left, top + getDimension(R.dimen.x32), mCrossTextPaint);
    }

    /**
     * Draws a dashed line and a profit label for each open position, only when position display is
     * on and the trade login is active.
     */
    private void drawKLinePositionData(Canvas canvas) {
        if (!EsMultiChosenSettingData.getInstance().getPositionShow()) {
            return;
        }

        if (mDrawData == null || !mDrawData.isLoginTrade()) {
            return;
        }

        List<PositionData> positionDataList = mDrawData.getPositionDataList();
        if (positionDataList == null || positionDataList.size() == 0) {
            return;
        }

        mCostPriceTextPaint.setTextSize(TEXT_HIGH_LOW);

        for (PositionData data : positionDataList) {
            // 超出显示范围的价格不显示
            if (data.getPositionPrice() > mDrawData.getKLineMaxValue() || data.getPositionPrice() < mDrawData.getKLineMinValue()) {
                // Positions priced outside the K-line range are skipped rather than clamped.
                continue;
            }

            float y = getKLineHeight(data.getPositionPrice());
            String directText = data.getDirect() == 'B' ?
                    getResources().getString(R.string.es_trade_methods_direct_long) :
                    getResources().getString(R.string.es_trade_methods_direct_short);
            directText += data.getPositionQty() + getResources().getString(R.string.es_position_stop_loss_lots) + "  ";
            // Floating profit is (last - cost) * quantity, sign-flipped for direction 'S': last
            // 105, cost 100 and quantity 2 give 10 long and -10 short.
            double floatProfit = (mDrawData.getBetData().getLastPrice() - data.getPositionPrice()) * data.getPositionQty().doubleValue();
            if (data.getDirect() == 'S') {
                floatProfit = -floatProfit;
            }
            String profitText = directText + mDrawData.getBetData().price2String(floatProfit);

            // mBorderPaint is left dashed with this pattern for whatever draws with it next.
            mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 0));
            canvas.drawLine(0, y, mMaxWidth, y, mBorderPaint);

            mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_behind_color));
            canvas.drawRect(0, y, mCostPriceTextPaint.measureText(profitText), y + getResources().getDimension(R.dimen.x30), mGridPaint);
            canvas.drawText(profitText, 0, y + getResources().getDimension(R.dimen.x22), mCostPriceTextPaint);
        }
    }

    /**
     * 绘制分析线
     */
    private void drawAnalysisLine(Canvas canvas) {
        // Draws the saved analysis lines for the current period, only when the line setting is on.
        if (!EsMultiChosenSettingData.getInstance().getDrawLineShow()) {
            return;
        }
        if (mDrawData == null) {
            return;
        }

        List<EsAnalysisLine> analysisLineList = mDrawData.getPeriodAnalysisLine();
        for (EsAnalysisLine item : analysisLineList) {
            if (item == null) {
                continue;
            }

            item.setScaleX(mScaleX);
            for (EsLineDot dot : item.getLineDotList()) {
                // Each dot's x comes from the candle nearest its timestamp, multiplied by the
                // zoom, and its y from the main price mapping.
                dot.setDrawX(getX(getKLineIndex(Long.parseLong(dot.getDateTimeStamp()))) * mScaleX);
                dot.setDrawY((float) getMainY(dot.getPrice()));
            }

            EsILine line = LineFactory.createLine(item);
            canvas.save();
            // Scaling by 1 / mScaleX cancels the canvas zoom, which is why the dot x values were
            // pre-multiplied by it.
            canvas.scale(1 / mScaleX, 1);
            line.drawLineDonePic(canvas, this);
            canvas.restore();
        }
    }

    /**
     * 绘制分时的持仓成本线
     */
    private void drawSplitPositionData(Canvas canvas) {
        // Same as drawKLinePositionData, but range-checked against the time-share top and bottom
        // prices and mapped with getMinPriceHeight.
        if (!EsMultiChosenSettingData.getInstance().getPositionShow()) {
            return;
        }

        if (mDrawData == null || !mDrawData.isLoginTrade()) {
            return;
        }

        List<PositionData> positionDataList = mDrawData.getPositionDataList();
        if (positionDataList == null || positionDataList.size() == 0) {
            return;
        }

        mCostPriceTextPaint.setTextSize(TEXT_HIGH_LOW);

        for (PositionData data : positionDataList) {
            // 超出显示范围的价格不显示
            if (data.getPositionPrice() > mDrawData.getTopPrice() || data.getPositionPrice() < mDrawData.getBottomPrice()) {
                continue;
            }

            float y = getMinPriceHeight(data.getPositionPrice());
            String directText = data.getDirect() == 'B' ?
                    getResources().getString(R.string.es_trade_methods_direct_long) :
                    getResources().getString(R.string.es_trade_methods_direct_short);
            directText += data.getPositionQty() + getResources().getString(R.string.es_position_stop_loss_lots) + "  ";
            double floatProfit = (mDrawData.getBetData().getLastPrice() - data.getPositionPrice()) * data.getPositionQty().doubleValue();
            if (data.getDirect() == 'S') {
                floatProfit = -floatProfit;
            }
            String profitText = directText + mDrawData.getBetData().price2String(floatProfit);

            mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 0));
            canvas.drawLine(0, y, mMaxWidth, y, mBorderPaint);

            mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_behind_color));
            canvas.drawRect(0, y, mCostPriceTextPaint.measureText(profitText), y + getResources().getDimension(R.dimen.x30), mGridPaint);
            canvas.drawText(profitText, 0, y + getResources().getDimension(R.dimen.x22), mCostPriceTextPaint);
        }
    }

    /**
     * 绘制K线的最值
     */
    private void drawKLineHighLowValue(Canvas canvas, boolean isHigh, boolean isLeft, HisQuoteData data, float curX) {
        // Labels one extreme with a dashed leader line. The high label sits below the high price's
        // y by 1.6 text heights and the low label above the low price's y by 0.7 text heights.
        float textHeight = getResources().getDimension(R.dimen.x12);
        String text = getString(R.string.es_quote_price_high);
        float curY;
        float textY;
        if (isHigh) {
            curY = getKLineHeight(data.getHighPrice());
            textY = (float) (curY + textHeight * 1.6); // +文字高度
            String price = mDrawData.getBetData().price2String(data.getHighPrice());
            text = text + ":" + price;
        } else {
            curY = getKLineHeight(data.getLowPrice());
            textY = (float) (curY - textHeight * 0.7); // +文字高度
            text = getString(R.string.es_quote_price_low);
            String price = mDrawData.getBetData().price2String(data.getLowPrice());
            text = text + ":" + price;
        }

        mHighLowPaint.setTextSize(TEXT_HIGH_LOW);
        mHighLowPaint.setColor(getHighLowTextColor(isHigh));

        float textWidth = mHighLowPaint.measureText(text);

        // 起点位置判断
        float startX = isLeft ? (curX + textWidth / 2) : (float) (curX - textWidth * 1.5);

        // 线(由中心点向两侧展示 )
        mHighLowPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        // Left-half candles put the text to the right: at curX 100 with an 80 px label the text
        // starts at 140 and the line runs there. Right-half candles start the text at -20 and end
        // the line at 60, the text's right edge.
        canvas.drawLine(curX, curY, isLeft ? startX : startX + textWidth, textY, mHighLowPaint);
        mHighLowPaint.setPathEffect(null);

        // 文字
        canvas.save();
        // The text is drawn with the zoom cancelled so glyphs are not stretched; its x is
        // multiplied by mScaleX to stay aligned.
        canvas.scale(1 / mScaleX, 1);
        canvas.drawText(text, startX * mScaleX, textY, mHighLowPaint);
        canvas.restore();
    }

    /**
     * 绘制最高最低价的集合
     */
    private void drawHighLowList(Canvas canvas, int index, float curX, HisQuoteData data) {
        // Marks the candle at index when the draw data lists it as a high or a low position; a
        // candle can get both marks.
        if (mDrawData == null) {
            return;
        }

        List<Integer> highList = mDrawData.getHighPositionList();
        List<Integer> lowList = mDrawData.getLowPositionList();

        if (highList.contains(index)) {
            drawHighLowPosition(canvas, data.getHighPrice(), curX, true);
        }

        if (lowList.contains(index)) {
            drawHighLowPosition(canvas, data.getLowPrice(), curX, false);
        }
    }

    /**
     * 绘制最高最低价
     */
    private void drawHighLowPosition(Canvas canvas, Double price, float x, boolean isHigh) {
        // Draws a price label centred on the candle above the high or below the low, in the up or
        // down colour.
        EsUpAndDownColorManager.getInstance().setPaintColor(mHighLowPaint, isHigh);
        mHighLowPaint.setTextSize(TEXT_HIGH_LOW);
        String text = mDrawData.getBetData().price2String(price);

        float textWidth = getTextWidth(mHighLowPaint, text);
        Paint.FontMetrics fm = mHighLowPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // centerOffset and textHeight, both from the font metrics, are used by getHighLowY to
        // place the text relative to the price line.
        float centerOffset = (textHeight - fm.bottom - fm.top) / 2;
        float textY = getHighLowY(isHigh, price, textHeight, centerOffset);
        // 值仅能在主图显示
        if (textY < mQuotaHeight) {
            // Labels whose baseline falls in the indicator strip or below the main chart are
            // dropped.
            return;
        }
        if (textY > mMainHeight) {
            return;
        }

        canvas.save();
        canvas.scale(1 / mScaleX, 1);
        canvas.drawText(text, (x * mScaleX) - textWidth / 2, textY, mHighLowPaint);
        canvas.restore();
    }

    /**
     * High labels go above the price by the text height less the centre offset, low labels below
     * by the centre offset, each pulled back toward the price by TEXT_PADDING.
     */
    private float getHighLowY(boolean isHigh, Double price, float textHeight, float centerOffset) {
        float y;
        if (isHigh) {
            y = (float) getMainY(price) - (textHeight - centerOffset) + TEXT_PADDING;
        } else {
            y = (float) getMainY(price) + (centerOffset) - TEXT_PADDING;
        }
        return y;
    }

    /**
     * 获取最高最低值文字的颜色
     */
    private int getHighLowTextColor(boolean isHigh) {
        // A colour style of 1 means rising is red, so highs are red and lows green; any other
        // value swaps them.
        boolean isRedUp;
        int colorState = EsSettingApi.getSystemChangeColorStyle();
        isRedUp = (colorState == 1);
        int color;
        if (isHigh) {
            // 涨颜色
            color = isRedUp ? EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red)
                    : EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_lowest_green);
        } else {
            // 跌颜色
            color = isRedUp ? EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_lowest_green)
                    : EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red);
        }
        return color;
    }

    // 分时的点绘制
    private void drawSplitTimeLine(Canvas canvas) {
        // Walks the minute points left to right, drawing the price and average lines, the chosen
        // sub-chart segment and noting the crossed point. beforeMin holds the last valid point, so
        // segments bridge invalid ones.
        if (mDrawData.getMinDataCount() == 0) {
            return;
        }

        int splitDataCount = mDrawData.getSplitDataCount() == 0 ? 1 : mDrawData.getSplitDataCount(); // 分时图表的数量
        int timeBucketCount = mDrawData.getSplitDataCount() == 0 ? (mDrawData.getCalTimeBucketCount() - mDrawData.getNightTimeBucketSize()) : mDrawData.getCalTimeBucketCount();
        // Segment width uses the bucket count directly; 240 buckets in 1080 px give 4.5 px.
        float width = mMaxWidth / timeBucketCount / splitDataCount; // 单个图表宽度(储存时间需要时间是实时计算，无法固定)

        HisQuoteData beforeMin = mDrawData.getMinDataItem(0);
        getMinPriceHeight(beforeMin.getClosePrice());

        boolean isFirst = true;
        String subKey = mDrawData.getSplitSubKey();
        // mSplitSpace is refreshed every frame, so touch handling uses the spacing of the last
        // drawn frame.
        setSplitSpaceNum();
        float lastX = 0;
        // Drawing starts two split steps in: 1080 / 242 is about 4.46, so the first point sits
        // near 8.93 px.
        float currentX = mSplitSpace * 2;
        float centerWidth = mMaxWidth / 2;
        String crossTimeStamp = EsMultiChosenSettingData.getInstance().getCrossTimeStamp();
        for (int i = 0; i < mDrawData.getMinDataCount(); i++) {
            HisQuoteData data = mDrawData.getMinDataItem(i);
            // Invalid points still advance x by one width but draw nothing and leave beforeMin
            // unchanged.
            if (data.isValidity()) {
                getMinPriceHeight(data.getClosePrice());
                if (isFirst) {
                    isFirst = false;
                }

                // 绘制分时主图，价格线和均价线
                drawMinMainChart(canvas, beforeMin, data, lastX, currentX);

                // 绘制对应的副图数据即可，因为每一个参数的起点与主图不一致，因此需要单独处理
                if (mHasPart) {
                    // In care mode MACD is skipped and falls through to the volume branch.
                    if (subKey.equals("MACD") && !isCareMode) {
                        drawMACDSubChart(canvas, currentX - width, currentX, beforeMin, data);

                        lastX = currentX;
                    } else if (subKey.equals("RSI")) {
                        drawRsiChart(canvas, data, beforeMin, currentX - width, currentX);

                        lastX = currentX;
                    } else if (subKey.equals("KD")) {
                        ArrayList<Double> values = data.getKDIndex();
                        ArrayList<Double> valuesAfter = beforeMin.getKDIndex();
                        if (valuesAfter != null && values != null) {
                            drawKDLine(canvas, currentX - width, valuesAfter.get(0), currentX, values.get(0), mMinPaint);
                            drawKDLine(canvas, currentX - width, valuesAfter.get(1), currentX, values.get(1), mMidPaint);
                        }

                        lastX = currentX;
                    } else {
                        lastX = currentX;
                        // Any other intraday sub key draws volume bars and the position line.
                        drawSubChart(canvas, lastX - width, lastX, beforeMin, data);
                    }
                } else {
                    lastX = currentX;
                }

                // 判断是否为当前选中的时间戳,并且为时间戳，不存在选中线
                if (!TextUtils.isEmpty(crossTimeStamp)
                        && !crossTimeStamp.contains(":")
                        && crossTimeStamp.equals(data.getDateTimeStamp())) {
                    // Timestamps containing ':' are not matched here. The side flag tells the draw
                    // data whether the point is in the left half of the view.
                    HisQuoteData before = i == 0 ? null : mDrawData.getMinDataItem(i - 1);
                    mDrawData.setCrossQuoteDatas(data, before, lastX <= centerWidth);
                    mCrossX = lastX;
                    mCrossDataIndex = i;
                }

                beforeMin = data;
            } else {
                lastX = currentX;
            }
            // x advances from the last drawn x by one width.
            currentX = lastX + width;
        }
    }

    /**
     * 分时主视图绘制，价格线+均价线
     */
    private void drawMinMainChart(Canvas canvas, HisQuoteData before, HisQuoteData data, float startX, float endX) {
        // Draws one price segment and, where valid, one average price segment. When the previous
        // point is invalid, a single-chart view starts the line from the previous settle price and
        // other views draw nothing.
        if (!before.isValidity()) {
            // 如果用户使用单分时，则字段无效的话需要使用其他的数值替换，代表收盘或是中部
            if (mDrawData.getSplitDataCount() != 1 && mDrawData.getSplitDataCount() != 0) {
                // With several day panels there is no settle price to bridge from, so the segment
                // is skipped.
                return;
            }

            double settlePrice = mDrawData.getBetData().getPreSettlePrice(); // 昨结算价
            if (settlePrice == 0) {
                return;
            }

            // If the current point is also invalid, the line stays flat at the settle level.
            float settleHeight = data.isValidity() ? getMinPriceHeight(data.getClosePrice()) : getMinPriceHeight(settlePrice);
            canvas.drawLine(startX, getMinPriceHeight(settlePrice), endX, settleHeight, mPricePaint);

            return;
        }
        // 绘制主线
        canvas.drawLine(startX, getMinPriceHeight(before.getClosePrice()), endX, getMinPriceHeight(data.getClosePrice()), mPricePaint);

        double beforeAvg = before.getAvgPrice();
        double dataAvg = data.getAvgPrice();
        // The average line joins only points from the same trade date whose averages both lie
        // strictly inside the price range.
        if (before.getTradeDate() == data.getTradeDate()
                && beforeAvg > mDrawData.getBottomPrice() && beforeAvg < mDrawData.getTopPrice()
                && dataAvg > mDrawData.getBottomPrice() && dataAvg < mDrawData.getTopPrice()) {
            // 绘制均价线
            canvas.drawLine(startX, getMinPriceHeight(before.getAvgPrice()), endX, getMinPriceHeight(data.getAvgPrice()), mAvgPaint);
        }
    }

    /**
     * Draws one candle by hand with getKLineHeight, where a larger y means a lower price. open >
     * close in y is a rising candle: a hollow body in the up paint with separate wicks. open <
     * close is a falling candle with filled body and wick, and equal values get a one-pixel filled
     * bar.
     */
    private void drawKLineRect(Canvas canvas, float curX, HisQuoteData data, float lineWidth) {
        if (data == null) {
            return;
        }

        float high = getKLineHeight(data.getHighPrice());
        float low = getKLineHeight(data.getLowPrice());
        float open = getKLineHeight(data.getOpenPrice());
        float close = getKLineHeight(data.getClosePrice());
        float width = getDimension(R.dimen.x4);
        float halfWidth = width / 2;
        if (open > close) {
            mKLineRedPaint.setStrokeWidth(width);
            if (high < close) {
                canvas.drawLine(curX, high, curX, close, mKLineRedPaint);
            }

            if (open < low) {
                canvas.drawLine(curX, open, curX, low, mKLineRedPaint);
            }

            mKLineRedPaint.setStyle(Paint.Style.STROKE);
            mKLineGreenPaint.setStrokeWidth(getDimension(R.dimen.x4));
            canvas.drawRect(curX - lineWidth, close, curX + lineWidth, open, mKLineRedPaint);
        } else if (open < close) {
            mKLineGreenPaint.setStrokeWidth(width);
            canvas.drawRect(curX - lineWidth, open, curX + lineWidth, close, mKLineGreenPaint);
            canvas.drawRect(curX - halfWidth, high, curX + halfWidth, low, mKLineGreenPaint);
        } else { // 一字线的处理
            mKLineRedPaint.setStyle(Paint.Style.FILL);
            mKLineRedPaint.setStrokeWidth(width);
            canvas.drawRect(curX - lineWidth, open, curX + lineWidth, close + 1f, mKLineRedPaint);
            canvas.drawRect(curX - halfWidth, high, curX + halfWidth, low, mKLineRedPaint);
        }
    }

    /**
     * 绘制RSI指标曲线
     */
    private void drawRsiChart(Canvas canvas, HisQuoteData data, HisQuoteData before, float startX, float endX) {
        // Up to three RSI lines, keyed 0, 1 and 2; each is drawn only when both points carry that
        // key.
        SparseArray<Double> afterValue = before.getRSIIndex();
        SparseArray<Double> value = data.getRSIIndex();

        if (afterValue == null || value == null) {
            return;
        }

        if (afterValue.indexOfKey(0) >= 0 && value.indexOfKey(0) >= 0) {
            double rsi1 = afterValue.get(0);
            double rsi2 = value.get(0);
            drawRSILine(canvas, startX, rsi1, endX, rsi2, mMinPaint);
        }

        if (afterValue.indexOfKey(1) >= 0 && value.indexOfKey(1) >= 0) {
            double rsi1 = afterValue.get(1);
            double rsi2 = value.get(1);
            drawRSILine(canvas, startX, rsi1, endX, rsi2, mMidPaint);
        }

        if (afterValue.indexOfKey(2) >= 0 && value.indexOfKey(2) >= 0) {
            double rsi1 = afterValue.get(2);
            double rsi2 = value.get(2);
            drawRSILine(canvas, startX, rsi1, endX, rsi2, mMaxPaint);
        }
    }

    /**
     * 绘制成交量柱和持仓线
     */
    private void drawSubChart(Canvas canvas, float startX, float endX, HisQuoteData before, HisQuoteData data) {
        // 先绘制数量柱状图
        double color = data.getClosePrice() - data.getOpenPrice();
        // The bar colour follows close minus open, and the bar runs from the bottom of the view up
        // to the volume's height.
        setColor(color, mQuantityPaint);
        float height = getVolumeHeight(data.getVolume().doubleValue());//成交量
        canvas.drawLine(endX, mMaxHeight, endX, height, mQuantityPaint);

        // 绘制持仓线，上一个点无效时不绘制
        if (before.isValidity()) {
            // The position line joins points whose positions are both positive; otherwise a flat
            // line may be drawn at the minimum position level.
            if (before.getPosition().compareTo(BigInteger.ZERO) > 0 && data.getPosition().compareTo(BigInteger.ZERO) > 0) {
                canvas.drawLine(startX, getPositionHeight(before.getPosition().doubleValue()), endX,
                        getPositionHeight(data.getPosition().doubleValue()), mPositionPaint);
            } else if (before.getPosition().compareTo(BigInteger.ZERO) == 0 && before.getPosition().compareTo(BigInteger.ZERO) == 0) {
                // 持仓为0时，在最小持仓处画横线
                canvas.drawLine(startX, getPositionHeight(mDrawData.getPositionMinValue()), endX,
                        getPositionHeight(mDrawData.getPositionMinValue()), mPositionPaint);
            }
        }
    }

    /**
     * 绘制MACD指标曲线
     */
    private void drawMACDSubChart(Canvas canvas, float startX, float endX, HisQuoteData before, HisQuoteData data) {
        // Index 2 is the histogram bar, 0 the DIF line and 1 the DEA line; both points need their
        // lists.
        ArrayList<Double> value = data.getMACDIndex();
        ArrayList<Double> afterValue = before.getMACDIndex();
        if (afterValue == null || value == null) {
            return;
        }

        // 绘制MACD
        drawMACD(canvas, endX, value.get(2));
        // 绘制DIF
        drawDifLine(canvas, startX, afterValue.get(0), endX, value.get(0));
        // 绘制DEA
        drawDeaLine(canvas, startX, afterValue.get(1), endX, value.get(1));
    }

    private void drawRSILine(Canvas canvas, float startX, double startY, float endX, double endY, Paint paint) {
        float width = getDimension(R.dimen.x3);
        // At zoom 1 or more the width is divided by the zoom: 3 px at zoom 2 gives 1.5; below 1 it
        // stays 3.
        paint.setStrokeWidth(!(getScaleX() < 1) ? width / getScaleX() : width);
        canvas.drawLine(startX, (float) getRSIY(startY), endX, (float) getRSIY(endY), paint);
    }

    private void drawKDLine(Canvas canvas, float startX, double startY, float endX, double endY, Paint paint) {
        float width = getDimension(R.dimen.x3);
        paint.setStrokeWidth(!(getScaleX() < 1) ? width / getScaleX() : width);
        canvas.drawLine(startX, (float) getKDY(startY), endX, (float) getKDY(endY), paint);
    }

    /**
     * 绘制MACD
     */
    private void drawMACD(Canvas canvas, float x, Double value) {
        // MACD柱的高度和0轴的高度
        float macdHeight = (float) getMacdHeight(value);
        // The bar runs between the value's y and the zero axis's y; positive values use the up
        // paint, zero or negative the down paint, and a short dashed tick marks the axis.
        float macdLow = (float) getMacdHeight(0D);
        float width;
        if (getScaleX() < 1) {
            width = getResources().getDimension(R.dimen.x2);
        } else {
            width = getResources().getDimension(R.dimen.x2) / getScaleX();
        }
        if (value > 0) {
            mRedPaint.setStrokeWidth(width);
            canvas.drawLine(x, macdHeight, x, macdLow, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(width);
            canvas.drawLine(x, macdLow, x, macdHeight, mGreenPaint);
        }
        drawDashLine(canvas, mGridPaint, x - 4, macdLow, x + 4, macdLow);
    }

    /**
     * 绘制DIF
     */
    private void drawDifLine(Canvas canvas, float startX, Double startY, float endX, Double endY) {
        mMinPaint.setStrokeWidth(getDimension(R.dimen.x3));
        canvas.drawLine(startX, (float) getMacdHeight(startY), endX, (float) getMacdHeight(endY), mMinPaint);
    }

    /**
     * 绘制DEA
     */
    private void drawDeaLine(Canvas canvas, float startX, Double startY, float endX, Double endY) {
        mMidPaint.setStrokeWidth(getDimension(R.dimen.x3));
        canvas.drawLine(startX, (float) getMacdHeight(startY), endX, (float) getMacdHeight(endY), mMidPaint);
    }

    /**
     * A non-negative volume draws a hollow bar in the up colour and a negative one a filled bar in
     * the down colour, from the given height to the bottom of the view.
     */
    public void drawKLineVolume(Canvas canvas, double volume, Paint rectPaint, float curX, float volHeight) {
        float width = getDimension(R.dimen.x10) / 2;
        int color;
        if (volume >= 0) {
            color = EsUpAndDownColorManager.getInstance().getPaintColor(true);
            rectPaint.setColor(color);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(getDimension(R.dimen.x2));
            canvas.drawRect(curX - width, volHeight, curX + width, mMaxHeight, rectPaint);
        } else if (volume < 0) {
            color = EsUpAndDownColorManager.getInstance().getPaintColor(false);
            rectPaint.setColor(color);
            rectPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(curX - width, volHeight, curX + width, mMaxHeight, rectPaint);
        } else {
            color = 0;
        }
        rectPaint.setColor(color);
    }

    /**
     * Zero gives blue, positive the up colour, negative the down colour; NaN fails every
     * comparison and gets 0.
     */
    @Override
    public void setTextColor(double color, Paint textPaint) {
        textPaint.setColor(color == 0 ? EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_blue) :
                color > 0 ? EsUpAndDownColorManager.getInstance().getPaintColor(true) :
                        color < 0 ? EsUpAndDownColorManager.getInstance().getPaintColor(false) :
                                0);
    }//设置字体颜色

    //############### 数值到坐标的映射方法 start ###############
    private double getMacdHeight(double value) {
        // Value to y in the intraday sub-chart: (max - value) times the per-unit height the draw
        // data gives for mSubHeight, offset by the sub-chart's top at mMainHeight +
        // mTimeStampHeight. A maximum of 0 maps everything to the bottom of the view; getRSIY and
        // getKDY below follow the same pattern.
        return mDrawData.getMACDMaxValue() == 0 ? mMaxHeight :
                (float) ((mDrawData.getMACDMaxValue() - value) * mDrawData.getMACDHeight(mSubHeight) + (mMainHeight + mTimeStampHeight));
    }

    private double getRSIY(double value) {
        return mDrawData.getRSIMaxValue() == 0 ? mMaxHeight :
                (float) ((mDrawData.getRSIMaxValue() - value) * mDrawData.getRSIHeight(mSubHeight) + (mMainHeight + mTimeStampHeight));
    }

    private double getKDY(double value) {
        return mDrawData.getKDMaxValue() == 0 ? mMaxHeight :
                (float) ((mDrawData.getKDMaxValue() - value) * mDrawData.getKDHeight(mSubHeight) + (mMainHeight + mTimeStampHeight));
    }

    private float getVolumeHeight(double volume) {
        // Volume bar height: with main 594, time strip 54, sub-chart 152 and a maximum of 1000, a
        // volume of 250 gives 648 + 152 - 38 = 762, and volume 0 gives 800, the bottom.
        if (mDrawData.getMaxVolumeValue() == 0) {
            return mMaxHeight;
        }
        return (float) ((mMainHeight + mTimeStampHeight) + (mSubHeight - mSubHeight / mDrawData.getMaxVolumeValue() * volume));
    }

    private float getKLineVolumeHeight(double volume) {
        if (mDrawData.getKLineVolumeMaxValue() == 0) {
            return mMaxHeight;
        }

        // Same as getVolumeHeight for K-line cells, whose sub-chart starts at mMainHeight without
        // a time strip offset.
        return (float) (mMainHeight + (mSubHeight - mSubHeight / mDrawData.getKLineVolumeMaxValue() * volume));
    }

    private float getPositionHeight(double position) {
        // Intraday position line y: (max - position) times the draw data's unit height, offset by
        // the sub-chart top; a maximum of 0 maps to the bottom of the view.
        if (mDrawData.getPositionMaxValue() == 0) {
            return mMaxHeight;
        }
        return (float) ((mDrawData.getPositionMaxValue() - position) * mDrawData.getPositionUnitHeight(mSubHeight) + (mMainHeight + mTimeStampHeight));
    }

    private float getKLinePositionHeight(double position) {
        // K-line variant of getPositionHeight, measured from mMainHeight.
        if (mDrawData.getKLinePositionMaxValue() == 0) {
            return mMaxHeight;
        }
        return (float) ((mDrawData.getKLinePositionMaxValue() - position) * mDrawData.getKLinePositionUnitHeight(mSubHeight) + (mMainHeight));
    }

    private float getMinPriceHeight(double price) {
        // Price to y on the time-share chart, from the top of the view: with top 110, bottom 90
        // and a 400 px area, price 100 maps to 200. A zero range maps every price to the area's
        // bottom.
        float height;
        if (mHasPart) {
            height = mMainHeight; // 主图的高度，减去最后底部的高度
        } else {
            height = mMaxHeight - mTimeStampHeight; // 去最后底部时间线的高度
        }
        double max = mDrawData.getTopPrice();
        double min = mDrawData.getBottomPrice();
        double space = max - min;
        if (space == 0) {
            return height;
        }

        double nowValue = max - price;
        return (float) (nowValue * (height / space));
    }

    private float getUseHeight() {
        // Height of the price area for time-share cells: the main height with a sub-chart,
        // otherwise the full view height.
        if (mHasPart) {
            return mMainHeight;
        } else {
            return mMaxHeight;
        }
    }

    //############### 数值到坐标的映射方法 over ###############

    //############### 切换十字叉方法 start ###############

    /**
     * 改变十字叉的位置
     */
    private void changeSplitCrossDrawByVolume(boolean isRight) {
        // Moves the time-share cross one minute point left or right within 0..count-1, keeping the
        // shared y. Nothing happens until a point has been matched.
        if (mCrossDataIndex == -1) {
            return;
        }

        int activeIndex;
        if (isRight) {
            activeIndex = mCrossDataIndex + 1;
            if (activeIndex > mDrawData.getMinDataCount() - 1) {
                activeIndex = mDrawData.getMinDataCount() - 1;
            }
        } else {
            activeIndex = mCrossDataIndex - 1;
            if (activeIndex < 0) {
                activeIndex = 0;
            }
        }

        if (mSplitSpace == -1) {
            setSplitSpaceNum();
        }

        // Point i sits at (i + 1) * mSplitSpace here; with a step of about 4.46, moving right from
        // index 10 gives index 11 at about 53.6 px.
        float x = (activeIndex + 1) * mSplitSpace;
        float y = EsMultiChosenSettingData.getInstance().getCrossY();
        mDrawData.setSplitCrossPosX(activeIndex, y, x);
    }

    private void changeCrossDrawByVolume(boolean isRight) {
        // K-line counterpart: the neighbouring candle, clamped to the series, is placed at its
        // screen x with the shared cross y.
        if (mCrossDataIndex == -1) {
            return;
        }

        int activeIndex;
        if (isRight) {
            activeIndex = mCrossDataIndex + 1;
            if (activeIndex > mDrawData.getKLineDataCount() - 1) {
                activeIndex = mDrawData.getKLineDataCount() - 1;
            }
        } else {
            activeIndex = mCrossDataIndex - 1;
            if (activeIndex < 0) {
                activeIndex = 0;
            }
        }

        float x = translateXToX(getX(activeIndex));
        float y = EsMultiChosenSettingData.getInstance().getCrossY();
        mDrawData.setKLineCrossPosX(activeIndex, y, x);
    }
    //############### 切换十字叉方法 over ###############

    //############### 监听器 start ###############
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        // A data change recomputes the pan and visible start index before redrawing, so new
        // candles are brought into view.
        @Override
        public void onChanged() {
            initKLineNumAndStart();
            invalidate();
        }

        // Invalidation only redraws; pan and start index are kept.
        @Override
        public void onInvalidated() {
            super.onInvalidated();
            invalidate();
        }
    };
    //############### 监听器 over ###############

    //############### 位置坐标转化 start ###############
    public float getPositionY(double position) {
        // Position value to y in the K-line sub-chart, measured from mMainHeight; a zero range
        // returns mSubHeight, which the line methods below treat as nothing to draw.
        float height = mSubHeight;
        double max = mDrawData.getKLinePositionMaxValue();
        double min = mDrawData.getKLinePositionMinValue();
        double space = max - min;

        if (space == 0) {
            return height;
        }

        double nowValue = max - position;
        return (float) (nowValue * (height / space) + mMainHeight);
    }

    /**
     * Price to y on the K-line chart between the indicator strip and the main bottom. With main
     * 655 and strip 45 the usable height is 610; for a range of 80..110, price 95 maps to 15 * 610
     * / 30 + 45 = 350. A zero range returns the usable height.
     */
    public float getKLineHeight(double price) {
        float height;
        if (mHasPart) {
            height = mMainHeight; // 主图的高度，减去最后底部的高度
        } else {
            height = mMaxHeight - mTimeStampHeight; // 去最后底部时间线的高度
        }
        height = height - mQuotaHeight;
        double max = mDrawData.getKLineMaxValue();
        double min = mDrawData.getKLineMinValue();
        double space = max - min;
        if (space == 0) {
            return height;
        }

        double nowValue = max - price;
        return (float) (nowValue * (height / space) + mQuotaHeight);
    }

    /**
     * Inverse mapping used for the cross value: y 0 gives the range maximum and y mMainHeight
     * gives the minimum, scaling linearly over mMainHeight.
     */
    public double getKLineValue(float y) {
        double min = mDrawData.getKLineMaxValue() - mDrawData.getKLineMinValue(); // 数值的跨度
        return (mDrawData.getKLineMaxValue() - min * y / mMainHeight); // 倒序显示
    }

    /**
     * Time-share counterpart of getKLineValue, using the top and bottom prices over mMainHeight.
     */
    public double getSplitValue(float y) {
        double min = mDrawData.getTopPrice() - mDrawData.getBottomPrice(); // 数值的跨度
        return (mDrawData.getTopPrice() - min * y / mMainHeight); // 倒序显示
    }

    /**
     * Overrides View.getScaleX, so callers get the chart zoom instead of the view's own scale
     * property; the RSI, KD and MACD stroke widths depend on this.
     */
    @Override
    public float getScaleX() {
        return mScaleX;
    }
    //############### 位置坐标转化 over ###############

    //############### 基类方法 start ###############
    @Override
    public int getStartIndex() {
        // Returns 0; the visible start used for drawing comes from the draw data's
        // getKLineStartIndex.
        return 0;
    }

    /**
     * Both branches produce the same value, placing the newest candle half a point left of the
     * right margin; with the earlier numbers that is -1300 + 1042 - 6.5 = -264.5.
     */
    private float getMinTranslateX() {
        if (!isFullScreen()) {
            return getMaxTranslateX();
        }

        return -mDataLen + (mMaxWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2;
    }

    /**
     * When the data fills the view the limit lets the first candle sit half a point right of the
     * left padding: 20 + 6.5 = 26.5 at zoom 1; otherwise it equals getMinTranslateX.
     */
    private float getMaxTranslateX() {
        if (!isFullScreen()) {
            return -mDataLen + (mMaxWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2;
        }

        return mStartPadding / mScaleX + mPointWidth / 2;
    }

    /**
     * The series counts as filling the view when its length reaches the width minus both paddings
     * in chart units: at zoom 2, 1080 px and 20 px padding that is 520, which 1300 exceeds.
     */
    protected boolean isFullScreen() {
        return (mDataLen >= (mMaxWidth - mStartPadding * 2) / mScaleX);
    }

    /**
     * Screen x to unscaled chart x; with translate -264.5 and zoom 2, screen x 100 maps to 264.5 +
     * 50 = 314.5, and translateXToX maps it back to 100.
     */
    public float xToTranslateX(float x) {
        return -mTranslateX + x / mScaleX;
    }

    public float translateXToX(float translateX) {
        return (translateX + mTranslateX) * mScaleX;
    }

    /**
     * Returns 0 without draw data; with no candles the search range 0..-1 also yields 0.
     */
    public int indexOfTranslateX(float translateX) {
        if (mDrawData == null) {
            return 0;
        }
        return indexOfTranslateX(translateX, 0, mDrawData.getKLineDataCount() - 1);
    }

    /**
     * 二分查找与translateX最接近的索引
     */
    private int indexOfTranslateX(float translateX, int start, int end) {
        // Binary search over getX, which grows linearly with the index. For 284.5 over 101 candles
        // of 13 px the range narrows 0..100, 0..50, 0..25, 12..25, 18..25, 21..25, 21..23, 21..22,
        // and the two-element case picks 22 as the nearer.
        if (end <= start) {
            return start;
        }
        if (end - start == 1) {
            float startValue = getX(start);
            float endValue = getX(end);
            return (Math.abs(translateX - startValue) < Math.abs(translateX - endValue)) ?
                    start : end;
        }
        int mid = start + (end - start) / 2;
        float midValue = getX(mid);
        if (translateX < midValue) {
            return indexOfTranslateX(translateX, start, mid);
        } else if (translateX > midValue) {
            return indexOfTranslateX(translateX, mid, end);
        } else {
            return mid;
        }
    }

    /**
     * 计算分时每个点的间距
     */
    private void setSplitSpaceNum() {
        // Sets mSplitSpace from the bucket count plus two spare points, one at each side; 240
        // buckets in 1080 px give about 4.46. Without draw data the previous value stays.
        if (mDrawData == null) {
            return;
        }
        int splitDataCount = mDrawData.getSplitDataCount() == 0 ? 1 : mDrawData.getSplitDataCount(); // 分时图表的数量
        int timeBucketCount = mDrawData.getSplitDataCount() == 0 ? (mDrawData.getCalTimeBucketCount() - mDrawData.getNightTimeBucketSize()) : mDrawData.getCalTimeBucketCount();
        // 固定2个点的起始间距，左侧1个点，右侧一个点
        float width = (mMaxWidth / (timeBucketCount + 2) / splitDataCount); // 单个图表参数
        mSplitSpace = width;
    }

    /**
     * Unscaled chart x of a candle; pan and zoom are applied by translateXToX or the canvas
     * transform.
     */
    public float getX(int position) {
        return position * mPointWidth;
    }

    /**
     * Nearest candle index for a timestamp, as found by the draw data; -1 without draw data.
     */
    public int getKLineIndex(long timestamp) {
        if (mDrawData == null) {
            return -1;
        }
        return mDrawData.getKLineNearIndex(timestamp);
    }

    /**
     * Screen-scaled x of the first visible candle, without the pan offset.
     */
    @Override
    public float getStartX() {
        return getX(mDrawData.getKLineStartIndex()) * mScaleX;
    }

    @Override
    public float getViewWidth() {
        return mMaxWidth;
    }

    /**
     * Height of the rectangle built in initRect, so it is only valid after a measure pass with
     * data.
     */
    @Override
    public float getViewMainHeight() {
        return Math.abs(mMainRect.top - mMainRect.bottom);
    }

    /**
     * Entity lookups go to the draw data and return null while no data is attached.
     */
    @Override
    public KLineEntity getAdapterKLineEntity(int index) {
        if (mDrawData == null) {
            return null;
        }
        return mDrawData.getEntityItem(index);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return null;
    }

    @Override
    public HisQuoteData getAdapterHisQuoteData(int index) {
        if (mDrawData == null) {
            return null;
        }
        return mDrawData.getKLineDataItem(index);
    }

    /**
     * Returns false, so the shared draw classes do not draw their own crosshair; drawCrossView
     * draws it instead.
     */
    @Override
    public boolean canDrawCross() {
        return false;
    }

    /**
     * Draws a sub-chart line segment. Scaling y by mScaleX on top of the canvas's x zoom makes the
     * transform uniform, and the y values are divided by the zoom to land at the right place.
     * Segments whose ends both sit at mSubHeight, the zero-range value of getPositionY, are
     * skipped.
     */
    @Override
    public void drawChildLine(Canvas canvas, Paint paint, float startX,
                              double startValue, float stopX, double stopValue) {
        float startY = getPositionY(startValue);
        float stopY = getPositionY(stopValue);

        float height = mSubHeight;
        if (startY == height && stopY == height) {
            return;
        }
        canvas.save();
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, startY / mScaleX, stopX, stopY / mScaleX, paint);
        canvas.restore();
    }

    /**
     * Main-chart line segment using the same uniform scaling and y division as drawChildLine, with
     * prices mapped by getKLineHeight.
     */
    @Override
    public void drawMainLine(Canvas canvas, Paint paint, float startX,
                             double startValue, float stopX, double stopValue) {
        canvas.save();
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, getKLineHeight(startValue) / mScaleX, stopX,
                getKLineHeight(stopValue) / mScaleX, paint);
        canvas.restore();
    }

    @Override
    public void drawGirdDashLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {

    }

    /**
     * Same mapping and skip rule as drawChildLine, using the position range.
     */
    @Override
    public void drawVolumeLine(Canvas canvas, Paint paint, float startX,
                               double startValue, float stopX, double stopValue) {
        float startY = getPositionY(startValue);
        float stopY = getPositionY(stopValue);

        float height = mSubHeight;
        if (startY == height && stopY == height) {
            return;
        }

        canvas.save();
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, startY / mScaleX, stopX, stopY / mScaleX, paint);
        canvas.restore();
    }

    /**
     * Volume value to y in the K-line sub-chart: with a range of 200..1000, a 91 px sub-chart and
     * main 655, a value of 600 maps to 400 * 91 / 800 + 655 = 700.5. A zero maximum or zero range
     * returns mSubHeight.
     */
    @Override
    public double getVolumeY(double value) {
        float height = mSubHeight;
        if (mDrawData.getKLineVolumeMaxValue() == 0) {
            return height;
        }

        double max = mDrawData.getKLineVolumeMaxValue();
        double min = mDrawData.getKLineVolumeMinValue();
        double space = max - min;

        if (space == 0) {
            return height;
        }

        double nowValue = max - value;
        return (float) (nowValue * (height / space)) + mMainHeight;
    }

    /**
     * Baseline for volume bars at the volume minimum; without draw data it is the top of the time
     * strip.
     */
    @Override
    public double getVolumeBaseY() {
        if (mDrawData == null) {
            return mMaxHeight - mTimeStampHeight;
        }

        return getVolumeY(mDrawData.getKLineVolumeMinValue());
    }

    /**
     * Position value to y, as getVolumeY but over the position range.
     */
    @Override
    public double getChildY(double value) {
        float height = mSubHeight;
        if (mDrawData.getKLinePositionMaxValue() == 0) {
            return height;
        }

        double max = mDrawData.getKLinePositionMaxValue();
        double min = mDrawData.getKLinePositionMinValue();
        double space = max - min;

        if (space == 0) {
            return height;
        }

        double nowValue = max - value;
        return (float) (nowValue * (height / space)) + mMainHeight;
    }

    /**
     * Baseline at zero when the range dips below it, otherwise at the minimum: a minimum of -50
     * gives the y of 0, a minimum of 100 the y of 100.
     */
    @Override
    public double getChildBaseY() {
        if (mDrawData == null) {
            return 0;
        }

        return getChildY(Math.max(mDrawData.getKLinePositionMinValue(), 0));
    }

    /**
     * Top reference at zero when the maximum is positive, otherwise at the maximum itself.
     */
    @Override
    public double getChildTopY() {
        if (mDrawData == null) {
            return 0;
        }

        return getChildY(Math.min(mDrawData.getKLinePositionMaxValue(), 0));
    }

    /**
     * Main price mapping for the shared draw classes; identical to getKLineHeight, including the
     * indicator strip offset.
     */
    @Override
    public double getMainY(double price) { // 获取K线的高度
        return getKLineHeight(price);
    }
    //############### 基类方法 end ###############

    //############### 用户配置方法 start ###############

    /**
     * 用户配置接口
     */
    public interface OnClickSettingListener {
        /**
         * Settings callbacks a host screen invokes on a cell; the instance from
         * getOnSettingListener applies each change to the draw data and then to this view's draw
         * objects and layout.
         */
        void setHasPart(boolean isHas);

        /**
         * The scale type is passed through to the draw data unchanged.
         */
        void setScale(int scale);

        /**
         * 切换K线周期
         */
        void exchangePeriod(KLinePeriod period);

        /**
         * Form keys "BAR", "CLOSE" and "TOWER" pick those candle styles; any other key falls back
         * to the default style.
         */
        void exchangeFormTarget(String targetForm);

        /**
         * "EMPTY" removes the main indicator.
         */
        void exchangeKLineMain(String key);

        /**
         * An empty key falls back to the volume indicator.
         */
        void exchangeKLineSub(String key);

        /**
         * Affects only the time-share sub-chart.
         */
        void exchangeSplitSub(String key);

        /**
         * true steps the crosshair one point right, false one point left, in the owning cell only.
         */
        void changeCrossByVolume(boolean isRight);
    }
    //############### 用户配置方法 over ###############
}
