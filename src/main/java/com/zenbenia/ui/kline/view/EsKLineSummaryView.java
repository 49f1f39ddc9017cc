/*
 * The top summary area of the K-line page, with two text tabs that switch between an
 * EsKLineSummaryInfoView and an EsKLineDetailView. It shares the pannel-checked flag in
 * EsKLineData with other views, where true selects the info tab; it reads the flag when inflating
 * and writes it on each tab tap. The layout follows the orientation flag at inflation time, so
 * resetView must be called to switch layouts. updateContract refreshes only the visible child.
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

/**
 * K线页面顶部概要总览统计
 */

public class EsKLineSummaryView extends LinearLayout {

    private TextView mInfoText;
    private TextView mDetailText;

    private EsKLineSummaryInfoView mInfoView;
    private EsKLineDetailView mDetailView;

    public EsKLineSummaryView(Context context) {
        super(context);
        init();
    }

    public EsKLineSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EsKLineSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * After this, updateContract does nothing because both child references are null; resetView
     * re-inflates and restores them.
     */
    public void destroyView(){
        mInfoText = null;
        mDetailText = null;
        mInfoView = null;
        mDetailView = null;

    }

    private void init(){
        // Removing existing children lets resetView swap between the normal and landscape layouts
        // without duplicating content.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if(!EsKLineData.getInstance().isLand()) {
            inflater.inflate(R.layout.es_kline_summary_normal_layout, this, true);
        }else{
            inflater.inflate(R.layout.es_kline_summary_land_layout, this, true);
        }

        // Both layouts use the same ids, so these lookups serve either branch.
        mInfoView = findViewById(R.id.es_kline_summary_bet_info_view);
        mDetailView = findViewById(R.id.es_kline_summary_detail_view);

        mInfoText = findViewById(R.id.es_kline_summary_view_info_text);
        mDetailText = findViewById(R.id.es_kline_summary_view_detail_text);

        // The stored tab is restored before any click listener exists, and restoring it does not
        // write the flag back.
        boolean isSelect = EsKLineData.getInstance().getPannelChecked();
        if(isSelect){
            setInfoShow();
        }else{
            setDetailShow();
        }

        // Each tap updates the view first and then the shared flag, so other views reading the
        // flag see the newly chosen tab.
        mInfoText.setOnClickListener(
                view -> {
                        setInfoShow();
                        EsKLineData.getInstance().setPannelChecked(true);
                }
        );

        mDetailText.setOnClickListener(
                view -> {
                        setDetailShow();
                        EsKLineData.getInstance().setPannelChecked(false);
                }
        );
    }

    /**
     * Only the visible child is refreshed, chosen by the shared flag.
     */
    public void updateContract(){
        boolean isSelect = EsKLineData.getInstance().getPannelChecked();
        if(mInfoView != null && isSelect){
            mInfoView.updateContract();
        }else if(mDetailView != null && !isSelect){
            mDetailView.updateContract();
        }
    }

    public void resetView() {
        init();
    }

    private void setInfoShow(){
        // In landscape the chosen background drawable is not swapped; only the selected states
        // change.
        if(!EsKLineData.getInstance().isLand()) {
            mInfoText.setBackground(getContext().getResources().getDrawable(R.drawable.es_activity_summary_button_chosen_bg));
            mDetailText.setBackground(null);
        }
        mInfoText.setSelected(true);
        mDetailText.setSelected(false);
        mInfoView.setVisibility(VISIBLE);
        mDetailView.setVisibility(GONE);
    }

    private void setDetailShow(){
        if(!EsKLineData.getInstance().isLand()) {
            mInfoText.setBackground(null);
            mDetailText.setBackground(getContext().getResources().getDrawable(R.drawable.es_activity_summary_button_chosen_bg));
        }
        mInfoText.setSelected(false);
        mDetailText.setSelected(true);
        mInfoView.setVisibility(GONE);
        mDetailView.setVisibility(VISIBLE);
    }
}
