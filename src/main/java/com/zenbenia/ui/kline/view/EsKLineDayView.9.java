package com.zenbenia.ui.kline.view;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import java.util.ArrayList;
import java.util.List;

/**
 * 日线view
 */
public class EsKLineDayView extends EsKLineIndexBaseView {

    private KLineDayAdapter mDayAdapter;//日线实例
    private Context mContext;

    private String mMainKey;
    protected Rect mMainRect;//主表显示区域

    private int mSelectedIndex = 0;
    private boolean mIsShowHis;//显示成交明细标志
    private int mBandHighAndLowPriceRange;
    private boolean mIsShowHighAndLow;
    private boolean mIsShowLimitLine;

    private int mStartIndex = 0;//开始数据的下标

    private int mStopIndex = 0;//停止数据的下标

    private final List<Integer> mHighPositionList = new ArrayList<>();

    private final List<Integer> mLowPositionList = new ArrayList<>();

    private long mTimeCount = -1;
    private String mVolumeKey = "EMPTY";
    private String mChildKey = "EMPTY";

    protected float mScaleX = 1;


    private boolean mIsShowCountDown = true;
    private boolean mIsShowVolumn = false;
    private boolean mIsShowSub = false;
    private EsKLineHisTickPopUpWindow mPopupWindow;

    private boolean isCareMode = false;

    private float mAnalysisStartX = -1.0f;
    private float mAnalysisStartY = -1.0f;

    private List<EsILine> mStoreAnalysisLines = new ArrayList<>();


    private int mAreaLeftX = -1;
    private int mAreaRightX = -1;


    private void setAnalysisDrawDuringMove(EsAnalysisLine line, MotionEvent event) {

        if (line.getLineDotList() == null) {
            return;
        }

        // dx is measured in translated (scroll-independent) x and scaled by mScaleX when applied
        // to drawX, so dragging stays in step with the zoom level.
        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        // The anchor moves on every event, even when the move below is rejected, so a blocked step
        // is dropped rather than carried into the next event.
        mAnalysisStartX = event.getX();
        mAnalysisStartY = event.getY();

        // Every dot is checked before any is moved, so the line shifts as a whole or not at all
        // whenever one dot would leave the open range between mMainMinValue and mMainMaxValue.
        for (EsLineDot analysisPoint : line.getLineDotList()) {
            double drawY = getMainValue(analysisPoint.getDrawY() + dy);
            if (drawY <= mMainMinValue || drawY >= mMainMaxValue) {
                return;
            }
        }

        for (EsLineDot analysisPoint : line.getLineDotList()) {
            analysisPoint.setDrawY(analysisPoint.getDrawY() + dy);
            analysisPoint.setPrice(getMainValue(analysisPoint.getDrawY()));
            analysisPoint.setDrawX(analysisPoint.getDrawX() + mScaleX * dx);
        }
        invalidateMainRect();
    }

    private void setAnalysisDrawEndMove(EsAnalysisLine line, MotionEvent event) {

        if (line.getLineDotList() == null) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = event.getX();
        mAnalysisStartY = event.getY();

        for (EsLineDot analysisPoint : line.getLineDotList()) {
            double drawY = getMainValue(analysisPoint.getDrawY() + dy);
            if (drawY <= mMainMinValue || drawY >= mMainMaxValue) {
                return;
            }
        }

        for (EsLineDot lineDot : line.getLineDotList()) {
            float drawY = lineDot.getDrawY() + dy;
            lineDot.setDrawY(drawY);
            lineDot.setPrice(getMainValue(drawY));

            // Dividing by mScaleX turns the stored screen x back into translated x, and the dot's
            // timestamp then snaps to the bar under the shifted position.
            float drawX = (lineDot.getDrawX() / mScaleX) + dx;

            HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
            if (lineDotQuoteData != null) {
                lineDot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
            }
        }

        invalidateMainRect();
    }

    /**
     * Only the second dot moves. On the end move both anchors are reset to -1, so the next drag
     * has to set a new start point.
     */
    private void setDimensionTextLineMove(MotionEvent event, EsAnalysisLine line, boolean isEndMove) {

        //取第二个点位
        if (line.getLineDotList() == null || line.getLineDotList().size() < 2) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = isEndMove ? -1 : event.getX();
        mAnalysisStartY = isEndMove ? -1 : event.getY();

        EsLineDot dot = line.getLineDotList().get(1);

        float drawY = dot.getDrawY() + dy;
        double targetPrice = getMainValue(drawY);

        if (targetPrice <= mMainMinValue || targetPrice >= mMainMaxValue) {
            return;
        }

        dot.setDrawY(drawY);
        dot.setPrice(targetPrice);
        dot.setDrawX(dot.getDrawX() + mScaleX * dx);

        if (isEndMove) {
            float drawX = (dot.getDrawX() / mScaleX) + dx;

            HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
            if (lineDotQuoteData != null) {
                dot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
            }
        }
    }

    private void setDimensionTextLineEndMove(MotionEvent event, EsAnalysisLine line) {
        //取第二个点位
        if (line.getLineDotList() == null || line.getLineDotList().size() < 2) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = -1;
        mAnalysisStartY = -1;

        EsLineDot dot = line.getLineDotList().get(1);

        float drawY = dot.getDrawY() + dy;
        double targetPrice = getMainValue(drawY);

        if (targetPrice <= mMainMinValue || targetPrice >= mMainMaxValue) {
            return;
        }

        dot.setDrawY(drawY);
        dot.setPrice(getMainValue(drawY));

        float drawX = (dot.getDrawX() / mScaleX) + dx;

        HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
        if (lineDotQuoteData != null) {
            dot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
        }
    }

    /**
     * If no bar lies under drawX, the dot is left unchanged. Otherwise the price is clamped into
     * [mMainMinValue, mMainMaxValue], so a touch above or below the chart pins to the edge.
     */
    private void setLineDotPos(float drawX, float drawY, EsLineDot lineDot) {
        drawX = xToTranslateX(drawX);

        int index = indexOfTranslateX(drawX);

        HisQuoteData quoteData = mDayAdapter.getItem(index);
        if (quoteData == null) {
            return;
        }
        lineDot.setDateTimeStamp(quoteData.getDateTimeStamp());

        double price = getMainValue(drawY);
        if (price > mMainMaxValue) {
            price = mMainMaxValue;
        } else if (price < mMainMinValue) {
            price = mMainMinValue;
        }

        lineDot.setPrice(price);
    }

    private void calculateHighAndLowPoint() {
        mHighPositionList.clear();
        mLowPositionList.clear();

        // The band setting is read as a percentage of the visible bars, capped at 100, with a
        // floor of 5 bars. For example, start 0, stop 200 and range 10 give 200 * 10 / 100 = 20
        // bars.
        int range = Math.min(mBandHighAndLowPriceRange, 100);
        int minCount = (mStopIndex - mStartIndex) * range / 100;
        minCount = Math.max(minCount, 5);

        int index = mStartIndex;
        index = getHighOrLowPoint(true, index, minCount);
        // A bar counts as a peak only if it is the highest both in the minCount bars after it and
        // in the minCount bars before it. After a peak the scan skips past its window. Otherwise
        // it jumps to the larger bar it found. Either way the index strictly grows, so the loop
        // ends.
        while (index != -1 && index <= mStopIndex) {
            int start = index + minCount + 1;
            int max = getHighOrLowPoint(true, index, minCount + 1);
            if (max == index) {
                int before = index - minCount;
                // Near the left edge there are not enough earlier bars, so only the forward window
                // is checked.
                if (before >= mStartIndex) {
                    int n = getHighOrLowPoint(true, before, minCount + 1);
                    if (n == index) {
                        mHighPositionList.add(index);
                    }
                } else {
                    mHighPositionList.add(max);
                }
                index = start;
            } else {
                index = max;
            }
        }

        index = mStartIndex;
        index = getHighOrLowPoint(false, index, minCount);
        // This is the same scan as for highs, using lows.
        while (index != -1 && index <= mStopIndex) {
            int start = index + minCount + 1;
            int min = getHighOrLowPoint(false, index, minCount + 1);
            if (min == index) {
                int before = index - minCount;
                if (before >= mStartIndex) {
                    int n = getHighOrLowPoint(false, before, minCount + 1);
                    if (n == index) {
                        mLowPositionList.add(index);
                    }
                } else {
                    mLowPositionList.add(min);
                }
                index = start;
            } else {
                index = min;
            }
        }
    }

    /**
     * Returns the index of the highest high or lowest low in [pos, pos + count), clipped at
     * mStopIndex. Null bars are skipped. Strict comparison keeps the earliest bar on ties. If
     * nothing beats the first bar, pos itself is returned. -1 is returned only when pos <
     * mStartIndex.
     */
    private int getHighOrLowPoint(boolean isHigh, int pos, int count) {
        if (pos < mStartIndex) {
            return -1;
        }
        int point = pos;
        double range = 0;
        for (int i = pos; i < pos + count && i <= mStopIndex; ++i) {
            HisQuoteData entity = (HisQuoteData) getItem(i);
            if (entity == null) {
                continue;
            }
            //未取得范围值，暂设置为自身值
            if (range == 0) {
                if (isHigh) {
                    range = entity.getHighPrice();
                } else {
                    range = entity.getLowPrice();
                }
            }
            //修正最大值
            if (isHigh) {
                if (entity.getHighPrice() > range) {
                    range = entity.getHighPrice();
                    point = i;
                }
            } else {
                //修正最小值
                if (entity.getLowPrice() < range) {
                    range = entity.getLowPrice();
                    point = i;
                }
            }

        }
        return point;
    }


    @Override
    public void resetView() {
        super.resetView();

        // The detail popup and any cached analysis lines belong to the old data, so both are
        // dropped on reset.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        checkKLinePosition();
        sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);

        //重置界面时，清空缓存线
        mStoreAnalysisLines.clear();
    }

    private void initPopupWindow() {
        mPopupWindow = new EsKLineHisTickPopUpWindow(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EsKLineData.getInstance().showHisMinTick(false);
            }
        });
    }

    private void openHisTickWindow() {
        // The detail popup is not opened while drawing lines or in quick trade. mPopupWindow must
        // already be created by initPopupWindow.
        if (!mPopupWindow.isShowing() && !EsKLineData.getInstance().isDrawLineModel() && !EsKLineData.getInstance().isQuickTrade()) {
            HisQuoteData hisQuoteData = (HisQuoteData) getItem(mSelectedIndex);
            if (hisQuoteData != null) {
                mPopupWindow.updateData(hisQuoteData);
                mPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 获取显示弹窗view的高度
     */
    public float getHisTicKViewHigh() {
        return getDimension(R.dimen.x296) + mHeight - mMainRect.bottom;
    }

    public void setShowHisFlag(boolean isShowHis) {
        mIsShowHis = isShowHis;
        // Scrolling is disabled while trade details are shown, so the selected bar stays under the
        // popup.
        mScrollEnable = !mIsShowHis;
    }

    @Override
    public int getStartIndex() {
        return mStartIndex;
    }

    public void changeIndex(int offset) {
        mSelectedIndex += offset;
        // The selection is kept within [mStartIndex, mStopIndex], and only the area above the
        // bottom of the main chart is redrawn.
        if (mSelectedIndex >= mStopIndex) {
            mSelectedIndex = mStopIndex;
        } else if (mSelectedIndex <= mStartIndex) {
            mSelectedIndex = mStartIndex;
        }
        invalidate(0, 0, (int) mWidth, mMainRect.bottom);
        updateHisMinView();
    }

    public void updateHisMinView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            HisQuoteData data = (HisQuoteData) getItem(mSelectedIndex);
            if (data != null) {
                mPopupWindow.updateData(data);
            }
        }
    }

    public int selectedIndexFlag() {
        // Start is checked first, so when start and stop are equal this returns -1.
        if (mSelectedIndex == mStartIndex) {
            return -1;
        }
        if (mSelectedIndex == mStopIndex) {
            return 1;
        }
        return 0;
    }

    public void updateHisView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.setAdapterData(false);
        }
    }

    private int getSelectedLineY(DrawWarnLine timeLine) {
        if (timeLine == null) {
            return 0;
        }
        // A negative mSelectedLineY means no position yet. It is seeded from the line's price, or
        // from the chart centre when the price is not positive, and then clamped into the main
        // rect.
        if (mSelectedLineY < 0) {
            if (timeLine.getPrice() > 0) {
                mSelectedLineY = (float) getMainY(timeLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
            }
        }
        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }
        if (getMainValue(mSelectedLineY) != timeLine.getPrice()) {
            // While touching, the price follows the finger. Otherwise the y follows the stored
            // price.
            if (mIsTouchDrawLine) {
                timeLine.setPrice(getMainValue(mSelectedLineY));
            } else {
                mSelectedLineY = (float) getMainY(timeLine.getPrice());
            }
        }

        return (int) mSelectedLineY;
    }

    private int getSelectedLineY(DrawLine drawLine) {
        if (drawLine == null) {
            return 0;
        }
        if (mSelectedLineY < 0) {
            if (drawLine.getPrice() > 0) {
                mSelectedLineY = (float) getMainY(drawLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
                drawLine.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            }
            // On first placement this returns at once, without clamping to the main rect.
            return (int) mSelectedLineY;
        }
        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }
        // On release the price is rounded by getFormatDoublePrice and y is snapped back to it. The
        // flag is consumed, so this happens once per release.
        if (mIsMoveDrawLineUp) {
            drawLine.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            mSelectedLineY = (float) getMainY(drawLine.getPrice());
            mIsMoveDrawLineUp = false;
        } else {
            if (mIsTouchDrawLine) {
                drawLine.setPrice(getMainValue(mSelectedLineY));
            } else {
                mSelectedLineY = (float) getMainY(drawLine.getPrice());
            }
        }
        return (int) mSelectedLineY;
    }

    /**
     * 更新日线数据
     */
    public void updateHisData(char kLineDataType) {
        if (mDayAdapter != null) {
            KLinePeriod kLinePeriod = EsKLineData.getInstance().getCurrentPeriods();
            // In full screen with data, a matching type prepends header data and type 0 refreshes
            // in place. In every other case only a matching type reloads all data.
            if (mDayAdapter.getCount() > 0 && isFullScreen()) {
                if (kLinePeriod.getKLineDataType() == kLineDataType) {
                    mDayAdapter.addHeaderData();
                    return;
                } else if (kLineDataType == 0) {
                    mDayAdapter.updateData();
                    return;
                }
            }
            if (kLinePeriod.getKLineDataType() == kLineDataType) {
                mDayAdapter.setData();
            }
        }
    }

    public void updateAdapter() {
        if (mDayAdapter != null) {
            mDayAdapter.setData();
            checkKLinePosition();
        }
    }

    public void invalidateMainRect() {
        if (mMainRect != null) {
            invalidate(mMainRect);
        }
    }

    @Override
    public void setBetData() {
        super.setBetData();
        // The popup is refreshed live only while the last bar is selected.
        if (mPopupWindow != null && mPopupWindow.isShowing() && mSelectedIndex == mStopIndex) {
            mPopupWindow.updateData();
        }
    }

    @Override
    public HisQuoteData getAdapterHisQuoteData(int pos) {

        // Positions outside the adapter range give null instead of throwing.
        if (mDayAdapter != null && pos >= 0 && pos < mDayAdapter.getCount()) {
            return mDayAdapter.getItem(pos);
        }
        return null;
    }

    @Override
    public KLineEntity getAdapterKLineEntity(int pos) {
        if (mDayAdapter != null && pos >= 0 && pos < mDayAdapter.getCount()) {
            return mDayAdapter.getEntityItem(pos);
        }
        return null;
    }

    /**
     * Returns the text between the first strStart and the first strEnd, or "" if either is
     * missing. For example, "a[xy]b" with "[" and "]" gives "xy". If strEnd occurs before
     * strStart, substring throws StringIndexOutOfBoundsException.
     */
    public String subString(String str, String strStart, String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            return "";
        }
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        return str.substring(strStartIndex, strEndIndex)
                .substring(strStart.length());
    }

    public void updateTimeCount(long timeCount) {
        KLinePeriod kLinePeriod = EsKLineData.getInstance().getCurrentPeriods();
        // The countdown value is stored only for show types 'M' and 'H'. Other periods ignore it.
        if (kLinePeriod != null && (kLinePeriod.getKLineShowType() == 'M' || kLinePeriod.getKLineShowType() == 'H')) {
            mTimeCount = timeCount;
            invalidate();
        }
    }

    public void updateDrawLinePriceByVolume(boolean isUp) {
        changeDrawLineIndexByVolume(isUp);
        DrawLine line = EsKLineData.getInstance().getSelectedLine();
        if (line != null) {
            mSelectedLineY = (float) getMainY(line.getPrice());
        }
        invalidateMainRect();
    }

    public boolean isShowCountDown() {
        // This requires the remaining-time setting to equal 2, and then either landscape or a
        // chart offer content of 6.
        if (EsSettingApi.getShowKlineRemainingTime() != 2) {
            return false;
        }
        return mIsLand || EsSettingApi.getChartOfferContent() == 6;
    }

    public void closeKlineHisMinView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            drawCross(false, mLongPressX, mLongPressY);
            stopSecondMove();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Settings are read again each time the window becomes visible, so changes made elsewhere
        // take effect on return.
        if (visibility == View.VISIBLE) {
            mIsShowCountDown = isShowCountDown();

            mBandHighAndLowPriceRange =
                    EsSettingApi.getBandHighAndLowPriceRange(mContext);
            mIsShowHighAndLow =
                    EsSettingApi.getBandHighAndLowPrice(mContext) == 2;
            mIsShowLimitLine =
                    EsSettingApi.getShowKlineLimitLine(mContext) == 2;

            refreshParams();
        }
    }

    private void refreshParams() {
        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        String volumeKey;
        if (isCareMode) {
            volumeKey = EsKLineData.getInstance().getVolumeChildParamsKey();
        } else {
            volumeKey = EsKLineData.getInstance().getVolumeParamsKey();
        }
        String childKey = EsKLineData.getInstance().getChildParamsKey();

        // A null mMainKey never triggers a main change. The volume and sub panes are hidden when
        // their key is "EMPTY", and each pane is rebuilt only when its key differs.
        if (mMainKey != null && !mMainKey.equals(mainKey)) {
            changeMainParam(mainKey);
        }
        mIsShowVolumn = !volumeKey.equals("EMPTY");
        if (!mVolumeKey.equals(volumeKey)) {
            changeVolumeParam(volumeKey);
        }
        mIsShowSub = !childKey.equals("EMPTY");
        if (!mChildKey.equals(childKey)) {
            changeChildParam(childKey);
        }
    }

    private List<Integer> getDayKlineCoordinateData() {

        List<Integer> coordinateData = new ArrayList<>();

        // 四等分位置点，不包含首尾两个点
        // 四分位一的index点
        int quarter1 = indexOfTranslateX(xToTranslateX(mWidth / 4));

        if (quarter1 != 0 && quarter1 != mItemCount - 1) {
            coordinateData.add(quarter1);
        }

        // 四分位二的index点
        int quarter2 = indexOfTranslateX(xToTranslateX((mWidth / 4 * 2)));

        if (quarter2 != 0 && quarter2 != mItemCount - 1) {
            coordinateData.add(quarter2);
        }

        // 四分位三点的index点
        int quarter3 = indexOfTranslateX(xToTranslateX((mWidth / 4 * 3)));
        if (quarter3 != 0 && quarter3 != mItemCount - 1) {
            coordinateData.add(quarter3);
        }


        return coordinateData;
    }

    private Integer[] getAreaCountX() {

        Integer[] region = new Integer[2];

        // 三等分位置点
        // 三分位一的index点
        int quarter1 = indexOfTranslateX(xToTranslateX(mWidth / 3));
        region[0] = quarter1;

        // 三分位二的index点
        int quarter2 = indexOfTranslateX(xToTranslateX((mWidth / 3 * 2)));
        region[1] = quarter2;

        // If the first third maps to bar 0 but bar 0 is drawn to the right of that x, the data
        // does not reach that far. In that case the region runs from the later third point to the
        // last bar.
        if (quarter1 == 0 && getX(quarter1) > xToTranslateX(mWidth / 3)) {
            region[0] = Math.max(quarter1, quarter2);
            region[1] = mItemCount - 1;
        }

        return region;
    }

    public void clearData() {
        if (mDayAdapter != null) {
            mDayAdapter.clearData();
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the scale gesture so the detector keeps reporting it.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }
}
