/*
 * Confirmation dialog for cancelling an order, built on EsBaseDoubleConfirmDialog with its own
 * content layout. The constructor looks up the detail views and sizes the window. setInsertOrder
 * then fills the contract name, order type, price and quantity from an OrderData. addContent
 * instead replaces the whole content area with a single text line. setThemeView recolours the base
 * dialog's title, buttons and background from the skin engine.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

import java.math.BigInteger;

public class EsCancelOrderDialog extends EsBaseDoubleConfirmDialog {

    private TextView mContractTV;
    private TextView mOrderTypeTV;
    private TextView mPriceTV;
    private TextView mHandQtyTV;
    private LinearLayout mHandQtyLL;
    private TextView mText;

    /**
     * These stay empty strings until setInsertOrder fills them.
     */
    private String mHandQty = "";
    private String mContractName = "";
    private String mOrderType = "";

    public EsCancelOrderDialog(Context context) {
        super(context);
        // initView looks up views from the layout returned by getContentLayoutId, so it runs only
        // after super(context).
        initView();
        reSetDialogLayoutParams();
    }

    @Override
    public void setThemeView() {

        // Only the main layout is null-checked; the title and button views are used directly.
        if (mMainLayout != null) {
            mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        }

        mTitleTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mCancelTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_white));
        mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_dialog_cancel_button_style));

        mConfirmTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_white));
        mConfirmTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_1));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.es_trade_dialog_content_view;
    }

    private void initView() {
        mContractTV = findViewById(R.id.es_dialog_contract);
        mOrderTypeTV = findViewById(R.id.es_dialog_order_type);
        mPriceTV = findViewById(R.id.es_dialog_price);
        mHandQtyTV = findViewById(R.id.es_dialog_hand_qty);
        mHandQtyLL = findViewById(R.id.es_dialog_hand_qty_ll);
        LinearLayout cancelOrderDialogContent = findViewById(R.id.es_trade_dialog_content_main_layout);
        EsCareEngine.getInstance().setGroupText(cancelOrderDialogContent, R.dimen.x42);
    }

    public void setInsertOrder(OrderData orderData) {
        // The contract found by the order's contract number supplies both the display name and the
        // commodity used for price formatting.
        Contract contract = EsDataApi.getContract(orderData.getContractNo());

        mContractName = contract.getContractName();
        // The quantity is followed by the lots suffix, so a quantity of 3 shows as "3" plus that
        // suffix.
        mHandQty = orderData.getOrderQty().toString() + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots);

        mContractTV.setText(mContractName);
        mHandQtyTV.setText(mHandQty);

        // Order type '5' is shown as exercise and '6' as a cancel-exercise variant; every other
        // type is shown as buy/sell direction plus open/cover.
        if (orderData.getOrderType() == '5') {
            mOrderType = mContext.getString(R.string.es_trade_option_dialog_exercise);
        } else if (orderData.getOrderType() == '6') {
            // A type '6' order with quantity zero or less is labelled as cancelling auto exercise,
            // and only this branch makes the quantity row visible.
            if (orderData.getOrderQty().compareTo(BigInteger.ZERO) <= 0) {
                mOrderType = mContext.getString(R.string.es_trade_option_dialog_cancel_auto_exercise);
                mHandQtyLL.setVisibility(View.VISIBLE);
            } else {
                mOrderType = mContext.getString(R.string.es_trade_option_dialog_cancel_exercise);
            }
        } else {
            mOrderType = EstarFieldTransformation.Direct2BuySellString(mContext, orderData
                    .getDirect());

            // Any offset other than 'O' is labelled as cover.
            if (orderData.getOffset() == 'O') {
                mOrderType = mOrderType + mContext.getString(R.string.es_trade_methods_offset_open);
            } else {
                mOrderType = mOrderType + mContext.getString(R.string.es_trade_methods_offset_cover);
            }
        }
        mOrderTypeTV.setText(mOrderType);
        // The price is formatted according to the contract's commodity rather than printed raw.
        mPriceTV.setText(EsDataApi.formatPrice(contract.getCommodity(), orderData.getOrderPrice()));
    }

    /**
     * 设置弹窗大小
     */
    private void reSetDialogLayoutParams() {
        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            //设置蒙版不透明度
            if( 1 == EsSettingApi.getSystemSelectColorStyle() ) {
                layoutParams.dimAmount = 0.2f;
            } else {
                layoutParams.dimAmount = 0.6f;
            }

            // The width is the screen width minus the x100 dimension; for example, 1080 px minus a
            // 100 px dimension gives 980 px.
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels -
                    (int) getContext().getResources().getDimension(R.dimen.x100);

            window.setAttributes(layoutParams);
            // A transparent window background lets the rounded drawable set in setThemeView show
            // at its corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Replaces every child of the content container with one padded TextView; if getContent
     * returns null, the TextView is built but never attached.
     */
    public void addContent(String showText){
        mText = new TextView(mContext);
        int padding = (int) mContext.getResources().getDimension(R.dimen.x50);
        mText.setPadding(padding,padding,padding,0);
        mText.setTextSize(getContext().getResources().getDimension(R.dimen.x14));
        mText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mText.setText(showText);
        LinearLayout contentView = getContent();
        if (contentView == null) {
            return;
        }
        // Removing all views discards the order detail rows that setInsertOrder filled.
        contentView.removeAllViews();
        contentView.addView(mText);

    }
}
