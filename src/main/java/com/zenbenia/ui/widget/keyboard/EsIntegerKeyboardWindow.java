/*
 * Quantity keyboard popup: owns an EsIntegerKeyboardView for one EditText and forwards range
 * limits, tips, contract text and step settings to it. On top of the base slide-in and slide-out,
 * it tells the view whether it is showing, runs the view's close check before each hide, and
 * clears the edit's focus on hide and on final dismissal. exchangeEdit points the same window at
 * another edit. setSmoothExchangeEdit lets touches on a root view hide the keyboard, while focus
 * moving between edits keeps it up.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsIntegerKeyboardWindow extends EsBaseKeyboardWindow {
    private static final String TAG = "EsIntegerKeyboardWindow";
    /**
     * Final and built in each constructor before initWindow, which relies on it.
     */
    private final EsIntegerKeyboardView mView;
    private EditText mEdit;
    /**
     * Caller's listener; the window keeps its own PopupWindow listener and calls this one from it.
     */
    private OnDismissListener mDismissListener;
    /**
     * Set by every exchangeEdit overload; lets showWindow re-show without animation.
     */
    private boolean mIsExchangeEdit = false;

    public EsIntegerKeyboardWindow(Context context, EditText editText) {
        // Height comes from a dimension resource, truncated to int; setViewLandScape can change
        // it.
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x680));
        mView = new EsIntegerKeyboardView(context, editText);
        initWindow(context, editText);
    }

    public EsIntegerKeyboardWindow(Context context, EditText editText, Boolean isForClose) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x680));
        // isForClose is unboxed here, so passing null throws NullPointerException.
        mView = new EsIntegerKeyboardView(context, editText, isForClose.booleanValue());
        initWindow(context, editText);
    }

    public EsIntegerKeyboardWindow(Context context, EditText editText, String number) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x680));
        mView = new EsIntegerKeyboardView(context, editText, number);
        initWindow(context, editText);
    }

    private void initWindow(Context context, EditText editText) {
        initEdit(editText);
        mEdit = editText;
        if (mView == null) {
            return;
        }
        setView(context, mView);
        setContentView(mView);
        setOutsideTouchable(true);
        // Registered through super because this class's setOnDismissListener only stores the
        // caller's listener; this one runs on the real PopupWindow dismissal, clearing focus and
        // then calling the caller.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                clearFocus();
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void showWindowOnDialog(View decorView) {
        mView.bringToFront();
        super.showWindowOnDialog(decorView);
        // Marked showing only after the base call has started the slide-in and shown the window.
        mView.setShowing(true);
    }

    @Override
    public void showWindow() {
        // When an already visible window has switched edits, it skips the slide-in so the keyboard
        // stays in place while the target changes.
        if (mIsExchangeEdit && isShowing()) {
            showWindowDirect();
            return;
        }
        mView.setShowing(true);
        super.showWindow();
    }

    private void showWindowDirect() {
        mView.setShowing(true);
        // Anchored on the current edit rather than the decor view.
        showAtLocation(mEdit, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hideWindow() {
        // The close check runs before the slide-down starts, while the view still counts as
        // showing.
        mView.checkBeforeClose();
        super.hideWindow();
        mEdit.clearFocus();
        mView.setShowing(false);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mDismissListener = onDismissListener;
    }

    @Override
    public void dismiss() {

        // Ignored mid-animation; otherwise it calls hideWindow above. The showing flag and focus
        // are reset either way.
        super.dismiss();

        mView.setShowing(false);
        mEdit.clearFocus();

    }

    public void setSmoothExchangeEdit(View rootView) {
        if (rootView == null) {
            EsLog.d(TAG, "setSmoothExchangeEdit : rootView is null.");
            return;
        }

        // Outside touches no longer dismiss the window; the root view's own listeners decide when
        // to hide.
        setOutsideTouchable(false);
        // Returns false so the root view still processes the touch, including the click listener
        // below.
        rootView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideWindow();
            }
            return false;
        });
        rootView.setOnClickListener(v -> {
            hideWindow();
        });
        rootView.getViewTreeObserver()
                .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
                    if (newFocus != null) {
                        // Focus moving to another EditText keeps the keyboard up so the caller can
                        // exchangeEdit to it; focus on any other view hides it, and a null
                        // newFocus changes nothing.
                        if (newFocus instanceof EditText) {

                        } else {
                            hideWindow();
                        }
                    }
                });
    }

    public void exchangeEdit(EditText edit) {
        if (edit == null) {
            return;
        }
        initEdit(edit);
        mEdit = edit;
        mView.exchangeEdit(mEdit);
        // Lets the next showWindow skip the animation if the window is already visible.
        mIsExchangeEdit = true;
    }

    public void exchangeEdit(EditText edit, String number) {
        if (edit == null) {
            return;
        }
        initEdit(edit);
        mEdit = edit;
        mView.exchangeEdit(mEdit, number);
        mIsExchangeEdit = true;
    }

    public void exchangeEdit(EditText edit, boolean isForClose) {
        if (edit == null) {
            return;
        }
        initEdit(edit);
        mEdit = edit;
        mView.exchangeEdit(mEdit, isForClose);
        mIsExchangeEdit = true;
    }

    public void setShouldCover(boolean should) {
        mView.setShouldCover(should);
    }

    public void setNumberRangeText(int min, int max) {
        mView.setNumberRangeText(min, max);
    }

    public void setGreaterOrEqualText(int number) {
        mView.setGreaterOrEqualText(number);
    }

    public void setTipText(String tip) {
        mView.setTipText(tip);
    }

    public void setThemeView() {
        mView.setThemeView();
    }

    public void setContractTip(Contract contract, char hedge, char coverFlag, char coverMode, char tMove, String price, boolean showFloatProfit, boolean isNeedOffset) {
        mView.refreshContractText(contract, hedge, coverFlag, coverMode, tMove, price, showFloatProfit, isNeedOffset);
    }

    public void setContractTip(Contract contract, char hedge, char coverFlag, char coverMode, char tMove, String price, boolean showFloatProfit) {
        // isNeedOffset defaults to false.
        setContractTip(contract, hedge, coverFlag, coverMode, tMove, price, showFloatProfit, false);
    }

    public void setContractTip(Contract contract, char hedge, char coverFlag, String price) {
        mView.refreshContractText(contract, hedge, coverFlag, price);
    }

    public void setTipText(Spanned tip) {
        mView.setTipText(tip);
    }

    public double getPriceByContract(Contract contract, String price, char hedge) {
        // Delegates to the view's formatPriceByContract with the same arguments.
        return mView.formatPriceByContract(contract, price, hedge);
    }

    public void setDeleteDefaultNumber(int editTextNumber) {
        mView.setDeleteDefaultNumber(editTextNumber);
    }

    public void setNoDeleteDefaultNumber() {
        mView.setNoDeleteDefaultNumber();
    }

    public void setUpperLimitNumber(long upperLimitNumber) {
        mView.setUpperLimitNumber(upperLimitNumber);
    }

    public void setLowerLimitNumber(int lowLimitNumber) {
        mView.setLowerLimitNumber(lowLimitNumber);
    }

    public void setHasCloseCheck(boolean hasCloseCheck) {
        mView.setHasCloseCheck(hasCloseCheck);
    }

    public void setLimitInputRange(boolean limitInputRange) {
        mView.setLimitInputRange(limitInputRange);
    }

    public void setKeyboardListener(EsIntegerKeyboardView.OnIntegerKeyboardClick listener) {
        mView.setIntegerKeyboardClick(listener);
    }

    public void setStepNum(int stepNum) {
        mView.setStepNum(stepNum);
    }

    //清除焦点
    public void clearFocus() {
        if (mEdit != null) {
            mEdit.clearFocus();
        }
    }

    public void setViewLandScape(boolean transformLand) {
        // The view's orientation is set first so the window takes its new height.
        mView.setLand(transformLand);
        setHeight((int) mView.getViewHeight());
    }

    public float getViewHeight() {
        return mView.getViewHeight();
    }

    public void setOnlyNumbers(boolean onlyNumbers) {
        mView.setOnlyNumbers(onlyNumbers);
    }
}
