/*
 * Shows six slide switches, each reading and writing a show flag stored in the EsKLineData
 * singleton under a fixed string key. When the dialog is created, the layout is picked from
 * EsKLineData's landscape flag. Each switch starts at index 1 if its key is shown and at 0 if
 * hidden, and a slide writes the new state back and tells the OnItemClick listener. Two buttons
 * turn every key off or on at once, move all switches to match and report a single
 * onAllItemChange. Colours and backgrounds come from EsSkinEngine after all views are found.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.List;

public class EsKLineChangeLineShowDialog {

    private KLineChangeLineShowDialog mDialog;

    public static EsKLineChangeLineShowDialog build(Context context) {
        return new EsKLineChangeLineShowDialog(context);
    }

    public EsKLineChangeLineShowDialog(Context context) {
        mDialog = new KLineChangeLineShowDialog(context);
    }

    /**
     * The inner dialog reads the listener at each change, so it may be set before or after show().
     */
    public void setItemClickListener(final OnItemClick listener) {
        mDialog.setListener(listener);
    }

    /**
     * Outside touches are disabled; if the dialog has no window it returns without showing.
     */
    public void show() {
        if (mDialog == null) {
            return;
        }
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    public boolean isShow() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }
    /**
     * onItemChange carries one key and its new state. onAllItemChange carries nothing, and the new
     * values are already stored in EsKLineData when it fires.
     */
    public interface OnItemClick {
        void onAllItemChange();

        void onItemChange(final String name, final boolean isShow);
    }

    private static class KLineChangeLineShowDialog extends Dialog {
        private ConstraintLayout mLayout;
        private TextView mTitleTv, mCancel, mSet;
        private EsIconTextView mCloseIcon;
        private View mSplitView;
        private EsClickSlideButton mAnalysisLineSb, mDrawPriceWarnSb, mDrawLineOrderSb,
                mDrawStopTradeLineSb, mDrawPositionLineSb, mDrawParOrderLineSb;
        private OnItemClick mListener = null;
        private Context mContext;
        public KLineChangeLineShowDialog(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        /**
         * The layout is picked from the landscape flag when onCreate runs, so both layouts must
         * provide every id looked up below.
         */
        private void initView() {
            if (EsKLineData.getInstance().isLand()) {
                setContentView(R.layout.es_kline_change_line_show_dialog_layout_land);
            } else {
                setContentView(R.layout.es_kline_change_line_show_dialog_layout);
            }
            mLayout = findViewById(R.id.es_kline_change_line_show_dialog);
            mTitleTv = findViewById(R.id.es_kline_index_switch_title);
            mSplitView = findViewById(R.id.es_kline_index_split_top);
            mCloseIcon = findViewById(R.id.es_kline_index_close_icon);
            mCloseIcon.setOnClickListener(v -> dismiss());
            // Needs the content view set above. The switches are bound before the cancel and set
            // buttons are found, which works because binding only reads EsKLineData.
            setViewValue();
            mCancel = findViewById(R.id.es_kline_index_cancel);
            // The cancel button hides every line and the set button shows every line; neither
            // closes the dialog, only the close icon does.
            mCancel.setOnClickListener(v -> setAllItemValue(false));
            mSet = findViewById(R.id.es_kline_index_set);
            mSet.setOnClickListener(v -> setAllItemValue(true));
            // Runs last, once every view field it styles has been assigned.
            setColor();
        }

        /**
         * These keys must match the six in setAllItemValue, or a bulk change would miss a switch.
         * Field names do not follow the row ids: mDrawPriceWarnSb sits on the draw_line_order row
         * with key EsDrawSetting, so go by each id and key pair.
         */
        private void setViewValue() {
            mAnalysisLineSb = setItemView(R.id.es_activity_chart_analysis_line,
                    "EsDrawLineAnalyse", mContext.getString(R.string.es_activity_chart_draw_line_analyse));
            mDrawPriceWarnSb = setItemView(R.id.es_activity_chart_draw_line_order,
                    "EsDrawSetting", mContext.getString(R.string.es_activity_chart_setting_draw));
            mDrawLineOrderSb = setItemView(R.id.es_activity_chart_draw_price_warn,
                    "EsSettingPriceWarn", mContext.getString(R.string.es_setting_draw_line_monitor));
            mDrawStopTradeLineSb = setItemView(R.id.es_activity_chart_draw_stop_trade_line,
                    "EsSettingStopTradeLine", mContext.getString(R.string.es_activity_chart_setting_stop_trade_line));
            mDrawPositionLineSb = setItemView(R.id.es_activity_chart_position_line,
                    "EsSettingPositionLine", mContext.getString(R.string.es_activity_chart_setting_position_line));
            mDrawParOrderLineSb = setItemView(R.id.es_activity_chart_parorder_line,
                    "EsSettingParorderLine", mContext.getString(R.string.es_activity_chart_setting_parorder_line));
        }

        /**
         * Index 0 of the two-item data is the hide label and index 1 the show label, so index 1
         * means shown throughout this class.
         */
        private EsClickSlideButton setItemView(int viewId, final String name, String title) {
            List<EsClickWidgetBean> data = new ArrayList<>();
            data.add(new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_hide), true));
            data.add(new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_show), true));
            RelativeLayout view = findViewById(viewId);
            EsClickSlideButton slideButton = view.findViewById(R.id.es_item_switch);
            // Example: if getKlineShowLine("EsSettingPositionLine") is true, the switch starts at
            // 1; sliding it to 0 stores false under that key, then calls
            // onItemChange("EsSettingPositionLine", false).
            slideButton.setData(data, EsKLineData.getInstance().getKlineShowLine(name) ? 1 : 0, index -> {
                EsKLineData.getInstance().setKlineShowLine(name, index == 1);
                if (mListener != null) {
                    mListener.onItemChange(name, index == 1);
                }
            });
            slideButton.setThemeView();
            EsBadgeTextView textView = view.findViewById(R.id.es_item_text);
            textView.setText(title);
            // Row text and divider colours come from the EsSkinEngine theme in effect when the row
            // is bound.
            textView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            view.findViewById(R.id.es_item_line).setBackgroundColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_frame_edge_line_color));
            return slideButton;
        }

        /**
         * All six keys are stored before the switches move and before onAllItemChange, so the
         * listener sees the final values.
         */
        private void setAllItemValue(boolean open) {
            EsKLineData.getInstance().setKlineShowLine("EsDrawLineAnalyse", open);
            EsKLineData.getInstance().setKlineShowLine("EsDrawSetting", open);
            EsKLineData.getInstance().setKlineShowLine("EsSettingPriceWarn", open);
            EsKLineData.getInstance().setKlineShowLine("EsSettingStopTradeLine", open);
            EsKLineData.getInstance().setKlineShowLine("EsSettingPositionLine", open);
            EsKLineData.getInstance().setKlineShowLine("EsSettingParorderLine", open);
            mAnalysisLineSb.slideToIndex(open ? 1 : 0);
            mDrawPriceWarnSb.slideToIndex(open ? 1 : 0);
            mDrawLineOrderSb.slideToIndex(open ? 1 : 0);
            mDrawStopTradeLineSb.slideToIndex(open ? 1 : 0);
            mDrawPositionLineSb.slideToIndex(open ? 1 : 0);
            mDrawParOrderLineSb.slideToIndex(open ? 1 : 0);

            if (mListener != null) {
                mListener.onAllItemChange();
            }
        }

        public void setListener(final OnItemClick listener) {
            mListener = listener;
        }

        /**
         * Applies skin drawables and colours to the frame, title, close icon, divider and both
         * buttons; every field it touches must already be assigned, so call it only after initView
         * has found them.
         */
        public void setColor() {
            mLayout.setBackground(EsSkinEngine.getInstance().getDrawable
                    (R.drawable.es_bg_corners_radius_dialog));
            mTitleTv.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
            mCloseIcon.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
            mSplitView.setBackgroundColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_bg_operator_color));
            mCancel.setBackground(EsSkinEngine.getInstance().getDrawable
                    (R.drawable.es_bg_button_style_4));
            mCancel.setTextColor(EsSkinEngine.getInstance().getColor
                    (R.color.es_theme_color_text_main_color));
            mSet.setBackground(EsSkinEngine.getInstance().getDrawable
                    (R.drawable.es_bg_button_style_4));
            mSet.setTextColor(EsSkinEngine.getInstance().getColor
                    (R.color.es_theme_color_text_main_color));
        }
    }
}
