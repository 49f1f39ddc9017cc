/*
 * Base chart view for the K-line screen. Raw touches arrive through onViewTouchEvent, which
 * updates crosshair, line-drag and multi-touch state and then passes events to a GestureDetector
 * and a ScaleGestureDetector whose callbacks here are mostly do-nothing defaults for subclasses.
 * Bar data comes from a KLineAdapter whose observer caches the item count and triggers redraws.
 * Draw lines and price warn lines live in the EsKLineData singleton. This class draws the selected
 * one with a label, dashed rule and ring handle, records the handle and pickable Y positions for
 * hit testing on the next touch, and posts KLineEvent messages on EventBus as a drag starts, moves
 * or ends or another line is picked.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.adapter.KLineAdapter;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : k线基类
 */

public class EsKLineBaseView extends EsBaseDrawView
    implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

  private final String TAG = this.getClass().getSimpleName();
  /**
   * Cached copy of the adapter's count, refreshed by setAdapter and by the observer's onChanged;
   * drawCross refuses to show the crosshair while it is zero or less.
   */
  protected int mItemCount;
  protected OverScroller mScroller;
  protected GestureDetectorCompat mDetector;
  protected ScaleGestureDetector mScaleDetector;
  protected boolean mIsPresent;
  private KLineAdapter mAdapter;

  protected boolean mIsLand;

  /**
   * True while the crosshair is shown; drawCross and resetView mirror it into EsKLineData, and it
   * disables scrolling through isScrollEnable.
   */
  protected boolean mDrawCross;
  /**
   * Crosshair position actually drawn, which during a second move is offset from the finger rather
   * than equal to it.
   */
  protected float mLongPressX;
  protected float mLongPressY;
  protected boolean mIsLongPress;

  /**
   * Bottom and top of the visible price range, only read in this class, so they stay 0 until a
   * subclass assigns them; the range checks, toasts and tick steps below all compare against them.
   */
  protected double mMainMinValue;
  protected double mMainMaxValue;

  protected double mMainUnitY = 1;

  protected boolean mScrollEnable = true;
  protected boolean mScaleEnable = true;

  protected float mRealLongPressX;//触摸点第一次X
  protected float mRealLongPressY;
  protected float mOldLongPressX;//十字线第一次X
  protected float mOldLongPressY;
  protected boolean mIsTouch;
  protected boolean mIsMultiTouch;
  /**
   * True from an ACTION_DOWN that lands on the line handle until the next ACTION_UP or
   * ACTION_CANCEL; while set, ACTION_MOVE drags the line instead of moving the crosshair.
   */
  protected boolean mCanDrawLine;
  /**
   * Last Y the selected line was dragged to, with -1 meaning no dragged position; resetView and
   * deleteSelectedDrawLineReset restore -1.
   */
  protected float mSelectedLineY = -1f;
  protected boolean mFingerMoved;
  // 是否需要重画已显示的线
  protected boolean mIsReDrawShowLine = false;
  protected boolean mNotChangeActionDown;

  /**
   * Set on ACTION_DOWN while the crosshair is already shown, so later moves shift the crosshair by
   * the finger's travel instead of jumping it under the finger; stopSecondMove clears it.
   */
  protected boolean mIsSecondMove = false;

  /**
   * Quote data used to format prices and to get the warn lines' reference price; fetched lazily
   * from EsKLineData when null and replaced by setBetData.
   */
  protected QuoteBetData mBetData;
  protected boolean mIsTouchDrawLine = false;
  protected boolean mIsMoveDrawLineUp = false;
  protected int mSelectIndex = -1; // 按住线移动的点

  /**
   * Extremes of the trigger prices of this contract's draw lines, gathered by
   * preCalculateDrawLineValue; the starting values act as markers for no line collected, which
   * checkDrawLineShowToast tests before comparing.
   */
  protected double mDrawLineMaxPrice = Double.MIN_VALUE;
  protected double mDrawLineMinPrice = Double.MAX_VALUE;

  /**
   * Same extremes for ordered warn lines; refreshDrawLineValue does not reset these, so they keep
   * values from earlier passes.
   */
  protected double mDrawWarnLineMaxPrice = Double.MIN_VALUE;
  protected double mDrawWarnLineMinPrice = Double.MAX_VALUE;

  /**
   * Allow the out-of-range toast for the selected draw line or warn line to show once; each flag
   * turns false after its toast.
   */
  protected boolean isDrawLineFirstOut = true;
  protected boolean isDrawWarnFirstOut = true;

  /**
   * Center of the ring handle last drawn for a selected line, used by isInLineCircle on the next
   * ACTION_DOWN; null until a selected line has been drawn.
   */
  private Point mCircleCenter;

  /**
   * 记录点击事件能够触发的Y坐标和它所对应的线
   * 事件触发时，在Y坐标上再加减事件处理距离(dp转px)进行匹配
   */
  private HashMap<Double, DrawLine> mCanPickDrawLines = new HashMap<>();
  /**
   * Same Y-to-line lookup for warn lines, filled by recordCanPickWarnLine.
   */
  private HashMap<Double, DrawWarnLine> mCanPickWarnLines = new HashMap<>();

  protected float IconWidth = getDimension(R.dimen.x100);
  protected float IconHeight = getDimension(R.dimen.x35);

  protected float triangleWidth = getDimension(R.dimen.x50);
  protected float triangleHeight = getDimension(R.dimen.x20);

  /**
   * X of the ring handle while dragging, with -1 meaning centered between the line's start and end
   * X; a finger-up in either drawing mode resets it to -1.
   */
  protected float mCircleX = -1f;

  /**
   * Bounds of the last drawn line label, reused by invalidateLineTagRect to redraw only that area.
   */
  private Rect mLineTagRect;

  public EsKLineBaseView(Context context) {
    this(context, null);
  }

  public EsKLineBaseView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both detectors get this view as listener, so their callbacks land in the gesture methods
   * below; they only see the events onViewTouchEvent passes on.
   */
  public EsKLineBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mScroller = new OverScroller(getContext());
    mDetector = new GestureDetectorCompat(getContext(), this);
    mScaleDetector = new ScaleGestureDetector(getContext(), this);
  }

  /**
   * Observer registered on the current adapter: a change refreshes the cached count before
   * redrawing, while invalidation only redraws and keeps the old count.
   */
  private DataSetObserver mDataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      mItemCount = mAdapter.getCount();
      notifyChanged();
    }

    @Override
    public void onInvalidated() {
      super.onInvalidated();
      notifyChanged();
    }
  };

  public void notifyChanged() {
    invalidate();
  }

  /**
   * Unregisters the observer from the previous adapter first so that adapter no longer redraws
   * this view, then registers on the new one and caches its count; null sets the count to 0. No
   * redraw is requested here.
   */
  public void setAdapter(KLineAdapter adapter) {
    if (mAdapter != null) {
      if (mDataSetObserver != null) {
        mAdapter.unregisterDataSetObserver(mDataSetObserver);
      }
    }
    mAdapter = adapter;
    if (mAdapter != null) {
      adapter.registerDataSetObserver(mDataSetObserver);
      mItemCount = mAdapter.getCount();
    } else {
      mItemCount = 0;
    }
  }

  /**
   * 根据前端操作改变画线的值 对应的显示在视图上 最小的变动单位是最小跳价
   */
  public void changeDrawLineIndexByVolume(boolean isDown) {
    // Moves the selected draw line one price tick. Example: price 3500, tick 1 and isDown true
    // give 3499, kept only if it lies within mMainMinValue..mMainMaxValue, otherwise the line
    // stays put. Without a contract, its commodity or a selected line nothing happens, and no
    // redraw is requested.
    Contract contract = EsKLineData.getInstance().getContract();
    DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
    if (contract == null || drawLine == null) {
      return;
    }
    double value = drawLine.getPrice();

    double tickPrice;
    if (contract.getCommodity() == null) {
      return;
    } else {
      tickPrice = contract.getCommodity().getPriceTick();
    }
    if (isDown) {
      value = value - tickPrice;
    } else {
      value = value + tickPrice;
    }
    if (value > mMainMaxValue || value < mMainMinValue) {
      return;
    }
    drawLine.setPrice(value);
  }

  /**
   * 根据前端操作改变预警线的值 对应的显示在视图上 最小的变动单位是最小跳价
   */
  public void changeDrawWarnIndexByVolume(boolean isDown) {
    // Same one-tick step for the selected warn line, with the same range check and early returns.
    Contract contract = EsKLineData.getInstance().getContract();
    DrawWarnLine drawLine = EsKLineData.getInstance().getSelectedWarnLine();
    if (contract == null || drawLine == null) {
      return;
    }
    double value = drawLine.getPrice();

    double tickPrice;
    if (contract.getCommodity() == null) {
      return;
    } else {
      tickPrice = contract.getCommodity().getPriceTick();
    }
    if (isDown) {
      value = value - tickPrice;
    } else {
      value = value + tickPrice;
    }
    if (value > mMainMaxValue || value < mMainMinValue) {
      return;
    }
    drawLine.setPrice(value);
  }

  /**
   * Returns null for any index outside 0..count-1 or when no adapter is set, so getShowDateTime
   * can treat such indexes as empty.
   */
  public Object getItem(int index) {
    if (mAdapter == null
        || index < 0
        || index >= mAdapter.getCount()) {
      return null;
    }
    return mAdapter.getItem(index);
  }

  /**
   * Without an adapter a fresh empty list is returned, so callers need no null check.
   */
  public List<HisQuoteData> getDataList(){
    if (mAdapter != null) {
      return mAdapter.geDataList();
    }
    return  new ArrayList<>();
  }

  /**
   * Height of the visible price range, for example 3520 - 3480 = 40.
   */
  public double getPriceScope() {
    return mMainMaxValue - mMainMinValue;
  }

  /**
   * Entry point for touch events. The switch updates touch, drag and crosshair state; then
   * dealSlideKLine runs, the gesture detector gets the event unless it is a finger-up in a drawing
   * mode or isSlideLeftAndRight returns false, and the scale detector gets every event.
   */
  public void onViewTouchEvent(MotionEvent event, boolean isPresent) {
    mIsPresent = isPresent;
    boolean hasMove = false;
    // 判断是否多点触摸
    mIsMultiTouch = event.getPointerCount() > 1;
    // Masking drops the pointer index bits so secondary-pointer actions are matched by type alone.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        mIsTouch = true;
        mRealLongPressX = event.getX();
        mRealLongPressY = event.getY();

        //touch scroll stop second move
        if (mDrawCross) {
          mIsSecondMove = true;
        }

        //第一次长按，能落到画线上
        if (EsKLineData.getInstance().isDrawLineModel()) {
          // A press on the ring handle starts a drag; otherwise a press near another pickable
          // line's Y picks that line instead.
          mCanDrawLine = isInLineCircle(event.getX(), event.getY());
          if (mCanDrawLine) {
            mIsTouchDrawLine = true;
            sendStartDrawLineMsg();
          } else {
            DrawLine selectLine = isSelectAnotherLine(event.getY());
            if (selectLine != null) {
              sendSelectAnotherDrawLineMsg(selectLine);
            }
          }
        } else if (EsKLineData.getInstance().isDrawWarning()) {
          // In warning mode the handle test and the pick test both run, so one press can start a
          // drag and also post a pick for a warn line near the same Y.
          mCanDrawLine = isInLineCircle(event.getX(), event.getY());
          if (mCanDrawLine) {
            mIsTouchDrawLine = true;
            sendStartDrawLineMsg();
          }
          DrawWarnLine selectLine = isSelectAnotherWarnLine(event.getY());
          if (selectLine != null) {
            sendSelectAnotherDrawLineMsg(selectLine);
          }
        }

        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:

        // 取消画线模式
        if (EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()) {
          // Clearing the handle X puts the handle back at the midpoint on the next draw; hasMove
          // keeps this finger-up away from the gesture detector.
          mCircleX = -1f;
          mIsTouchDrawLine = false;
          mIsMoveDrawLineUp = true;
          hasMove = true;
          sendEndDrawLineMsg();
        }

        // Reset on every finger-up or cancel; stopSecondMove also stores the current crosshair as
        // the base for the next relative move.
        mCanDrawLine = false;
        mIsTouch = false;
        mIsLongPress = false;
        stopSecondMove();
        break;

      case MotionEvent.ACTION_MOVE:
        if (mCanDrawLine
                && (EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning())) {
          // While dragging, the handle follows the finger X, the Y is recorded for the next draw,
          // and the change flag and a move event are posted; the break skips the crosshair code.
          mCircleX = event.getX();
          EsKLineData.getInstance().setDrawLineChanged(true);
          drawSelectedLine(event.getY());
          sendMoveDrawLineMsg();
          break;
        }

        // The crosshair follows a single finger only after a long press or when it was already
        // shown at ACTION_DOWN, only inside the chart area and not in analysis-line mode.
        if (!mIsMultiTouch
            && (mIsLongPress || mIsSecondMove)
            && isTouchPointInChartView(event.getX(), event.getY())
            && !EsKLineData.getInstance().isAnalysisLine()) {
          drawCross(true, event.getX(), event.getY());
        }
        break;
    }

    dealSlideKLine(event);

    //画线模式下抬起手指时，不交给手势识别处理
    if (!hasMove && isSlideLeftAndRight()) {
      mDetector.onTouchEvent(event);
    }
    mScaleDetector.onTouchEvent(event);
  }



  /**
   * analysis line tip
   */
  public boolean createLineDotDone(EsLineDot dot) {

    // TextUtils.isEmpty treats both null and "" as empty, so either gives the toast and false.
    if (TextUtils.isEmpty(dot.getDateTimeStamp())) {
      ToastHelper.showOnBlueBg(getString(R.string.es_analysis_out_of_data_tip));
      return false;
    }

    return true;
  }

  /**
   * 判断是否点击到实心圆
   */
  private boolean isInLineCircle(float x, float y) {
    // Hit test on a square of half-side x50 around the last handle center; the bounds are strict,
    // so a touch exactly on an edge misses, and it is false until a handle has been drawn.
    boolean isTouchIn = false;
    //手指按在实心圆，可以移动
    if (mCircleCenter != null) {
      float value = getDimension(R.dimen.x50);
      if (x > mCircleCenter.x - value && x < mCircleCenter.x + value) {
        if (y > mCircleCenter.y - value && y < mCircleCenter.y + value) {
          isTouchIn = true;
        }
      }
    }

    return isTouchIn;
  }


  /**
   * Finds a pickable line whose recorded Y is within x15 of the touch Y. Example: touch at 300
   * with x15 at 20 px matches keys 280 to 320. If several match, the first in HashMap iteration
   * order is returned, which is not ordered by distance.
   */
  private DrawLine isSelectAnotherLine(float curY) {

    if (mCanPickDrawLines == null || mCanPickDrawLines.size() == 0) {
      return null;
    }

    float translationValue = getDimension(R.dimen.x15);

    double minValue = curY - translationValue;
    double maxValue = curY + translationValue;

    Iterator<Map.Entry<Double, DrawLine>> it = mCanPickDrawLines.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry<Double, DrawLine> entry = it.next();
      double key = entry.getKey();
      if (key >= minValue && key <= maxValue) {
        return entry.getValue();
      }
    }

    return null;
  }

  /**
   * Warn-line version of isSelectAnotherLine, with the same tolerance and first-match rule.
   */
  private DrawWarnLine isSelectAnotherWarnLine(float curY) {

    if (mCanPickWarnLines == null || mCanPickWarnLines.size() == 0) {
      return null;
    }

    float translationValue = getDimension(R.dimen.x15);

    double minValue = curY - translationValue;
    double maxValue = curY + translationValue;

    Iterator<Map.Entry<Double, DrawWarnLine>> it = mCanPickWarnLines.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry<Double, DrawWarnLine> entry = it.next();
      double key = entry.getKey();
      if (key >= minValue && key <= maxValue) {
        return entry.getValue();
      }
    }

    return null;
  }


  /**
   * Posts the picked draw line as the event's data on the default EventBus; subscribers tell it
   * apart from the warn-line pick by its action code.
   */
  private void sendSelectAnotherDrawLineMsg(DrawLine selectLine) {
    KLineEvent event = new KLineEvent.Builder()
        .setSender(2)
        .setAction(2119)
        .setData(selectLine)
        .buildEvent();

    EventBus.getDefault().post(event);
  }


  /**
   * Overload chosen by the argument's static type, so the warn-mode call in onViewTouchEvent lands
   * here with its own action code.
   */
  private void sendSelectAnotherDrawLineMsg(DrawWarnLine selectLine) {
    KLineEvent event = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2124)
            .setData(selectLine)
            .buildEvent();

    EventBus.getDefault().post(event);
  }


  /**
   * Posted on ACTION_DOWN when a press hits the handle; sendMoveDrawLineMsg follows on each drag
   * move and sendEndDrawLineMsg on finger-up, in either drawing mode.
   */
  public void sendStartDrawLineMsg() {
    KLineEvent event = new KLineEvent.Builder()
        .setSender(2)
        .setAction(2116)
        .buildEvent();

    EventBus.getDefault().post(event);
  }

  public void sendMoveDrawLineMsg() {
    KLineEvent event = new KLineEvent.Builder()
        .setSender(2)
        .setAction(2118)
        .buildEvent();

    EventBus.getDefault().post(event);
  }

  public void sendEndDrawLineMsg() {

    KLineEvent event = new KLineEvent.Builder()
        .setSender(2)
        .setAction(2117)
        .buildEvent();

    EventBus.getDefault().post(event);

  }

  /**
   * 发送区间统计信息
   */
  protected void sendMoveAreaCountLineMsg(int selectIndexMain, int selectIndexMainEnd) {

    // Posts the bars between two indexes, inclusive at both ends and in either order. Example: 7
    // and 3 give subList(3, 8), bars 3 to 7. Nothing is sent outside area-count mode, for a
    // negative index or for one at or past the list size; subList is a view backed by the
    // adapter's list.
    if (!EsKLineData.getInstance().isInAreaCountModel()) {
      return;
    }

    if (selectIndexMain < 0 || selectIndexMainEnd < 0) {
      return;
    }

    List<HisQuoteData> quotes = mAdapter.geDataList();

    if (quotes.size() <= selectIndexMain
        || quotes.size() <= selectIndexMainEnd) {
      return;
    }

    List<HisQuoteData> countList;
    if (selectIndexMain > selectIndexMainEnd) {
      countList = quotes.subList(selectIndexMainEnd, selectIndexMain + 1);
    } else {
      countList = quotes.subList(selectIndexMain, selectIndexMainEnd + 1);
    }

    KLineEvent event = new KLineEvent.Builder()
        .setSender(2)
        .setAction(2132)
        .setData(countList)
        .buildEvent();

    EventBus.getDefault().post(event);
  }

  /**
   * 画线模式下 用于设定选中画线 并显示在画面上
   */
  protected void drawSelectedLine(float y) {
    // 记录
    mSelectedLineY = y;
    invalidate();
  }

  /**
   * Empties the shared ordered list in EsKLineData, which every reader of that list will see.
   */
  protected void initDrawLineValue() {
    EsKLineData.getInstance().getOrderedDrawLines().clear();
  }

  /**
   * Replaces the lookup rather than merging, so positions from an earlier frame can't be picked;
   * entries are copied, so later changes to the passed map don't show here.
   */
  protected void recordCanPickDrawLine(HashMap<Double, DrawLine> map) {
    mCanPickDrawLines.clear();
    mCanPickDrawLines.putAll(map);
  }

  protected void recordCanPickWarnLine(HashMap<Double, DrawWarnLine> map) {
    mCanPickWarnLines.clear();
    mCanPickWarnLines.putAll(map);
  }


  /**
   * 删除画线后，重画
   */
  public void deleteSelectedDrawLineReset() {
    mSelectedLineY = -1f;
    invalidate();
  }

  /**
   * In draw-line mode only "EsDrawSetting" passes and in warning mode only "EsSettingPriceWarn".
   * Otherwise the five known names need their show flag from getKlineShowLine, and any other name
   * returns true. fragmentName must be non-null, as a switch on a null String throws
   * NullPointerException.
   */
  protected boolean shouldDrawLine(String fragmentName) {
    if (EsKLineData.getInstance().isDrawLineModel()) {
      if (!"EsDrawSetting".equals(fragmentName)) {
        return false;
      }
    }
    if (EsKLineData.getInstance().isDrawWarning()) {
      if (!"EsSettingPriceWarn".equals(fragmentName)) {
        return false;
      }
    }
    switch (fragmentName) {
      case "EsDrawSetting":
        // The active mode's own kind is drawn even when its show flag is off.
        if (!EsKLineData.getInstance().isDrawLineModel()
                && !EsKLineData.getInstance().getKlineShowLine(fragmentName)) {
          return false;
        }
        break;
      case "EsSettingPriceWarn":
        if (!EsKLineData.getInstance().isDrawWarning()
            && !EsKLineData.getInstance().getKlineShowLine(fragmentName)) {
          return false;
        }
        break;

      case "EsSettingParorderLine":
      case "EsSettingPositionLine":
      case "EsSettingStopTradeLine":
        if (!EsKLineData.getInstance().getKlineShowLine(fragmentName)) {
          return false;
        }
        break;
    }

    return true;
  }


  /**
   * Draws the selected warn line as a label box, a dashed rule at startY and a ring handle, after
   * setting its slot from its price against the reference price: slots 1 and 2 above, 3 and 4
   * below. It stops early for a null line, right after the out-of-range toast, or without bet
   * data.
   */
  protected void drawWarnSelectLine(
          Canvas canvas, DrawWarnLine selectLine, float position, float width, float startY) {
    if (selectLine == null) {
      return;
    }

    // False only right after the toast is shown, so an out-of-range line is otherwise still drawn.
    if (!warnSelectLineOutOfPageTip(selectLine)) return;

    EsKLineData.getInstance().setAddNewWarnLine(false);

    float currentPositionX = mCircleX;
    // -1 means not dragged; for example position 0 and width 1000 put the handle at 500.
    if (currentPositionX == -1f) {
      currentPositionX = (position + width) / 2;
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(getDimension(R.dimen.x30));
    paint.setColor(getColor(R.color.es_white));

    if (mBetData == null) {
      mBetData = EsKLineData.getInstance().getBetData();
    }
    if (mBetData == null) {
      return;
    }

    StringBuilder mSb = new StringBuilder();

    //double转字符串
    String priceValue = String.valueOf(selectLine.getPrice());

    Contract contract = EsKLineData.getInstance().getContract();
    if (contract != null) {
      // With a contract, the commodity-aware format replaces the raw String.valueOf text.
      priceValue = EsDataApi.formatPrice(contract.getCommodity(), selectLine.getPrice());
    }

    // 最新价无效时取昨结算价
    double referencePrice;
    if (!mBetData.getLastPriceString().equals("--")) {
      referencePrice = mBetData.getLastPrice();
    } else {
      referencePrice = mBetData.getPreSettlePrice();
    }

    List<DrawWarnLine> lines = EsKLineData.getInstance().getAllDrawWarnLines();

    // Below the reference, a line with a monitor order takes that order's slot 3 or 4; a line
    // still at 0, 1 or 2 gets 3, or 4 when any listed line reports slot 3 after that assignment.
    if (selectLine.getPrice() < referencePrice) {

        if (selectLine.getMonitorOrder() != null && (selectLine.getOrderDataNum() == 3 || selectLine.getOrderDataNum() == 4)) {
            selectLine.setOrderNum(selectLine.getOrderDataNum());
        }
        if (selectLine.getOrderNum() == 0 || selectLine.getOrderNum() == 1 || selectLine.getOrderNum() == 2) {
            selectLine.setOrderNum(3);
            boolean priorityDown2 = false;
            for (DrawWarnLine line : lines) {
                if (line.getOrderNum() == 3) {
                    priorityDown2 = true;
                    break;
                }
            }
            if (priorityDown2) {
                selectLine.setOrderNum(4);
            }
        }

      selectLine.setUpLimit(false);
    } else if (selectLine.getPrice() > referencePrice) {

        // Above the reference the same rule applies, mirrored onto slots 1 and 2.
        if (selectLine.getMonitorOrder() != null && (selectLine.getOrderDataNum() == 1 || selectLine.getOrderDataNum() == 2)) {
            selectLine.setOrderNum(selectLine.getOrderDataNum());
        }
        if (selectLine.getOrderNum() == 0 || selectLine.getOrderNum() == 3 || selectLine.getOrderNum() == 4) {
            selectLine.setOrderNum(1);
            boolean priorityup2 = false;
            for (DrawWarnLine line : lines) {
                if (line.getOrderNum() == 1) {
                    priorityup2 = true;
                    break;
                }
            }
            if (priorityup2) {
                selectLine.setOrderNum(2);
            }
        }
      selectLine.setUpLimit(true);
    } else {
        // At exactly the reference price, the lowest slot not held by any listed line is taken.
        // Example: lines holding 1 and 3 leave [2, 4], so 2; when all four are taken, 4.
        ArrayList<Integer> priorityList = new ArrayList<>();
        priorityList.add(1);
        priorityList.add(2);
        priorityList.add(3);
        priorityList.add(4);
        for (DrawWarnLine line : lines) {
            if (priorityList.contains(line.getOrderNum())) {
                // The Integer cast makes remove drop that value, not the element at that index.
                priorityList.remove((Integer) line.getOrderNum());
            }
        }
        if (priorityList.isEmpty()) {
            selectLine.setOrderNum(4);
        } else {
            selectLine.setOrderNum(priorityList.get(0));
        }
    }

      // The label starts with "!" when the monitor order's state is 'D', then the up or down
      // string with suffix 1 or 2 by slot, then ":" and the price; a slot outside 1..3 shows as
      // down 2.
      if (selectLine.getMonitorOrder() != null && selectLine.getMonitorOrder().getState() == 'D') {
          mSb.append("!");
      }
      switch (selectLine.getOrderNum()){
          case 1:
              mSb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
              mSb.append(1);
              break;
          case 2:
              mSb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
              mSb.append(2);
              break;
          case 3:
              mSb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
              mSb.append(1);
              break;
          case 4:
          default:
              mSb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
              mSb.append(2);
              break;

      }
      mSb.append(":").append(priceValue);
      String showText = mSb.toString();

    // Text width in pixels, which with the side padding sets the label box width.
    float textSize = paint.measureText(showText);

    // 文字左右边距
    float mIconPaddingLR = getDimension(R.dimen.x24);

    //矩形高度
    float mIconHeight = getDimension(R.dimen.x44);

    //矩形y坐标
    float mIconTop = 0f + startY;

    // Baseline is centered in a box from 0 to the box height, then shifted by startY so the text
    // sits in the box drawn at startY.
    float iconTextBaseline = getTextBaseLine(0 + 0, 0 + mIconHeight,
        paint.getFontMetrics()) + startY;

    // 圆环半径
    float mCircleSpace = getDimension(R.dimen.x16);
    float mCircleSpace2 = getDimension(R.dimen.x14);
    float mCircleSpace3 = getDimension(R.dimen.x12);

    // The box spans the text width plus padding on both sides, anchored at the line's start X with
    // its top on the line.
    mLineTagRect = new Rect((int) (position + 0), (int) (mIconTop + 0),
        (int) (position + mIconPaddingLR * 2 + textSize),
        (int) (mIconTop + mIconHeight));

    Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    solidPaint.setColor(getColor(R.color.es_draw_warn_line_alpha));
    canvas.drawRect(mLineTagRect, solidPaint);

    //写字
    canvas.drawText(showText, position + mIconPaddingLR, iconTextBaseline, paint);

    //虚线
    solidPaint.setStrokeWidth(getDimension(R.dimen.x2));
    solidPaint.setPathEffect(new DashPathEffect(new float[] {40, 10}, 0));

    solidPaint.setColor(
        EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));

    canvas.drawLine(position, 0f + startY, width, 0f + startY, solidPaint);

    //把圆心画成透明的
    solidPaint.setPathEffect(null);
    // The ring goes into an offscreen layer so the CLEAR circle erases only the layer's outer
    // disc, leaving a transparent gap where the chart shows through, before a smaller dot is
    // filled in the middle.
    int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
        Canvas.ALL_SAVE_FLAG);
    solidPaint.setColor(
        EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace, solidPaint);
    solidPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace2, solidPaint);
    solidPaint.setXfermode(null);
    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace3, solidPaint);
    canvas.restoreToCount(layerId);

    // Stored for isInLineCircle, so the handle is hit-testable where it was last drawn.
    mCircleCenter = new Point((int) currentPositionX, (int) (0 + startY));
  }

  /**
   * 画线超出显示范围，提示用户 价格超出显示范围
   */
  protected boolean warnSelectLineOutOfPageTip(DrawWarnLine line) {

    //当前点击的画线,或者新创建的线如果不可见
    if (line.getPrice() < mMainMinValue || line.getPrice() > mMainMaxValue) {

      // The toast shows when the price is outside the visible range, the first-out or new-line
      // flag is set and warn lines are shown; both flags are then cleared and false returned.
      // Every other case returns true, including an out-of-range line whose toast is suppressed.
      if (isDrawWarnFirstOut
          || EsKLineData.getInstance().isAddNewWarnLine()) {//只提示一次
        if (EsKLineData.getInstance().getKlineShowLine("EsSettingPriceWarn")) {
          ToastHelper.showOnBlueBg(getString(R.string.es_kline_draw_line_outside));
          isDrawWarnFirstOut = false;
          EsKLineData.getInstance().setAddNewWarnLine(false);
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Draw-line counterpart: an out-of-range line is not drawn, and its toast appears at most once
   * while isDrawLineFirstOut stays false. The label reads price, the line's string, the lot count
   * and a lots suffix. The passed paint keeps the color and stroke width set here, with path
   * effect and xfermode left null.
   */
  protected void drawSelectedLine(Canvas canvas, Paint paint, float position, float width,
      float startY) {
    DrawLine lastSelectLine = EsKLineData.getInstance().getSelectedLine();

    if (lastSelectLine == null) {
      return;
    }

    //当前点击的画线,或者新创建的线如果不可见
    if (lastSelectLine.getPrice() < mMainMinValue
        || lastSelectLine.getPrice() > mMainMaxValue) {

      if (isDrawLineFirstOut
          && EsKLineData.getInstance().getKlineShowLine("EsDrawSetting")) {//只提示一次
        ToastHelper.showOnBlueBg(getString(R.string.es_kline_draw_line_outside));
        isDrawLineFirstOut = false;
      }
      return;
    }

    float currentPositionX = mCircleX;
    if (currentPositionX == -1f) {
      currentPositionX = (position + width) / 2;
    }

    Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    solidPaint.setTextSize(getDimension(R.dimen.x40));
    solidPaint.setColor(getColor(R.color.es_white));

    if (mBetData == null) {
      mBetData = EsKLineData.getInstance().getBetData();
    }
    if (mBetData == null) {
      return;
    }

    BigInteger drawLineLotsNum = EsKLineData.getInstance().getDrawLineLots();
    String tag = mBetData.price2String(lastSelectLine.getPrice())
        + ","
        + getString(lastSelectLine.getStringId())
        + drawLineLotsNum
        + getString(R.string.es_position_stop_loss_lots);

    float textSize = solidPaint.measureText(tag);

    float mIconPaddingLR = getDimension(R.dimen.x34);
    float mIconHeight = getDimension(R.dimen.x66);
    float mIconTop = 0f + startY;

    float iconTextBaseline = getTextBaseLine(0 + 0, 0 + mIconHeight, solidPaint.getFontMetrics()) + startY;

    float mCircleSpace = getDimension(R.dimen.x16);
    float mCircleSpace2 = getDimension(R.dimen.x14);
    float mCircleSpace3 = getDimension(R.dimen.x12);

    mLineTagRect = new Rect((int) (position + 0),
        (int) (mIconTop + 0),
        (int) (position + mIconPaddingLR * 2 + textSize),
        (int) (mIconTop + mIconHeight));

    paint.setColor(getColor(R.color.es_theme_color_text_main_red));
    canvas.drawRect(mLineTagRect, paint);
    canvas.drawText(tag, position + mIconPaddingLR, iconTextBaseline, solidPaint);

    paint.setStrokeWidth(getDimension(R.dimen.x2));
    // Short 4 px dashes with 4 px gaps, finer than the warn line's 40 and 10.
    paint.setPathEffect(new DashPathEffect(new float[] {4, 4}, 0));

    paint.setColor(
        EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

    canvas.drawLine(position, 0f + startY, width, 0f + startY, paint);

    paint.setPathEffect(null);
    int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
        Canvas.ALL_SAVE_FLAG);

    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace2, paint);
    paint.setXfermode(null);
    canvas.drawCircle(currentPositionX, 0f + startY, mCircleSpace3, paint);
    canvas.restoreToCount(layerId);

    mCircleCenter = new Point((int) currentPositionX, (int) (0 + startY));
  }


  /**
   * 显示持仓均价线
   * @param avgPrice //持仓均价
   * @param lots //手数
   */
  protected boolean shouldDrawCostPrice(Double avgPrice, Long lots) {

    // 持仓均价需在画面内，持仓手数需大于0
    return avgPrice != null && lots != null
        && avgPrice >= mMainMinValue && avgPrice <= mMainMaxValue
        && lots > 0;
  }

  /**
   * Partial redraw of the last label box, only in draw-line mode and only once a label has been
   * drawn.
   */
  public void invalidateLineTagRect() {
    if (mLineTagRect == null) {
      return;
    }
    if (!EsKLineData.getInstance().isDrawLineModel()) {
      return;
    }

    invalidate(mLineTagRect);
  }

  /**
   * Does nothing in either drawing mode, or when asked to show with no items; hiding works even
   * with zero items. During a second move the position is relative: old crosshair X 200, finger
   * down at 50 and now at 80 put it at 230.
   */
  public void drawCross(boolean drawCross, float longPressX, float longPressY) {
    //不在画线模式下 可以在一开始画屏 就产生十字线
    if (EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()
            || (drawCross && mItemCount <= 0)) {
      return;
    }
    mDrawCross = drawCross;
    if (mIsSecondMove) {
      //第二次移动十字线
      mLongPressX = mOldLongPressX + longPressX - mRealLongPressX;
      mLongPressY = mOldLongPressY + longPressY - mRealLongPressY;
    } else {
      mLongPressX = longPressX;
      mLongPressY = longPressY;
    }

    EsKLineData.getInstance().setDrawCross(mDrawCross);
    // Subclasses map X to a bar index here; the base version is empty.
    calculateSelectX(mLongPressX);
    invalidate();
  }

  /**
   * Ends relative moving and stores the current crosshair as the base the next second move offsets
   * from.
   */
  public void stopSecondMove() {
    mIsSecondMove = false;
    mOldLongPressX = mLongPressX;
    mOldLongPressY = mLongPressY;
  }

  public void setLongPress(boolean isLongPress) {
    this.mIsLongPress = isLongPress;
  }

  public boolean isScaleEnable() {
    return mScaleEnable;
  }

  public boolean isCanDrawLine() {
    return mCanDrawLine;
  }

  /**
   * Scrolling is off while a line is being dragged or the crosshair is shown.
   */
  public boolean isScrollEnable() {
    return mScrollEnable && !mCanDrawLine && !mDrawCross;
  }

  /**
   * Hides the crosshair and clears the drag Y and the re-show flag, so isModifyDrawLinePrice can
   * run again.
   */
  public void resetView() {
    mDrawCross = false;
    mLongPressX = 0;
    mLongPressY = 0;
    mIsLongPress = false;
    // 画线模式下的标记 清除
    mSelectedLineY = -1f;
    mIsReDrawShowLine = false;
    EsKLineData.getInstance().setDrawCross(mDrawCross);
    invalidate();
  }

  protected void calculateSelectX(float x) {

  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  /**
   * A tap hides a shown crosshair outside drawing and analysis modes; mNotChangeActionDown is set
   * and then cleared, so it is false after every call.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    if (!EsKLineData.getInstance().isDrawLineModel()
            && mDrawCross
            && !EsKLineData.getInstance().isDrawWarning()
            && !EsKLineData.getInstance().isAnalysisLine()) {
      drawCross(false, e.getX(), e.getY());
      mNotChangeActionDown = true;
      stopSecondMove();
    }
    mNotChangeActionDown = false;
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  /**
   * The base returns false, so unless a subclass overrides it, neither a long press nor
   * ACTION_MOVE shows the crosshair.
   */
  public boolean isTouchPointInChartView(float x, float y) {
    return false;
  }

  /**
   * Needs mIsLongPress set beforehand through setLongPress; stopSecondMove first so the crosshair
   * lands exactly at the press point.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    if (mIsLongPress && isTouchPointInChartView(e.getX(), e.getY())) {
      stopSecondMove();
      drawCross(true, e.getX(), e.getY());
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  /**
   * Returning false makes the scale detector stop recognizing this gesture, so the base view does
   * not scale.
   */
  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return false;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    return false;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
  }

  /**
   * Null data gives ""; code 22 is also the date part in getShowFullDateTime and the default in
   * getShowDateTime.
   */
  public String getShowYearMonthTime(HisQuoteData data) {
    if (data == null) {
      return "";
    }
    return EsDataApi.formatTime(data.getDateTimeStamp(), 22);
  }

  public String getShowHourMinTime(HisQuoteData data) {
    if (data == null) {
      return "";
    }
    return EsDataApi.formatTime(data.getDateTimeStamp(), 10);
  }

  /**
   * In minute-tick or minute-day mode the code 10 form is appended after a space; other periods
   * get the code 22 form alone.
   */
  public String getShowFullDateTime(HisQuoteData data) {
    String reTime = "";
    if (data == null) {
      return reTime;
    }

    reTime = EsDataApi.formatTime(data.getDateTimeStamp(), 22);
    if (EsKLineData.getInstance().isMinTick() || EsKLineData.getInstance().isMinDayLine()) {
      reTime = reTime + " " + EsDataApi.formatTime(data.getDateTimeStamp(), 10);
    }

    return reTime;
  }

  /**
   * 用于显示底部所有x轴对应的时间信息
   */
  public String getShowDateTime(int index) {
    // Picks the format code for the bottom axis: 10 for minute-tick or minute-day charts that
    // don't span days, 24 for show types 'O' and 'Q', 0 for 'Y', 22 otherwise. Out-of-range
    // indexes give "".
    HisQuoteData data = (HisQuoteData) getItem(index);
    if (data == null) {
      return "";
    }

    String showTime;
    if ((EsKLineData.getInstance().isMinTick() || EsKLineData.getInstance().isMinDayLine())
        && !EsKLineData.getInstance().isSpanDay()) {
      //分笔和分时，不跨日
      showTime = EsDataApi.formatTime(data.getDateTimeStamp(), 10);
    } else if (EsKLineData.getInstance().getCurrentPeriods().getKLineShowType() == 'O'
        || EsKLineData.getInstance().getCurrentPeriods().getKLineShowType() == 'Q') {
      showTime = EsDataApi.formatTime(data.getDateTimeStamp(), 24);
    } else if (EsKLineData.getInstance().getCurrentPeriods().getKLineShowType() == 'Y') {
      showTime = EsDataApi.formatTime(data.getDateTimeStamp(), 0);
    } else {
      showTime = EsDataApi.formatTime(data.getDateTimeStamp(), 22);
    }
    return showTime;
  }

  /**
   * Zero uses the main text color, positive and negative the up and down ids from
   * EsUpAndDownColorManager; the last branch is reached only for NaN, where every comparison is
   * false, and sets color 0.
   */
  public void setTextColor(double chg, Paint paint) {
    int colorId;
    if (chg == 0) {
      colorId = R.color.es_theme_color_text_main_color;
      paint.setColor(EsSkinEngine.getInstance().getColor(colorId));
    } else if (chg > 0) {
      colorId = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
      paint.setColor(EsSkinEngine.getInstance().getColor(colorId));
    } else if (chg < 0) {
      colorId = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
      paint.setColor(EsSkinEngine.getInstance().getColor(colorId));
    } else {
      paint.setColor(0);
    }
  }

  /**
   * Same three-way choice for line colors, gray-or-white for zero, with NaN again mapping to 0.
   */
  public void setColor(double chg, Paint paint) {
    int color;
    if (chg == 0) {
      color = R.color.es_theme_color_line_gray_or_white;
      paint.setColor(EsSkinEngine.getInstance().getColor(color));
    } else if (chg > 0) {
      paint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(true));
    } else if (chg < 0) {
      paint.setColor(EsUpAndDownColorManager.getInstance().getPaintColor(false));
    } else {
      paint.setColor(0);
    }
  }

  /**
   * Resets only the draw-line extremes before recalculating.
   */
  public void refreshDrawLineValue() {
    mDrawLineMinPrice = Double.MAX_VALUE;
    mDrawLineMaxPrice = Double.MIN_VALUE;
    preCalculateDrawLineValue();
  }

  // 绘制虚线
  protected void drawDashLine(Canvas canvas, Paint paint, float startX, float startY, float
      stopX, float stopY) {
    // Draws 5 px pieces every 10 px, only for exactly horizontal or vertical lines. Example:
    // startX 0 and stopX 30 draw pieces at 0, 10, 20 and 30. A stop before the start, or a sloped
    // line, draws nothing; a null paint falls back to a default Paint.
    if (paint == null) {
      paint = new Paint();
    }
    if (startY == stopY) {
      for (int i = 0; i <= stopX - startX; i += 10) {
        canvas.drawLine(startX + i, startY, startX + i + 5, startY, paint);
      }
    } else if (startX == stopX) {
      for (int j = 0; j <= stopY - startY; j += 10) {
        canvas.drawLine(startX, startY + j, stopX, startY + j + 5, paint);
      }
    }
  }

  /**
   * Runs once until mIsReDrawShowLine is cleared, in draw-line mode and not for a new contract:
   * each ordered line outside the visible range, except lines priced 0, moves to the midpoint with
   * a toast. Example: range 100..120 puts such lines at 110.
   */
  protected void isModifyDrawLinePrice() {
    if (!mIsReDrawShowLine && EsKLineData.getInstance().isDrawLineModel()
        && !EsKLineData.getInstance().getIsNewContract()) {
      ArrayList<DrawLine> drawLines = EsKLineData.getInstance().getOrderedDrawLines();
      if (drawLines != null) {
        for (DrawLine line : drawLines) {
          if (line.getPrice() > mMainMaxValue || line.getPrice() < mMainMinValue) {
            if (line.getPrice() == 0) {
              continue;
            }

            line.setPrice((mMainMinValue + mMainMaxValue) / 2);
            ToastHelper.showOnBlueBg(getString(
                R.string.es_kline_draw_line_has_re_show_line));
          }
        }
      }
      mIsReDrawShowLine = true;
    }
  }

  /**
   * Skipped once the show check is done. Collects the trigger-price extremes of shown draw lines
   * whose order belongs to the current contract, then the price extremes of that contract's
   * ordered warn lines, for checkDrawLineShowToast. The results of getStrategyOrder and
   * getDrawWarnLineOrder are not used here.
   */
  protected void preCalculateDrawLineValue() {

    if (EsKLineData.getInstance().isHasCheckShowLine()) return;

    ArrayList<DrawLine> drawLines = EsKLineData.getInstance().getOrderedDrawLines();

    String currentViewContractNo = EsKLineData.getInstance().getContractNo();

    if (drawLines != null) {
      // 获取全部预埋单
      EsKLineData.getInstance().getStrategyOrder();
      for (DrawLine line : drawLines) {
        if (line == null
            || !line.isShow()
            || line.getOrderData() == null
          || line.getOrderData().getContractNo() == null
          || !line.getOrderData().getContractNo().equals(currentViewContractNo)) {//不属于这个合约

          continue;
        }
        double price = line.getOrderData().getTriggerPrice();
        mDrawLineMaxPrice = Math.max(price, mDrawLineMaxPrice);
        mDrawLineMinPrice = Math.min(price, mDrawLineMinPrice);
      }
    }

    // 获取全部预警线
    EsKLineData.getInstance().getDrawWarnLineOrder();
    ArrayList<DrawWarnLine> warnLines = EsKLineData.getInstance().getAllDrawWarnLines();

    if (warnLines != null) {
      for (DrawWarnLine warnLine : warnLines) {
        if (warnLine == null
            || !warnLine.isOrdered()
            || warnLine.getContractNo() == null
            || !warnLine.getContractNo().equals(currentViewContractNo)) {
          continue;
        }
        double price = warnLine.getPrice();
        mDrawWarnLineMaxPrice = Math.max(price, mDrawWarnLineMaxPrice);
        mDrawWarnLineMinPrice = Math.min(price, mDrawWarnLineMinPrice);
      }
    }
  }

  /**
   * Shows at most one toast, for the first kind whose extreme lies outside the range and whose
   * lines are shown. It waits until the minimum price is positive and bars exist, then marks the
   * check done in EsKLineData, which also stops preCalculateDrawLineValue while the flag stays
   * set.
   */
  protected void checkDrawLineShowToast() {

    //已经检查过了，不需要重复检查
    if (EsKLineData.getInstance().isHasCheckShowLine()) return;

    if (mMainMinValue <= 0 || mItemCount <= 0) {
      return;
    }

    // The marker test skips the comparison when no line was collected.
    if (mMainMaxValue < mDrawLineMaxPrice && mDrawLineMaxPrice != Double.MIN_VALUE) {
      if (EsKLineData.getInstance().getKlineShowLine("EsDrawSetting")) {
        ToastHelper.showOnBlueBg(
            getString(R.string.es_kline_draw_line_outside));
        EsKLineData.getInstance().setHasCheckShowLine(true);
        return;
      }
    }

    if (mMainMinValue > mDrawLineMinPrice && mDrawLineMinPrice != Double.MAX_VALUE) {
      if (EsKLineData.getInstance().getKlineShowLine("EsDrawSetting")) {
        ToastHelper.showOnBlueBg(
            getString(R.string.es_kline_draw_line_outside));
        EsKLineData.getInstance().setHasCheckShowLine(true);
        return;
      }
    }

    if (mMainMaxValue < mDrawWarnLineMaxPrice && mDrawWarnLineMaxPrice != Double.MIN_VALUE) {
      if (EsKLineData.getInstance().getKlineShowLine("EsSettingPriceWarn")) {
        ToastHelper.showOnBlueBg(
            getString(R.string.es_kline_draw_line_outside));
        EsKLineData.getInstance().setHasCheckShowLine(true);
        return;
      }
    }

    if (mMainMinValue > mDrawWarnLineMinPrice && mDrawWarnLineMinPrice != Double.MAX_VALUE) {

      if (EsKLineData.getInstance().getKlineShowLine("EsSettingPriceWarn")) {
        ToastHelper.showOnBlueBg(
            getString(R.string.es_kline_draw_line_outside));
      }
    }

    EsKLineData.getInstance().setHasCheckShowLine(true);
  }

  /**
   * Keeps the old bet data when EsKLineData has none, but still redraws.
   */
  public void setBetData() {
    QuoteBetData betData = EsKLineData.getInstance().getBetData();
    if (betData != null) {
      mBetData = betData;
    }
    invalidate();
  }

  /**
   * 格式化 只存在于画线显示的地方
   */
  public Double getFormatDoublePrice(double tempPrice) {

    Contract contract = EsKLineData.getInstance().getContract();

    if (contract == null) {
      return Double.parseDouble(String.format(Locale.US, "%.2f", tempPrice));
    }

    if (contract.getCommodity() == null) {
      return Double.parseDouble(String.format(Locale.US, "%.2f", tempPrice));
    }

    double tickPrice = contract.getCommodity().getPriceTick();

    // Subtracting the remainder moves the price to a tick multiple toward zero. Example: tick 0.2
    // and 10.55 leave a remainder near 0.15, giving about 10.4; Locale.US elsewhere keeps the
    // decimal point Double.parseDouble expects.
    double mod = tempPrice % tickPrice;
    if (mod != 0) {
      tempPrice = tempPrice - mod;
    }
    if (mBetData != null) {
      return Double.parseDouble(mBetData.price2String(tempPrice));
    }

    return Double.parseDouble(String.format(Locale.US, "%.2f", tempPrice));
  }

  /**
   * Uses the default locale, unlike getFormatDoublePrice, so the fallback may contain a comma and
   * is for display, not for Double.parseDouble.
   */
  public String formatPrice(double tempPrice) {
    if (mBetData != null) {
      return mBetData.price2String(tempPrice);
    }
    return String.format(Locale.getDefault(), "%.2f", tempPrice);
  }

  /**
   * "%%" prints a literal percent sign, so 1.234 becomes "1.23%".
   */
  public String formatPercentage(double tempPrice) {
    return String.format(Locale.getDefault(), "%.2f%%", tempPrice);
  }

  public String formatInt(long tempPrice) {
    return String.format(Locale.getDefault(), "%d", tempPrice);
  }

  public String formatDouble(double temp) {
    return String.format(Locale.getDefault(), "%.2f", temp);
  }

  public int getItemCount() {
    return mItemCount;
  }

  public float getStartX(){
    return 0;
  }

  //-------------------------------------扩展使用--------------------------------------

  protected void dealSlideKLine(MotionEvent event) { }

  /**
   * Returning false keeps events from the gesture detector in onViewTouchEvent; the base allows
   * them.
   */
  protected boolean isSlideLeftAndRight() {
    return true;
  }

}
