/*
 * A horizontal, scrollable bar of K-line period tabs with a settings icon beside it. The period
 * list and the selected index both live in the EsKLineData singleton. setItems builds one
 * EsKLinePeriodTabItem per period and marks the stored index. A tap updates the stored index,
 * moves the highlight, notifies the KLineTabSelectListener and scrolls the tapped tab to the
 * centre. setViewLandscape rebuilds the tabs with orientation-specific widths and heights, every
 * layout pass re-centres the selected tab, setForbidden can block tab changes, and destroyView
 * detaches the listener and the tabs.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.setting.chart.EsCommonPeriodSettingActivity;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;

/**
 * K线页面 - 周期切换
 */
public class EsKLinePeriodTabView extends RelativeLayout implements View.OnClickListener {
    private KLineTabSelectListener mListener;
    private HorizontalScrollView mView;
    private LinearLayout mllContainer;
    private LinearLayout mParentContainer;

    private EsIconTextView mSetting;
    /**
     * When true, taps on tabs are ignored entirely, leaving both the selection and the listener
     * untouched.
     */
    private boolean mIsForbidden;
    /**
     * Starts false, so the tabs built during construction use the portrait width until
     * setViewLandscape runs.
     */
    private boolean mIsLand;

    public interface KLineTabSelectListener {
        void onPeriodTabSelected(int position);
    }

    public EsKLinePeriodTabView(Context context) {
        super(context);
        init();
    }

    public EsKLinePeriodTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLinePeriodTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mParentContainer = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.es_kline_view_peroid, null, false);
        // The inflated root was created without a parent, so it needs explicit params here to fill
        // this view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParentContainer.setLayoutParams(layoutParams);
        addView(mParentContainer);
        mView = mParentContainer.findViewById(R.id.es_kline_view_period_hscrollview);
        mllContainer = findViewById(R.id.ll_kline_period_container);
        mSetting = findViewById(R.id.es_kline_period_setting);
        mSetting.setOnClickListener(v -> {
                // The settings screen is not opened while the area count model is active.
                if (!EsKLineData.getInstance().isInAreaCountModel()) {
                    getContext().startActivity(new Intent(getContext(), EsCommonPeriodSettingActivity.class));
                }
        });
        setItems();
        setColor();
    }

    /**
     * Clears the listener and each tab's click listener before removing the tabs, so tab taps can
     * no longer reach the listener.
     */
    public void destroyView(){
        mListener = null;
        for (int i = 0; i< mllContainer.getChildCount() ; i++){
            mllContainer.getChildAt(i).setOnClickListener(null);
        }
        mllContainer.removeAllViews();
        removeView(mllContainer);
    }

    public void setOnKLineTabSelectListener(KLineTabSelectListener listener) {
        mListener = listener;
    }

    private void setItems() {
        ArrayList<KLinePeriod> kLinePeriods = EsKLineData.getInstance().getKLinePeriods();
        // With no period list the existing tabs are left as they are; otherwise they are all
        // discarded and rebuilt.
        if (kLinePeriods == null){
            return;
        }
        mllContainer.removeAllViews();
        int width = (int) (mIsLand? com.zenbenia.ui.base.resource.EsCareEngine.getInstance().getDimenSize(R.dimen.x210) :
              com.zenbenia.ui.base.resource.EsCareEngine.getInstance().getDimenSize(R.dimen.x160));
        for (int i = 0; i < kLinePeriods.size(); i++) {
            KLinePeriod value = kLinePeriods.get(i);

            EsKLinePeriodTabItem itemView = new EsKLinePeriodTabItem(getContext());
            itemView.setOnClickListener(this);
            // A zero dimension means no width is set, and the cell keeps its own layout width.
            if (width != 0){
                itemView.setWidth(width);
            }
            itemView.setText(getPeriodName(value));
            mllContainer.addView(itemView);

            // An index outside the list simply leaves every tab unselected. The listener gets -1
            // to mark an initial selection rather than a user change; during construction
            // mListener is still null, so only later rebuilds from setViewLandscape deliver it.
            if (i == EsKLineData.getInstance().getSelectedPeriodIndex()) {
                itemView.setSelected(true);
                if (mListener != null) {
                    mListener.onPeriodTabSelected(-1);//初始化选中时传-1，不做合约切换
                }
            }
        }
    }

    /**
     * 周期listView点击监听回调
     *
     * @param v tab view
     */
    @Override
    public void onClick(View v) {
        if (mIsForbidden) {
            return;
        }
        if (v instanceof EsKLinePeriodTabItem) {
            changeItem(v);
        } else if (v instanceof TextView) {
        }
    }

    private void changeItem(View view) {
        // The position in the container equals the index in the period list, because setItems adds
        // cells in list order.
        int position = mllContainer.indexOfChild(view);
        int selectedIndex = EsKLineData.getInstance().getSelectedPeriodIndex();
        // Tapping the already selected tab does nothing, so the listener is not called again for
        // the same period.
        if (position != selectedIndex) {
            // The range check covers a stored index left over from a longer period list.
            if (selectedIndex >= 0 && selectedIndex < mllContainer.getChildCount()) {
                mllContainer.getChildAt(selectedIndex).setSelected(false);
            }
            EsKLineData.getInstance().setSelectedPeriodIndex(position);
            view.setSelected(true);
            if (mListener != null) {
                mListener.onPeriodTabSelected(position);
            }
            // setTabViewHeight calls setLayoutParams, which requests a layout, and onLayout then
            // centres the selected tab again.
            amendPosition(position);
            setTabViewHeight(mIsLand);
        }
    }

    /**
     * Scrolls so the child's centre lines up with the centre of the visible area. Example: a 600
     * px wide scroll view and a tab at x 900 with width 160 give a centre of 980 and a scroll
     * target of 680; the scroll view clamps targets past either end.
     */
    private void amendPosition(int position) {
        View targetChild = mllContainer.getChildAt(position);
        // An invalid index, including -1 for no selection, makes getChildAt return null, so
        // nothing scrolls.
        if (targetChild == null) {
            return;
        }
        int visibleWidth = mView.getWidth();
        int targetX = (int) targetChild.getX();
        int x = targetX + targetChild.getWidth() / 2;
        mView.smoothScrollTo(x - visibleWidth/2, 0);
    }

    /**
     * nPeriod is not read here. The height is applied before the container check, and the
     * landscape styling runs after setItems because setItems creates fresh cells that would not
     * have it.
     */
    public void setViewLandscape(boolean is_Land, int nPeriod) {
        mIsLand = is_Land;
        setTabViewHeight(is_Land);
        if (mllContainer == null){
            return;
        }
        setItems();
        for (int i=0; i<mllContainer.getChildCount() ;i++){
            ((EsKLinePeriodTabItem)mllContainer.getChildAt(i)).setViewLandscape(is_Land);
        }
    }
    private void setTabViewHeight(boolean isLand){
        // This view must already have LinearLayout params, that is, sit inside a LinearLayout, or
        // the cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)getLayoutParams();
        if (isLand) {
            layoutParams.height = (int) com.zenbenia.ui.base.resource.EsCareEngine.getInstance().getDimenSize(R.dimen.x80);
        }else{
            layoutParams.height = (int) com.zenbenia.ui.base.resource.EsCareEngine.getInstance().getDimenSize(R.dimen.x88);
        }
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the selected tab centred whenever the bar is laid out, including the first layout,
        // when child positions and widths become known.
        amendPosition(EsKLineData.getInstance().getSelectedPeriodIndex());
    }

    /**
     * The label is the slice count followed by the localised period type name from EsUIApi; a null
     * period gives an empty label.
     */
    private String getPeriodName(KLinePeriod wrap) {
        if (wrap == null) {
            return "";
        }
        wrap.getPeriodName();
        // 名称由周期数值与周期类型拼接
        return wrap.getKLineShowSlice() + EsUIApi.convertKLinePeriodType(getContext(), wrap.getKLineShowType());
    }

    public void setForbidden(boolean value) {
        mIsForbidden = value;
    }
    private void setColor(){
        findViewById(R.id.es_kline_view_period_split).setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray));
        mSetting.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray));
        findViewById(R.id.kline_period_split).setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
    }
}
