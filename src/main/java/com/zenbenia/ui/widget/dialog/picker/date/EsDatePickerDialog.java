/*
 * Shows a date picker in a dialog anchored to the bottom of the screen. It lets callers preset a
 * date, pick one of two header layouts, and report the confirmed date through a listener. Callers
 * set the flags and the date before showing it. onCreateView then binds the views, applies the
 * header mode, wires the picker and both confirm buttons, and finally applies the stored date and
 * a date range. The date and header setters store their values, so calls made before the view
 * exists still take effect. The range setters act only once the picker exists.
 */
package com.zenbenia.ui.widget.dialog.picker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Calendar;

/**
 * 选择日期/时间的弹框
 */
public class EsDatePickerDialog extends DialogFragment {
    /**
     * Null until onCreateView runs, so every method that touches it checks for null first.
     */
    protected EsDatePicker mDatePicker;
    protected Button mDecideButton;
    protected Button mKlineDecideButton;
    protected TextView mChoseTimeTV;
    protected EsIconTextView mPullIcon;
    private RelativeLayout mTitleRL;
    private RelativeLayout mKlineTitleRL;
    private OnDateChooseListener mOnDateChooseListener;

    /**
     * Notified on each selection change in the picker, before the chosen-time label is refreshed.
     */
    private EsDatePicker.OnDateSelectedListener mOnDateSelectedListener;

    /**
     * -1 means no preset date. onCreateView applies a preset only when the year is positive,
     * unless the no-more-than-today mode is on.
     */
    private int mSelectedYear = -1;
    private int mSelectedMonth = -1;
    private int mSelectedDay = -1;

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is built.
     */
    private boolean mIsShowAnimation = true;
    private boolean mIsShowNoMoreThanToday = false;
    /**
     * Decides which title bar is visible and whether the chosen-time label is updated.
     */
    private boolean mIsKlineTimePicker = false;

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.mOnDateChooseListener = onDateChooseListener;
    }

    public void setOnDateSelectedListener(EsDatePicker.OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    public void showAnimation(boolean isShowAnimation) {
        mIsShowAnimation = isShowAnimation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.es_dialog_pick_date, container);
        mDatePicker = view.findViewById(R.id.dayPicker_dialog);
        mKlineDecideButton = view.findViewById(R.id.es_dialog_kline_btn_confirm);
        mDecideButton = view.findViewById(R.id.es_dialog_btn_confirm);
        mChoseTimeTV = view.findViewById(R.id.es_dialog_kline_chose_time);
        mTitleRL = view.findViewById(R.id.es_dialog_title_rl);
        mKlineTitleRL = view.findViewById(R.id.es_dialog_kline_title_rl);
        mPullIcon = view.findViewById(R.id.es_dialog_kline_pull_icon);

        // Applies a header mode that may have been set before the views existed.
        refreshTitleRL();
        updateChoseTime();
        mPullIcon.setOnClickListener(v -> dismiss());
        // The external listener runs first, then the label is rebuilt from the picker's new
        // values.
        mDatePicker.setOnDateSelectedListener((year, month, day) -> {
            if (mOnDateSelectedListener != null) {
                mOnDateSelectedListener.onDateSelected(year, month, day);
            }
            updateChoseTime();
        });
        // Both confirm buttons behave the same. They dismiss first, then report the picker's
        // current values rather than the stored preset fields.
        mKlineDecideButton.setOnClickListener(v -> {
            dismiss();
            if (mOnDateChooseListener != null) {
                mOnDateChooseListener.onDateChoose(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDay());
            }
        });
        mDecideButton.setOnClickListener(v -> {
            dismiss();
            if (mOnDateChooseListener != null) {
                mOnDateChooseListener.onDateChoose(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDay());
            }
        });

        // In no-more-than-today mode, the stored date is pushed even if it is still -1, and the
        // maximum is capped at now. Otherwise a date and the 30-day window are applied only when a
        // preset year exists. With no preset, the picker keeps its own defaults and range.
        if (mIsShowNoMoreThanToday) {
            setSelectedDate();
            setShowNoMoreToday();
        } else {
            if (mSelectedYear > 0) {
                setSelectedDate();
                setShowLatest30Days();
            }
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.EsDatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.es_dialog_pick_date);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if (win != null) {
            // Sets the animation on the same attributes object that is fetched and written back
            // below.
            if (mIsShowAnimation) {
                win.getAttributes().windowAnimations = R.style.EsDatePickerDialogAnim;
            }
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.4f;
            win.setAttributes(params);
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void setSelectedDate(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        setSelectedDate();
    }

    /**
     * Expects three parts split on "-", parsed in year, month, day order. Null or empty input
     * leaves everything unchanged. Non-numeric parts throw NumberFormatException, and fewer than
     * three parts throw ArrayIndexOutOfBoundsException.
     */
    public void setSelectedDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        mSelectedYear = Integer.parseInt(dateStr.split("-")[0]);
        mSelectedMonth = Integer.parseInt(dateStr.split("-")[1]);
        mSelectedDay = Integer.parseInt(dateStr.split("-")[2]);
        setSelectedDate();
    }

    private void setSelectedDate() {
        if (mDatePicker != null) {
            mDatePicker.setDate(mSelectedYear, mSelectedMonth, mSelectedDay, true);
        }
    }

    /**
     * Allows dates from 30 days before now up to 1 day before now. Nothing is stored, so calling
     * this before the view exists has no effect.
     */
    public void setShowLatest30Days() {
        if (mDatePicker != null) {
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH, -30); // 最近30天
            Calendar c2 = Calendar.getInstance();
            c2.add(Calendar.DAY_OF_MONTH, -1); //昨天之前
            mDatePicker.setMinDate(c1.getTimeInMillis());
            mDatePicker.setMaxDate(c2.getTimeInMillis());
        }
    }

    /**
     * Caps the maximum at the current moment and sets no minimum.
     */
    public void setShowNoMoreToday() {
        if (mDatePicker != null) {
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH, 0); //今天之前
            mDatePicker.setMaxDate(c1.getTimeInMillis());
        }
    }

    public void setIsShowNoMoreThanToday(boolean isShowNoMoreThanToday) {
        mIsShowNoMoreThanToday = isShowNoMoreThanToday;
    }

    /**
     * Builds the label from the picker's current values plus localized suffixes, only in kline
     * mode.
     */
    private void updateChoseTime() {
        if (mIsKlineTimePicker && mChoseTimeTV != null && mDatePicker != null) {
            String year = mDatePicker.getYear() + getString(R.string.es_pickerview_year);
            String month = mDatePicker.getMonth() + getString(R.string.es_pickerview_month);
            String day = mDatePicker.getDay() + getString(R.string.es_pickerview_month);
            String chooseForm = year + month + day;
            mChoseTimeTV.setText(chooseForm);
        }
    }

    /**
     * Refreshes the headers at once if the views exist; otherwise onCreateView applies the stored
     * flag.
     */
    public void setIsKlineTimePicker(boolean isKlineTimePicker) {
        this.mIsKlineTimePicker = isKlineTimePicker;
        refreshTitleRL();
    }

    /**
     * Keeps exactly one of the two title bars visible.
     */
    private void refreshTitleRL() {
        if (mKlineTitleRL != null && mTitleRL != null) {
            mKlineTitleRL.setVisibility(mIsKlineTimePicker ? View.VISIBLE : View.GONE);
            mTitleRL.setVisibility(mIsKlineTimePicker ? View.GONE : View.VISIBLE);
        }
    }
}
