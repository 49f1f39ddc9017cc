/*
 * Contract for activities that show transient popups at the top of the screen. The default methods
 * pass the text to one of two nested PopupWindow types. MsgPopupWindow strips whitespace, picks
 * its care-mode or normal text view, and dismisses itself after five seconds. StatePopupWindow
 * shows a status line with an optional close icon and stays until it is dismissed. Both anchor to
 * a view and can only be shown once that view has a window token.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface EsDialogActivityInterface {

    /**
     * Implementers call this after checking canShow and after moving to the UI thread, as
     * EsBaseModelActivity does.
     */
    default void showMsgDialog(MsgPopupWindow dialog, String msg, int tradeMsgLevel) {
        dialog.show(msg, tradeMsgLevel);
    }

    default void showStateDialog(StatePopupWindow dialog, String msg, boolean showClose) {
        dialog.show(msg, showClose);
    }

    void dismissStateDialog();
    void showMsgDialog(String msg, int tradeMsgLevel);
    void showStateDialog(String msg, boolean showClose);

    class MsgPopupWindow extends PopupWindow {
        private View mView;
        private Context mContext;
        private TextView mTVTitle;
        private TextView mCareTvNotification;
        private EsIconTextView mTvImage;
        private EsFixTextView mTvNotification;
        private Handler mHandler;
        private boolean mIsCareMode;

        MsgPopupWindow(Context context, View view) {
            super((int) context.getResources().getDimension(R.dimen.x994),
                    (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x166));
            mContext = context;
            mView = view;

            View lv = LayoutInflater.from(context).inflate(R.layout.es_view_notification_orderback, null);
            mTvNotification = lv.findViewById(R.id.view_trade_notification_feedback);
            mTVTitle = lv.findViewById(R.id.view_trade_notification_title);
            mCareTvNotification = lv.findViewById(R.id.view_trade_care_notification_feedback);
            EsIconTextView btnClose = lv.findViewById(R.id.view_trade_notification_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Care mode is read once, at construction. A cached popup keeps its layout choice even
            // if the setting later changes.
            mIsCareMode = EsSettingApi.getSystemElderlyOriented() == 1;

            setContentView(lv);
            setOutsideTouchable(false);

            // 延时自动关闭
            mHandler = new Handler(new android.os.Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    dismiss();
                    return false;
                }
            });

            // Only one text view is visible. Care mode hides the title and normal text and shows
            // the care text view instead.
            if (mIsCareMode) {
                mTVTitle.setVisibility(View.GONE);
                mTvNotification.setVisibility(View.GONE);
                mCareTvNotification.setVisibility(View.VISIBLE);
            } else {
                mTVTitle.setVisibility(View.VISIBLE);
                mTvNotification.setVisibility(View.VISIBLE);
                mCareTvNotification.setVisibility(View.GONE);
            }

            EsCareEngine.getInstance().setLayoutHeight(lv, R.dimen.x158);
        }

        boolean canShow() {
            // The anchor needs a window token before showAtLocation can attach a popup to it.
            return mView != null && mView.getWindowToken() != null;
        }

        void show(String msg, int tradeMsgLevel) {
            if (msg != null) {
                // The pattern removes every whitespace character, not just line breaks. For
                // example, "Order filled\n" becomes "Orderfilled". A null msg skips this step and
                // is passed to setText as null.
                Pattern pattern = Pattern.compile("\\s*|\\t|\\r|\\n");
                Matcher m = pattern.matcher(msg);
                msg = m.replaceAll("");
            }

            if (mIsCareMode) {
                mCareTvNotification.setText(msg);
            } else {
                mTvNotification.setText(msg);
            }

            if (null != mHandler) {
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }

            // The popup is pinned to the top of the anchor's window with no offset.
            showAtLocation(mView, Gravity.TOP, 0, 0);
        }
    }

    class StatePopupWindow extends PopupWindow {
        private View mView;
        private EsIconTextView mCloseTv;
        private EsFixTextView mTvNotification;

        StatePopupWindow(Context context, View view) {
            // Both size values come straight from resources, with no care-mode scaling.
            super((int) context.getResources().getDimension(R.dimen.x994),
                    (int) context.getResources().getDimension(R.dimen.x166));
            mView = view;

            View lv = LayoutInflater.from(context).inflate(R.layout.es_view_notification_net_state, null);
            mTvNotification = lv.findViewById(R.id.view_trade_notification_state_content);
            mCloseTv = lv.findViewById(R.id.view_trade_notification_state_close);
            mCloseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(lv);
            // Outside touches do not dismiss the popup; only the close icon or dismissStateDialog
            // removes it.
            setOutsideTouchable(false);
        }

        boolean canShow() {
            return mView != null && mView.getWindowToken() != null;
        }

        void show(String msg, boolean showClose) {
            mTvNotification.setText(msg);
            if (showClose) {
                mCloseTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the message text does not
                // move when the close icon is hidden.
                mCloseTv.setVisibility(View.INVISIBLE);
            }

            // canShow is checked again here because show can be called directly through the
            // interface default, without the activity's own check.
            if (canShow()) {
                showAtLocation(mView, Gravity.TOP, 0, 0);
            }
        }
    }
}
