/*
 * Shows a date picker dialog anchored to the bottom of the screen, with year, month and optional
 * day wheels, and reports the chosen date or a cancel through the onItemSelected callback.
 * Construction inflates the layout, finds the views, attaches click handlers, sizes the window and
 * wires the year and month listeners. Each time the dialog appears, onShow calls refreshTime to
 * load the wheels from either the bound TextView or the stored date string. Pressing OK or cancel
 * reports to the callback and then dismisses the dialog.
 */
package com.zenbenia.ui.widget.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbenia.ui.R;

public class EsDateSelectKeyboardDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public static final char DATE_TYPE_DAY = 'd'; //日期

    /**
     * Passed to setDateType to hide the day wheel so only year and month are chosen; the OK result
     * then uses day 1.
     */
    public static final char DATE_TYPE_MONTH = 'm';  //月份

    private TextView mOkButton;
    private TextView mStartTriggerButton;
    private EsCustomNumberPicker mYearPicker;
    private EsCustomNumberPicker mMonthPicker;
    private EsCustomNumberPicker mDayPicker;
    private onItemSelected mOnItemSelected;
    /**
     * Source of the date text, read on every show; null when the String constructor is used, in
     * which case refreshTime reads mDate instead.
     */
    private TextView mEdit;
    private final Context mContext;
    private String mDate;

    public EsDateSelectKeyboardDialog(Context context, TextView timeEditText, onItemSelected selected) {
        this(context, R.style.EsTimeDialog, timeEditText, selected);
    }

    /**
     * Loads the wheels from a fixed date string rather than a TextView; mEdit is set to null so
     * refreshTime falls back to mDate.
     */
    public EsDateSelectKeyboardDialog(Context context, String date, onItemSelected selected) {
        super(context, R.style.EsTimeDialog);
        initWidget(context);
        mContext = context;
        mEdit = null;
        mDate = date;
        mOnItemSelected = selected;
    }

    public EsDateSelectKeyboardDialog(Context context, int theme, TextView timeEditText, onItemSelected selected) {
        super(context, theme);
        initWidget(context);
        mContext = context;
        mEdit = timeEditText;
        mOnItemSelected = selected;
    }

    void initWidget(Context context) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.es_linearlayout_es_date_keyboard_dialog, null);
        setContentView(contentView);
        bindView();
        bindViewClick();
        initDialogParams(context);
        // Runs last because its listeners read mDayPicker and the wheel values, which bindView
        // must already have found.
        initPickListener();
    }

    /**
     * 设置日期改变事件
     */
    private void initPickListener() {
        // Single-element arrays let the anonymous listeners share and update the last chosen year
        // and month, since captured locals must be effectively final; they start from the wheels'
        // values at construction time.
        final int[] year = {mYearPicker.getValue()};
        final int[] month = {mMonthPicker.getValue()};
        mYearPicker.setListener(new EsCustomNumberPicker.OnEsValueChangeListener() {
            @Override
            public void onValueChanged(int position, Object newValue) {
                year[0] = (int) newValue;
                // The day range is adjusted only while the day wheel is visible; e.g. year 2023
                // with month 2 caps the days at 28.
                if (mDayPicker.getVisibility() == View.VISIBLE)
                    mDayPicker.setMaxValue(calculateDayOfYear(year[0], month[0]));
            }
        });

        mMonthPicker.setListener(new EsCustomNumberPicker.OnEsValueChangeListener() {
            @Override
            public void onValueChanged(int position, Object newValue) {
                month[0] = (int) newValue;
                if (mDayPicker.getVisibility() == View.VISIBLE)
                    mDayPicker.setMaxValue(calculateDayOfYear(year[0], month[0]));
            }
        });
    }

    /**
     * 计算每个月的天数
     */
    private int calculateDayOfYear(int year, int month) {
        // Months 4, 6, 9 and 11 get 30 days, February gets 28 or 29 by leap year, and every other
        // value, including out-of-range months, gets 31; e.g. (2024, 2) gives 29 and (2023, 7)
        // gives 31.
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : month == 2 ? (isLeapYear(year) ? 29 : 28) : 31;
    }

    /**
     * 判断是否闰年
     */
    private boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100 unless also by 400, so 2000 is a leap year
        // and 1900 is not.
        return (year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * 给确认和取消按钮设置点击事件
     */
    private void bindViewClick() {
        mOkButton.setOnClickListener(this);
        mStartTriggerButton.setOnClickListener(this);
    }

    /**
     * 初始化Dialog参数
     */
    private void initDialogParams(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Height comes from a dimension resource and width spans the full screen; with the
        // transparent background and bottom gravity the dialog sits at the screen bottom like a
        // keyboard.
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.y889);
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Registers onShow so the wheels are reloaded from the current date source each time the
        // dialog appears.
        setOnShowListener(this);
    }

    private void bindView() {
        mOkButton = (TextView) findViewById(R.id.tv_es_date_keyboard_done);
        mStartTriggerButton = (TextView) findViewById(R.id.es_date_picker_tv_cancel);
        mYearPicker = (EsCustomNumberPicker) findViewById(R.id.numpicker_es_date_keyboard_year);
        mMonthPicker = (EsCustomNumberPicker) findViewById(R.id.numpicker_es_date_keyboard_month);
        mDayPicker = (EsCustomNumberPicker) findViewById(R.id.numpicker_es_date_keyboard_day);
    }

    public void setCancelTitle(String title) {
        mStartTriggerButton.setText(title);
        ViewGroup.LayoutParams layoutParams = mStartTriggerButton.getLayoutParams();
        // Besides setting the text, this resets the cancel button's width to a fixed dimension
        // resource.
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.x245);
        mStartTriggerButton.setLayoutParams(layoutParams);
    }

    public void setDateType(char dateType) {
        if (dateType == DATE_TYPE_MONTH) {
            mDayPicker.setVisibility(View.GONE);
        } else {
            mDayPicker.setVisibility(View.VISIBLE);
        }
    }


    public interface onItemSelected {
        void timeSelect(int year, int month, int day);

        void cancel();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and OK views have this listener; either path dismisses the dialog
        // afterwards.
        if (v.getId() == mStartTriggerButton.getId()) {
            mOnItemSelected.cancel();
        } else if (v.getId() == mOkButton.getId()) {
            // With the day wheel hidden (month mode) the reported day is 1; e.g. picking March
            // 2024 yields (2024, 3, 1).
            int day = 1;
            if (mDayPicker.getVisibility() == View.VISIBLE)
                day = mDayPicker.getValue();
            mOnItemSelected.timeSelect(mYearPicker.getValue(), mMonthPicker.getValue(), day);
        }
        dismiss();
    }

    public void refreshTime() {
        String date;
        if (mEdit != null) {
            date = mEdit.getText().toString().trim();
        } else {
            date = mDate;
        }
        // Expects dash-separated numbers: "2024-03-15" sets all three wheels, "2024-03" sets only
        // year and month, and any other part count leaves the wheels unchanged; a non-numeric part
        // makes Integer.parseInt throw NumberFormatException.
        String[] time = date.split("-");
        if (time.length == 3) {
            mYearPicker.setValue(Integer.parseInt(time[0]));
            mMonthPicker.setValue(Integer.parseInt(time[1]));
            mDayPicker.setValue(Integer.parseInt(time[2]));
        } else if (time.length == 2) {
            mYearPicker.setValue(Integer.parseInt(time[0]));
            mMonthPicker.setValue(Integer.parseInt(time[1]));
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        refreshTime();
    }

}
