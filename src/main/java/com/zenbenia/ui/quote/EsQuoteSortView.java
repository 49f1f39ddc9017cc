/*
 * A clickable quote-list header cell that shows a column name with a sort arrow and reports sort
 * clicks to a listener. setPadding only records values. setName then builds an inner horizontal
 * layout holding the name text and a separate arrow text, and applies that padding, so padding
 * must be set first. In append mode, which is any alignment other than END, the arrow is written
 * onto the end of the name text; otherwise the separate arrow view is shown. Each click that
 * dealClick allows redraws the arrow for the current direction, notifies the listener, then flips
 * the direction for the next click.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * 报价排序View
 */
public class EsQuoteSortView extends LinearLayout implements View.OnClickListener {

    /**
     * 显示句柄名称，追加模式下排序箭头追加在名称之后
     */
    private final EsFixTextView mTextView;
    /**
     * 非追加模式下才会使用
     */
    private final EsFixTextView mIcon;
    /**
     * 如为true,升序;false,降序
     */
    private boolean mIsIncrease = true;
    /**
     * Receives sort clicks from onClick; it may stay null, in which case clicks only change the
     * arrow.
     */
    private EsQuoteSortViewListener mListener;
    /***
     * 报价页面的行情头部使用句柄
     */
    private String mViewId;
    /**
     * 对于追加模式排序,追加到name上就可以了,不需要icon
     */
    private boolean mAppendMode;
    /**
     * Set to true only by setSupportSortPlate; while it is false, dealClick lets every click sort.
     */
    private boolean mIsQuotePage;
    private boolean mSupportSortPlate;
    /**
     * 报价页面句柄的padding
     */
    private final int[] mPadding;

    public interface EsQuoteSortViewListener {

        /**
         * 点击排序
         *
         * @param handle    句柄
         * @param isIncrease 是否升序
         */
        void onClickSort(String handle, boolean isIncrease);
    }

    public EsQuoteSortView(Context context) {
        this(context, null);
    }

    public EsQuoteSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsQuoteSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);

        mTextView = new EsFixTextView(getContext());
        mIcon = new EsFixTextView(getContext());
        mPadding = new int[4];
    }

    public void setIsIncrease(boolean isIncrease) {
        mIsIncrease = isIncrease;
    }

    public void setListener(EsQuoteSortViewListener listener) {
        this.mListener = listener;
    }

    public void setViewId(String id) {
        mViewId = id;
    }

    public String getViewId() {
        // Falls back to the displayed name with both arrow characters stripped, so the listener
        // and the header-settings lookup get the same key whether or not an arrow is appended.
        return mViewId == null ? getName() : mViewId;
    }

    public String getName() {
        return mTextView.getText().toString().replaceAll("↑", "").replaceAll("↓", "");
    }

    public void setTextSize(float textSize) {
        mTextView.setMaxTextSize(textSize);
        mIcon.setMaxTextSize(textSize);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The superclass is not called. The values are stored and applied only to the inner layout
        // that setName creates, so a call made after setName has no visible effect.
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /**
     * 给EsQuoteSortView里的名称和图标EsFixTextView设置默认名称和对齐方式
     *
     * @param name  名称
     * @param align 对齐方式，如android.view.Gravity.START、android.view.Gravity.END；非END时使用追加模式
     */
    public void setName(String name, int align) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(align | Gravity.CENTER_VERTICAL);
        layout.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);

        mTextView.setText(name);
        mTextView.setGravity(align | Gravity.CENTER_VERTICAL);
        // This right padding keeps the name clear of the arrow slot; setIcon clears it once the
        // arrow view is shown.
        int padding = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x10);
        mTextView.setPadding(0, 0, padding, 0);
        EsSkinEngine.getInstance().setTextColor(mTextView, R.color.es_theme_color_text_main_gray);
        layout.addView(mTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // Once set, append mode stays on for the life of the view; nothing here sets it back to
        // false.
        if (align != Gravity.END) {
            mAppendMode = true;
        }

        mIcon.setGravity(Gravity.CENTER_VERTICAL);
        mIcon.setVisibility(GONE);
        EsSkinEngine.getInstance().setTextColor(mIcon, R.color.es_theme_color_text_main_gray);
        int size = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x50);
        // The arrow has a fixed width and the name takes the remaining width by weight; while the
        // arrow is GONE it takes no space.
        layout.addView(mIcon, new LayoutParams(size, LayoutParams.MATCH_PARENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSupportSortPlate(boolean supportSortPlate) {
        // Any call marks the view as being on the quote page, which makes dealClick consult the
        // header settings.
        mIsQuotePage = true;
        mSupportSortPlate = supportSortPlate;
    }

    /*
     * Append sort sign to name for Append Mode.
     * Display Icon for other Mode.
     */
    public void setIcon() {
        if (!mAppendMode) { // for end alignment.

            if (mIsIncrease) {
                mIcon.setText("↓");
            } else {
                mIcon.setText("↑");
            }

            mIcon.setVisibility(VISIBLE);
            mTextView.setPadding(0, 0, 0, 0);
        } else { // for other alignments

            // Any arrow is assumed to be the last character, so only one trailing character is cut
            // before the new arrow is added. For example, "Vol↑" becomes "Vol" and then "Vol↓"
            // when mIsIncrease is false.
            String name = mTextView.getText().toString();
            // delete ↓ or ↑
            if (name.contains("↑") || name.contains("↓")) {
                name = name.substring(0, name.length() - 1);
            }
            if (mIsIncrease) {
                name += "↑";
            } else {
                name += "↓";
            }

            mTextView.setText(name);
        }
    }

    /**
     * 取消排序
     */
    public void cancelSort() {
        // Resets the direction so the next click starts as increasing.
        mIsIncrease = true;
        // for end alignment.
        if (!mAppendMode) {
            mIcon.setText("");
            mIcon.setVisibility(GONE);

            int padding = (int) getContext().getResources().getDimension(R.dimen.x20);
            mTextView.setPadding(0, 0, padding, 0);
        } else { // for other alignments.

            String name = mTextView.getText().toString();

            if (name.contains("↑") || name.contains("↓")) {
                name = name.substring(0, name.length() - 1);
            }

            mTextView.setText(name);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 处理在行情页面由句柄设置控制是否能排序的句柄
     */
    private boolean dealClick() {
        if (!mIsQuotePage) {
            return true;
        }

        // The lookup uses getViewId, so a view without an explicit id is checked by its name with
        // the arrows stripped.
        boolean supportSort = EsQuoteHeaderSettings.getInstance().isSupportSortHeader(this.getViewId());
        if (!mSupportSortPlate || !supportSort) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (dealClick()) {
            // setIcon and the listener both see the direction before it is flipped. Starting from
            // true, the first click shows the increasing arrow and reports true, and the second
            // click reports false.
            setIcon();
            if (mListener != null) {
                mListener.onClickSort(getViewId(), mIsIncrease);
            }
            mIsIncrease ^= true;
        }
    }
}
