/*
 * Compound period selector that inflates es_benefit_day_selector into itself and exposes four text
 * tabs. Construction runs inflate, finds the tabs, wires clicks and marks the one-week tab
 * selected, in that order. Only the first two tabs are wired here: clicking them highlights the
 * tapped tab and reports 7 or 14 days to the IChoosePeriod listener. The other two tabs are public
 * fields, so outer code can attach its own handling and use setSelectedDay to keep the highlight
 * consistent.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;

/**
 * Description: 选择周期ui
 */
public class EsBenefitDaySelector extends RelativeLayout implements View.OnClickListener {

    /**
     * Public so owners can relabel, listen to or select tabs directly.
     */
    public TextView mTvOneWeek, mTvTwoWeek, mTvCustom, mTvFourth;

    /**
     * Must be set before the user taps a week tab, since onClick calls it without a check.
     */
    private IChoosePeriod iChoosePeriod;

    public void setChoosePeriod(IChoosePeriod choosePeriod) {
        iChoosePeriod = choosePeriod;
    }

    public EsBenefitDaySelector(Context context) {
        this(context, null);
    }

    public EsBenefitDaySelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsBenefitDaySelector(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors funnel here, so inflation happens exactly once per instance; the
     * four-argument super constructor needs API 21 or later.
     */
    public EsBenefitDaySelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, which
        // the following findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.es_benefit_day_selector, this);
        bindView();
        bindClick();
        bindViewValue();
    }

    private void bindView() {
        mTvOneWeek = findViewById(R.id.es_benefit_day_tv_one_week);
        mTvTwoWeek = findViewById(R.id.es_benefit_day_tv_two_week);
        mTvCustom = findViewById(R.id.es_benefit_day_tv_custom);
        mTvFourth = findViewById(R.id.es_benefit_day_tv_fourth);
    }

    private void bindClick() {
        mTvOneWeek.setOnClickListener(this);
        mTvTwoWeek.setOnClickListener(this);
    }

    private void bindViewValue() {
        mTvOneWeek.setSelected(true);
    }

    /**
     * Three-tab variant: relabels the first three tabs and hides the fourth.
     */
    public void customTitle(String one, String two, String custom) {
        mTvOneWeek.setText(one);
        mTvTwoWeek.setText(two);
        mTvCustom.setText(custom);
        mTvFourth.setVisibility(GONE);
    }

    public void customTitle(String one, String two, String custom, String fourth) {
        mTvOneWeek.setText(one);
        mTvTwoWeek.setText(two);
        mTvCustom.setText(custom);
        mTvFourth.setText(fourth);
        mTvFourth.setVisibility(VISIBLE);
    }

    /**
     * The highlight changes before the callback runs, so the listener already sees the new
     * selection; a click on any other TextView only moves the highlight.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v instanceof TextView) {
            setSelectedDay(v);
            if (id == mTvOneWeek.getId()) {
                iChoosePeriod.choosePeriod(7);
            }  else if (id == mTvTwoWeek.getId()) {
                iChoosePeriod.choosePeriod(14);
            }
        }
    }

    /**
     * Clears all four tabs then selects the given view, keeping at most one tab highlighted when
     * the view is one of them.
     */
    public void setSelectedDay(View view) {
        mTvOneWeek.setSelected(false);
        mTvTwoWeek.setSelected(false);
        mTvCustom.setSelected(false);
        mTvFourth.setSelected(false);
        view.setSelected(true);
    }

    public interface IChoosePeriod {
        /**
         * 选择周期
         * @param period
         */
        void choosePeriod(int period);
    }
}
