/*
 * Shows a bottom popup listing the logged-in trade accounts so the user can switch the current
 * account, log one out, or open the login screen to add another. The outer class forwards to an
 * inner PopupWindow, whose constructor inflates and sizes the layout and finds the views. bind()
 * then loads the accounts, creates the list adapter and wires the buttons, and it must run before
 * show. The inner class receives the adapter's callbacks: a switch reports to the
 * PopupWindowCallback and closes the popup, an empty list opens login, and dropping below the
 * account cap reveals the add row. While the popup is shown, the activity window is dimmed, and
 * the dim is undone on dismiss.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

/**
 * 交易界面选择账户窗口
 */

public class EsTradeChooseAccountPopupWindow {

    private final EsBottomPopupWindowInner popupWindow;

    public static EsTradeChooseAccountPopupWindow create(Activity activity) {
        return new EsTradeChooseAccountPopupWindow(activity);
    }

    private EsTradeChooseAccountPopupWindow(Activity activity) {
        popupWindow = new EsBottomPopupWindowInner(activity);
    }

    public EsTradeChooseAccountPopupWindow setCallback(PopupWindowCallback callback) {
        popupWindow.setCallback(callback);
        return this;
    }

    public EsTradeChooseAccountPopupWindow bind() {
        popupWindow.bind();
        return this;
    }

    public void setThemeView() {
        popupWindow.setThemeView();
    }

    public void show(View view) {
        popupWindow.showAtDropDownLeft(view);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    static class EsBottomPopupWindowInner extends PopupWindow implements EsTradeChooseAccountRVAdapter.Listener {
        /**
         * This is read only in changeAccountCallback. When it is null, switching an account
         * reports nothing and leaves the popup open.
         */
        public PopupWindowCallback mCallback;

        private final Activity context;
        private EsIconTextView mCloseIcon;
        private TextView mAddAccountTextView;
        private RecyclerView mAccountRecyclerView;
        private LinearLayout mAddAccountLL;
        private EsTradeChooseAccountRVAdapter mAdapter;
        private List<LoginAccount> mLoginAccounts;
        private View contentView;

        private TextView mTitle;
        private LinearLayout mMainLayout;

        public EsBottomPopupWindowInner(Activity context) {
            super(context);
            this.context = context;

            initPopupWindow();
            bindView();
        }

        void setCallback(PopupWindowCallback callBack) {
            mCallback = callBack;
        }

        /**
         * Recolors the fixed views from the current skin. Notifying the adapter makes every row
         * rebind, because onBindViewHolder also reads its colors from the skin.
         */
        void setThemeView() {

            mMainLayout.setBackgroundColor(EsSkinEngine.getInstance()
                    .getColor(R.color.es_theme_color_bg_main_color));

            mTitle.setTextColor(EsSkinEngine.getInstance()
                    .getTextColor(R.color.es_theme_color_text_main_color));

            mCloseIcon.setTextColor(EsSkinEngine.getInstance()
                    .getTextColor(R.color.es_theme_color_icon_close_color));

            // The split line is recolored only when the inflated layout contains it.
            if (contentView.findViewById(R.id.es_trade_popup_split_line) != null) {
                contentView.findViewById(R.id.es_trade_popup_split_line)
                        .setBackgroundColor(EsSkinEngine.getInstance()
                                .getColor(R.color.es_theme_color_frame_edge_line_color));
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.es_popupwindow_trade_chose_account, null);
            // The height is two thirds of the display height, using integer division first. A 1920
            // px display gives 1920 / 3 = 640, times 2 = 1280; a 1000 px display gives 333 * 2 =
            // 666.
            int popupHeight = context.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;

            int mainScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

            setHeight(popupHeight);
            setWidth(mainScreenWidth);
            setContentView(contentView);
            // The popup is focusable and outside-touchable, so a tap outside closes it, and the
            // dismiss listener below still runs.
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Undoes the dimming from showAtDropDownLeft on every dismissal by restoring full
            // window alpha.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                }
            });
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        private void bindView() {
            mMainLayout = contentView.findViewById(R.id.es_trade_popup_window_layout);
            mCloseIcon = contentView.findViewById(R.id.es_trade_popup_window_close_icon);
            mAddAccountTextView = contentView.findViewById(R.id.es_trade_popup_window_add_account_textview);
            mAccountRecyclerView = contentView.findViewById(R.id.es_trade_popup_window_recyclerview);
            mAddAccountLL = contentView.findViewById(R.id.es_trade_popup_window_add_account_ll);
            mTitle = contentView.findViewById(R.id.es_trade_popup_window_account_title);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance()
                    .getDimenSize(R.dimen.x45));
        }

        private void bind() {
            // This must come first because it loads mLoginAccounts, which the cap check below
            // reads.
            initRecyclerView();

            mCloseIcon.setOnClickListener((v) -> {
                dismiss();
            });

            mAddAccountTextView.setOnClickListener((v) -> {
                // Opens the login screen with a Source extra, then closes the popup.
                Intent intent = new Intent(context, EsTradeLoginActivity.class)
                        .putExtra("Source", "EsTradeMoneyCollectActivity");
                context.startActivity(intent);
                dismiss();
            });


            // At or above MAX_ITEM_NUM (8) accounts the add row is hidden. The adapter's
            // lessThanMaxAccountNumCallback shows it again once logouts bring the count below 8.
            if (mLoginAccounts.size() >= EsTradeChooseAccountRVAdapter.MAX_ITEM_NUM) {
                mAddAccountLL.setVisibility(View.GONE);
            }

        }

        public void showAtDropDownLeft(View v) {
            // A repeated show while the popup is open returns before any dimming is applied.
            if (isShowing()) {
                return;
            }
            if (v == null) {
                v = context.getWindow().getDecorView();
            }
            // Dims the activity behind the popup: alpha 0.8 when getSystemSelectColorStyle returns
            // 1, otherwise 0.4. The dismiss listener sets it back to 1.
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.alpha = 0.8f;
            } else {
                lp.alpha = 0.4f;
            }
            context.getWindow().setAttributes(lp);
            context.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // A GONE anchor places the popup at the top-left with NO_GRAVITY; any other anchor
            // pins it to the bottom.
            if (v.getVisibility() == View.GONE) {
                showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }

        }

        public void initRecyclerView() {
            // The list is fetched from EsLoginAccountData each time this runs and is handed to a
            // new adapter, which also gets this popup as its listener.
            mLoginAccounts = EsLoginAccountData.getInstance().getListLoginData();
            mAdapter = new EsTradeChooseAccountRVAdapter(context, mLoginAccounts);

            mAccountRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter.setListener(this);
            mAccountRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void listEmptyCallback() {
            Intent intent = new Intent(context, EsTradeLoginActivity.class)
                    .putExtra("Source", "EsTradeFragment");
            context.startActivity(intent);
            dismiss();
        }

        @Override
        public void changeAccountCallback() {
            if (mCallback != null) {
                // If no account is current, the popup stays open and the callback is skipped.
                if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                    return;
                }
                mCallback.changeAccount();
                dismiss();
            }
        }

        @Override
        public void lessThanMaxAccountNumCallback() {
            // The adapter reports fewer than MAX_ITEM_NUM accounts after a logout, so adding an
            // account is possible again.
            mAddAccountLL.setVisibility(View.VISIBLE);
        }
    }

    public interface PopupWindowCallback {
        void changeAccount();
    }
}
