/*
 * Shows a drop-down list of the logged-in trading accounts from EsLoginAccountData, draws the
 * current account's row in red and reports a tapped account. The outer PopupWindow builds an
 * EsInterfaceView and wires its row listener to pass the account to OnClickTextItem and then
 * dismiss. It also sizes itself from the number of accounts. The constructor builds the rows
 * through initData, and a later initData call re-reads the shared account data and rebuilds them.
 * showWindow moves the list upward over the anchor by the row height the view reports.
 */
package com.zenbenia.ui.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsKLineAccountSelectInterfaceWindow extends PopupWindow {
    private EsInterfaceView mView;
    private List<EsLoginAccountData.LoginAccount> mLoginDataList;
    private EsLoginAccountData.LoginAccount mCurrentData;
    private OnClickTextItem mClickListener;
    private EditText mEdit;

    public EsKLineAccountSelectInterfaceWindow(Context context, EditText et) {
        super((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x400), LinearLayout.LayoutParams.WRAP_CONTENT);
        mEdit = et;
        initWindow(context);
        initData();
        // Height is set after initData because getWidowHeight reads mLoginDataList, which is still
        // null before that call.
        setHeight(getWidowHeight());
    }

    public void setThemeView() {
        if (mView != null)
            mView.setThemeView();
    }

    /**
     * Fewer than five accounts give the count times x100, e.g. three accounts give 3 times x100.
     * Five or more are capped at x400.
     */
    private int getWidowHeight() {
        if (mLoginDataList.size() < 5) {
            return mLoginDataList.size() * (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x100);
        }
        return (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x400);
    }

    private void initWindow(Context context) {
        mView = new EsInterfaceView(context);
        // This one item height sets each row's height in setData and also the upward offset from
        // getMoveHeight.
        mView.setItemHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x120));
        setFocusable(true);
        setContentView(mView);
        setOutsideTouchable(true);
        // A tap on a row notifies the outside listener first and then closes the window whatever
        // the listener does.
        mView.setListener((item) -> {
            if(mClickListener != null) {
                mClickListener.onClickItem(item);
            }
            dismiss();
        });
    }

    public void initData() {
        mLoginDataList = EsLoginAccountData.getInstance().getListLoginData();
        mCurrentData = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mView != null) {
            // Rows are only built when a current account exists. With none, the view keeps
            // whatever rows it had before, or stays empty.
            if (mCurrentData != null) {
                // The chosen key is set before setData, because setData compares each account's
                // toString with it while it builds rows.
                mView.setChosen(mCurrentData.toString());
                mView.setData(mLoginDataList);
            }
        }
    }

    public void showWindow(View view) {
        // The window is shifted left by x20 and up by the anchor's height plus up to four rows.
        // For example, with three rows the y offset is -anchorHeight - 3 times x120, so the list
        // starts three rows above the anchor's top.
        showAsDropDown(view, -(int) EsCareEngine.getInstance().getDimenSize(R.dimen.x20), -view.getHeight() - mView.getMoveHeight());
    }

    public void setClickListener(OnClickTextItem listener) {
        mClickListener = listener;
    }

    public static class EsInterfaceView extends LinearLayout {
        private Context mContext;

        private LinearLayout mMainLayout;
        private LinearLayout mLayout;
        private ScrollView mScrollView;
        private List<EsLoginAccountData.LoginAccount> mListData;
        private OnClickTextItem mListener;
        private int mItemHeight;
        /**
         * Empty until setChosen is called. It is compared with LoginAccount.toString to pick the
         * row to highlight.
         */
        private String mChosenStr = "";
        /**
         * The text view highlighted by the last setData. A row click recolors it to the normal
         * text color.
         */
        private TextView mChosenTv = null;

        public EsInterfaceView(Context context) {
            super(context);
            initView(context);
        }

        public EsInterfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public EsInterfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public EsInterfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.es_kline_input_interface_view_layout, this);
            mMainLayout = view.findViewById(R.id.es_login_interface_window_layout);
            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        public void setThemeView() {
            mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_trade_login_popwindow_bg));
        }

        public void setItemHeight(int height) {
            mItemHeight = height;
        }

        public int getMoveHeight() {
            // Capped at four rows, e.g. six rows of 120 px give 480 px. It counts only rows
            // already added, so it reflects the last setData.
            return mItemHeight * Math.min(mLayout.getChildCount(), 4);
        }

        public void setData(List<EsLoginAccountData.LoginAccount> data) {
            mListData = data;
            if (mLayout == null){
                return;
            }
            mLayout.removeAllViews();
            // Old rows are dropped before the new ones are built, and data must not be null
            // because it is iterated here.
            for (EsLoginAccountData.LoginAccount item : mListData) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.es_kline_account_list_item_layout, mLayout, false);
                view.getLayoutParams().height = mItemHeight;
                TextView tv = view.findViewById(R.id.es_login_account_item_text);
                tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_trade_login_item_text_selector));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
                EsIconTextView deleteIcon = view.findViewById(R.id.es_login_account_item_delete);
                deleteIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_icon_main_deep_gray));
                deleteIcon.setVisibility(GONE);
                // The row shows the user number, but the highlight test below compares the
                // account's full toString.
                tv.setText(item.getUserNo());
                if (item.toString().equals(mChosenStr)) {
                    tv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
                    mChosenTv = tv;
                } else {
                    tv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
                }
                // A row click first resets the previous highlight, then fires a click on the row's
                // text view, then passes the account to the listener.
                view.setOnClickListener(v -> {
                    if(mChosenTv != null){
                        EsSkinEngine.getInstance().setTextColor(mChosenTv, R.color.es_theme_color_text_main_color);
                    }
                    tv.performClick();
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                });
                mLayout.addView(view);
            }
            // Returns the list to the top after each rebuild.
            mScrollView.smoothScrollTo(0, 0);
        }

        public void setListener(OnClickTextItem listener) {
            mListener = listener;
        }

        public void setChosen(String str) {
            mChosenStr = str;
        }
    }

    public interface OnClickTextItem {

        void onClickItem(EsLoginAccountData.LoginAccount item);

    }
}
