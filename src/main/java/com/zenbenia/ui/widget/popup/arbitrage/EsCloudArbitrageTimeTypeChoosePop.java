/*
 * Popup offering a same-time option and four options labelled with a localized prefix plus A to D,
 * each tied to a char code from '0' to '4'. The constructor inflates the window, binds the views,
 * and then labels them, wires their clicks and hides any lettered option whose contract in the
 * given CloudArbitrageContract is null. A tap reports its char through OnClickTextItem and closes
 * the popup. setChosenPriceType paints the matching option red. showWindow drops the popup below
 * an anchor and dims the Activity, and dismissing restores full opacity.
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

import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 云套利，第一腿选择Pop
 */
public class EsCloudArbitrageTimeTypeChoosePop extends PopupWindow {

    /**
     * Host Activity, used for inflation, strings and the window whose alpha is changed.
     */
    private final Activity mContext;
    private View contentView;

    private TextView mSameTimeTv;
    private TextView mFirstATv;
    private TextView mFirstBTv;
    private TextView mFirstCTv;
    private TextView mFirstDTv;

    /**
     * Holds the value most recently passed to setChosenPriceType; refreshView reads it.
     */
    private int mChosenPriceType;
    private OnClickTextItem mListener;

    /**
     * cloud must be non-null. Its four contract getters are read once here to set visibility, so
     * later changes to it are not reflected.
     */
    public EsCloudArbitrageTimeTypeChoosePop(Activity context, CloudArbitrageContract cloud) {
        super(context);
        this.mContext = context;
        // Must run first: bindView and initView both use the contentView it inflates.
        initPopupWindow();

        bindView();
        initView(cloud);
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.es_cloud_arbitrage_trade_time_type_choose_pop, null);

        // Pixel height x432 and width x357 are fixed at construction.
        setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.x432));

        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.x357));

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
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

    public void setListener(OnClickTextItem listener) {
        this.mListener = listener;
    }

    /**
     * Looks up all five option views from the contentView set by initPopupWindow.
     */
    private void bindView() {
        mSameTimeTv = contentView.findViewById(R.id.es_cloud_arbitrage_same_time);
        mFirstATv = contentView.findViewById(R.id.es_cloud_arbitrage_first_a);
        mFirstBTv = contentView.findViewById(R.id.es_cloud_arbitrage_first_b);
        mFirstCTv = contentView.findViewById(R.id.es_cloud_arbitrage_first_c);
        mFirstDTv = contentView.findViewById(R.id.es_cloud_arbitrage_first_d);
    }

    private void initView(CloudArbitrageContract cloud) {

        // Each lettered label is the same localized string with a letter appended, for example
        // prefix + "B" for mFirstBTv.
        String first =  mContext.getString(R.string.es_could_arbitrage_first) + "A";
        mFirstATv.setText(first);
        first =  mContext.getString(R.string.es_could_arbitrage_first) + "B";
        mFirstBTv.setText(first);
        first =  mContext.getString(R.string.es_could_arbitrage_first) + "C";
        mFirstCTv.setText(first);
        first =  mContext.getString(R.string.es_could_arbitrage_first) + "D";
        mFirstDTv.setText(first);

        mSameTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are chars, not ints: same-time '0', A '1', B '2', C '3', D '4'.
                itemClick('0');
            }
        });

        mFirstATv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick('1');
            }
        });

        mFirstBTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick('2');
            }
        });

        mFirstCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick('3');
            }
        });

        mFirstDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick('4');
            }
        });

        // An option whose contract slot is null is set to GONE, so only options with contracts can
        // be tapped. The same-time option's visibility is not changed here.
        mFirstATv.setVisibility(cloud.getContractA() == null ? View.GONE : View.VISIBLE);
        mFirstBTv.setVisibility(cloud.getContractB() == null ? View.GONE : View.VISIBLE);
        mFirstCTv.setVisibility(cloud.getContractC() == null ? View.GONE : View.VISIBLE);
        mFirstDTv.setVisibility(cloud.getContractD() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The cases compare against char literals, so callers must pass the char code.
     * setChosenPriceType('2'), which is 50, highlights the B option, while setChosenPriceType(2)
     * matches no case and leaves every option in the normal colour.
     */
    public void setChosenPriceType(int priceType) {
        mChosenPriceType = priceType;
        refreshView();
    }

    /**
     * Resets all five options to the normal colour first, so at most one ends up red.
     */
    private void refreshView() {
        mSameTimeTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mFirstATv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mFirstBTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mFirstCTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mFirstDTv.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));

        switch (mChosenPriceType) {
            case '0':
                mSameTimeTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case '1':
                mFirstATv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case '2':
                mFirstBTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case '3':
                mFirstCTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            case '4':
                mFirstDTv.setTextColor(EsSkinEngine.getInstance().
                        getColor(R.color.es_theme_color_text_main_red));
                break;

            default:
                break;
        }
    }

    /**
     * Shows the popup below the anchor, then dims the window; dismissal restores alpha 1.
     */
    public void showWindow(View view) {
        this.showAsDropDown(view, 0, 0);
        setBackColor();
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

    /**
     * Forwards the char only when a listener is set, then dismisses, which triggers the alpha
     * reset. With no listener, the popup stays open.
     */
    private void itemClick(char priceType) {
        if (mListener != null) {
            mListener.onClickItem(priceType);

            dismiss();
        }
    }

    /**
     * Receives the char code of the tapped option, '0' through '4'.
     */
    public interface OnClickTextItem {
        void onClickItem(char item);
    }
}
