/*
 * Menu popup for a trade report with three rows (re-create, feedback, delete), each of which
 * forwards to an onItemClick callback and then closes the popup. The constructor inflates the
 * layout, finds the rows and registers this class as their click listener, in that order, because
 * each step needs the views from the one before. showAtDropDownLeft dims the host Activity window
 * by lowering its alpha. The dismiss listener sets alpha back to 1, so the dimming is undone
 * however the popup closes.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 交易报告弹出窗
 */

public class EsTradeReportPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Popup width in pixels, read from dimension x432. It is set as the window width and reused by
     * showAtDropDownLeft to place the popup to the left of the anchor.
     */
    private int mWidth;

    private Activity context;
    private View contentView;
    private LinearLayout mReCreateReportLL;
    private LinearLayout mFeedBackLL;
    private LinearLayout mDeleteReportLL;

    /**
     * Receives row taps. It stays null until setOnItemClick is called, and while it is null, taps
     * are ignored.
     */
    private onItemClick mOnItemClick;

    /**
     * Has one callback per row. Each callback is invoked just before the popup dismisses itself.
     */
    public interface onItemClick {

        void onClickReCreateReport();

        void onClickFeedBack();

        void onClickDeleteReport();
    }

    /**
     * Order matters: bindView needs the contentView that initPopupWindow inflates, and
     * bindViewOnClick needs the rows that bindView finds.
     */
    public EsTradeReportPopupWindow(Activity context) {
        super(context);
        this.context = context;
        initPopupWindow();
        bindView();
        bindViewOnClick();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.es_item_trade_report_popup_window, null);

        mWidth = context.getResources().getDimensionPixelOffset(R.dimen.x432);

        setContentView(contentView);
        setWidth(mWidth);
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, close
        // it. Those closes still run the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);

        // Undoes the dimming from showAtDropDownLeft by restoring the Activity window alpha to 1.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 收起弹窗的时候重置背景
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        EsCareEngine.getInstance().setGroupText(contentView, R.dimen.x42);
    }

    private void bindView() {
        mReCreateReportLL = contentView.findViewById(R.id.es_trade_report_first_item);
        mFeedBackLL = contentView.findViewById(R.id.es_trade_report_second_item);
        mDeleteReportLL = contentView.findViewById(R.id.es_trade_report_third_item);
    }

    public void showAtDropDownLeft(View anchor) {
        // A fully transparent background drawable is set again on every show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 设置背景半透明
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Dims the whole Activity window: alpha 0.8 when the colour style setting returns 1,
        // otherwise 0.4.
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            params.alpha = 0.8f;
        } else {
            params.alpha = 0.4f;
        }
        context.getWindow().setAttributes(params);
        context.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // A GONE anchor is not laid out, so it is not measured and the popup is placed at screen
        // position 0,0.
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] locations = new int[2];

            // 取当前控件在屏幕中x,y坐标
            anchor.getLocationOnScreen(locations);
            // Puts the popup's right edge at the anchor's horizontal centre and its top at the
            // anchor's bottom. For example, an anchor at x=500, y=300 that is 100 wide and 60
            // high, with mWidth 432, gives x=500-432+50=118 and y=360, so the popup spans 118 to
            // 550.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    locations[0] - mWidth + anchor.getWidth() / 2,
                    locations[1] + anchor.getHeight());
        }
    }

    private void bindViewOnClick() {
        mReCreateReportLL.setOnClickListener(this);
        mFeedBackLL.setOnClickListener(this);
        mDeleteReportLL.setOnClickListener(this);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Compares the tapped view's id with the three rows. Each callback is followed by dismiss,
     * which also restores the window alpha.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // With no listener, the tap does nothing and the popup stays open.
        if (mOnItemClick == null) {
            return;
        }

        if (id == mReCreateReportLL.getId()) {
            mOnItemClick.onClickReCreateReport();

            dismiss();
        } else if (id == mFeedBackLL.getId()) {
            mOnItemClick.onClickFeedBack();

            dismiss();
        } else if (id == mDeleteReportLL.getId()) {
            mOnItemClick.onClickDeleteReport();

            dismiss();
        }
    }
}
