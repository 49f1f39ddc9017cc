/*
 * Wraps a private Dialog that holds five two-position slide buttons for display options: location,
 * high/low, position, drawn lines and the query cursor. When onCreate builds the content, each
 * button's starting position is read from the EsMultiChosenSettingData singleton, where true gives
 * 1 and false gives 0. Each change is forwarded to the OnMultiSettingClick listener as one of the
 * ES_MULTI_* flags plus the new position. The dialog does not write the setting back itself, so
 * the listener has to do that.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsMultiSettingDialog {

    /**
     * Flag characters that identify which button changed; they are passed as the first argument of
     * clickBtn.
     */
    public static final char ES_MULTI_LOCATION = 'A';
    public static final char ES_MULTI_HIGH_LOW = 'B';
    public static final char ES_MULTI_POSITION = 'C';
    public static final char ES_MULTI_DRAW_LINE = 'D';
    public static final char ES_MULTI_CURSOR = 'E';

    /**
     * Created in the constructor; the public methods check it for null before use.
     */
    private MultiSettingDialog mDialog;

    public EsMultiSettingDialog(Context context) {
        mDialog = new MultiSettingDialog(context);
    }

    /**
     * The listener field is read at click time, so it can be set before or after show().
     */
    public void setMultiListener(OnMultiSettingClick listener) {
        if (mDialog != null) {
            mDialog.setClickListener(listener);
        }
    }

    /**
     * Registers through Dialog.setOnDismissListener, which keeps a single listener, so a second
     * call replaces the first.
     */
    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialog != null) {
            mDialog.addDismissListener(listener);
        }
    }

    /**
     * Shows the dialog centred on a transparent window background, and touching outside does not
     * cancel it. If the window is unavailable, it returns without showing anything.
     */
    public void show() {

        if (mDialog == null) {
            return;
        }

        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        mDialog.show();
    }

    private static class MultiSettingDialog extends Dialog {

        private OnMultiSettingClick mClickListener;

        public MultiSettingDialog(Context context) {
            super(context);
        }

        public MultiSettingDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected MultiSettingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        /**
         * Inflates the layout, then sets up the close icon and the five slide buttons; the close
         * icon dismisses without calling the listener.
         */
        private void initView() {
            setContentView(R.layout.es_kline_multi_setting_dialog_layout);

            EsIconTextView closeIcon = findViewById(R.id.es_kline_multi_setting_close_icon);
            closeIcon.setOnClickListener(view -> dismiss());

            // All five buttons share these titles: position 0 is the close string and position 1
            // the open string, so position 1 means the option is shown.
            List<EsClickWidgetBean> buttonTitleList = new ArrayList<>();
            buttonTitleList.add(
                    new EsClickWidgetBean(getContext().getString(R.string.es_activity_search_close), true));
            buttonTitleList.add(
                    new EsClickWidgetBean(getContext().getString(R.string.es_activity_search_open), true));

            EsClickSlideButton locationButton = findViewById(R.id.kline_location_button);
            // The starting position comes from the stored flag; for example, getLocationShow()
            // returning true selects position 1. The callback passes the new position together
            // with ES_MULTI_LOCATION.
            locationButton.setData(buttonTitleList,
                    EsMultiChosenSettingData.getInstance().getLocationShow() ? 1 : 0,
                    index -> {
                        // If no listener is set yet, the change is dropped without a call.
                        if (mClickListener != null) {
                            mClickListener.clickBtn(ES_MULTI_LOCATION, index);
                        }
                    });

            EsClickSlideButton highLowButton = findViewById(R.id.kline_high_low_button);
            // Same pattern as the location button, using its own stored flag and
            // ES_MULTI_HIGH_LOW; the three buttons below follow it with the position, draw-line
            // and cursor flags.
            highLowButton.setData(buttonTitleList,
                    EsMultiChosenSettingData.getInstance().getHighLowShow() ? 1 : 0,
                    index -> {
                        if (mClickListener != null) {
                            mClickListener.clickBtn(ES_MULTI_HIGH_LOW, index);
                        }
                    });

            EsClickSlideButton positionButton = findViewById(R.id.kline_position_button);
            positionButton.setData(buttonTitleList,
                    EsMultiChosenSettingData.getInstance().getPositionShow() ? 1 : 0,
                    index -> {
                        if (mClickListener != null) {
                            mClickListener.clickBtn(ES_MULTI_POSITION, index);
                        }
                    });
            EsClickSlideButton drawLineButton = findViewById(R.id.kline_draw_line_button);
            drawLineButton.setData(buttonTitleList,
                    EsMultiChosenSettingData.getInstance().getDrawLineShow() ? 1 : 0,
                    index -> {
                        if (mClickListener != null) {
                            mClickListener.clickBtn(ES_MULTI_DRAW_LINE, index);
                        }
                    });
            EsClickSlideButton queryCursorButton = findViewById(R.id.kline_query_cursor_button);
            // The cursor button reads getOtherCursorShow for its start and reports
            // ES_MULTI_CURSOR.
            queryCursorButton.setData(buttonTitleList,
                    EsMultiChosenSettingData.getInstance().getOtherCursorShow() ? 1 : 0,
                    index -> {
                        if (mClickListener != null) {
                            mClickListener.clickBtn(ES_MULTI_CURSOR, index);
                        }
                    });
        }

        public void addDismissListener(DialogInterface.OnDismissListener listener) {
            setOnDismissListener(listener);
        }

        public void setClickListener(OnMultiSettingClick listener) {
            this.mClickListener = listener;
        }
    }

    public interface OnMultiSettingClick {
        /**
         * 设置多合约内点击事件
         *
         * @param flag  设置类型，取值为 ES_MULTI_* 常量
         * @param index 选中的按钮位置
         */
        void clickBtn(char flag, int index);

    }
}
