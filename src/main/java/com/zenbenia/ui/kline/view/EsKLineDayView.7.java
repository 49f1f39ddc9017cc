package com.zenbenia.ui.kline.view;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;
import com.zenbenia.ui.widget.dialog.picker.date.EsDatePickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EsKLineDayView extends EsKLineIndexBaseView {

    private float mBottomPadding;

    // 主框的位置
    protected Rect mMainRect;
    // 量框的位置
    protected Rect mVolumeRect;
    // 副图的位置
    protected Rect mChildRect;
    // 底部时间的位置
    private Rect mBottomTimeRect;

    private EsKLineIndexSwitchDialog mIndexSwitchDialog;

    private Context mContext;

    // 点的宽度
    private float mPointWidth;
    private float mDataWidth;
    // 没有缩放的时候，数据的宽度
    private float mDataLen;
    // klinetable的开始距离
    private float mStartPadding;
    // klinetable的行情超过屏幕的提示
    private float mTipsWidth;
    // klinetable的右侧指标的宽度
    private float mRightIndexLineWidth;

    private KLineDayAdapter mDayAdapter;

    private String mMainKey;
    private String mFormKey;

    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();

    private boolean isCareMode = false;

    private int mSelectedIndex = 0;

    // 当前View显示的开始位置
    private int mStartIndex = 0;
    // 当前View显示的结束位置
    private int mStopIndex = 0;

    // 可以显示区域内的最高值、最低值的索引
    private final List<Integer> mHighPositionList = new ArrayList<>();
    private final List<Integer> mLowPositionList = new ArrayList<>();

    /**
     * K线图中的Translate
     */
    private float mTranslateX = 0f;

    // 允许拉伸到不足整屏
    private boolean mCanMoveOver;

    /**
     * 各区域指标名称的位置，点击后弹出指标切换框
     */
    private Rect mMainIndexRect = null;
    private Rect mVolumeIndexRect = null;
    private Rect mChildIndexRect = null;

    // 可以显示区域内的最高值、最低值的索引
    private int mHighPosition = 0;
    private int mLowPosition = 0;

    /**
     * Scroller的变量
     */
    protected int mScrollX = 0;
    protected float mScaleX = 1f;// 统一管理缩放比例，向外界反馈表示绘制比例

    /**
     * 判断是不是主动滚动的
     */
    private boolean mIsInitiativeScrolling = false;

    /**
     * 各区域是否显示
     */
    private boolean mIsShowMain = false;
    private boolean mIsShowVolumn = false;
    private boolean mIsShowSub = false;
    private boolean mIsShowEmpty = false;

    private int mTouchInAreaPosition = -1;

    @Override
    public double getPriceScope() {
        return mMainMaxValue - mMainMinValue;
    }

    /**
     * Returns the high positions as offsets from the first visible bar, so 0 is the leftmost
     * visible bar. A stored index of 130 with mStartIndex 100 gives 30.
     */
    public List<Integer> getSubHighPriceList() {
        List<Integer> list = new ArrayList<>();
        for (Integer i : mHighPositionList) {
            list.add(i - mStartIndex);
        }
        return list;
    }

    public List<Integer> getSubLowPriceList() {
        List<Integer> list = new ArrayList<>();
        for (Integer i : mLowPositionList) {
            list.add(i - mStartIndex);
        }
        return list;
    }

    public int getSubHighPosition() {
        return mHighPosition - mStartIndex;
    }

    public int getSubLowPosition() {
        return mLowPosition - mStartIndex;
    }

    @Override
    public List<HisQuoteData> getDataList() {
        // Indices are absolute into the adapter list. subList excludes its end, so stopIndex is
        // mStopIndex + 1 to include the last visible bar.
        if (mDayAdapter != null && mDayAdapter.getDataList().size() >= mStopIndex) {
            int startIndex = mStartIndex;
            int stopIndex = mStopIndex + 1;
            if (EsKLineData.getInstance().isAnalysisLine()) {
                // 前后各多拿半个屏幕的数据，最多不能超过mDayAdapter.getCount()-1
                startIndex = Math.max(0, mStartIndex - (mStopIndex - mStartIndex) / 2);
                stopIndex = Math.min(mDayAdapter.getCount() - 1, mStopIndex + (mStopIndex - mStartIndex) / 2);
            }
            return mDayAdapter.getDataList().subList(startIndex, stopIndex);
        }
        return null;
    }

    public String getFormKey() {
        return mFormKey;
    }

    public int getSelectIndex() {
        return mSelectedIndex;
    }

    public float getMainDrawHeight() {
        return mMainRect.bottom - mMainRect.top;
    }

    /**
     * 获取绘制区域的高度
     *
     * @return 绘制高度
     */
    public float getDrawHeight() {
        return mHeight - mBottomPadding - getTopPadding();
    }

    public String getLongPressStringValue() {
        return getLongPressStringValue(mLongPressY);
    }

    /**
     * Which rectangle contains y picks both the value conversion and the format: the main area
     * uses price format, volume uses integers, the sub chart uses decimals. A y outside all three
     * gives a formatted 0.
     */
    public String getLongPressStringValue(float y) {
        if (mMainRect != null && y >= mMainRect.top && y <= mMainRect.bottom) {
            double mainValue = getMainValue(y);
            return mBetData.price2String(mainValue);
        } else if (mVolumeRect != null && y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
            return formatInt((long) getVolumeValue(y));
        } else if (mChildRect != null && y >= mChildRect.top && y <= mChildRect.bottom) {
            // 副图
            double childValue = getChildValue(y);
            return formatDouble(childValue);
        }
        return formatDouble(0.0d);
    }

    @Override
    public float getViewMainHeight() {
        return (float) getMainY(mMainMinValue);
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    public int getMaxScrollX() {
        return Math.round(getMaxTranslateX() - getMinTranslateX());
    }

    /**
     * This is negative and lets the view be pulled past the newest bar. With mCanMoveOver, a width
     * of 800 at scale 2 gives -300. Otherwise only the tips width is allowed.
     */
    public int getMinScrollX() {
        int leftTipWidth;
        if (mCanMoveOver) {
            leftTipWidth = Math.round(-mWidth / 4f * 3 / mScaleX);
        } else {
            leftTipWidth = (int) (-mTipsWidth / mScaleX);
        }
        return leftTipWidth;
    }

    /**
     * When the data does not fill the screen, the minimum and maximum translate are equal, so
     * getMaxScrollX() is 0 and there is no scroll range.
     */
    private float getMinTranslateX() {
        if (!isFullScreen()) {
            return getMaxTranslateX();
        }
        return -mDataLen + (mWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2f;
    }


    /**
     * Example with scale 1, startPadding 10, pointWidth 10, dataLen 1000, width 500 and right
     * index width 50: the maximum is 15, the minimum is -1000 + 450 - 5 = -555, and the scroll
     * range is 570.
     */
    private float getMaxTranslateX() {
        if (isFullScreen()) {
            return mStartPadding / mScaleX + mPointWidth / 2f;
        }
        return -mDataLen + (mWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2f;
    }

    @Override
    public void notifyChanged() {
        if (mItemCount != 0) {

            // dataLen is the distance between the first and last point centres. 100 items at
            // pointWidth 8 give 792. It must be updated before the clamp, because the scroll
            // limits are derived from it.
            mDataLen = (mItemCount - 1) * mPointWidth;
            checkAndFixScrollX();
            // The translate is derived only after the clamp, so it never uses an out-of-range
            // scroll.
            setTranslateXFromScrollX(mScrollX);
        } else {
            setScrollX(0);
        }

        invalidate();
    }

    /**
     * The upper bound is the same as in scrollTo: the maximum plus tipsWidth / scale. The lower
     * bound is getMinScrollX().
     */
    protected void checkAndFixScrollX() {
        if (mScrollX < getMinScrollX()) {
            mScrollX = getMinScrollX();
            mScroller.forceFinished(true);
        } else if (mScrollX > getMaxScrollX() + (mTipsWidth / mScaleX)) {
            mScrollX = (int) (getMaxScrollX() + (mTipsWidth / mScaleX));
            mScroller.forceFinished(true);
        }
    }

    /**
     * scrollX 0 maps to the minimum translate, and larger values move toward the maximum.
     */
    private void setTranslateXFromScrollX(float scrollX) {
        mTranslateX = scrollX + getMinTranslateX();
    }

    /**
     * 判断是否需要充满屏幕
     *
     * @return 数据是否需要填充屏幕
     */
    protected boolean isFullScreen() {
        // For width 1080, startPadding 20 and scale 1, the data fills the screen once dataLen is
        // at least 1040.
        return mDataLen >= (mWidth - mStartPadding * 2) / mScaleX;
    }

    private void changeMainParam(String formKey) {
        // A null key means cycle to the next main parameter.
        if (formKey == null) {
            formKey = EsKLineData.getInstance().getNextMainParamsKey();
        }
        if (formKey == null || formKey.isEmpty() || mDayAdapter == null) {
            return;
        }
        // The key "EMPTY" marks that no main indicator is drawn.
        mIsShowEmpty = formKey.equals("EMPTY");
        mDayAdapter.calculateData(formKey);
        setMainDraw(formKey);
        mMainKey = formKey;

        setParamsDoubleLine();

        if (mMainRect != null) {
            invalidateMainRect();
        } else {
            invalidate();
        }
    }

    private void changeVolumeParam(String volumeKey) {
        if (volumeKey == null) {
            // Care mode uses its own volume key sequence.
            if (isCareMode) {
                volumeKey = EsKLineData.getInstance().getNextVolumeChildParamsKey();
            } else {
                volumeKey = EsKLineData.getInstance().getNextVolumeParamsKey();
            }
        }
        if (volumeKey == null || volumeKey.isEmpty()) {
            return;
        }
        if (mDayAdapter == null) {
            return;
        }
        mDayAdapter.calculateData(volumeKey);
        setVolDraw(volumeKey);
        if (null != mVolumeRect) {
            invalidate(mVolumeRect);
        } else {
            invalidate();
        }
    }

    private void changeChildParam(String childKey) {
        if (childKey == null) {
            childKey = EsKLineData.getInstance().getNextChildParamsKey();
        }
        if (childKey == null || childKey.isEmpty()) {
            return;
        }
        if (mDayAdapter == null) {
            return;
        }
        mDayAdapter.calculateData(childKey);

        setChildDraw(childKey);
        if (null != mChildRect) {
            invalidate(mChildRect);
        } else {
            invalidate();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // In drawing, warning, area count and analysis modes, taps go straight to the base class.
        // None of the checks below run.
        if (EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()
                || EsKLineData.getInstance().isInAreaCountModel() || EsKLineData.getInstance().isAnalysisLine()) {
            return super.onSingleTapUp(e);
        }
        float y = e.getY();
        float x = e.getX();
        // While the cross is shown, only a tap on the selected date box is handled here; it opens
        // the date picker.
        if (mDrawCross) {
            if (isTouchInBottomTimeBox(x, y)) {
                showDataDialog();
                return false;
            }
            return super.onSingleTapUp(e);
        }
        // The icon switches the day sub charts on or off. initRect runs before notifyChanged
        // because the area layout changes, and the scroll limits depend on it.
        if (!mNotChangeActionDown && !mIsPresent && !EsKLineData.getInstance().isInTcMode()
                && isTouchPointInIcon(e.getX(), e.getY())) {
            EsKLineData.getInstance().setShowDaySub(!EsKLineData.getInstance().isShowDaySub());
            initRect();
            notifyChanged();
            if (!mIsShowVolumn && !mIsShowSub) {
                ToastHelper.showOnBlueBg(R.string.es_kline_day_view_config_index);
            }
            return true;
        }
        // The main index label is ignored in care mode.
        if (!isCareMode && mMainIndexRect != null && (y >= mMainIndexRect.top && y <= mMainIndexRect.bottom && x > mMainIndexRect.left && x < mMainIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_MOR_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }
        // 判断点击位置是否在量指标区域
        if (mVolumeIndexRect != null && (y >= mVolumeIndexRect.top && y <= mVolumeIndexRect.bottom && x > mVolumeIndexRect.left && x < mVolumeIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_TURNOVER_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }
        // 判断点击位置是否在副图指标区域
        if (mChildIndexRect != null && (y >= mChildIndexRect.top && y <= mChildIndexRect.bottom && x >= mChildIndexRect.left && x <= mChildIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_SWING_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }


        // A tap in an area cycles that area's indicator and saves the choice. When
        // mNotChangeActionDown is set, one tap is swallowed and the flag is cleared.
        if (!mNotChangeActionDown && !mIsPresent && !EsKLineData.getInstance().isInTcMode()) {
            // 点击区域判定，根据点击区域，进行不同的参数切换
            // 判断点击的主图
            if (y >= mMainRect.top && y <= mMainRect.bottom) {
                if (mIsShowMain) {
                    changeMainParam(null);
                    // Changing the main indicator can change the top value and the layout, so both
                    // are recomputed before saving.
                    calculateTopValue();
                    initRect();
                    EsKLineData.getInstance().saveCurrentParamsKey(mContext);
                }
            }
            // 判断点击的量
            else if (y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
                changeVolumeParam(null);
                EsKLineData.getInstance().saveCurrentParamsKey(mContext);
            }
            // 判断点击区域副图
            else if (y >= mChildRect.top && y <= mChildRect.bottom) {
                changeChildParam(null);
                EsKLineData.getInstance().saveCurrentParamsKey(mContext);
            }

        } else {
            if (mNotChangeActionDown) {
                mNotChangeActionDown = false;
            }
        }
        return false;
    }

    public void showIndexDialog() {
        if (mIndexSwitchDialog != null) {
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
        }
    }

    public void refreshAreaCount() {
        resetView();
    }

    /**
     * 判断点击位置是否在切换图标区域内
     */
    public boolean isTouchPointInIcon(float x, float y) {
        if (EsKLineData.getInstance().isInTcMode()) {
            return false;
        }
        if (mMainRect == null) {
            return false;
        }
        // 判定点击区域，是不是在内嵌图标的下方指定区域
        if (mIsShowVolumn || mIsShowSub) {
            if (EsKLineData.getInstance().isShowDaySub()) {
                return (y > mMainRect.bottom - getDimension(R.dimen.x20)
                        && y <= mMainRect.bottom + getDimension(R.dimen.x20) + IconHeight
                        && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - IconWidth / 2f
                        && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + IconWidth / 2f);
            } else {
                return (y > mHeight - mBottomPadding - getDimension(R.dimen.x20) - IconHeight
                        && y <= mHeight - mBottomPadding + getDimension(R.dimen.x20)
                        && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - triangleWidth / 2f
                        && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + triangleWidth / 2f);
            }
        } else {
            return (y > mHeight - mBottomPadding - getDimension(R.dimen.x20) - IconHeight
                    && y <= mHeight - mBottomPadding + getDimension(R.dimen.x20)
                    && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - triangleWidth / 2f
                    && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + triangleWidth / 2f);
        }
    }

    /**
     * 点击的位置是否在选中的日期时间上
     */
    public boolean isTouchInBottomTimeBox(float x, float y) {
        if (mBottomTimeRect == null) {
            return false;
        }
        float datePointX;
        // The box is one scaled data width, centred on the selected bar. If the data does not fill
        // the screen, the bar is placed from the right edge.
        if (isFullScreen()) {
            datePointX = getX(mSelectedIndex - mStartIndex) * mScaleX;
        } else {
            datePointX = mWidth - mStartPadding * 2 - (mDataLen - getX(mSelectedIndex - mStartIndex)) * mScaleX;
        }
        return x > datePointX - mDataWidth * mScaleX / 2
                && x < datePointX + mDataWidth * mScaleX / 2
                && y > mBottomTimeRect.bottom
                && y < mBottomTimeRect.top;
    }

    private void showDataDialog() {
        WeakReference<EsDatePickerDialog> datePickerWeakReference = new WeakReference<>(new EsDatePickerDialog());
        datePickerWeakReference.get().setIsKlineTimePicker(true);
        datePickerWeakReference.get().setOnDateChooseListener((year, month, dayOfMonth) -> {
            long choseTime = CalendarUtil.getTimeStamp(year, month, dayOfMonth, 0, 0, 0);
            final HisQuoteData[] point = {(HisQuoteData) getItem(0)};
            // A date on or after the oldest loaded bar can be reached directly. An earlier date
            // first needs older history.
            if (choseTime >= Long.parseLong(point[0].getDateTimeStamp())) {//该时间有数据，直接十字光标移动
                crossMove(choseTime);
            } else {//没有数据，需要先拉取数据，然后再十字光标移动
                // This is paired with endAddContenting in the completion callback, which runs
                // after the loading loop.
                EsKLineData.getInstance().addContenting();
                Contract contract = EsKLineData.getInstance().getContract();
                char type = EsKLineData.getInstance().getCurrentPeriods().getKLineType();
                TaskManager.getInstance().execute(new SimpleRunnable() {
                    @Override
                    public void run() {
                        mDayAdapter.setSize(5000);
                        // The loop makes at most four loads with a one second pause after each. It
                        // stops early once the oldest bar reaches the chosen date or no more
                        // history exists.
                        for (int i = 0; i <= 3; i++) {
                            mDayAdapter.addHeaderData();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                EsLog.w("EsKLineDayView", "请求数据异常！");
                            }
                            point[0] = (HisQuoteData) getItem(0);
                            if (choseTime >= Long.parseLong(point[0].getDateTimeStamp()) || !EsDataApi.hasMoreKLineData(contract, type)) {
                                break;
                            }
                        }
                    }
                }, () -> {
                    crossMove(choseTime);
                    EsKLineData.getInstance().endAddContenting();
                });
            }

        });
        datePickerWeakReference.get().setSelectedDate(CalendarUtil.getSomeDayDate(0));
        datePickerWeakReference.get().setIsShowNoMoreThanToday(true);
        datePickerWeakReference.get().setIsKlineTimePicker(true);
        // The context must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) mContext;
        datePickerWeakReference.get().show(activity.getSupportFragmentManager(), "EsKLineDayView");
    }

    public void crossMove(long choseTime) {
        if (mDrawCross) {
            // The visible range is recomputed before and after the scroll, because the scroll
            // changes the translate.
            mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
            mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
            int choseIndex = getChoseTimeIndex(choseTime);
            // A scroll below 0 is raised to 0.
            int scroll = (int) Math.max(mScrollX + getX(mStartIndex - choseIndex), 0);
            crossMoveScroll(scroll, 0);
            mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
            mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
            mLongPressX = mOldLongPressX = translateXToX(getX(getChoseTimeIndex(choseTime)));
            drawCross(true, mLongPressX, mLongPressY);
        }
    }

    public int getNearChoseTimeIndex(long datetime) {
        HisQuoteData point = (HisQuoteData) getItem(0);
        // Dates before the first bar give 0, and dates after the last bar give the last index.
        if (point != null && Long.parseLong(point.getDateTimeStamp()) > datetime) {
            return 0;
        }
        point = (HisQuoteData) getItem(mItemCount - 1);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) < datetime) {
            return mItemCount - 1;
        }
        int start = 0;
        int end = mItemCount - 1;
        for (; ; ) {
            if (start < end) {
                // start always holds a bar at or before datetime. When start and end are adjacent,
                // the closer one wins, and a tie goes to end. Fewer than two items, or a null
                // item, give 0.
                int mid = (end - start) / 2 + start;
                point = (HisQuoteData) getItem(mid);
                if (point == null) {
                    return 0;
                }
                if (Long.parseLong(point.getDateTimeStamp()) <= datetime) {
                    start = mid;
                } else {
                    end = mid;
                }
                if (start + 1 == end) {
                    HisQuoteData data1 = (HisQuoteData) getItem(start);
                    HisQuoteData data2 = (HisQuoteData) getItem(end);
                    if (data1 == null) {
                        return end;
                    }
                    if (data2 == null) {
                        return start;
                    }
                    return Math.abs(datetime - Long.parseLong(data1.getDateTimeStamp()))
                            < Math.abs(datetime - Long.parseLong(data2.getDateTimeStamp())) ? start : end;
                }
            } else {
                return 0;
            }
        }
    }

    public int getChoseTimeIndex(long choseTime) {
        HisQuoteData point = (HisQuoteData) getItem(0);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) > choseTime) {
            return 0;
        }
        point = (HisQuoteData) getItem(mItemCount - 1);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) < choseTime) {
            return mItemCount - 1;
        }
        int start = mItemCount;
        int index;
        // This pass halves the index until it finds a bar at or before choseTime. For 100 items it
        // probes 49, 24, 11, 5, 2, 0.
        while (true) {
            start -= 1;
            if (start < 0) {
                return 0;
            }
            index = start / 2;
            point = (HisQuoteData) getItem(index);
            if (Long.parseLong(point.getDateTimeStamp()) <= choseTime) {
                start = index;
                break;
            } else {
                start = index;
            }
        }
        // This pass scans forward to the first bar at or after choseTime. If none is found, the
        // result is the last index.
        while (true) {
            if (start >= mItemCount) {
                break;
            }
            point = (HisQuoteData) getItem(start);
            if (Long.parseLong(point.getDateTimeStamp()) >= choseTime) {
                return start;
            } else {
                start += 1;
            }
        }
        return start - 1;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {// 判断Scroller是否执行完毕
            // A touch in progress cancels a running fling instead of applying it.
            if (!mIsTouch) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            } else { // 停止scroller的scrollTo操作
                mScroller.forceFinished(true);
            }
        }
    }

    /* 主动滚动，不受isScrollEnable限制 */
    private void crossMoveScroll(int x, int y) {
        // The flag lets scrollTo bypass isScrollEnable. scrollTo runs synchronously, so the flag
        // can be reset right after it.
        mIsInitiativeScrolling = true;
        scrollTo(x, y);
        mIsInitiativeScrolling = false;
    }

    @Override
    public void scrollBy(int x, int y) {
        // The distance is divided by the scale and subtracted. At scale 2, a distance of 30 moves
        // the scroll by 15.
        int xx = Math.round(x / mScaleX);
        scrollTo(mScrollX - xx, 0);
    }

    /**
     * 触摸在区域位置上时不允许滚动
     */
    @Override
    public boolean isScrollEnable() {
        // -1 means no area is touched. Any other value blocks scrolling.
        if (mTouchInAreaPosition != -1) {
            return false;
        }
        return super.isScrollEnable();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!isScrollEnable() && !mIsInitiativeScrolling) {
            mScroller.forceFinished(true);
            return;
        }
        int oldX = mScrollX;
        mScrollX = x;
        int maxScrollX = getMaxScrollX();
        int minScrollX = getMinScrollX();
        // Hitting the lower bound calls onRightSlide and stops the fling.
        if (x < minScrollX) { //顶边
            mScrollX = minScrollX;
            onRightSlide();
            mScroller.forceFinished(true);
        } else if (x > maxScrollX * 2 / 3) {
            if (x > maxScrollX + mTipsWidth / mScaleX) { //顶边
                mScrollX = (int) (maxScrollX + mTipsWidth / mScaleX);
                mScroller.forceFinished(true);
            }
            showNoMoreToast(x, oldX);
            onLeftSlide();
        }
        // Listeners get the clamped value, not the requested x.
        onScrollChanged(mScrollX, 0, oldX, 0);
        invalidate();
    }
}
