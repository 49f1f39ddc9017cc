/*
 * Builds the header row for a list of pending-trigger items: a left title with a select-all check
 * icon, followed by a row of right-hand titles. createHeadLayout reads the title and width lists
 * held by the base class, so those must be filled before it runs. Tapping the icon flips its glyph
 * between the checked and unchecked icon strings and reports the new state to a ChoseAllListener.
 * setChosenIcon lets callers show or hide the icon.
 */
package com.zenbenia.ui.right.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * des: 待触发
 **/

public class EsWaitTriggeredRecyclerView extends EsRecyclerView{

    /**
     * Set each time the left header is inflated, so it only points at the most recent header's
     * icon; it stays null until createHeadLayout has run.
     */
    private EsIconTextView mChoseIcon;

    /**
     * May be null; clicks still toggle the icon but report nothing.
     */
    private ChoseAllListener mListener;

    public EsWaitTriggeredRecyclerView(Context context) {
        super(context);
    }

    public EsWaitTriggeredRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsWaitTriggeredRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createHeadLayout() {
        final LinearLayout headLayout = new LinearLayout(getContext());
        headLayout.setGravity(Gravity.CENTER_VERTICAL);
        EsSkinEngine.getInstance().setBackgroundColor(headLayout, R.color.es_theme_color_bg_main_color);
        int left = (int) getContext().getResources().getDimension(R.dimen.x20);
        int right = (int) getContext().getResources().getDimension(R.dimen.x20);
        headLayout.setPadding(left, 0, right, 0);

        final LinearLayout leftTitleLayout = new LinearLayout(getContext());
        // Only the first left title is used, so the left lists must hold at least one entry.
        addListLeftHeaderTextView(mLeftTitleList.get(0), mLeftTextWidthList[0], leftTitleLayout);
        headLayout.addView(leftTitleLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mViewHeight));

        // Widths are taken by index, so each width array must be at least as long as its title
        // list.
        mRightTitleLayout = new FlingLinearLayout(getContext());
        for (int i = 0; i < mRightTitleList.size(); i++) {
            addListHeaderTextView(mRightTitleList.get(i), mRightTitleWidthList[i], mRightTitleLayout);
        }
        // Registers this view as the fling row's listener.
        mRightTitleLayout.setListener(this);
        headLayout.addView(mRightTitleLayout);

        return headLayout;
    }

    @Override
    protected void addListLeftHeaderTextView(ListTitle title, int width, LinearLayout layout) {
        final View view = LayoutInflater.from(layout.getContext())
                .inflate(R.layout.es_triggered_price_warn_left_title, layout,false);
        mChoseIcon = view.findViewById(R.id.es_left_title_icon);
        mChoseIcon.setOnClickListener(v -> {
            // State is read from the glyph text itself: only the exact unchecked string counts as
            // unchecked, and any other text is treated as checked and resets to unchecked.
            if (mChoseIcon.getText().toString().equals(
                    context.getString(R.string.es_icon_trade_bet_uncheck))) {
                mChoseIcon.setText(context.getString(R.string.es_icon_trade_bet_checked));
                if (mListener != null) {
                    mListener.chooseAll(true);
                }
            }else {
                mChoseIcon.setText(context.getString(R.string.es_icon_trade_bet_uncheck));
                if (mListener != null) {
                    mListener.chooseAll(false);
                }
            }
        });

        final EsFixTextView textView = view.findViewById(R.id.es_left_title_name);
        textView.setText(title.getTitle());
        textView.setGravity(Gravity.CENTER);
        textView.setMaxTextSize(mTextSize);
        EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_gray);
        layout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mViewHeight));
        textView.setClickable(true);
    }

    public void setChosenIcon(boolean isShow) {
        if (mChoseIcon != null) {
            mChoseIcon.setVisibility(isShow ? VISIBLE : GONE);
            // Hiding also clears the selection, so a re-shown icon starts unchecked. This does not
            // notify the listener.
            if (!isShow) {
                mChoseIcon.setText(context.getString(R.string.es_icon_trade_bet_uncheck));
            }
        }
    }

    public void setListener(ChoseAllListener listener) {
        mListener = listener;
    }

    /**
     * Package-private, so only classes in this package can receive select-all events.
     */
    interface ChoseAllListener {
        void chooseAll(boolean chose);
    }
}
