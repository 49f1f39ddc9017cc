/*
 * A deprecated two-tab panel for the K-line page: one tab shows an EsKLineBetInfoView, the other
 * an EsKLineDetailView, and only one of them is visible at a time. Which tab is active is kept in
 * the shared EsKLineData singleton, where pannel checked true means the quote tab, so the choice
 * survives re-inflation and is seen by other views reading the same flag. Construction inflates a
 * portrait or landscape layout, wires the two tab labels and then applies the stored choice.
 * resetView repeats that whole sequence, and updateContract forwards refreshes only to the visible
 * child.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;

@Deprecated
public class EsKLinePannelView extends LinearLayout implements View.OnClickListener{

    private TextView mTvQuoteInfo;
    private TextView mTvMatchDetail;
    private EsKLineBetInfoView mBetInfoView;
    private EsKLineDetailView mDetailView;

    public EsKLinePannelView(Context context) {
        this(context, null);
    }

    public EsKLinePannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsKLinePannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EsKLinePannelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidget();
    }

    /**
     * The order matters: init must fill the four fields before bindOnClick and bindViewValue use
     * them, otherwise those calls would dereference null.
     */
    private void initWidget() {
        init();
        bindOnClick();
        bindViewValue();
    }

    private void init() {
        // Clearing first lets resetView re-inflate, for example after an orientation change,
        // without stacking a second layout under the old one.
        removeAllViews();
        // The two layouts use different view ids, so each branch looks up its own set; both assign
        // the same four fields, so the rest of the class does not depend on which layout was
        // chosen.
        if (!EsKLineData.getInstance().isLand()) {
            LayoutInflater.from(getContext()).inflate(R.layout.es_kline_pannel_view, this, true);
            mTvQuoteInfo = findViewById(R.id.es_kline_pannel_view_tv_quote);
            mTvMatchDetail = findViewById(R.id.es_kline_pannel_view_tv_match_detail);
            mBetInfoView = findViewById(R.id.es_kline_pannel_view_bet_info_view);
            mDetailView = findViewById(R.id.es_kline_pannel_view_detail_view);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.es_kline_pannel_landscape_view, this, true);
            mTvQuoteInfo = findViewById(R.id.es_kline_pannel_landscape_view_tv_quote);
            mTvMatchDetail = findViewById(R.id.es_kline_pannel_landscape_view_tv_match_detail);
            mBetInfoView = findViewById(R.id.es_kline_pannel_landscape_view_bet_info_view);
            mDetailView = findViewById(R.id.es_kline_pannel_landscape_view_detail_view);
        }

    }

    private void bindOnClick() {
        mTvQuoteInfo.setOnClickListener(this);
        mTvMatchDetail.setOnClickListener(this);
    }

    private void bindViewValue() {
        // Only reads the stored flag and does not write it back, so a fresh panel mirrors
        // whichever tab was last chosen through the shared data.
        boolean isChecked = EsKLineData.getInstance().getPannelChecked();
        if (isChecked) {
            mTvQuoteInfo.setSelected(true);
            mTvMatchDetail.setSelected(false);
            mBetInfoView.setVisibility(VISIBLE);
            mDetailView.setVisibility(GONE);
        } else {
            mTvQuoteInfo.setSelected(false);
            mTvMatchDetail.setSelected(true);
            mBetInfoView.setVisibility(GONE);
            mDetailView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are matched by id against the two label fields; a click from any other view falls
        // through both branches and changes nothing. Each branch updates visibility, selection and
        // the shared flag together so the three stay consistent.
        if (viewId == mTvQuoteInfo.getId()) {
            mBetInfoView.setVisibility(VISIBLE);
            mDetailView.setVisibility(GONE);
            mTvQuoteInfo.setSelected(true);
            mTvMatchDetail.setSelected(false);
            EsKLineData.getInstance().setPannelChecked(true);
        } else if (viewId == mTvMatchDetail.getId()) {
            mBetInfoView.setVisibility(GONE);
            mDetailView.setVisibility(VISIBLE);
            mTvQuoteInfo.setSelected(false);
            mTvMatchDetail.setSelected(true);
            EsKLineData.getInstance().setPannelChecked(false);
        }
    }

    /**
     * Refreshes only the child that is currently shown, chosen by the shared flag; for example,
     * with the flag false only mDetailView.updateContract runs and the hidden bet-info view is not
     * touched.
     */
    public void updateContract() {
        boolean isChecked = EsKLineData.getInstance().getPannelChecked();
        if (mBetInfoView != null && isChecked) {
            mBetInfoView.updateContract();
        } else if (mDetailView != null && !isChecked) {
            mDetailView.updateContract();
        }

    }

    /**
     * Re-runs the full inflate, bind and apply sequence, picking the layout from the current
     * orientation flag.
     */
    public void resetView() {
        initWidget();
    }
}
