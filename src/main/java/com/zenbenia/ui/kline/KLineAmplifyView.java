/*
 * Wraps a magnifier view and a price label in an inflated layout and passes chart data straight
 * through to the magnifier. Most setters forward their arguments unchanged to KLineMagnifierView.
 * setText reads the shared EsKLineData to find the price of the currently selected drawing and
 * shows it formatted by getAmplifyText. setLayoutLand and refreshThemeView adjust only height and
 * colours.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;

import java.util.List;

public class KLineAmplifyView extends ConstraintLayout {

    private ConstraintLayout mMainLayout;
    private KLineMagnifierView mMagnifierView;
    private TextView mText;

    public KLineAmplifyView(Context context) {
        super(context);
        initView(context);
    }

    public KLineAmplifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KLineAmplifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, so the lookups
     * below find them.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.es_kline_amplify_view_layout, this);

        mMainLayout = view.findViewById(R.id.es_kline_amplify_layout);
        mText = view.findViewById(R.id.es_kline_amplify_text);
        mMagnifierView = view.findViewById(R.id.es_kline_amplify_image);
    }

    /**
     * Only changes the height in the layout params; the magnifier and text are not touched.
     */
    public void setLayoutLand(boolean isLandscape) {

        if (isLandscape) {
            mMainLayout.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x300);
        } else {
            mMainLayout.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x460);
        }
    }

    public void setMagnifierIsMin(boolean isMin) {
        mMagnifierView.setMin(isMin);
    }

    public void setMinDataList(List<HisQuoteData> dataList, double min) {
        mMagnifierView.setMinDataList(dataList, min);
    }

    public void setKLineDrawData(List<HisQuoteData> dataList,
                                 KLineEntity[] kLineEntities,
                                 double lineDuration) {

        mMagnifierView.setKLineDataAndParam(dataList, kLineEntities, lineDuration);
    }

    public void setShowHighLow(boolean isShow) {
        mMagnifierView.setIsShowHighAndLow(isShow);
    }

    public void setLowHighList(List<Integer> lowHighList,
                               List<Integer> lowHighTimeList) {
        mMagnifierView.setLowHighList(lowHighList, lowHighTimeList);
    }

    public void setLowHighData(int low, int minTime) {
        mMagnifierView.setLowHighData(low, minTime);
    }

    public void setCalculateDrawView() {
        mMagnifierView.startCalculateView();
    }

    public void setFormKey(String formKey) {
        mMagnifierView.setFormKey(formKey);
    }

    public void setMagnifierInvalidate(double value) {
        mMagnifierView.setDrawRefresh(value);
    }

    /**
     * The container and the text share the same background drawable from the skin engine.
     */
    public void refreshThemeView() {
        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_draw_line_amplify_style));
        mText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_draw_line_amplify_style));
        mText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
    }

    /**
     * The three modes are checked in order and a later active mode overrides the price of an
     * earlier one. If an active mode has no selection the label keeps its old text, and with no
     * mode active 0 is formatted.
     */
    public void setText() {
        double showPrice = 0;
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
            if (drawLine == null) {
                return;
            }

            showPrice = drawLine.getPrice();
        }

        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine warnLine = EsKLineData.getInstance().getSelectedWarnLine();

            if (warnLine == null) {
                return;
            }
            showPrice = warnLine.getPrice();
        }

        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine analysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (analysisLine == null || analysisLine.getLineDotList() == null) {
                return;
            }

            // Does not stop at the first match, so when several dots are chosen the last one's
            // price is shown.
            for (EsLineDot lineDot : analysisLine.getLineDotList()) {
                if (lineDot.isChosen()) {
                    showPrice = lineDot.getPrice();
                }
            }
        }

        mText.setText(EsKLineData.getInstance().getAmplifyText(showPrice));
    }
}
