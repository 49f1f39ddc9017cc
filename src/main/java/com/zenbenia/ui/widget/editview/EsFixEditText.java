/*
 * Edit text that picks its own pixel text size so the text fits the view minus padding. Every text
 * change and size change calls refitText, which starts from the size captured at construction and
 * steps down one pixel at a time. Width is tested with a copy of the view's paint and height with
 * getFontHeight. The new-line flag decides what happens when one line cannot hold the text.
 */
package com.zenbenia.ui.widget.editview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EsFixEditText extends AppCompatEditText {
    private static final float DEFAULT_MAX_TEXT_SIZE = 50f;
    private static final float DEFAULT_MIN_TEXT_SIZE = 35f;

    private Paint mTextPaint;
    private float maxTextSize;
    private float minTextSize;
    private boolean mIsNewLine;

    public EsFixEditText(@NonNull Context context) {
        super(context);
        initialise();
    }

    public EsFixEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    public EsFixEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise();
    }

    /**
     * Only stores the flag; the chosen mode applies at the next text or size change.
     */
    public void setIsNewLine(boolean isNewLine) {
        mIsNewLine = isNewLine;
    }

    private void initialise() {
        mTextPaint = new Paint(getPaint());
        // The size from XML or theme becomes the upper limit; 10 px or less falls back to 50 px.
        maxTextSize = getTextSize();
        if (maxTextSize <= 10) {
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        mIsNewLine = false;
        minTextSize = 10;
    }

    private void refitText(String text, int textWidth, int textHeight) {
        // The width is 0 before the first layout, so refits triggered during construction do
        // nothing until onSizeChanged gives a real size.
        if (textWidth > 0) {
            int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
            int availableHeight = textHeight - getPaddingTop() - getPaddingBottom();

            float targetTextSize = maxTextSize;
            mTextPaint.setTextSize(targetTextSize);
            if (mIsNewLine) {
                boolean flag = false;
                while (targetTextSize > minTextSize) {
                    if (mTextPaint.measureText(text) > availableWidth ||
                            getFontHeight(targetTextSize) > availableHeight) {
                        targetTextSize = targetTextSize - 1f;

                        // Hitting the floor means one line cannot hold the text, so the size
                        // resets to the maximum for the looser pass below.
                        if (targetTextSize <= minTextSize) {
                            flag = true;
                            targetTextSize = maxTextSize;
                            mTextPaint.setTextSize(targetTextSize);
                            break;
                        }

                        mTextPaint.setTextSize(targetTextSize);
                    } else {
                        break;
                    }
                }
                if (flag) {
                    // This pass allows 1.8 times the width and 1.5 times the height. With 200 px
                    // available, text measuring 500 px at size 50 and 350 px at size 35 stops at
                    // 35, since 350 is under 360.
                    boolean ret = mTextPaint.measureText(text) >= 1.8 * availableWidth ||
                            (getFontHeight(targetTextSize) > 1.5 * availableHeight);
                    while (ret) {
                        targetTextSize = targetTextSize - 1f;
                        mTextPaint.setTextSize(targetTextSize);
                        ret = mTextPaint.measureText(text) >= 1.8 * availableWidth ||
                                (getFontHeight(targetTextSize) > 1.5 * availableHeight);

                    }
                    // Below the floor, the size is clamped to it and up to four lines are allowed;
                    // otherwise exactly two lines are set.
                    if (targetTextSize < minTextSize) {
                        setMaxLines(4);
                        targetTextSize = minTextSize;
                    } else {
                        setLines(2);
                    }
                }

                setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);

            } else {

                while (targetTextSize > minTextSize) {
                    if (mTextPaint.measureText(text) > availableWidth ||
                            getFontHeight(targetTextSize) > availableHeight) {
                        targetTextSize = targetTextSize - 1f;

                        if (targetTextSize <= minTextSize) {
                            targetTextSize = minTextSize;
                            break;
                        }

                        mTextPaint.setTextSize(targetTextSize);
                    } else {
                        break;
                    }
                }

                setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
            }
        }
    }

    /**
     * Line height is the ceiling of descent minus ascent, where ascent is negative: ascent -40.2
     * and descent 10.5 give 51. A fresh default Paint is used, so the view's typeface plays no
     * part.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(getText().toString(), w, h);
    }
}
