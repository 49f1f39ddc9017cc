/*
 * Shows a bottom-anchored dialog with a time picker, a tips line, an optional trigger button and a
 * close icon. Callers set options through setters before showing it. Those values are stored in
 * fields and applied when onCreateView builds the views, while onCreateDialog sets up the window.
 * A preselected time can be given before or after the views exist: it is stored, pushed into the
 * picker at once if the picker exists, and otherwise applied in onCreateView.
 */
package com.zenbenia.ui.widget.dialog.picker.time;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsTimePickerDialog extends DialogFragment {
    protected EsTimePicker mTimePicker;
    protected TextView mTipsTv;
    protected Button mOpenTriggerButton;
    protected EsIconTextView mCloseIcon;

    private String mTipsText;
    private String mOpenTriggerText;
    private OnTimeChooseListener mOnTimeChooseListener;
    private EsTimePicker.OnTimeSelectedListener mOnTimeSelectedListener;

    /**
     * A value of -1 means no time has been preselected, and onCreateView checks only the hour for
     * this.
     */
    private int mSelectedHour = -1;
    private int mSelectedMinute = -1;
    private int mSelectedSecond = -1;
    /**
     * This is read only in onCreateDialog, so it must be set before the dialog is created.
     */
    private boolean mIsShowAnimation = true;
    private boolean mIsShowButton = true;

    public void setOnTimeChooseListener(OnTimeChooseListener listener) {
        mOnTimeChooseListener = listener;
    }

    public void setOnTimeSelectedListener(EsTimePicker.OnTimeSelectedListener listener) {
        mOnTimeSelectedListener = listener;
    }

    /**
     * Set whether to show animation.
     */
    public void showAnimation(boolean show) {
        mIsShowAnimation = show;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.es_dialog_pick_time, container);

        mTimePicker = dialogView.findViewById(R.id.timePicker_dialog);
        mTipsTv = dialogView.findViewById(R.id.es_dialog_tips);
        // The tips and trigger texts replace the layout text only when they are non-empty, so null
        // or "" keeps the layout's default.
        if (!TextUtils.isEmpty(mTipsText)) {
            mTipsTv.setText(mTipsText);
        }
        mOpenTriggerButton = dialogView.findViewById(R.id.es_dialog_btn_open_trigger);
        mOpenTriggerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTimeChooseListener != null) {
                    mOnTimeChooseListener.onOpenTrigger();
                }
                // The listener runs before dismiss, so it can still read this dialog's state.
                dismiss();
            }
        });
        if (mIsShowButton) {
            mOpenTriggerButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mOpenTriggerButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mOpenTriggerText)) {
            mOpenTriggerButton.setText(mOpenTriggerText);
        }

        mCloseIcon = dialogView.findViewById(R.id.es_dialog_close);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reports whatever the picker currently shows, so dismissing through the
                // icon also delivers a time.
                if (mOnTimeChooseListener != null) {
                    mOnTimeChooseListener.onTimeChoose(mTimePicker.getHour(), mTimePicker.getMinute(), mTimePicker.getSecond());
                }
                dismiss();
            }
        });

        // The stored listener is passed on even when it is null.
        mTimePicker.setOnTimeSelectedListener(mOnTimeSelectedListener);
        if (mSelectedHour >= 0) {
            setSelectedTime();
        }

        initChild();
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.EsDatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.es_dialog_pick_date);
        dialog.setCanceledOnTouchOutside(true);

        Window w = dialog.getWindow();
        if (w != null) {
            // The animation style is written into the attributes object, which setAttributes below
            // then commits.
            if (mIsShowAnimation) {
                w.getAttributes().windowAnimations = R.style.EsDatePickerDialogAnim;
            }

            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Together with FLAG_DIM_BEHIND, this darkens the activity behind the sheet to 40
            // percent.
            lp.dimAmount = 0.4f;
            w.setAttributes(lp);

            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setSelectedTime(int hour, int minute, int second) {
        mSelectedHour = hour;
        mSelectedMinute = minute;
        mSelectedSecond = second;

        setSelectedTime();
    }

    /**
     * This expects "H:M:S" with three integer parts, so "08:30:15" gives 8, 30 and 15. Fewer parts
     * throw ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public void setSelectedTime(String selTime) {
        if (TextUtils.isEmpty(selTime)) {
            return;
        }

        mSelectedHour = Integer.parseInt(selTime.split(":")[0]);
        mSelectedMinute = Integer.parseInt(selTime.split(":")[1]);
        mSelectedSecond = Integer.parseInt(selTime.split(":")[2]);

        setSelectedTime();
    }

    private void setSelectedTime() {
        // The picker is null until onCreateView runs. In that case the stored values are applied
        // there instead.
        if (mTimePicker != null) {
            mTimePicker.setDate(mSelectedHour, mSelectedMinute, mSelectedSecond, false);
        }
    }

    /**
     * mTipsTv is assigned only in onCreateView, so this needs the view to exist. Before that, use
     * setTipsText.
     */
    public void setTips(String tips) {
        mTipsTv.setText(tips);
    }

    public void setTipsText(String text) {
        mTipsText = text;
    }

    public void setOpenTriggerShow(boolean isShow) {
        mIsShowButton = isShow;
    }

    public void setOpenTriggerText(String text) {
        mOpenTriggerText = text;
    }

    /**
     * This hook for subclasses runs last in onCreateView, after every view is bound and wired.
     */
    protected void initChild() {}

    public interface OnTimeChooseListener {
        void onTimeChoose(int hour, int minute, int second);
        void onOpenTrigger();
    }
}
