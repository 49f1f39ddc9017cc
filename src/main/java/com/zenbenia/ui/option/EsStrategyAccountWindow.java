/*
 * A full-width popup that lists login accounts by user number in a scrolling column, shows the
 * chosen account in red and reports taps through OnItemClick. The constructor builds the content
 * view once. Callers then pass the list and the chosen account, which rebuilds every row, and set
 * the listener before showing the popup either below the anchor or at the bottom of another view's
 * window. The inner view keeps the red row in mChosenTv, which both the first render and each
 * row's tap handler read and replace, so a tap moves the red highlight from that row to the tapped
 * one.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsStrategyAccountWindow extends PopupWindow {
    private StrategyAccountView mView;
    private View mRootView;

    public EsStrategyAccountWindow(Context mContext, View mRootView) {
        // The width fills the parent and the height comes from the x400 dimension resource.
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.x400));
        this.mRootView = mRootView;
        initWindow(mContext);
    }

    private void initWindow(Context mContext) {
        mView = new StrategyAccountView(mContext);
        setContentView(mView);
        // With both focusable and outside-touchable set, the popup takes key input and a touch
        // outside it closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAccountDataAndChosen(List<EsLoginAccountData.LoginAccount> mAccountList,
                                        EsLoginAccountData.LoginAccount mChosenAccount) {
        if (mView == null) {
            return;
        }
        // Each call clears and rebuilds all rows, so it can be repeated to refresh the list or the
        // chosen account.
        mView.setAccountList(mAccountList, mChosenAccount);
    }

    /**
     * The listener is only read when a row is tapped, so it may be set before or after the data.
     */
    public void setListener(OnItemClick mListener) {
        if (mView == null) {
            return;
        }
        mView.setListener(mListener);
    }

    /**
     * 显示布局
     */
    public void showWindow() {
        if (mRootView == null) {
            return;
        }
        showAsDropDown(mRootView);
    }

    /**
     * The null check uses the constructor's anchor, but the popup is placed at the bottom of the
     * window that holds the view passed in here.
     */
    public void showWindowOnTop(View view) {
        if (mRootView == null) {
            return;
        }
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemClick {
        void onAccountClick(EsLoginAccountData.LoginAccount account);
    }

    public class StrategyAccountView extends LinearLayout {
        private List<EsLoginAccountData.LoginAccount> mAccountList;
        private Context mContext;
        private EsLoginAccountData.LoginAccount mChosenAccount;
        private TextView mChosenTv;
        private LinearLayout mLayout;
        private ScrollView mScrollView;
        private OnItemClick mListener;

        public StrategyAccountView(Context context) {
            super(context);
            initView(context);
        }

        public StrategyAccountView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public StrategyAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public StrategyAccountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        /**
         * The chosen account is later matched by reference, so it must be the same object that is
         * in the list, not an equal copy.
         */
        public void setAccountList(List<EsLoginAccountData.LoginAccount> mAccountList,
                                   EsLoginAccountData.LoginAccount mChosenAccount) {
            this.mAccountList = mAccountList;
            this.mChosenAccount = mChosenAccount;

            initLayout();
        }

        public void setListener(OnItemClick mListener) {
            this.mListener = mListener;
        }

        private void initView(Context context) {
            mContext = context;

            View view = LayoutInflater.from(context).inflate(R.layout.es_login_input_interface_view_layout, this);

            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        private void initLayout() {
            // A null or empty list returns early and leaves any rows from an earlier call on
            // screen.
            if (mAccountList == null || mAccountList.size() == 0) {
                return;
            }

            if (mLayout == null) {
                return;
            }

            // Old rows are removed first so repeated calls do not stack duplicates.
            mLayout.removeAllViews();
            for (EsLoginAccountData.LoginAccount loginAccount : mAccountList) {
                addViewIn(loginAccount);
            }

            //初始化mScrollView位置
            mScrollView.smoothScrollTo(0, 0);
            //滑动
            scrollLayout();
        }

        private void addViewIn(EsLoginAccountData.LoginAccount loginAccount) {
            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Inflating against mLayout with attachToRoot false gives the row mLayout's layout
            // params without adding it; the row is added explicitly at the end.
            final View mView = mInflater.inflate(R.layout.es_login_account_list_item_layout, mLayout, false);
            final TextView textView = mView.findViewById(R.id.es_login_account_item_text);
            final EsIconTextView imageView = mView.findViewById(R.id.es_login_account_item_delete);

            //策略交易中没有删除账号功能，隐藏删除图标
            imageView.setVisibility(GONE);

            String str = loginAccount.getUserNo();

            //判断当前账号是否处理选择状态
            if (loginAccount == mChosenAccount) {
                // This is a reference comparison. If the chosen object appears more than once,
                // every copy turns red and mChosenTv ends on the last one.
                textView.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));

                mChosenTv = textView;
            } else {
                // Rows that are not chosen take the skin engine's main text colour, the same call
                // the tap handler uses to reset the old red row.
                EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_color);
            }

            textView.setText(str);

            textView.setOnClickListener(view -> {
                if (mChosenTv != null) {
                    // This resets the previous red row before the tapped row turns red.
                    EsSkinEngine.getInstance().setTextColor(mChosenTv, R.color.es_theme_color_text_main_color);
                }

                textView.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));
                // Tapping the row that is already red recolours it and still fires the listener.
                mChosenTv = textView;
                if (mListener != null) {
                    mListener.onAccountClick(loginAccount);
                }
            });

            mLayout.addView(mView);
        }

        // 滑动列表到当前的位置
        private void scrollLayout() {
            // The chosen index is found by reference. Example: with 10 accounts and the chosen one
            // at index 8, 10-8-1 = 1 < 3, so the list scrolls to the bottom. At index 5, 10-5-1 =
            // 4, so it stays at the top. With 4 or fewer accounts, or no match, it also stays at
            // the top.
            int i;
            // 找到被选中的帐号角标
            for (i = 0; i < mAccountList.size(); i++) {
                if (mAccountList.get(i) == mChosenAccount) {
                    break;
                }
            }

            // 没有找到被选中的帐号
            if (i == mAccountList.size()) {
                return;
            }

            //当已经登录的账号在可见的列表里时，直接显示顶部
            if (mAccountList.size() <= 4) {
                return;
            }

            //当未登录的列表在可见列表里时，直接显示底部
            if ((mAccountList.size() - i - 1) < 3) {
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a thread that has one. The bottom scroll runs 100 ms later, after this method
                // has returned.
                Handler handler = new Handler();
                handler.postDelayed(new SimpleRunnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);

                return;
            }
        }
    }
}
