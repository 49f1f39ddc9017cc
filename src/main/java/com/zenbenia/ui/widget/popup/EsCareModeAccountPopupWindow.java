/*
 * Shows a popup near the top of the screen with the current trading account's company, address
 * type and user number, plus a logout action. create builds the window and dims the activity. bind
 * fills the text and wires logout for the account that is current at that moment. show places the
 * window. A successful logout writes a trade log entry, reports the logout to the network-state
 * notifier and opens the login activity. A failed one shows a toast. Either way the window is
 * dismissed, and the dismiss listener restores the activity's opacity.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;

/**
 * 新关怀模式页面，点击账号信息展示账号信息的PopupWindow
 */

public class EsCareModeAccountPopupWindow {
    private final EsTopPopupWindowInner popupWindow;

    public static EsCareModeAccountPopupWindow create(Activity context) {
        return new EsCareModeAccountPopupWindow(context);
    }

    private EsCareModeAccountPopupWindow(Activity context) {
        popupWindow = new EsTopPopupWindowInner(context);
    }

    public EsCareModeAccountPopupWindow bind() {
        popupWindow.bind();
        return this;
    }

    public void show(View view) {
        popupWindow.show(view);
    }

    static class EsTopPopupWindowInner extends PopupWindow {
        private final Activity context;
        private View contentView;
        private TextView mCompanyNameTV;
        private TextView mUserNameTV;
        private TextView mQuitTV;

        public EsTopPopupWindowInner(Activity context) {
            // The fields are not set yet, so the size is read through the constructor parameter.
            // initPopupWindow sets the same width and height again.
            super((int) context.getResources()
                    .getDimension(R.dimen.x1022),
                    (int) context.getResources().getDimension(R.dimen.x202));

            this.context = context;
            initPopupWindow();
            bindView();
        }

        private void bindView() {
            mCompanyNameTV = (TextView) contentView.findViewById(R.id.es_care_mode_popup_account);
            mUserNameTV = (TextView) contentView.findViewById(R.id.es_care_mode_popup_account_username);
            mQuitTV = (TextView) contentView.findViewById(R.id.es_care_mode_popup_logout);
        }

        private void initPopupWindow() {
            contentView = ((LayoutInflater) context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.es_trade_care_mode_account_popupwindow, null);

            setHeight((int) context.getResources().getDimension(R.dimen.x202));
            setWidth((int) context.getResources().getDimension(R.dimen.x1022));
            setContentView(contentView);

            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Alpha is 0.8 when EsSPHelper.getTheme is true and 0.4 otherwise, and it is set as
            // soon as the window is created.
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            //判断当前是黑夜模式还是日间模式
            if (EsSPHelper.getTheme(context)) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }
            context.getWindow().setAttributes(params);
            context.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = context.getWindow().getAttributes();
                    params.alpha = 1f;
                    context.getWindow().setAttributes(params);
                }
            });
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        /**
         * The account is read only once here, so the logout listener acts on that account even if
         * the current account changes later.
         */
        private void bind() {
            // 获取当前账户
            final EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance()
                    .getCurrentAccount();

            // The account is dereferenced without a null check, so bind needs a current account to
            // exist.
            String company = account.getCompanyName() + " " + account.getAddrTypeName();
            mCompanyNameTV.setText(company);
            mUserNameTV.setText(account.getUserNo());
            mQuitTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return of 0 counts as a successful logout; any other value is treated as a
                    // failure.
                    if (0 == EsDataApi.tradeLogout(account.getAddrTypeNo(),
                            account.getCompanyNo(), account.getUserNo())) {
                        /*退出登录成功*/
                        EsTradeLogUtil.writeTradeLog(account.getCompanyNo(), account.getUserNo(),
                                6, context.getString(R.string.es_log_out_manually));
                        EsNetStateNotification.getInstance()
                                .userLogout(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());

                        Intent intent = new Intent(context, EsTradeLoginActivity.class)
                                .putExtra("Source", "EsTradeFragment");
                        context.startActivity(intent);
                    } else {
                        ToastHelper.showOnBlueBg(R.string.es_activity_account_detail_logout_error);
                    }
                    // Runs on both paths, so the window closes and the dismiss listener restores
                    // alpha whatever the logout result.
                    dismiss();
                }
            });
        }

        public void show(View view) {
            // A second show while the window is visible does nothing.
            if (isShowing()) {
                return;
            }

            // With no anchor, the decor view supplies the window token.
            if (view == null) {
                view = context.getWindow()
                        .getDecorView();
            }
            if (view.getVisibility() == View.GONE) {
                showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            } else {
                // Placed at the top with a vertical offset of the x200 dimension; a hidden anchor
                // instead gets no gravity at 0,0.
                showAtLocation(view, Gravity.TOP, 0, (int)context.getResources().getDimension(R.dimen.x200));
            }
        }
    }

}
