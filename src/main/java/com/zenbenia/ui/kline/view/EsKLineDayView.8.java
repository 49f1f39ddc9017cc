package com.zenbenia.ui.kline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.utils.ToastHelper;
import java.util.ArrayList;
import java.util.List;

public class EsKLineDayView extends EsKLineIndexBaseView {

    // 主图绘制区域
    protected Rect mMainRect;
    /**
     * 0 is the right (newest) end and getMaxScrollX() is the left end. Negative values mean the
     * chart is dragged past the right edge into the tip area.
     */
    protected int mScrollX = 0;
    private float mDataLen;//原始数据的长度
    /**
     * mScaleX always stays within mScaleXMin..mScaleXMax after onScale.
     */
    protected float mScaleXMin = 0.08f;//缩放的最小值
    protected float mScaleX = 1;//当前的缩放值
    protected float mScaleXMax = 8;//最大的缩放值
    private float mPointWidth;

    private Context mContext;
    protected ValueAnimator mValueAnimator;
    private KLineDayAdapter mDayAdapter;
    private boolean mCanMoveOver;//记录是否能继续向右拖动
    private float mTipsWidth = 0;//提示左滑的宽度
    private float mRightIndexLineWidth;//右侧数据预留的宽度
    private boolean isRefreshing;//是否正在刷新
    private float mBottomPadding;

    private EsILine mSelectAnalysisLine;
    private boolean mDrawMovingLastPrice = false;
    private int mAnalysisMoveDot = -1;
    private boolean mIsAnalysisMoveAll = false;
    private float mAnalysisStartX = -1.0F;
    private float mAnalysisStartY = -1.0F;
    private List<EsILine> mStoreAnalysisLines = new ArrayList<>();

    private int mAreaLeftX = -1;
    private int mAreaRightX = -1;
    private int mAreaSelectLine = 1;
    private int mTouchInAreaPosition = -1;
    private int mTouchInAreaOffset = 0;
    /**
     * The distance in bars from mAreaLeftX to mAreaRightX, kept constant while the middle is
     * dragged.
     */
    private int mAreaCountNum = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The translation is kept in step with mScrollX, not with the framework scroll value l.
        setTranslateXFromScrollX(mScrollX);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolling is blocked during a long press, multi-touch, a running snap-back animation, or
        // while a line dot is dragged.
        if (mIsLongPress || mIsMultiTouch || mValueAnimator.isRunning()) {
            return false;
        }

        if (mAnalysisMoveDot != -1) {       // 画线不走滚动逻辑
            return false;
        }

        scrollBy(Math.round(distanceX), 0);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mIsTouch) return false;
        if (isScrollEnable() && !isLeftEnd() && !isRightEnd()) {
            // Velocity is divided by mScaleX to turn screen pixels into scroll units, and the
            // fling is bounded to 0..getMaxScrollX(). No fling starts when already at either end.
            mScroller.fling(mScrollX, 0, Math.round(velocityX / mScaleX), 0,
                    0, getMaxScrollX(), 0, 0);
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!isScaleEnable() || mDrawCross || mIsAnalysisMoveAll || mAnalysisMoveDot != -1) {
            return false;
        }

        // Clamped results are still saved and passed to the adapter. Only an in-range scale
        // re-fixes the scroll position and redraws. For example, 7.5 × 1.2 = 9 is stored as 8.
        mScaleX *= detector.getScaleFactor();
        if (mScaleX < mScaleXMin) {
            mScaleX = mScaleXMin;
            EsKLineData.getInstance().setScale(mContext, mScaleX);
        } else if (mScaleX > mScaleXMax) {
            mScaleX = mScaleXMax;
            EsKLineData.getInstance().setScale(mContext, mScaleX);
        } else {
            EsKLineData.getInstance().setScale(mContext, mScaleX);
            checkAndFixScrollX();
            setTranslateXFromScrollX(mScrollX);
            invalidate();
        }
        if (mDayAdapter != null) {
            mDayAdapter.setSize(mScaleX);
        }

        return true;
    }

    private boolean isLeftEnd() {
        return mScrollX >= getMaxScrollX();
    }

    private boolean isRightEnd() {
        return mScrollX <= 0;
    }

    private boolean needShowRightTip() {
        return mScrollX >= (int) (-mTipsWidth / mScaleX) && mScrollX < 0;
    }

    /**
     * 获取右侧拖尾文字的坐标
     */
    private float getRightTipLeft() {
        // The right reserve width is divided by mScaleX so it stays the same on screen at any
        // zoom. Half a point width centres the text after the last bar.
        return mDataLen + mRightIndexLineWidth / mScaleX + mPointWidth / 2;
    }

    /**
     * 边界检测的修正，超出最大滚动距离时滚回
     */
    private void checkKLinePosition() {
        // Only the left bound is enforced here. Negative values stay so the right tip area can
        // show.
        if (mScrollX > getMaxScrollX()) {
            scrollTo(getMaxScrollX(), 0);
        }
    }

    @Override
    protected boolean isSlideLeftAndRight() {
        // While a whole analysis line is being moved, horizontal drags move the line instead of
        // the chart.
        if (mIsAnalysisMoveAll) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理K线滑动时的触发事件
     */
    @Override
    protected void dealSlideKLine(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 用户点击时，如果动画还没执行完，则停止
                if (mValueAnimator.isRunning()) {
                    //是否在右侧有空余的区域
                    mCanMoveOver = isInRightTips() || isOverRight();
                    // mCanMoveOver is recorded before cancelling, because the cancelled animation
                    // leaves mScrollX wherever it stopped.
                    mValueAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //记录是否已经绘制出空余的空间
                mCanMoveOver = isInRightTips() || isOverRight();
                //计算滑动的距离，如果超出，则强制调回
                int max = getMaxScrollX();
                // This pulls back a drag past the oldest data. It runs over 1000 ms from whatever
                // mScrollX is on release.
                if (mScrollX > max) {
                    mValueAnimator = ValueAnimator.ofFloat(0, 1);
                    mValueAnimator.setDuration(1000);
                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cur = (float) animation.getAnimatedValue();
                            //先绘制正常的k线位置，滑动一定的距离
                            int translationX = (int) (mScrollX - (mScrollX - max) * cur);
                            scrollTo(translationX, 0);
                        }
                    });
                    mValueAnimator.start();
                }
                //如果当前有绘制出空余的坐标，则强制回到正常位置
                if (!mCanMoveOver || isOverRight()) {
                    break;
                }

                mValueAnimator = ValueAnimator.ofFloat(0, 1);
                mValueAnimator.setDuration(1000);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cur = (float) animation.getAnimatedValue();
                        //先绘制正常的k线位置
                        int translationX = (int) (mScrollX - mScrollX * cur);
                        scrollTo(translationX, 0);
                        if (cur == 1) {
                            mCanMoveOver = false;
                        }
                    }
                });
                mValueAnimator.start();
                break;
        }
    }

    /**
     * 是否在右侧留出空外的区域
     */
    private boolean isInRightTips() {
        // The tip area is mTipsWidth screen pixels converted to scroll units. For example,
        // mTipsWidth 120 with mScaleX 2 gives -60, so mScrollX from -60 to -1 is inside the tips
        // and below -60 is over the right.
        return mScrollX < 0 && mScrollX >= (int) (-mTipsWidth / mScaleX);
    }

    /**
     * 是否拖拽到了超过右侧空区域
     */
    private boolean isOverRight() {
        return mScrollX < (int) (-mTipsWidth / mScaleX);
    }

    /**
     * k线图继续拖拽弹出"没有更多数据"
     */
    private void showNoMoreToast(int max, int mScrollX) {
        int endScrollX = getMaxScrollX();
        // The toast shows only when the given max exceeds the current maximum and the given
        // position is within it.
        if (max > endScrollX && mScrollX <= endScrollX) {
            ToastHelper.showOnBlueBg("没有更多数据");
        }
    }

    @Override
    public boolean isTouchPointInChartView(float x, float y) {
        float offset = this.getResources().getDimension(R.dimen.x45);
        boolean isTCMode = EsKLineData.getInstance().isInTcMode();
        if(!isTCMode){
            return y >= 0 && y <= mHeight && x >= 0 && x <= mWidth;
        }else{
            // In TC mode only the main chart and its bottom padding take touches, not the area
            // below.
            return y >= 0 && y <= mMainRect.bottom + mBottomPadding && x >= 0 && x <= mWidth;
        }
        
    }

    /**
     * 计算区域统计的触摸区域
     *
     * @return 1 是画出区域统计的左箭头
     * 2 是画出区域统计的右箭头
     * 3 是区域统计的中间移动区域
     * -1 其他的位置不移动
     */
    private int findTouchAreaCountPosition(float x) {
        int result;

        float leftEntryX = translateXToX(getX(mAreaLeftX));
        float rightEntryX = translateXToX(getX(mAreaRightX));

        // Hit tolerance is 30 px. The left handle is tested first, so when both handles are within
        // 60 px of each other the left one wins. Every accepted touch disables scaling until
        // resetAreaCount().
        if (Math.abs(x - leftEntryX) < 30) {
            mAreaSelectLine = -1;
            result = 1;
            mScaleEnable = false;
        } else if (Math.abs(x - rightEntryX) < 30) {
            mAreaSelectLine = 1;
            result = 2;
            mScaleEnable = false;
        } else if (x > leftEntryX && x < rightEntryX) {
            int nearCurrentPositionIndex = indexOfTranslateX(xToTranslateX(x));
            mTouchInAreaOffset = nearCurrentPositionIndex - mAreaLeftX;
            result = 3;
            mScaleEnable = false;
        } else {
            result = -1;//触摸无效区域
        }

        return result;
    }

    private boolean updateAreaCount(float x) {

        int leftTemp = mAreaLeftX;
        int rightTemp = mAreaRightX;
        int nearCurrentPositionIndex = indexOfTranslateX(xToTranslateX(x));
        if (mTouchInAreaPosition == 1) {
            leftTemp = nearCurrentPositionIndex;
        } else if (mTouchInAreaPosition == 2) {
            rightTemp = nearCurrentPositionIndex;
        } else if (mTouchInAreaPosition == 3) {
            int offset = nearCurrentPositionIndex - mTouchInAreaOffset;
            // Dragging the middle keeps the width mAreaCountNum and rejects any shift that would
            // leave 0..mItemCount-1. For example, left 10 and right 15 touched at index 12 gives
            // offset 2; moving the finger to index 20 gives 18..23, which is rejected when
            // mItemCount is 22.
            if (offset < 0 || offset + mAreaCountNum > mItemCount - 1) {
                return false;
            } else {
                leftTemp = nearCurrentPositionIndex - mTouchInAreaOffset;
                rightTemp = leftTemp + mAreaCountNum;
            }
        }

        if (mAreaLeftX != leftTemp || mAreaRightX != rightTemp) {
            mAreaLeftX = leftTemp;
            mAreaRightX = rightTemp;
            // A single handle can be dragged past the other, so the width is taken as an absolute
            // value. The order is restored in resetAreaCount().
            mAreaCountNum = Math.abs(mAreaRightX - mAreaLeftX);
            sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);
            return true;
        }
        return false;
    }

    private void resetAreaCount() {
        mTouchInAreaPosition = -1;
        mTouchInAreaOffset = 0;
        mScaleEnable = true;
        //左右相等时不置换左右位置
        if (mAreaLeftX > mAreaRightX) {
            // This puts left back at or before right after a crossed drag. The selected handle
            // sign flips so it still names the same handle.
            int temp = mAreaLeftX;
            mAreaLeftX = mAreaRightX;
            mAreaRightX = temp;

            mAreaSelectLine = mAreaSelectLine * -1;
        }

        invalidate();
    }

    @Override
    public void onViewTouchEvent(MotionEvent event, boolean drawing) {
        super.onViewTouchEvent(event, drawing);
        EsAnalysisLine analysisLine;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //开始画线（画预警线）
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()) && mCanDrawLine) {
                    // The moving last price line is drawn from press until up or cancel.
                    mDrawMovingLastPrice = true;
                    invalidateMainRect();
                }

                //区域统计：记录按下的位置
                if (EsKLineData.getInstance().isInAreaCountModel()) {
                    mTouchInAreaPosition = findTouchAreaCountPosition(event.getX());
                    invalidate();
                }

                //开始移动画线
                if (EsKLineData.getInstance().isAnalysisLine()) {
                    float x = xToTranslateX(event.getX());
                    float y = event.getY();
                    //先判断当前画线的绘制
                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine != null) {
                        if (EsKLineData.getInstance().isAnalysisLock()) {
                            return;
                        }

                        //如果已经画完，则尝试修改当前画出来的线
                        if (analysisLine.getLineDotList() != null
                                && (analysisLine.getLineDotList().size() >= analysisLine.getMaxLineDotNum()
                                || (analysisLine.getLineGroupType() == 4 && analysisLine.isFinishDraw()))) {

                            // Group type 4 counts as complete by isFinishDraw() instead of by dot
                            // count. The return below keeps the touch from selecting a stored
                            // line.
                            if (mSelectAnalysisLine != null) {

                                //是否点击到画线的端点
                                int touchResult = mSelectAnalysisLine.isClickDot(x, y);
                                mAnalysisMoveDot = touchResult;

                                if (touchResult != -1) {
                                    // Dot 1 of group type 14 sends no start message. Its drag is
                                    // handled through setDimensionTextLineMove using the start
                                    // position recorded here.
                                    if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                        sendStartDrawLineMsg();
                                    }
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                } else {
                                    //如果只是点击到画线的区域,则尝试移动整个画线
                                    if (mSelectAnalysisLine.isClickPicInside(x, y)) {
                                        mIsAnalysisMoveAll = true;
                                        mAnalysisStartX = event.getX();
                                        mAnalysisStartY = event.getY();
                                    } else {
                                        //没有点到端点，也没有点到画线，则取消当前画线的选定
                                        mAnalysisStartX = -1;
                                        mAnalysisStartY = -1;
                                        EsKLineData.getInstance().restoreFocusAnalysisLine();
                                        invalidateMainRect();
                                    }
                                }
                                return;
                            }
                        }

                        //大周期画线未绘制完时不处理
                        if (analysisLine.getLineGroupType() == 4 && !analysisLine.isFinishDraw()) {
                            return;
                        }
                    }

                    //点击选择已保存的画线
                    if (mStoreAnalysisLines != null && mStoreAnalysisLines.size() > 0) {
                        //当前画线未绘制完时不选择其他画线
                        if (analysisLine != null && analysisLine.getLineDotList() != null) {
                            boolean isLargePeriod = analysisLine.getLineGroupType() == 4;
                            if (!isLargePeriod && analysisLine.getLineDotList().size() < analysisLine.getMaxLineDotNum()) {
                                return;
                            }

                            //其他的必须绘制完
                            if (isLargePeriod && !analysisLine.isFinishDraw()) {
                                return;
                            }
                        }

                        //当前周期
                        String curPeriod = EsKLineData.getInstance().getCurrentPeriods().getPeriodString();
                        // A dot hit selects that line and stops. An inside hit does not stop, so a
                        // later line in the list whose inside or dot also contains the point takes
                        // the selection.
                        for (EsILine analysisLineDb : mStoreAnalysisLines) {

                            //是否点击到画线的端点
                            int touchResult = analysisLineDb.isClickDot(x, y);

                            //是否在当前周期画出的画线
                            boolean isSamePeriod = !TextUtils.isEmpty(curPeriod) && curPeriod.equals(analysisLineDb.getLine().getPeriodStr());

                            if (touchResult != -1) {
                                EsKLineData.getInstance().exchangeSelectAnalysisLine(analysisLineDb.getLine());
                                mAnalysisMoveDot = touchResult;
                                if (mAnalysisMoveDot != 1 || (analysisLineDb.getLine() != null && analysisLineDb.getLine().getLineGroupType() != 14)) {
                                    sendStartDrawLineMsg();
                                }

                                if (mAnalysisMoveDot == 1 && analysisLineDb.getLine().getLineGroupType() == 14) {
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                }

                                if (!isSamePeriod) {
                                    ToastHelper.showOnBlueBg(getString(R.string.es_analysis_out_of_period_change_tip));
                                }


                                return;
                            } else {
                                //如果只是点击到画线的区域
                                if (analysisLineDb.isClickPicInside(x, y)) {
                                    // A line from another period can still be selected and moved;
                                    // only a toast reports the period mismatch.
                                    EsKLineData.getInstance().exchangeSelectAnalysisLine(analysisLineDb.getLine());

                                    mIsAnalysisMoveAll = true;
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();

                                    if (!isSamePeriod) {
                                        ToastHelper.showOnBlueBg(getString(R.string.es_analysis_out_of_period_change_tip));
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                //移动画线（预警线）时更新时间戳
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning())) {
                    if (isCanDrawLine()) {
                        if (EsKLineData.getInstance().isDrawWarning()) {
                            DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
                            if (drawWarnLine != null) {
                                int index = indexOfTranslateX(xToTranslateX(event.getX()));
                                HisQuoteData data = mDayAdapter.getItem(index);
                                // A position with no bar ends the whole move handling, so the
                                // analysis line and area count updates below are skipped for this
                                // event.
                                if (data == null) {
                                    return;
                                }
                                drawWarnLine.setTimeStamp(data.getDateTimeStamp());
                            }
                        }

                        if (EsKLineData.getInstance().isDrawLineModel()) {
                            DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
                            if (drawLine != null) {
                                int index = indexOfTranslateX(xToTranslateX(event.getX()));
                                HisQuoteData data = mDayAdapter.getItem(index);
                                if (data == null) {
                                    return;
                                }
                                drawLine.setTimeStamp(data.getDateTimeStamp());
                            }
                        }
                    }
                }
                //移动画线
                if (EsKLineData.getInstance().isAnalysisLine()) {
                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine == null) {
                        return;
                    }

                    if (mAnalysisMoveDot != -1) {

                        //移动的点存在时更新其位置
                        if (analysisLine.getLineDotList() != null && analysisLine.getLineDotList().size() > mAnalysisMoveDot) {
                            EsLineDot lineDotTmp = analysisLine.getLineDotList().get(mAnalysisMoveDot);
                            if (mAnalysisMoveDot == 1 && analysisLine.getLineGroupType() == 14) {
                                setDimensionTextLineMove(event, analysisLine, false);
                            } else {
                                setLineDotPos(event.getX(), event.getY(), lineDotTmp);
                            }

                            if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                sendMoveDrawLineMsg();
                            }

                            invalidateMainRect();
                        } else {
                            // The dot index no longer fits the current dot list, so dot dragging
                            // ends and scrolling is allowed again.
                            mAnalysisMoveDot = -1;
                        }
                    }

                    if (mIsAnalysisMoveAll) {
                        setAnalysisDrawDuringMove(analysisLine, event);
                    }
                }

                if (EsKLineData.getInstance().isInAreaCountModel()
                        && mTouchInAreaPosition != -1) {
                    if (updateAreaCount(event.getX())) {
                        invalidateMainRect();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                //结束画线（画预警线）
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()) || EsKLineData.getInstance().isAnalysisLine()) {
                    mDrawMovingLastPrice = false;
                }

                //绘制分析线的结束
                if (EsKLineData.getInstance().isAnalysisLine()) {

                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine == null) {
                        // With no selected analysis line the event ends here, also skipping
                        // resetAreaCount().
                        return;
                    }

                    //增加画线的个数判断
                    if (analysisLine.getLineDotList() != null) {
                        boolean isLargePeriod = analysisLine.getLineGroupType() == 4;
                        if (!isLargePeriod && analysisLine.getLineDotList().size() < analysisLine.getMaxLineDotNum()
                                || isLargePeriod && !analysisLine.isFinishDraw()) {
                            //不在主图画线，则失效
                            if (event.getY() > getMainY(mMainMinValue)) {
                                // Screen y grows downward, so anything below the main chart's
                                // minimum-value line is ignored. This also skips resetAreaCount().
                                return;
                            }

                            EsLineDot drawPoint = new EsLineDot();
                            setLineDotPos(event.getX(), event.getY(), drawPoint);
                            // 绘制当前单击点为画线预备点
                            drawPoint.setIsChosen(true);
                            // 在开始绘制下一个点前，就置其为未被选中
                            analysisLine.setLineDotNoChosen();
                            if (createLineDotDone(drawPoint)) {
                                analysisLine.getLineDotList().add(drawPoint);
                                //维度线，画完第一个点之后，自动添加第二个点
                                if (analysisLine.getLineGroupType() == 14 && analysisLine.getLineDotList().size() == 1) {
                                    // For group type 14 the second point is added automatically,
                                    // x20 scaled by mScaleX to the right of the first.
                                    EsLineDot drawPointEx = new EsLineDot();
                                    float addSpace = getDimension(R.dimen.x20);
                                    setLineDotPos(event.getX() + addSpace * mScaleX, event.getY(), drawPointEx);
                                    analysisLine.getLineDotList().add(drawPointEx);
                                    //维度线的时候默认添加一条文字线
                                    EsKLineData.getInstance().sendAnalysisDimensionText();
                                }

                                //完成之后的状态
                                if (analysisLine.getLineDotList().size() == analysisLine.getMaxLineDotNum()) {
                                    // Completion is signalled only when the count reaches the
                                    // maximum exactly.
                                    EsKLineData.getInstance().sendAnalysisLineComplete();
                                }

                                invalidateMainRect();  // 单击后重新绘制界面，用来显示鼠标弹起时，当前选中的点
                            }

                        } else {
                            //移动画线的结束
                            if (mAnalysisMoveDot != -1 && analysisLine.getLineDotList().size() > mAnalysisMoveDot) {
                                EsLineDot lineDotTmp = analysisLine.getLineDotList().get(mAnalysisMoveDot);
                                if (mAnalysisMoveDot == 1 && analysisLine.getLineGroupType() == 14) {
                                    setDimensionTextLineMove(event, analysisLine, true);
                                } else {
                                    setLineDotPos(event.getX(), event.getY(), lineDotTmp);
                                }

                                invalidateMainRect();

                                if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                    sendEndDrawLineMsg();
                                }

                                //如果正常移动的点，则重置
                                mAnalysisMoveDot = -1;
                                EsKLineData.getInstance().modifyAnalysisLineFinish();
                            } else if (mIsAnalysisMoveAll) {
                                setAnalysisDrawEndMove(analysisLine, event);

                                //整个画线的移动
                                mIsAnalysisMoveAll = false;
                                mAnalysisStartX = -1;
                                mAnalysisStartY = -1;
                                EsKLineData.getInstance().modifyAnalysisLineFinish();
                            }
                        }
                    }
                }

                //结束区域统计的绘制
                resetAreaCount();
                // This runs on every up or cancel in any mode. The early returns above skip it.
                break;
        }
    }

    public void onLeftSlide() {
        // When no data load starts, scroll and scale are switched back on.
        if (!isRefreshing && mDayAdapter != null) {
            mDayAdapter.addHeaderData();
        } else {
            mScrollEnable = true;
            mScaleEnable = true;
        }
    }

    public void onRightSlide() {
        isRefreshing = false;
    }

}
