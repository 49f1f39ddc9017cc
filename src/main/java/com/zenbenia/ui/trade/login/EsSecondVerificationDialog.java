/*
 * Builds a second-factor login dialog in which the user picks a verification channel and account,
 * requests a code, types it and confirms. The outer class wraps a private Dialog subclass and
 * forwards each public call to it, ignoring calls when no dialog exists. The account string given
 * to setAccountData is split into mail, phone and WeChat groups held in a TreeMap, and that map
 * drives the type and account dropdowns. Listener callbacks report cancel, confirm (with the code
 * and the trust-device choice) and code requests for the current type and account, while
 * updateCodeValidTime starts a send-again countdown.
 */
package com.zenbenia.ui.trade.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Public facade; every method checks mDialog for null before delegating, so calls before setup do
 * nothing instead of throwing.
 */
public class EsSecondVerificationDialog {
    /**
     * Callbacks raised by the dialog's buttons; the dialog itself only dismisses on cancel, so the
     * caller decides when a confirm closes it.
     */
    public interface OnClickBtn {
        void onClickCancel();

        void onClickConfirm(String verifiedCode, boolean trustDevice);

        /**
         * The type is the map key of the selected channel: 'M' for mail, 'S' for phone or 'W' for
         * WeChat, as assigned in dealAccountData.
         */
        void onGetVerifiedCode(char type, String account);
    }

    public static EsSecondVerificationDialog build(Context context) {
        return new EsSecondVerificationDialog(context);
    }

    private SecondVerificationDialog mDialog;

    public EsSecondVerificationDialog(Context context) {
        mDialog = new SecondVerificationDialog(context);
        // Taps outside the window do not close the dialog, so Cancel is the only built-in way out
        // that notifies the listener.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Inner dialog that owns the views and the verification state; construction inflates the
     * layout, then binds views, then binds listeners, since the listeners reference the bound
     * views.
     */
    private class SecondVerificationDialog extends Dialog {

        private Context mContext;
        private OnClickBtn mListener;
        private EsTriangleTextView mType;
        private EditText mId;
        private EditText mCode;
        private TextView mSendCode;
        private TextView mName;
        private EsIconTextView mTrustDevice;
        private EsIconTextView mOnlyOnce;
        private TextView mCancel;
        private TextView mConfirm;
        private LinearLayout mTypeLayout;
        private LinearLayout mAccountLayout;
        private ScrollView mAccountScroll;
        private EsIconTextView mAccountExpand;
        private View mAccountExpandSplit;
        private LinearLayout mMainLayout;
        /**
         * Raw '#'-separated account list; it is parsed only when setAccountData is called.
         */
        private String mAccountData = "";
        private String mCurrentAccount = "";
        /**
         * Key of the channel currently shown; mCurrentData and mCurrentAccount are kept in step
         * with it.
         */
        private char mCurrentType;
        /**
         * TreeMap keeps keys in char order, so 'M' sorts before 'S' and 'S' before 'W', which
         * fixes both the default channel and the dropdown order.
         */
        private TreeMap<Character, List<String>> mTypeAccountMap = new TreeMap<>();
        private List<String> mPhoneData = new ArrayList<>();
        private List<String> mMailData = new ArrayList<>();
        private List<String> mWeChatData = new ArrayList<>();
        private List<String> mCurrentData = new ArrayList<>();

        public SecondVerificationDialog(Context context) {
            super(context);
            mContext = context;
            setContentView(com.zenbenia.ui.R.layout.es_trade_login_second_dialog_vertification_layout);

            bindView();
            bindClick();
        }

        private void bindView() {
            mType = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_type);
            mId = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_type_id);
            mCode = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_sms_code);
            mSendCode = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_send_sms_code);
            mName = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_name);
            mTrustDevice = findViewById(com.zenbenia.ui.R.id.es_login_trust_device_icon);
            mOnlyOnce = findViewById(com.zenbenia.ui.R.id.es_login_only_once_icon);
            mCancel = findViewById(com.zenbenia.ui.R.id.es_login_verify_cancel);
            mConfirm = findViewById(com.zenbenia.ui.R.id.es_login_verify_confirm);
            mTypeLayout = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_type_linear_layout);
            mAccountLayout = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_account_linear_layout);
            mAccountScroll = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_account_scroll);
            mAccountExpand = findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_type_id_expand);
            mAccountExpandSplit = findViewById(com.zenbenia.ui.R.id.es_trade_login_type_id_split);
            mMainLayout = findViewById(com.zenbenia.ui.R.id.es_verify_dialog_main_layout);
            // 长者模式修改样式
            if(EsSettingApi.getSystemElderlyOriented() == 1) {
                // Elderly mode enlarges every text in the main layout, raises the layout height,
                // enlarges the title and makes the name bold.
                EsCareEngine.getInstance().setGroupText(mMainLayout, com.zenbenia.ui.R.dimen.x42);
                mMainLayout.getLayoutParams().height = (int)EsCareEngine.getInstance().getDimenSize(com.zenbenia.ui.R.dimen.x860);
                TextView title = (TextView)findViewById(com.zenbenia.ui.R.id.es_login_verify_dialog_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(com.zenbenia.ui.R.dimen.x44));
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        private void bindClick() {
            final String unCheck = mContext.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_uncheck);
            final String check = mContext.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_check);

            // Any ACTION_DOWN reaching the main layout closes whichever dropdown is open; the mask
            // strips pointer-index bits so multi-touch down events are matched too.
            mMainLayout.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (mTypeLayout.getVisibility() == View.VISIBLE) {
                        mTypeLayout.setVisibility(View.GONE);
                    }

                    if (mAccountScroll.getVisibility() == View.VISIBLE) {
                        mAccountScroll.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the touch unconsumed.
                return false;
            });

            // Trust device starts selected, so a confirm without touching the options reports
            // trustDevice as true.
            mTrustDevice.setText(check);
            // The two options behave like a radio pair: tapping the unselected one selects it and
            // clears the other, and tapping the selected one does nothing, so one of them stays
            // chosen.
            mTrustDevice.setOnClickListener(v -> {
                if (mTrustDevice.getText().toString().equals(unCheck)) {
                    mTrustDevice.setText(check);
                    mOnlyOnce.setText(unCheck);
                }
            });
            mOnlyOnce.setOnClickListener(v -> {
                if (mOnlyOnce.getText().toString().equals(unCheck)) {
                    mOnlyOnce.setText(check);
                    mTrustDevice.setText(unCheck);
                }
            });

            mCancel.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickCancel();
                }
                dismiss();
            });

            // Confirm sends whatever is in the code box, possibly empty, and leaves the dialog
            // open.
            mConfirm.setOnClickListener(v -> {
                if (mListener != null) {
                    String code = mCode.getText().toString();
                    mListener.onClickConfirm(code, mTrustDevice.getText().equals(check));
                }
            });

            // Requests a code for the channel and account shown at the moment of the tap, not the
            // ones loaded first.
            mSendCode.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onGetVerifiedCode(mCurrentType, mCurrentAccount);
                }
            });
        }

        /**
         * Must run after dealAccountData, because it reads mCurrentType, mCurrentData and
         * mTypeAccountMap.
         */
        private void bindDataClick() {
            String type = EstarFieldTransformation.secondaryConfirmTypeToStr(mContext, mCurrentType);
            // With one channel there is nothing to switch to, so the dropdown arrow is hidden and
            // the click handler below returns early.
            if (mTypeAccountMap.size() == 1) {
                mType.setTriangleGone();
            }
            mType.setTextView(type);
            // The account expand icon appears only when the current channel has two or more
            // accounts; its visibility later gates whether touching the account field opens the
            // list.
            if (mCurrentData.size() < 2) {
                mAccountExpand.setVisibility(View.GONE);
                mAccountExpandSplit.setVisibility(View.GONE);
            } else {
                mAccountExpand.setVisibility(View.VISIBLE);
                mAccountExpandSplit.setVisibility(View.VISIBLE);
            }

            mType.setOnClickListener(v -> {
                if (mTypeAccountMap.size() <= 1) {
                    return;
                }
                setTypeLayout();
                mTypeLayout.setVisibility(View.VISIBLE);
            });

            mType.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    mTypeLayout.setVisibility(View.GONE);
                }
            });

            if (!mCurrentAccount.isEmpty()) {
                mId.setText(mCurrentAccount);
            }
            // The account field works as a selector, so focusing it shows no keyboard, and the
            // touch handler also hides any keyboard already open.
            mId.setShowSoftInputOnFocus(false);

            mId.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mId.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // Each touch toggles the account list: an open list closes, otherwise it is
                    // rebuilt and shown.
                    if (mAccountScroll.getVisibility() == View.VISIBLE) {
                        mAccountScroll.setVisibility(View.GONE);
                    } else if (mAccountExpand.getVisibility() == View.VISIBLE) {
                        setAccountLayout();
                        mAccountScroll.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            });

            mId.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    mAccountScroll.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Rebuilds one row per channel each time it opens, so the rows always reflect the current
         * map.
         */
        private void setTypeLayout() {
            if (mTypeAccountMap.size() < 2) {
                return;
            }

            mTypeLayout.removeAllViews();
            for (Map.Entry<Character, List<String>> entry : mTypeAccountMap.entrySet()) {
                final char type = entry.getKey();
                final String typeText = EstarFieldTransformation.secondaryConfirmTypeToStr(mContext, type);
                TextView text = new TextView(mContext);
                text.setText(typeText);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(com.zenbenia.ui.R.dimen.x42));
                text.setTextColor(ContextCompat.getColor(mContext, R.color.es_theme_color_text_main_color));
                text.setGravity(Gravity.CENTER);
                text.setPadding(10, 8, 0, 8);
                text.setOnClickListener(v -> {
                    // Posting defers the state change until after the click has been handled.
                    text.post(() -> {
                        mType.setTextView(typeText);
                        mCurrentType = type;
                        // setAccountLayout reads mCurrentType itself, so the type must be assigned
                        // before this call.
                        setAccountLayout();
                        mCurrentData = mTypeAccountMap.get(mCurrentType);
                        // Switching channel always selects that channel's first account; for
                        // example choosing 'S' with phone list [123, 456] shows 123.
                        mCurrentAccount = mCurrentData != null ? mCurrentData.get(0) : "";
                        mId.setText(mCurrentAccount);
                        int expandVisibility = mCurrentData != null && mCurrentData.size() >= 2 ? View.VISIBLE : View.GONE;
                        mAccountExpand.setVisibility(expandVisibility);
                        mAccountExpandSplit.setVisibility(expandVisibility);
                        mTypeLayout.setVisibility(View.GONE);
                    });
                });
                mTypeLayout.addView(text);
            }

        }

        /**
         * Refills the account dropdown from the current channel's list, one clickable row per
         * account.
         */
        private void setAccountLayout() {
            mCurrentData = mTypeAccountMap.get(mCurrentType);

            mAccountLayout.removeAllViews();
            for (String account : mCurrentData) {
                TextView text = new TextView(mContext);
                text.setText(account);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(com.zenbenia.ui.R.dimen.x42));
                text.setTextColor(ContextCompat.getColor(mContext, R.color.es_theme_color_text_main_color));
                text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                text.setPadding(20, 8, 0, 8);
                text.setOnClickListener(v -> {
                    text.post(() -> {
                        // Picking a row updates both the field and mCurrentAccount, so later code
                        // requests use that account.
                        mId.setText(account);
                        mCurrentAccount = account;
                        mAccountScroll.setVisibility(View.GONE);
                    });
                });
                mAccountLayout.addView(text);
            }
        }

        /**
         * Parses the accounts, then binds the data-dependent views and listeners; the parse must
         * come first because binding reads its results.
         */
        public void setAccountData(String accountData) {
            mAccountData = accountData;

            dealAccountData();
            bindDataClick();
        }

        /**
         * True from the timer's first tick until it finishes; it stops a second countdown from
         * starting while one is active.
         */
        boolean isRunning = false;

        private CountDownTimer downTimer;

        /**
         * Clears the code box and sets a hint of a fixed prefix followed by id, then starts a
         * 60-second countdown with one-second ticks unless one is running.
         */
        public void setTimeText(String id, long time) {
            mCode.setText("");
            mCode.setHint(mContext.getString(R.string.es_login_sms_dialog_serialid) + id);
            if (!isRunning) {
                downTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        isRunning = true;

                        // Integer division gives whole seconds; for example 42,700 ms left shows
                        // 42 before the send-again text.
                        String sendSmsText = millisUntilFinished / 1000 + mContext.getString
                                (R.string.es_login_sms_dialog_can_send_again);
                        mSendCode.setText(sendSmsText);
                        // While counting down the send button cannot be clicked, so no new code
                        // can be requested until onFinish.
                        mSendCode.setClickable(false);
                        mConfirm.setClickable(true);
                    }

                    @Override
                    public void onFinish() {
                        isRunning = false;
                        mSendCode.setText(mContext.getString(R.string.es_login_sms_dialog_send_again));
                        mSendCode.setClickable(true);

                    }
                }.start();
            }
        }

        public void setListener(OnClickBtn listener) {
            this.mListener = listener;
        }

        /**
         * Sets the account summary line; the null check skips the update when the view was not
         * found in the layout.
         */
        public void setContent(String content) {
            if (mName != null) {
                mName.setText(content);
            }
        }

        // 按邮箱、微信、手机号对账号分类
        private void dealAccountData() {
            String[] data = mAccountData.split("#");
            for (String account : data) {
                if (account.contains("@")) {
                    mMailData.add(account);
                } else if (account.equalsIgnoreCase("wechat")) {
                    mWeChatData.add(account);
                } else {
                    mPhoneData.add(account);
                }
            }

            // Only non-empty groups get a key, so the map size equals the number of channels
            // offered.
            if (mMailData.size() > 0) {
                mTypeAccountMap.put('M', mMailData);
            }
            if (mPhoneData.size() > 0) {
                mTypeAccountMap.put('S', mPhoneData);
            }
            if (mWeChatData.size() > 0) {
                mTypeAccountMap.put('W', mWeChatData);
            }

            // The first key picks the default channel: mail if present, else phone, else WeChat;
            // firstKey throws NoSuchElementException if no group received a token.
            mCurrentType = mTypeAccountMap.firstKey();
            mCurrentData = mTypeAccountMap.get(mCurrentType);
            if (mCurrentData.size() > 0) {
                mCurrentAccount = mCurrentData.get(0);
            }
        }
    }

    /**
     * Centers the window and makes its background transparent before showing, so only the layout's
     * own drawing is visible; it returns without showing if the window is null.
     */
    public void show() {
        if (mDialog == null) {
            return;
        }

        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialog.show();
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        }

        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setListener(EsSecondVerificationDialog.OnClickBtn listener) {
        if (mDialog != null) {
            mDialog.setListener(listener);
        }
    }

    /**
     * Joins the three parts with single spaces, e.g. broker "B", login "L" and name "N" give "B L
     * N".
     */
    public void setAccountInfo(String broker, String login, String name) {
        String info = broker + ' ' + login + ' ' + name;
        if (mDialog != null) {
            mDialog.setContent(info);
        }
    }

    public void setAccountData(String accountData) {
        if (mDialog != null) {
            mDialog.setAccountData(accountData);
        }
    }

    /**
     * Forwards the code id and starts the countdown; the time argument is passed through to
     * setTimeText.
     */
    public void updateCodeValidTime(String id, long time) {
        if (mDialog != null) {
            mDialog.setTimeText(id, time);
        }
    }


}
