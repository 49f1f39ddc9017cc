/*
 * A fixed-size popup that lists price strings, shows the one equal to the chosen string in red and
 * reports the tapped string through OnItemClick.onAccountClick. The constructor builds the content
 * view once. setDataAndChosen then rebuilds the rows and setListener wires taps. showWindow drops
 * the popup below the anchor, shifted left by the x40 dimension. The inner view reuses the same
 * list and row layouts as the account window and hides each row's delete icon.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsStrategyPriceWindow extends PopupWindow {
    private StrategyPriceWindow mView;
    private View mRootView;
    private Context mContext;

    public EsStrategyPriceWindow(Context mContext, View mRootView) {
        // The width comes from the x380 dimension resource and the height from x600.
        super(mContext.getResources().getDimensionPixelSize(R.dimen.x380),
                mContext.getResources().getDimensionPixelSize(R.dimen.x600));
        this.mRootView = mRootView;
        this.mContext = mContext;
        initWindow(mContext);
    }

    private void initWindow(Context mContext) {
        mView = new StrategyPriceWindow(mContext);
        setContentView(mView);
        // Unlike the account window, this popup is never made focusable. It is only set
        // outside-touchable.
        setOutsideTouchable(true);
    }

    public void setDataAndChosen(List<String> priceList, String mChosenStr) {
        if (mView == null) {
            return;
        }
        // This forwards to the inner view, which clears and rebuilds every row on each call.
        mView.setList(priceList, mChosenStr);
    }

    public void setListener(OnItemClick mListener) {
        if (mView == null) {
            return;
        }
        // The listener is read at tap time, so it can be set before or after the data.
        mView.setListener(mListener);
    }

    /**
     * 显示布局
     */
    public void showWindow() {
        if (mRootView == null) {
            return;
        }
        // A negative x offset moves the popup's left edge that many pixels left of the anchor's
        // left edge.
        showAsDropDown(mRootView, - mContext.getResources().getDimensionPixelSize(R.dimen.x40), 0);
    }

    public interface OnItemClick {
        void onAccountClick(String strPrice);
    }

    public class StrategyPriceWindow extends LinearLayout {
        private List<String> mPriceList;
        private Context mContext;
        private String mChosenStr;
        private TextView mChosenTv;
        private LinearLayout mLayout;
        private ScrollView mScrollView;
        private OnItemClick mListener;

        public StrategyPriceWindow(Context context) {
            super(context);
            initView(context);
        }

        public StrategyPriceWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public StrategyPriceWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public StrategyPriceWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        public void setList(List<String> mPriceList, String mChosenStr) {
            this.mPriceList = mPriceList;
            this.mChosenStr = mChosenStr;
            initLayout();
        }

        public void setListener(OnItemClick mListener) {
            this.mListener = mListener;
        }

        private void initView(Context context) {
            mContext = context;
            // This uses the same container layout and ids as the account window, so mLayout and
            // mScrollView resolve the same way.
            View view = LayoutInflater.from(context).inflate(R.layout.es_login_input_interface_view_layout, this);

            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        private void initLayout() {
            // A null or empty list returns early and leaves rows from an earlier call in place.
            if (mPriceList == null || mPriceList.size() == 0) {
                return;
            }

            if (mLayout == null) {
                return;
            }

            // The rows are cleared first so repeated calls do not append duplicates.
            mLayout.removeAllViews();
            for (String price : mPriceList) {
                addViewIn(price);
            }

            //初始化mScrollView位置
            mScrollView.smoothScrollTo(0, 0);
        }

        private void addViewIn(final String price) {
            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            final View mView = mInflater.inflate(R.layout.es_login_account_list_item_layout, mLayout, false);
            final TextView textView = mView.findViewById(R.id.es_login_account_item_text);
            final EsIconTextView imageView =  mView.findViewById(R.id.es_login_account_item_delete);

            //策略交易中没有删除账号功能，隐藏删除图标
            imageView.setVisibility(GONE);

            // The match uses string equality. A null chosen string matches nothing, and if the
            // same price appears twice, both rows turn red and mChosenTv ends on the later one.
            if (price.equals(mChosenStr)) {
                textView.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));
                mChosenTv = textView;
            }

            textView.setText(price);

            // A tap recolours mChosenTv with the setting-title colour, turns the tapped row red
            // and passes the row's price string to the listener.
            textView.setOnClickListener(view -> {
                if (mChosenTv != null) {
                    mChosenTv.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_setting_title_color));
                }

                textView.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));

                if (mListener != null) {
                    mListener.onAccountClick(price);
                }
            });

            mLayout.addView(mView);
        }
    }
}
