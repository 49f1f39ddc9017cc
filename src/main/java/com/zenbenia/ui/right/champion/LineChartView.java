/*
 * Draws a line chart of integer values against text labels, with a y grid, rotated x labels, an
 * optional reveal animation and a touch-driven detail box. setData copies the list, derives a
 * rounded y step and tick count, then resets the cached path and points and asks for layout and a
 * redraw. onMeasure stores the view and plot sizes. The next onDraw builds the path and point
 * array once from those sizes, then draws the grid, the line and the detail box. onTouchEvent
 * records the finger position that drawPointDetail later maps to a data index.
 */
package com.zenbenia.ui.right.champion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChartView extends View {

    private final String TAG = "MyLineChart";

    /**
     * Indices of this list match mPoints and the x labels drawn by drawDate.
     */
    private List<Data> mData = new ArrayList<>();
    /**
     * Y 坐标轴点数
     */
    private int mYCount = 0;
    /**
     * X 坐标轴个数
     */
    private int mXCount = 6;

    /**
     * Holds the line in pixel coordinates; setUpLine fills it and resetParam clears it, so it is
     * only valid after a draw that follows the last reset.
     */
    private Path mLinePath;  // 折线Path
    private Paint mLinePaint;  // 折线画笔

    private Paint mTablePaint;  // 表格画笔

    private int mWidth; // 默认宽度
    private int mHeight;  // 默认高度

    /**
     * Plot area set by onMeasure as view size minus paddings; both x spacing and the y scale
     * derive from it, so it must be measured before setUpLine runs.
     */
    private int mLineChartWidth;  // 折线图宽度
    private int mLineChartHeight;  // 折线图 高度

    /**
     * 表格 左padding
     */
    private int mLeftPadding = getResources().getDimensionPixelOffset(R.dimen.x160);
    /**
     * 表格 右padding
     */
    private int mRightPadding = getResources().getDimensionPixelOffset(R.dimen.x50);
    /**
     * 表格 上padding
     */
    private int mTopPadding = getResources().getDimensionPixelOffset(R.dimen.x50);
    /**
     * 表格 下padding
     */
    private int mBottomPadding = getResources().getDimensionPixelOffset(R.dimen.x100);

    /**
     * 表格颜色
     */
    private int mTableColor = Color.parseColor("#E1E1E1");
    /**
     * 表格宽度
     */
    private final float mTableWidth;
    /**
     * 线条颜色
     */
    private int mLineColor = Color.parseColor("#3881D7");
    /**
     * 线条宽度
     */
    private final float mLineWidthDP;

    /**
     * y轴 字体颜色
     */
    private final int mYAxisTextColor;
    /**
     * y轴 字体颜大小
     */
    private final float mYAxisTextSize;

    /**
     * x轴 字体颜色
     */
    private final int mXAxisTextColor;
    /**
     * x轴 字体颜大小
     */
    private final float mXAxisTextSize;

    /**
     * Y画笔
     */
    private Paint mYAxisTextPaint;
    /**
     * X画笔
     */
    private Paint mXAxisTextPaint;

    /**
     * 是否初始化完成
     */
    private boolean mIsInitialized = false;
    /**
     * 存储折线中所有的点
     */
    private PointF[] mPoints;

    /**
     * 序列动画播放
     */
    private boolean mIsPlayAnim = false;

    /**
     * 动画播放器
     */
    private ValueAnimator mValueAnimator;
    /**
     * True only between the animator's start and end callbacks; playAnim checks it to avoid
     * restarting a running reveal.
     */
    private boolean mIsAnimating = false;

    /**
     * Y轴间距标准（比如：每隔10个量，坐标上显示一个标准，这个值为 10）
     */
    private int mAxisYIntervalValue = 0;

    private static final long ANIMATION_DURATION = 1000L;
    /**
     * Fraction from 0 to 1 of the path length that drawLine shows while mIsPlayAnim is set.
     */
    private float mCurrentValue = 0f;

    /**
     * 点击的点
     */
    private boolean mIsDrawPointDetail = false;
    /**
     * Last touch position, overwritten on every touch event; the sentinel only holds before the
     * first touch.
     */
    private float mXGestureValue = -Float.MAX_VALUE;
    private float mYGestureValue = -Float.MAX_VALUE;

    /**
     * 点详细信息框画笔
     */
    private Paint mPointDialogTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 点详细信息颜色
     */
    private final int mPointValueDialogColor;
    /**
     * Vertical padding around the detail text; the box spans this distance above and below the
     * point, so its height is twice this value.
     */
    private final float mPointDialogTextMarginTopHeight;  // 详细信息框边距离高
    private final float mPointDialogMarginText;  // 详细信息框边距离宽
    private final float mPointDialogMarginLeft;  // 详细信息左边距离

    private Paint mPointDialogPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Selects the label put into the detail text: 0 and 1 each pick a string, any other value
     * picks the third.
     */
    private int mType = 0;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Dimension and colour fields are resolved before init because initPaint copies them into the
     * paints.
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTableWidth = getResources().getDimension(R.dimen.x2);
        mLineWidthDP = getResources().getDimension(R.dimen.x4);
        mYAxisTextColor = Color.parseColor("#787878");
        mYAxisTextSize = getResources().getDimension(R.dimen.x29);
        mXAxisTextColor = Color.parseColor("#787878");
        mXAxisTextSize = getResources().getDimension(R.dimen.x29);
        mPointValueDialogColor = getContext().getResources().getColor(R.color.es_line_chart_background);
        mPointDialogTextMarginTopHeight = getContext().getResources().getDimension(R.dimen.x30);
        mPointDialogMarginText = getContext().getResources().getDimension(R.dimen.x30);
        mPointDialogMarginLeft = getContext().getResources().getDimension(R.dimen.x20);

        init();
    }

    /**
     * view 初始化
     */
    private void init() {
        initPaint();
        initPath();
        resetParam();
    }

    /**
     * 请求重新测量，绘制折线图
     */
    private void refreshLayout() {
        // Resetting first marks the chart uninitialised, so the draw posted here rebuilds the path
        // from the new data.
        resetParam();
        requestLayout();
        postInvalidate();
    }

    /**
     * 重置参数
     */
    private void resetParam() {
        // The point array is sized to the current data, and the flag is cleared last so onDraw
        // calls setUpLine again.
        mLinePath.reset();
        mPoints = new PointF[mData.size()];
        initAnim();
        mIsInitialized = false;
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        // A new animator is created on every reset, so playAnim always starts the one made for the
        // current data.
        mValueAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(ANIMATION_DURATION);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the progress and redraws; drawLine turns it into a partial
                // path.
                mCurrentValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Start and end pin the progress to 0 and 1; ending also clears mIsPlayAnim so
                // later draws show the full path.
                mCurrentValue = 0f;
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCurrentValue = 1f;
                mIsPlayAnim = false;
                mIsAnimating = false;
            }
        });

        mValueAnimator.setStartDelay(0);
    }

    /**
     * 初始化折线Path
     */
    private void initPath() {
        mLinePath = new Path();
    }

    /**
     * 初始化 表格、线条 画笔
     */
    private void initPaint() {
        // 初始化表格画笔
        mTablePaint = new Paint();
        mTablePaint.setAntiAlias(true);  // 打开抗锯齿
        mTablePaint.setStyle(Paint.Style.STROKE);  //设置空心
        mTablePaint.setColor(mTableColor);  // 设置画笔颜色
        mTablePaint.setStrokeWidth(mTableWidth);  // 设置线条宽度

        // 初始化线条画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);  // 打开抗锯齿
        mLinePaint.setStyle(Paint.Style.STROKE);  //设置空心
        mLinePaint.setColor(mLineColor);  // 设置画笔颜色
        mLinePaint.setStrokeWidth(mLineWidthDP);  // 设置线条宽度

        // 初始化Y轴字体画笔
        mYAxisTextPaint = new Paint();
        // 初始化设置
        mYAxisTextPaint.setAntiAlias(true);
        mYAxisTextPaint.setStyle(Paint.Style.FILL);
        mYAxisTextPaint.setTextAlign(Paint.Align.CENTER);
        mYAxisTextPaint.setColor(mYAxisTextColor);
        mYAxisTextPaint.setTextSize(mYAxisTextSize);

        // 初始化X轴字体画笔
        mXAxisTextPaint = new Paint();
        // 初始化设置
        mXAxisTextPaint.setAntiAlias(true);
        mXAxisTextPaint.setStyle(Paint.Style.FILL);
        mXAxisTextPaint.setTextAlign(Paint.Align.CENTER);
        mXAxisTextPaint.setColor(mXAxisTextColor);
        mXAxisTextPaint.setTextSize(mXAxisTextSize);

        mPointDialogTextPaint.setColor(mPointValueDialogColor);
        mPointDialogTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.x34));

        mPointDialogPaint.setColor(getContext().getResources().getColor(R.color.es_black));
        // Alpha 192 of 255 makes the box and its pointer partly see-through.
        mPointDialogPaint.setAlpha(192);
    }

    /**
     * 设置DATA数据
     */
    public void setData(List<Data> data) {
        if (data == null) {
            return;
        }

        // The list is copied. Later changes by the caller show up after the next setData call.
        this.mData = new ArrayList<>(data);

        // Receives the caller's list, which holds the same items as the copy just stored.
        analyData(data);
        refreshLayout();
    }

    /**
     * 分析Data数据
     */
    private void analyData(List<Data> data) {
        if (data.isEmpty()) {
            mAxisYIntervalValue = 0;
            mYCount = 0;
            return;
        }

        // Finds the largest y value, which sets the top of the y axis.
        int maxData = Collections.max(data, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                return o1.getyValue() - o2.getyValue();
            }
        }).getyValue();

        // 间隔至少为1，避免除零
        mAxisYIntervalValue = Math.max(1, getTickInterval(maxData));
        // Rounds the tick count up so the top gridline reaches at least the maximum. Example: max
        // 87 with step 15 gives 87 / 15 = 5, and 5 * 15 = 75 < 87 raises it to 6, a top line at
        // 90.
        mYCount = maxData / mAxisYIntervalValue;
        if (mYCount * mAxisYIntervalValue < maxData) {
            mYCount += 1;
        }
    }

    /**
     * 播放动画
     */
    public void playAnim() {
        // The flag is set even when a reveal is already running, so drawLine keeps clipping until
        // that run ends.
        mIsPlayAnim = true;

        if (mIsAnimating) {
            return;
        }

        if (mValueAnimator != null) {
            mValueAnimator.start();
        }
    }

    /**
     * Y轴间隔
     */
    private int getTickInterval(int maxData) {
        // Aims for about six ticks. Example: max 87 gives 14.5; its power of ten is 10, which
        // differs from 14.5 so the scale becomes 100; 14.5 * 100 / 100 rounds to 15 and then 0.15,
        // which the ladder keeps; 100 * 0.15 gives a step of 15.
        double tempNum = maxData / 6.0;
        double stepScale = Math.pow(10, Math.floor(Math.log10(tempNum)));
        // Only an exact power of ten keeps its scale. Example: max 60 gives 10, scale 10, ratio
        // 1.0, which the ladder maps to 1.0, so the step is 10.
        if (stepScale != tempNum) {
            stepScale *= 10;
        }
        return (int)(stepScale *
                     getStandarInterval(Math.round(tempNum * 100 / stepScale) / 100.0));
    }

    /**
     * Rounds up to the next multiple of 0.05 below 1. Values of 1 or more are divided by 10,
     * rounded by the same ladder and scaled back, so 1.0 becomes 10 * 0.1.
     */
    private double getStandarInterval(double temp) {
        if (temp <= 0.05) {
            temp = 0.05;
        } else if (temp <= 0.1) {
            temp = 0.1;
        } else if (temp <= 0.15) {
            temp = 0.15;
        } else if (temp <= 0.2) {
            temp = 0.2;
        } else if (temp <= 0.25) {
            temp = 0.25;
        } else if (temp <= 0.3) {
            temp = 0.3;
        } else if (temp <= 0.35) {
            temp = 0.35;
        } else if (temp <= 0.4) {
            temp = 0.4;
        } else if (temp <= 0.45) {
            temp = 0.45;
        } else if (temp <= 0.5) {
            temp = 0.5;
        } else if (temp <= 0.55) {
            temp = 0.55;
        } else if (temp <= 0.6) {
            temp = 0.6;
        } else if (temp <= 0.65) {
            temp = 0.65;
        } else if (temp <= 0.7) {
            temp = 0.7;
        } else if (temp <= 0.75) {
            temp = 0.75;
        } else if (temp <= 0.8) {
            temp = 0.8;
        } else if (temp <= 0.85) {
            temp = 0.85;
        } else if (temp <= 0.9) {
            temp = 0.9;
        } else if (temp <= 0.95) {
            temp = 0.95;
        } else if (temp < 1) {
            temp = 1;
        } else {
            temp = 10.0 * getStandarInterval(temp / 10f);
        }
        return temp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // These sizes can go negative if the view is smaller than its paddings.
        mLineChartWidth = mWidth - mLeftPadding - mRightPadding;
        mLineChartHeight = mHeight - mTopPadding - mBottomPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Points depend on measured sizes, so they are built lazily here once per reset and not in
        // setData.
        if (!mIsInitialized) {
            setUpLine();
        }

        // Drawn in this order so the line covers the grid and the detail box covers both.
        drawTable(canvas); // 绘制表格
        drawLine(canvas);  // 绘制线条
        drawPointDetail(canvas);  // 绘制点 浮动
    }

    /**
     * 绘制点的具体信息
     */
    private void drawPointDetail(Canvas canvas) {
        int cnt = mData.size();
        // Only draws after a DOWN or MOVE inside the plot has set the flag.
        if (cnt > 0 && mIsDrawPointDetail) {
            float xLineGap = (float)mLineChartWidth / (float)(cnt - 1);
            // Truncates to the point at or left of the finger. Example: width 900 and 10 points
            // give a gap of 100; a touch 250 px right of the left padding selects index 2. With
            // one point the gap is infinite and the index is 0.
            int index = (int) ((mXGestureValue - (float) mLeftPadding) / xLineGap);

            if (index < cnt) {
                // 绘制点的信息
                Data data = mData.get(index);
                PointF point = mPoints[index];
                // Vertical marker from the selected point down to the x axis, drawn with the grid
                // paint.
                canvas.drawLine(point.x,
                                point.y,
                                point.x,
                                mHeight - mBottomPadding,
                                mTablePaint);

                drawPointValueRectangle(canvas,
                                        data.getxValue(),
                                        data.getyValue(),
                                        point.x,
                                        point.y);
            }
        }
    }

    /**
     * 绘制点的具体信息（浮动的框）
     */
    private void drawPointValueRectangle(Canvas canvas, String dateValue, float pointValue, float xAxis, float yAxis) {
        // The date and value are joined into the format string and %s is replaced by the type
        // label, giving "date label : value".
        String showText = String.format(dateValue + " %s : " + pointValue,
                                        mType == 0 ? getContext().getString(R.string.es_champion_trend_match) :
                                                mType == 1 ? getContext().getString(R.string.es_champion_buy_position) :
                                                        getContext().getString(R.string.es_champion_sell_position));

        Rect bounds = new Rect();
        mPointDialogTextPaint.getTextBounds(showText, 0, showText.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();

        // Box height matches the rectangle below, which spans the point y plus and minus the top
        // margin.
        float rectHeight = 2 * mPointDialogTextMarginTopHeight + textHeight;

        // 如果x轴位置加上距离左的间距，加上 距离左的文字的边距离的宽，加上最右边的距离右的宽比 可绘图区域的宽还小，则向右绘制
        if (xAxis + mPointDialogMarginLeft + textWidth + 2 * mPointDialogMarginText < mWidth - mRightPadding) {
            // Box sits right of the point, vertically centred on it.
            canvas.drawRect(new Rect((int)(xAxis + mPointDialogMarginLeft),
                                     (int)(yAxis - mPointDialogTextMarginTopHeight),
                                     (int)(xAxis + mPointDialogMarginLeft + textWidth + 2 * mPointDialogMarginText),
                                     (int)(yAxis + mPointDialogTextMarginTopHeight)),
                            mPointDialogPaint);
            // Baseline is yAxis plus half the text height, which centres the text in the box.
            canvas.drawText(showText,
                            xAxis + mPointDialogMarginLeft + mPointDialogMarginText,
                            yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight,
                            mPointDialogTextPaint);  // 绘制矩形框文字

            // Small triangle joining the point to the box's left edge, closed and filled with the
            // box paint.
            Path path = new Path();
            path.moveTo(xAxis, yAxis);
            path.lineTo(xAxis + mPointDialogMarginLeft, yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight);
            path.lineTo(xAxis + mPointDialogMarginLeft, yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight - textHeight);
            path.close();
            canvas.drawPath(path, mPointDialogPaint);
        } else {  // 向左绘制
            // Mirror of the right-hand case: the box extends left of the point so it stays within
            // the right edge of the plot.
            canvas.drawRect(new Rect((int)(xAxis - mPointDialogMarginLeft),
                                     (int)(yAxis - mPointDialogTextMarginTopHeight),
                                     (int)(xAxis - mPointDialogMarginLeft - textWidth - 2 * mPointDialogMarginText),
                                     (int)(yAxis + mPointDialogTextMarginTopHeight)),
                            mPointDialogPaint);
            // Text starts its full width left of the inner margin so it ends inside the box.
            canvas.drawText(showText,
                            xAxis - mPointDialogMarginLeft - mPointDialogMarginText - textWidth,
                            yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight,
                            mPointDialogTextPaint);  // 绘制矩形框文字
            Path path = new Path();
            path.moveTo(xAxis, yAxis);
            path.lineTo(xAxis - mPointDialogMarginLeft, yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight);
            path.lineTo(xAxis - mPointDialogMarginLeft, yAxis + rectHeight / 2 - mPointDialogTextMarginTopHeight - textHeight);
            path.close();
            canvas.drawPath(path, mPointDialogPaint);
        }
    }

    /**
     * 绘制线条
     */
    private void drawLine(Canvas canvas) {
        // While revealing, only the first mCurrentValue share of the path length is drawn.
        if (mIsPlayAnim) {
            Path dstPath = new Path();

            PathMeasure pathMeasure = new PathMeasure(mLinePath, false);

            // Starting the segment with a moveTo keeps it a fresh open stroke from the first
            // point.
            pathMeasure.getSegment(0f,
                                   pathMeasure.getLength() * mCurrentValue,
                                   dstPath,
                                   true);

            canvas.drawPath(dstPath, mLinePaint);

        } else {
            canvas.drawPath(mLinePath, mLinePaint);
        }
    }

    /**
     *  绘制表格
     */
    private void drawTable(Canvas canvas) {
        // 绘制Y轴标准线
        for (int i = 0; i <= mYCount; i++) {
            // 横向绘制表格线
            canvas.drawLine(mLeftPadding,
                            (float)getYAxisPxByDataValue(i * mAxisYIntervalValue),
                            mWidth - mRightPadding,
                            (float)getYAxisPxByDataValue(i * mAxisYIntervalValue),
                            mTablePaint);

            // Each y label is centred on a point just left of the plot, on the height of its
            // gridline.
            Rect bounds = new Rect();
            mYAxisTextPaint.getTextBounds(String.valueOf(i * mAxisYIntervalValue), 0, String.valueOf(i * mAxisYIntervalValue).length(), bounds);
            // 绘制Y轴文字
            canvas.drawText(String.valueOf(i * mAxisYIntervalValue),
                    mLeftPadding - bounds.width() / 2 - getResources().getDimension(R.dimen.x10),
                            (float)getYAxisPxByDataValue(i * mAxisYIntervalValue),
                            mYAxisTextPaint);
        }

        // 绘制X轴的表格线
        int dataSize = mData.size();
        // A single point has no gap to space gridlines by, so only its label is drawn at the left
        // edge.
        if (dataSize == 1) {  // 如果只有一个数据，则只绘制日期
            drawDate(canvas, mLineChartWidth, 0);
        } else if (dataSize > 1) {
            // Points are spread evenly so the first sits at the left padding and the last at the
            // right edge of the plot.
            float xLineGap = (float)mLineChartWidth / (float)(dataSize - 1);
            // Up to mXCount points each get a gridline and label; above that only mXCount evenly
            // chosen points are labelled.
            if (dataSize <= mXCount) {
                for (int i = 0; i < dataSize; i++) {
                    canvas.drawLine(mLeftPadding + i * xLineGap,
                                    mTopPadding,
                                    mLeftPadding + i * xLineGap,
                                    mHeight - mBottomPadding,
                                    mTablePaint);
                    drawDate(canvas, xLineGap, i);
                }
            } else {
                // Example: 8 points over 6 labels gives 7 / 5 = 1.4, and rounding 0, 1.4, 2.8,
                // 4.2, 5.6, 7 picks indices 0, 1, 3, 4, 6, 7, so the first and last are always
                // labelled.
                float timesValue = (float) (dataSize - 1) / (float) (mXCount - 1);
                //　如果数据个数大于X轴交叉点的个数
                for (int i = 0; i < mXCount; i++) {
                    int interval = Math.round(timesValue * i);
                    canvas.drawLine(mLeftPadding + interval * xLineGap,
                                    mTopPadding,
                                    mLeftPadding + interval * xLineGap,
                                    mHeight - mBottomPadding,
                                    mTablePaint);
                    drawDate(canvas, xLineGap, interval);
                }
            }
        }
    }

    /**
     * 绘制X轴的日期
     */
    private void drawDate(Canvas canvas, float xLineGap, int index) {
        Rect bounds = new Rect();

        // Measured before rotating so the label can be shifted left by half its width.
        mXAxisTextPaint.getTextBounds(mData.get(index).getxValue(),
                0,
                mData.get(index).getxValue().length(),
                bounds);

        // The save and restore pair confines the rotation to this one label.
        canvas.save();

        // 逆时针旋转30度
        canvas.rotate(330, mLeftPadding + xLineGap * index, mHeight - mBottomPadding);
        // Drawn just below the axis at the label's x position, then turned about its point on the
        // axis.
        canvas.drawText(mData.get(index).getxValue(),
                        mLeftPadding + xLineGap * index - bounds.width() / 2,
                        mHeight - mBottomPadding + bounds.height(),
                        mXAxisTextPaint);

        canvas.restore();
    }

    /**
     * 设定线条绘制
     */
    private void setUpLine() {
        // Leaves the path empty and the flag unset, so every draw retries until data arrives.
        if (mData.isEmpty()) {
            return;
        }

        //折线点
        mPoints = new PointF[mData.size()];

        // The first point sits at the left padding at the height of its value.
        PointF point = new PointF();
        point.set(mLeftPadding, (float) getYAxisPxByDataValue(mData.get(0).getyValue()));

        mPoints[0] = point;

        // The path starts at the first point; later points are joined with straight segments.
        mLinePath.moveTo(point.x, point.y);

        // One point leaves a path with only a move, so no line is drawn.
        if (mData.size() == 1) {
            mIsInitialized = true;
            return;
        }

        // Same spacing as drawTable, so points sit on their gridlines.
        float xLineGap = (float)mLineChartWidth / (float)(mData.size() - 1);

        for (int i = 1; i < mData.size(); i++) {
            point = new PointF();
            point.set(mLeftPadding + i * xLineGap, (float) getYAxisPxByDataValue(mData.get(i).getyValue()));

            // Uses the same x and y as the stored point, so the path and mPoints stay aligned.
            mLinePath.lineTo(mLeftPadding + i * xLineGap, (float) getYAxisPxByDataValue(mData.get(i).getyValue()));

            mPoints[i] = point;
        }

        mIsInitialized = true;
    }

    /**
     * 根据数据值，获取对应Y轴的像素值
     */
    private double getYAxisPxByDataValue(int yValue) {
        // Maps the axis top, step times count, onto the plot height. Example: view height 600,
        // paddings 50 and 100 give 450; step 15 by 6 ticks gives 90, so 5 px per unit and value 87
        // maps to 600 - (100 + 435) = 65.
        double yStep = (double) mLineChartHeight
                / Math.max(1, mAxisYIntervalValue * mYCount);
        // Screen y grows downward, so values are measured up from the bottom padding.
        return mHeight -
                (mBottomPadding + yStep * yValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The mask removes pointer index bits so multi-touch actions compare as their base action.
        int eventAction = action & MotionEvent.ACTION_MASK;

        mXGestureValue = event.getX();
        mYGestureValue = event.getY();

        // Only DOWN and MOVE change the detail flag; other actions, including UP, leave the box as
        // it was.
        if (eventAction == MotionEvent.ACTION_DOWN ||
                eventAction == MotionEvent.ACTION_MOVE) {
            // The touch counts as inside when it is right of the left padding and between the top
            // and bottom paddings.
            if (mXGestureValue > mLeftPadding &&
                    mYGestureValue > mTopPadding &&
                    mYGestureValue < mHeight - mBottomPadding) {
                mIsDrawPointDetail = true;
            } else {
                mIsDrawPointDetail = false;
            }

            invalidate();
        }

        // Returning true consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int color) {
        // Only updates the paint; the new colour shows when the view next draws.
        this.mLineColor = color;
        mLinePaint.setColor(mLineColor);
    }

    /**
     * Read by drawPointValueRectangle, so the new label appears on the next redraw of the detail
     * box.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * One chart point: an integer value on the y axis and its label text, which defaults to empty.
     */
    public static class Data {
        int yValue;
        String xValue = "";

        public Data(int yValue) {
            this.yValue = yValue;
        }

        public Data(int yValue, String xValue) {
            this.yValue = yValue;
            this.xValue = xValue;
        }

        public int getyValue() {
            return yValue;
        }

        public String getxValue() {
            return xValue;
        }
    }
}
