/*
 * Shows a full-width dialog that cannot be cancelled by back or outside touches, where the user
 * edits cloud arbitrage trade settings. It offers four check toggles (cancel order, split order,
 * long validity, valid-time set), a cancel-order time, a split-order count and up to four
 * start/end time ranges. The constructor inflates the layout, sizes the window, binds views and
 * wires listeners; setData then copies a settings bean into the fields and refreshView paints
 * them. A shared integer keyboard writes the two numbers back into the fields when it is
 * dismissed, and each time-picker change rebuilds the '#'-joined range string from the eight time
 * labels. Confirm checks that no range ends before it starts, hands a new bean to the listener and
 * closes the dialog.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeSettingBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.picker.time.EsTimePicker;
import com.zenbenia.ui.widget.dialog.picker.time.EsTimePickerDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The edited values live in fields rather than in the views; the views only show and take input,
 * and only the fields feed the bean built on confirm.
 */
public class EsCloudArbitrageTradeSettingDialog extends Dialog {
    private CloudArbitrageContract mContract;
    /**
     * Toggle states; each icon click flips one and swaps its icon between the check and uncheck
     * glyphs.
     */
    private boolean mIsCancelOrder, mIsSplitOrder, mIsLongValid, mIsValidTimeSet;
    /**
     * Cancel time defaults to 5 and split count to 0 until setData or a keyboard dismissal
     * replaces them; storeCancelOrderTime keeps the cancel time at 1 or more.
     */
    private long mCancelOrderTime = 5, mSplitOrderNum = 0;
    /**
     * Ranges as 'HH:mm:ss-HH:mm:ss' joined by '#', e.g. '09:00:00-11:30:00#13:30:00-15:00:00';
     * empty means no range is set.
     */
    private String mValidTime = "";
    private EditText mCancelOrderTimeEdit, mSplitOrderTimeEdit;
    private EsIconTextView mIsCancelOrderIcon, mIsSplitOrderIcon, mIsLongValidIcon, mIsValidTimeSetIcon, mCloseIcon;
    private TextView mValidTimeStartTv1, mValidTimeStartTv2, mValidTimeStartTv3, mValidTimeStartTv4;
    private TextView mValidTimeEndTv1, mValidTimeEndTv2, mValidTimeEndTv3, mValidTimeEndTv4, mCancelTv, mConfirmTv;
    /**
     * One keyboard window serves both number fields; exchangeEdit retargets it to whichever field
     * was touched.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * Anchor view the keyboard window is shown over.
     */
    private View mView;
    private final Context mContext;
    private EsDialogClickListener mListener;
    /**
     * Shown in every empty time slot, and also read as unset by setValidTimeList, so a range whose
     * start or end is midnight is never saved.
     */
    private static final String DEFAULT_TIME_STRING = "00:00:00";

    /**
     * Receives the edited settings only when confirm passes the time-range check.
     */
    public interface EsDialogClickListener {
        void onClickConfirm(EsCloudArbitrageTradeSettingBean bean);
    }

    /**
     * The order matters: the layout must be set before bindView looks up views, and initView needs
     * those views bound. Because initView writes defaults into the time labels and number fields,
     * setData must be called afterwards to show stored values.
     */
    public EsCloudArbitrageTradeSettingDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_cloud_arbitrage_tarde_setting_dialog);
        initDialogLayoutParams();
        bindView();
        initView();
    }

    /**
     * Dims the backdrop lightly (0.2) when the selected color style is 1 and strongly (0.6)
     * otherwise, stretches the window to the full display width and clears the window background
     * so only the layout's own drawing shows.
     */
    private void initDialogLayoutParams() {
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.dimAmount = 0.2f;
            } else {
                lp.dimAmount = 0.6f;
            }
            DisplayMetrics d = getContext().getResources().getDisplayMetrics();
            lp.width = d.widthPixels;
            dialogWindow.setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither back nor outside touches close the dialog, so it ends only through the close
        // icon, cancel or confirm.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindView() {
        //每个checkbox
        mIsCancelOrderIcon = findViewById(R.id.es_cloud_arbitrage_trade_setting_cancel_choose_icon);
        mIsSplitOrderIcon = findViewById(R.id.es_cloud_arbitrage_trade_setting_spilt_choose_icon);
        mIsLongValidIcon = findViewById(R.id.es_cloud_arbitrage_trade_setting_long_choose_icon);
        mIsValidTimeSetIcon = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_choose_icon);
        mCloseIcon = findViewById(R.id.es_cloud_arbitrage_trade_setting_close_icon);
        //数据
        mCancelOrderTimeEdit = findViewById(R.id.es_cloud_arbitrage_trade_setting_cancel_edit);
        mSplitOrderTimeEdit = findViewById(R.id.es_cloud_arbitrage_trade_setting_spilt_edit);
        //所有选时分
        mValidTimeStartTv1 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_start1);
        mValidTimeEndTv1 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_end1);
        mValidTimeStartTv2 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_start2);
        mValidTimeEndTv2 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_end2);
        mValidTimeStartTv3 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_start3);
        mValidTimeEndTv3 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_end3);
        mValidTimeStartTv4 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_start4);
        mValidTimeEndTv4 = findViewById(R.id.es_cloud_arbitrage_trade_setting_valid_time_end4);
        //弹窗
        mCancelTv = findViewById(R.id.es_cloud_arbitrage_trade_setting_cancel);
        mConfirmTv = findViewById(R.id.es_cloud_arbitrage_trade_setting_confirm);
        mView = findViewById(R.id.es_cloud_arbitrage_trade_setting_bottom);
    }

    /**
     * Copies every bean value into the fields, then repaints. The item and its valid-time string
     * are dereferenced directly, so both must be non-null.
     */
    public void setData(EsCloudArbitrageTradeSettingBean item) {
        mIsCancelOrder = item.isCancelOrder();
        mIsSplitOrder = item.isSplitOrder();
        mIsLongValid = item.isLongValid();
        mIsValidTimeSet = item.isValidTimeSet();
        mCancelOrderTime = item.getCancelOrderTime();
        mSplitOrderNum = item.getSplitOrderNum();
        mValidTime = item.getValidTime();
        mContract = item.geContract();
        refreshView();
    }

    /**
     * Repaints toggles and number fields from the fields, then fills the time slots from
     * mValidTime.
     */
    private void refreshView() {
        //所有的choose按钮
        mIsCancelOrderIcon.setText(mIsCancelOrder ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        mIsSplitOrderIcon.setText(mIsSplitOrder ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        mIsLongValidIcon.setText(mIsLongValid ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        mIsValidTimeSetIcon.setText(mIsValidTimeSet ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        //数据
        mCancelOrderTimeEdit.setText(String.valueOf(mCancelOrderTime));//取消订单时间
        mSplitOrderTimeEdit.setText(String.valueOf(mSplitOrderNum));//拆单数量
        //valid时间设置
        if (mValidTime.isEmpty()) {
            return;
        }
        // Each '#' segment is split on '-' into start and end, and segment i fills slot i+1; e.g.
        // '09:00:00-10:00:00#13:00:00-14:00:00' fills slots 1 and 2, while segments beyond the
        // fourth match no case and are ignored.
        String[] timeStr = mValidTime.split("#");
        for (int i = 0; i < timeStr.length; i++) {
            String[] timeSet = timeStr[i].split("-");
            switch (i) {
                case 0:
                    mValidTimeStartTv1.setText(timeSet[0]);
                    mValidTimeEndTv1.setText(timeSet[1]);
                    break;
                case 1:
                    mValidTimeStartTv2.setText(timeSet[0]);
                    mValidTimeEndTv2.setText(timeSet[1]);
                    break;
                case 2:
                    mValidTimeStartTv3.setText(timeSet[0]);
                    mValidTimeEndTv3.setText(timeSet[1]);
                    break;
                case 3:
                    mValidTimeStartTv4.setText(timeSet[0]);
                    mValidTimeEndTv4.setText(timeSet[1]);
                    break;
            }
        }
    }

    private void initView() {

        //所有checkbox初始化
        mIsCancelOrderIcon.setOnClickListener(view -> {
            mIsCancelOrder = !mIsCancelOrder;
            mIsCancelOrderIcon.setText(mIsCancelOrder ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        });
        mIsSplitOrderIcon.setOnClickListener(view -> {
            mIsSplitOrder = !mIsSplitOrder;
            mIsSplitOrderIcon.setText(mIsSplitOrder ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        });

        mIsLongValidIcon.setOnClickListener(view -> {
            mIsLongValid = !mIsLongValid;
            mIsLongValidIcon.setText(mIsLongValid ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        });
        mIsValidTimeSetIcon.setOnClickListener(view -> {
            mIsValidTimeSet = !mIsValidTimeSet;
            mIsValidTimeSetIcon.setText(mIsValidTimeSet ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);
        });

        //每个edit框的初始化
        mQtyKeyboard = new EsIntegerKeyboardWindow(mContext, mCancelOrderTimeEdit);
        // The keyboard is configured once here and reused for both number fields.
        mQtyKeyboard.setViewLandScape(true);
        mQtyKeyboard.setDeleteDefaultNumber(0);
        mQtyKeyboard.setLowerLimitNumber(0);

        // Touching the cancel-time field points the keyboard at it and sets the dismiss handler to
        // save the cancel time; returning false lets the EditText still handle the touch itself.
        mCancelOrderTimeEdit.setOnTouchListener((view, motionEvent) -> {
            mQtyKeyboard.exchangeEdit(mCancelOrderTimeEdit);
            mQtyKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    storeCancelOrderTime();
                }
            });
            if (!mQtyKeyboard.isShowing()) {
                mQtyKeyboard.setShouldCover(true);
                mQtyKeyboard.showWindowOnDialog(mView);
            }
            return false;
        });
        // Moving to the split field while the keyboard is open does not dismiss it, so the cancel
        // time is saved here first; otherwise that edit would be lost when the dismiss handler is
        // replaced below.
        mSplitOrderTimeEdit.setOnTouchListener((view, motionEvent) -> {
            if (mQtyKeyboard.isShowing()) {
                storeCancelOrderTime();
            }
            mQtyKeyboard.exchangeEdit(mSplitOrderTimeEdit);
            if (!mQtyKeyboard.isShowing()) {
                mQtyKeyboard.setShouldCover(true);
                mQtyKeyboard.showWindowOnDialog(mView);
            }
            // On dismiss an empty field is shown as '0' and the count becomes 0; otherwise the
            // typed digits are parsed, e.g. '3' gives 3.
            mQtyKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    long num = 0;
                    if (!mSplitOrderTimeEdit.getText().toString().isEmpty()) {
                        num = Long.parseLong(mSplitOrderTimeEdit.getText().toString());
                    } else {
                        mSplitOrderTimeEdit.setText("0");
                    }
                    mSplitOrderNum = num;
                }
            });
            return false;
        });

        // Every slot starts at the midnight placeholder, which setValidTimeList reads as unset.
        mValidTimeStartTv1.setText(DEFAULT_TIME_STRING);
        mValidTimeEndTv1.setText(DEFAULT_TIME_STRING);
        mValidTimeStartTv2.setText(DEFAULT_TIME_STRING);
        mValidTimeEndTv2.setText(DEFAULT_TIME_STRING);
        mValidTimeStartTv3.setText(DEFAULT_TIME_STRING);
        mValidTimeEndTv3.setText(DEFAULT_TIME_STRING);
        mValidTimeStartTv4.setText(DEFAULT_TIME_STRING);
        mValidTimeEndTv4.setText(DEFAULT_TIME_STRING);

        // Each label opens a picker bound to itself, so a choice lands only in the tapped slot.
        mValidTimeStartTv1.setOnClickListener(view -> showTimeSelect(mValidTimeStartTv1));
        mValidTimeEndTv1.setOnClickListener(view -> showTimeSelect(mValidTimeEndTv1));
        mValidTimeStartTv2.setOnClickListener(view -> showTimeSelect(mValidTimeStartTv2));
        mValidTimeEndTv2.setOnClickListener(view -> showTimeSelect(mValidTimeEndTv2));
        mValidTimeStartTv3.setOnClickListener(view -> showTimeSelect(mValidTimeStartTv3));
        mValidTimeEndTv3.setOnClickListener(view -> showTimeSelect(mValidTimeEndTv3));
        mValidTimeStartTv4.setOnClickListener(view -> showTimeSelect(mValidTimeStartTv4));
        mValidTimeEndTv4.setOnClickListener(view -> showTimeSelect(mValidTimeEndTv4));

        mCancelTv.setOnClickListener(view -> {
            dismiss();
        });

        mConfirmTv.setOnClickListener(view -> {
            // Colons are stripped so each time becomes a six-digit number comparable as an int,
            // e.g. '09:30:00-08:00:00' becomes 93000 and 80000; since 80000 < 93000 a toast is
            // shown and the dialog stays open. Equal start and end pass.
            String validTime = mValidTime.replaceAll(":", "");
            String[] validTimes = validTime.split("#");
            for (String time : validTimes) {
                if (!TextUtils.isEmpty(time)) {
                    String[] times = time.split("-");
                    // Segments that do not split into exactly two parts are not checked.
                    if (times.length == 2) {
                        int startTime = parseTime(times[0]);
                        int endTime = parseTime(times[1]);
                        if (endTime < startTime) {
                            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_trade_setting_time_invalid);
                            return;
                        }
                    }
                }
            }
            // Without a listener, confirm still closes the dialog and the edits go nowhere.
            if (mListener != null) {
                mListener.onClickConfirm(createTradeSettingBean());
            }
            dismiss();
        });

        mCloseIcon.setOnClickListener(view -> {
            dismiss();
        });

        // Shows the defaults 5 and 0 until setData supplies stored values.
        mCancelOrderTimeEdit.setText(String.valueOf(mCancelOrderTime));
        mSplitOrderTimeEdit.setText(String.valueOf(mSplitOrderNum));
    }

    /**
     * Called when the keyboard closes on the cancel field or moves to the split field; it also
     * writes '1' back into the field so the shown and stored values agree.
     */
    private void storeCancelOrderTime() {
        // An empty or zero cancel time is raised to 1, so the stored value is never below 1.
        long time = mCancelOrderTimeEdit.getText().toString().isEmpty() ? 0 :
                Long.parseLong(mCancelOrderTimeEdit.getText().toString());
        if (time == 0) {
            mCancelOrderTimeEdit.setText("1");
            time = 1;
        }
        mCancelOrderTime = time;
    }

    /**
     * Formats through a Calendar and SimpleDateFormat to zero-padded 24-hour text, e.g. (9, 5, 0)
     * gives '09:05:00'.
     */
    private void setTimeText(int hour, int minute, int second, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String string = format.format(date);
        textView.setText(string);
    }

    /**
     * Opens a time picker for one slot label. Any pick, scroll selection or clear updates the
     * label and at once rebuilds mValidTime, so after the first picker change the string follows
     * the labels. The dialog's context must be an AppCompatActivity for the fragment manager cast.
     */
    private void showTimeSelect(TextView textView) {
        EsTimePickerDialog timePickerDialog = new EsTimePickerDialog();
        timePickerDialog.setOnTimeChooseListener(new EsTimePickerDialog.OnTimeChooseListener() {
            @Override
            public void onTimeChoose(int hour, int minute, int second) {
                setTimeText(hour, minute, second, textView);
                setValidTimeList();
            }

            @Override
            public void onOpenTrigger() {
                setTimeText(0, 0, 0, textView);
                timePickerDialog.setSelectedTime(DEFAULT_TIME_STRING);
                setValidTimeList();
            }
        });
        timePickerDialog.setOnTimeSelectedListener(new EsTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                setTimeText(hour, minute, second, textView);
                setValidTimeList();
            }
        });
        timePickerDialog.show(((AppCompatActivity) mContext)
                .getSupportFragmentManager(), "EsTimePickerDialog");
        timePickerDialog.setTipsText(mContext.getString(R.string.es_trade_not_valid_time_may_fail));
        timePickerDialog.setOpenTriggerText(mContext.getString(R.string.es_could_arbitrage_trade_setting_clear_time));
    }

    /**
     * Joins, in slot order, each slot whose start and end both differ from the placeholder as
     * 'start-end' plus '#', then drops the final '#'. Example: slot 1 09:00:00 to 10:00:00, slot 2
     * with only a start set and slot 3 13:00:00 to 14:00:00 give
     * '09:00:00-10:00:00#13:00:00-14:00:00'. Start after end is not checked here; confirm does
     * that.
     */
    private void setValidTimeList() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!(mValidTimeStartTv1.getText().toString().equals(DEFAULT_TIME_STRING) || mValidTimeEndTv1.getText().toString().equals(DEFAULT_TIME_STRING))) {
            stringBuilder.append(mValidTimeStartTv1.getText().toString() + "-" + mValidTimeEndTv1.getText().toString());
            stringBuilder.append("#");
        }
        if (!(mValidTimeStartTv2.getText().toString().equals(DEFAULT_TIME_STRING) || mValidTimeEndTv2.getText().toString().equals(DEFAULT_TIME_STRING))) {
            stringBuilder.append(mValidTimeStartTv2.getText().toString() + "-" + mValidTimeEndTv2.getText().toString());
            stringBuilder.append("#");
        }
        if (!(mValidTimeStartTv3.getText().toString().equals(DEFAULT_TIME_STRING) || mValidTimeEndTv3.getText().toString().equals(DEFAULT_TIME_STRING))) {
            stringBuilder.append(mValidTimeStartTv3.getText().toString() + "-" + mValidTimeEndTv3.getText().toString());
            stringBuilder.append("#");
        }
        if (!(mValidTimeStartTv4.getText().toString().equals(DEFAULT_TIME_STRING) || mValidTimeEndTv4.getText().toString().equals(DEFAULT_TIME_STRING))) {
            stringBuilder.append(mValidTimeStartTv4.getText().toString() + "-" + mValidTimeEndTv4.getText().toString());
            stringBuilder.append("#");
        }
        // When no slot qualifies, mValidTime becomes empty.
        if (stringBuilder.length() == 0) {
            mValidTime = "";
            return;
        }
        if (stringBuilder.charAt(stringBuilder.length() - 1) == '#') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        mValidTime = stringBuilder.toString();
    }

    public void setListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Builds a new bean from the current field values; confirm passes this to the listener.
     */
    private EsCloudArbitrageTradeSettingBean createTradeSettingBean() {
        EsCloudArbitrageTradeSettingBean settingBean = new EsCloudArbitrageTradeSettingBean();
        settingBean.setCancelOrderTime(mCancelOrderTime);
        settingBean.setIsValidTimeSet(mIsValidTimeSet);
        settingBean.setValidTime(mValidTime);
        settingBean.setSplitOrderNum(mSplitOrderNum);
        settingBean.setIsCancelOrder(mIsCancelOrder);
        settingBean.setIsLongValid(mIsLongValid);
        settingBean.setIsSplitOrder(mIsSplitOrder);
        return settingBean;
    }

    /**
     * Returns the int value of the string, or 0 when it is null or not a number, e.g. 'ab' gives
     * 0, so a malformed time counts as midnight in the confirm check.
     */
    public int parseTime(String numberString) {
        int defaultValue = 0;
        try {
            return Integer.parseInt(numberString);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

}
