/*
 * Tells the user about the trade account through a two-button confirm dialog. Confirm opens the
 * login screen and cancel only closes the activity.
 */
package com.zenbenia.ui.base;

import android.view.MotionEvent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.trade.login.EsLoginConfirmDialog;

public class EsTradeLogoutActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_logout;
    }

    /**
     * 初始化 View
     */
    @Override
    protected void initWidget() {
        EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
        dialog.setTip(getString(R.string.es_base_view_tips))
                .setContent(getString(R.string.es_settings_lock_account_tip_content))
                .setCanceledOnTouchOutside(false)
                .setHasConfirmOnly(false);
        dialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
            @Override
            public void clickCancel() {
                finish();
            }

            @Override
            public void clickConfirm() {
                // The login screen is started before finish, so it opens while this activity is
                // still running.
                EsUIApi.startLoginActivity();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the activity, so taps outside the
        // dialog have no further effect.
        return true;
    }
}
