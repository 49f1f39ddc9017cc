/*
 * Popup that lists five price-type options as separate TextViews, each tied to a fixed int code: 2
 * for the last view, 4 for match, 3 for queue, 6 for exceed and 5 for market. Tapping an option
 * passes its code to OnClickTextItem and closes the popup. setChosenPriceType paints the option
 * matching a code red and every other option in the normal colour. The constructor inflates and
 * configures the window before looking up the views and wiring their clicks. showWindow drops the
 * popup below an anchor and dims the host Activity, and the dismiss listener restores full
 * opacity.
 */
package com.zenbenia.ui.widget.popup.arbitrage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 云套利，价格类型选择Pop
 */
public class EsCloudArbitragePriceTypePop extends PopupWindow {

    private final Activity mContext;
    private View contentView;

    /**
     * These five option views are final because each is assigned once in the constructor, after
     * initPopupWindow has inflated contentView.
     */
    private final TextView mLastPriceTv;
    private final TextView mMatchPriceTv;
    private final TextView mQueuePriceTv;
    private final TextView mExceedPriceTv;
    private final TextView mMarketPriceTv;

    /**
     * Holds the code most recently passed to setChosenPriceType.
     */
    private int mChosenPriceType;
    /**
     * Null until setListener is called; while it is null, taps neither report nor dismiss.
     */
    private OnClickTextItem mListener;

    public EsCloudArbitragePriceTypePop(Activity context) {
        super(context);
        this.mContext = context;
        initPopupWindow();

        mLastPriceTv = contentView.findViewById(R.id.es_cloud_arbitrage_last_price);
        mMatchPriceTv = contentView.findViewById(R.id.es_cloud_arbitrage_match_price);
        mQueuePriceTv = contentView.findViewById(R.id.es_cloud_arbitrage_queue_price);
        mExceedPriceTv = contentView.findViewById(R.id.es_cloud_arbitrage_exceed_price);
        mMarketPriceTv = contentView.findViewById(R.id.es_cloud_arbitrage_market_price);

        initView();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.es_cloud_arbitrage_price_type_choose_pop, null);

        // Pixel height x432 and width x207 are fixed when the popup is built.
        setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.x432));

        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.x207));

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent background, set once before any show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 收起弹窗的时候重置背景
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Code table for taps: last 2, match 4, queue 3, exceed 6, market 5. The switch in refreshView
     * uses the same pairs, so a change to one must be made in both.
     */
    private void initView() {

        mLastPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(2);
            }
        });

        mMatchPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(4);
            }
        });

        mQueuePriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(3);
            }
        });

        mExceedPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(6);
            }
        });

        mMarketPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(5);
            }
        });
    }

    /**
     * showAsDropDown places the popup under the anchor with no offset, then the window is dimmed;
     * dismissal restores alpha 1.
     */
    public void showWindow(View view) {
        this.showAsDropDown(view, 0, 0);

        setBackColor();
    }

    public void setListener(OnClickTextItem listener) {
        mListener = listener;
    }

    private void setBackColor() {
        // 设置背景半透明
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Alpha is 0.8 for colour style 1 and 0.4 otherwise.
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            params.alpha = 0.8f;
        } else {
            params.alpha = 0.4f;
        }
        mContext.getWindow().setAttributes(params);
        mContext.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public interface OnClickTextItem {
        void onClickItem(int item);
    }

    /**
     * The views exist from construction, so this can be called before the popup is shown.
     */
    public void setChosenPriceType(int priceType) {
        mChosenPriceType = priceType;
        refreshView(priceType);
    }

    /**
     * Resets all five options to the normal colour first, so at most one is red. For example,
     * priceType 3 turns the queue view red, while an unknown code such as 1 leaves none red.
     */
    private void refreshView(int priceType) {
        mLastPriceTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mMatchPriceTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mQueuePriceTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mExceedPriceTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mMarketPriceTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));

        switch (priceType) {
            case 2:
                mLastPriceTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case 4:
                mMatchPriceTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case 3:
                mQueuePriceTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case 6:
                mExceedPriceTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case 5:
                mMarketPriceTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            default:
                break;
        }
    }

    /**
     * Reports the code and then dismisses, which triggers the dismiss listener that puts the
     * window alpha back to 1.
     */
    private void itemClick(int priceType) {
        if (mListener != null) {
            mListener.onClickItem(priceType);

            dismiss();
        }
    }
}
