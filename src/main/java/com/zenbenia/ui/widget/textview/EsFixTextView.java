/*
 * A TextView that shrinks its text size one pixel at a time until the text fits the content box,
 * and can fall back to several lines or an explicit two-line split. onTextChanged and
 * onSizeChanged compute the box and call autoFitSize. autoFitSize sets the final pixel size and
 * line count on the superclass and returns the text to show. When that text differs, for example
 * after newlines are removed or inserted, it is set again with super.setText. mMaxLine, mIndex and
 * mSupportLineFeed are stored by the setters and read on the next fit.
 */
package com.zenbenia.ui.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义TextView可以根据区域自适应字体
 */
public class EsFixTextView extends AppCompatTextView {
    private static final String TAG = "EsFixTextView";

    /**
     * Replaced in init by the text size the view was built with, so fitting starts from that size.
     */
    private float mMaxTextSize = 50;                //最大的字体
    private float mChangeLineTextSize = 20;          //小于这个字体启用多行模式
    private float mMinTextSize = 2;                 //最小的字体
    private int mMaxLine = 1;                       //最大行数，默认为1
    /**
     * Character index where setText(String, int) splits the text into two lines; -1 or any value
     * outside 1 to length-1 means no split.
     */
    private int mIndex = -1;

    private boolean mSupportLineFeed = false;



    public EsFixTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EsFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EsFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setMaxTextSize(getTextSize());
        // Calls the override below, which only stores mMaxLine.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置最大的字体，默认为 50像素
     *
     * @param maxTextSize 文字大小
     */
    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
    }

    /**
     * 设置最小的字体，默认为 2像素
     *
     * @param minTextSize 文字大小
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
    }

    /**
     * 设置这个字体以下开始用多行模式，默认为 20像素
     *
     * @param textSize 启用换行的最小文字大小
     */
    public void setChangeLineTextSize(float textSize) {
        mChangeLineTextSize = textSize;
    }

    /**
     * 设置 最大行数
     *
     * @param maxLines 最大行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Only records the value; autoFitSize applies it through super.setMaxLines when it
        // switches to multi-line mode.
        mMaxLine = maxLines;
    }

    /**
     * 设置 是否处理换行符
     *
     * @param supportLineFeed 是否处理换行符
     */
    public void setSupportLineFeed(boolean supportLineFeed){
        mSupportLineFeed = supportLineFeed;
    }

    /**
     * 设置是否折行
     */
    public void setIsNewLine(boolean isNewLine){
        if(isNewLine){
            setMaxLines(2);
        }
        else{
            setMaxLines(1);
        }
        // Setting the same text again reruns the fit with the new line count.
        setText(getText().toString());
    }

    /**
     * 设置 最大行数
     *  @param str   需要显示的字符串
     * @param index 需要分行的地方进行分行显示
     */
    public void setText(String str, int index) {
        // mIndex stays in force for every later text until this method is called again.
        mIndex = index;
        setMaxLines(2);
        setText(str);
    }

    /**
     * 重新设置字体大小
     *
     * @param textWidth  TextView的宽度
     * @param textHeight TextView的高度
     * @param text       要显示的文字
     */
    private String autoFitSize(int textWidth, int textHeight, String text) {

        // Zero means the view is not laid out yet; the text and size are left unchanged.
        if (textWidth == 0 || textHeight == 0) {
            return text;
        }

        super.setMaxLines(1);//默认设置为一行
        setLineSpacing(0, 1.0f);
        float maxSize = mMaxTextSize;
        Paint textPaint = new Paint();
        textPaint.set(getPaint());
        textPaint.setTextSize(maxSize);
        while (true) {
            if (textPaint.measureText(text) <= textWidth && getFontHeight(maxSize) <= textHeight) {
                break;
            }
            if (mMaxLine == 1) {

                // Single-line mode ends just below the minimum: with min 2, a failing size 2 drops
                // to 1, which fails again and stops at 1.
                if (maxSize < mMinTextSize) {
                    break;
                }
            } else {
                // Before going under mChangeLineTextSize, the fit restarts at the max size in
                // mMaxLine lines with tighter 0.8 spacing.
                if (maxSize - 1 < mChangeLineTextSize) {
                    maxSize = mMaxTextSize;
                    textPaint.setTextSize(maxSize);
                    super.setMaxLines(mMaxLine);
                    setLineSpacing(0, 0.8f);

                    String tempStr;

                    if(!mSupportLineFeed){
                        // Without line-feed support, existing line breaks are removed so the text
                        // wraps only where the view breaks it.
                        tempStr = text.replaceAll("\n", "").replaceAll("\r", "");
                    }else {
                        tempStr = text;
                    }
                    int length = tempStr.length();

                    if (mIndex > 0 && mIndex < length) {
                        String firstLine = tempStr.substring(0, mIndex);
                        String secondLine = tempStr.substring(mIndex, length);
                        // A newline right after the split point is dropped so the two lines are
                        // not separated by an empty one.
                        if (secondLine.startsWith("\n")) {
                            secondLine = secondLine.substring(1);
                        }


                        String longStr = (textPaint.measureText(firstLine) > textPaint.measureText(secondLine) ? firstLine : secondLine);
                        // Only the wider line is checked against the width, and two font heights
                        // must fit the height.
                        while (textPaint.measureText(longStr) > textWidth || getFontHeight(maxSize) * 2 > textHeight) {
                            if (maxSize < 2) {
                                break;
                            }
                            maxSize -= 1;
                            textPaint.setTextSize(maxSize);
                        }
                        text = firstLine + "\n" + secondLine;
                    } else {

                        // Leaves a margin for wrapping: width 300 and two lines need the text
                        // under 300*2/1.2 = 500 px, and the font height times 2 times 1.1 must fit
                        // the height.
                        while (textPaint.measureText(tempStr) >= textWidth * mMaxLine / 1.2 || getFontHeight(maxSize) * mMaxLine * 1.1 > textHeight) {
                            if (maxSize < 2) {
                                break;
                            }
                            maxSize -= 1;
                            textPaint.setTextSize(maxSize);
                        }
                        text = tempStr;
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
                    return text;
                }
            }
            maxSize -= 1;
            textPaint.setTextSize(maxSize);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
        return text;
    }

    /**
     * 获取字体的高度
     *
     * @param fontSize 字体大小
     */
    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Uses a fresh Paint at that size rather than the view's own typeface, and rounds the
        // ascent-to-descent height up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        // The content box excludes padding; before layout it is empty and nothing is fitted.
        int textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int textHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        if (textWidth > 0 && textHeight > 0) {
            String temp = text.toString();
            temp = autoFitSize(textWidth, textHeight, temp);
            // Only a changed string is set again, which calls onTextChanged once more with the
            // adjusted text.
            if (!temp.equals(text.toString())) {
                super.setText(temp);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int textHeight = getHeight() - getPaddingBottom() - getPaddingTop();

        if (textWidth > 0 && textHeight > 0) {
            String oldStr = getText().toString();
            String temp = autoFitSize(textWidth, textHeight, getText().toString());
            if (!oldStr.equals(temp)) {
                super.setText(temp);
            }
        }
    }
}
