/*
 * A single tab cell for the K-line period bar: a text label plus an indicator icon that is shown
 * only while the cell is selected. EsKLinePeriodTabView creates one cell per period, sets its
 * width and text, and toggles its selection. The cell applies the skin background once at
 * construction and the landscape text size and padding when asked.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

class EsKLinePeriodTabItem extends RelativeLayout {

    private EsIconTextView mIndicator;
    private EsFixTextView mTextView;
    private ConstraintLayout mMainLayout;

    public EsKLinePeriodTabItem(Context context) {
        this(context, null);
    }

    public EsKLinePeriodTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsKLinePeriodTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added, so the layout root gets this RelativeLayout's
        // default wrap-content params rather than any parent params declared in the XML.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.es_kline_view_peroid_tab, null);
        addView(view);
        mMainLayout = findViewById(R.id.es_kline_view_period_item_layout);
        mTextView = (EsFixTextView)findViewById(R.id.es_kline_period_tab_name);
        mIndicator = findViewById(R.id.es_kline_period_tab_indicator);
        setColor();
    }


    public void setTextColor(ColorStateList colors) {
        if (colors != null) {
            mTextView.setTextColor(colors);
        }
    }

    public void setText(String str) {
        if (str != null) {
            mTextView.setText(str);
        }
    }

    /**
     * Edits the inner layout's existing params in place, so the new width is picked up at the next
     * layout pass; the period bar calls this before adding the cell.
     */
    public void setWidth(int w) {
        if (mMainLayout != null){
            ViewGroup.LayoutParams layoutParams = mMainLayout.getLayoutParams();
            layoutParams.width = w;
        }
    }

    /**
     * Returns an empty string rather than null when the label view is absent.
     */
    public String getText() {
        if (mTextView != null) {
            return mTextView.getText().toString();
        }
        return "";
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the indicator's space, so selecting a cell does not
        // shift its label.
        mIndicator.setVisibility(selected?VISIBLE:INVISIBLE);
    }

    /**
     * Both orientations use the same text size; only the right padding differs.
     */
    public void setViewLandscape(boolean isLand){
        if (isLand){
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            setPadding((int)getResources().getDimension(R.dimen.x20), 0, (int) getResources().getDimension(R.dimen.x100), 0);
        }else {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            setPadding((int)getResources().getDimension(R.dimen.x20), 0, (int) getResources().getDimension(R.dimen.x25), 0);
        }
    }

    private void setColor() {
        mMainLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
    }
}
