/*
 * Price keyboard popup: wraps an EsDotKeyboardView built for one EditText and a keyboard type
 * char, and forwards nearly all configuration straight to that view. Construction turns off the
 * system soft keyboard and the cursor for the edit, builds the view and hands it to the base
 * window, whose hide animation ends in the real dismissal. Each show first resets the view's
 * command state and cover flag. Each hide or dismiss clears focus from the current edit, which
 * exchangeEdit can swap while the view stays the same.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsDotKeyboardWindow extends EsBaseKeyboardWindow {

    /**
     * Keyboard type chars; the constructor passes its type argument unchanged to
     * EsDotKeyboardView.
     */
    public static final char ES_NORMAL_DOT_KEYBOARD = 'N';

    public static final char ES_PRICE_DOT_KEYBOARD = 'P';

    public static final char ES_PRICE_FAK = 'A';

    public static final char ES_PRICE_FOK = 'O';

    public static final char ES_PRICE_GTC = 'G';

    public static final char ES_PRICE_GIS = 'S';

    /**
     * 按钮类型 普通
     */
    public static final String ES_BUTTON_COMMAND = "command";
    /**
     * 按钮类型 加价
     */
    public static final String ES_BUTTON_PLUS = "plus";
    /**
     * 按钮类型 减价
     */
    public static final String ES_BUTTON_MINUS = "minus";
    /**
     * 按钮类型 加敲
     */
    public static final String ES_BUTTON_PLUS_DENO = "plusDeno";
    /**
     * 按钮类型 减敲
     */
    public static final String ES_BUTTON_MINUS_DENO = "minusDeno";
    /**
     * 按钮类型 删除
     */
    public static final String ES_BUTTON_DELETE = "delete";
    /**
     * 按钮类型 特殊价格
     */
    public static final String ES_BUTTON_SPECIAL_PRICE = "specialPrice";
    /**
     * 按钮类型 涨跌幅
     */
    public static final String ES_BUTTON_SIGNAL = "signal";

    /**
     * Same object the base class holds after setView; kept here with the subclass type for the
     * forwarding calls.
     */
    private EsDotKeyboardView mView;
    /**
     * The edit currently served; exchangeEdit replaces it, and focus is cleared from it on hide
     * and dismiss.
     */
    private EditText mEdit;

    public EsDotKeyboardWindow(Context context, EditText editText, char type) {
        // Height comes from a dimension resource, truncated to int; setViewLandScape can later
        // replace it.
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x840));
        initWindow(context, editText, type);
    }

    private void initWindow(Context context, EditText editText, char type) {
        // The edit is configured before the view is built, so focusing it does not raise the
        // system keyboard.
        initEdit(editText);
        setCursorVisible(editText, false);
        mEdit = editText;
        mView = new EsDotKeyboardView(context, editText, type);
        setView(context);
    }

    private void setView(Context context) {
        setView(context, mView);
        setContentView(mView);
        setOutsideTouchable(true);
    }

    @Override
    public void dismiss() {
        // The base call may be ignored mid-animation or may only start the hide; the special price
        // id is stored and focus is cleared in either case.
        super.dismiss();
        mView.onStoreSpecialId();
        mEdit.clearFocus();
    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        // Also reached from the view's finish callback and from the base dismiss, so focus is
        // cleared on every hide.
        mEdit.clearFocus();
    }

    @Override
    public void showWindow() {
        // Resetting before the slide-in means each show starts with shouldCover true, whatever
        // setShouldCover set earlier.
        mView.resetCommand();
        mView.setShouldCover(true);
        super.showWindow();
    }

    public void showWindowOnDialog() {
        mView.resetCommand();
        mView.setShouldCover(true);
        // The current edit serves as the anchor view, and the call goes through the override below
        // so the view is brought to front.
        showWindowOnDialog(mEdit);
    }

    @Override
    public void showWindowOnDialog(View view) {
        mView.bringToFront();
        super.showWindowOnDialog(view);
    }

    public void setThemeView() {
        mView.setThemeView();
    }

    public void exchangeEdit(EditText edit) {
        if (edit == null) {
            return;
        }
        initEdit(edit);
        mEdit = edit;
        mView.exchangeEdit(mEdit);
    }

    public void setStepNumber(double number) {
        mView.setStepNumber(number);
    }

    public void setContract(Contract contract) {
        // Shows special prices by default.
        mView.setContract(contract, true);
    }

    public void setContract(Contract contract, boolean isShowSpecial) {
        mView.setContract(contract, isShowSpecial);
    }

    public void setContract(Contract contract, int handicapIndex) {
        mView.setContract(contract, handicapIndex);
    }

    public void setBenchmarkPrice(char benchmarkPrice) {
        mView.setBenchmarkPrice(benchmarkPrice);
    }

    public void setAutoClickFAK(boolean autoClickFAK) {
        mView.setAutoClickFAK(autoClickFAK);
    }

    public void setAutoTransformMarketPrice(boolean autoTransformMarketPrice) {
        mView.setAutoTransformMarketPrice(autoTransformMarketPrice);
    }

    public void setShowTransformTip(boolean showTransformTip) {
        mView.setShowTransformTip(showTransformTip);
    }

    public void setPriceListener(EsDotKeyboardView.OnSpecialPriceListener listener) {
        mView.setSpecialPriceListener(listener);
    }

    public int getSpecialPriceId() {
        return mView.getSpecialPriceId();
    }

    public void setSpecialPriceId(int id) {
        mView.setSpecialPriceId(id);
    }

    public void setSpecialPrice(String specialPrice) {
        mView.setSpecialPrice(specialPrice);
    }

    public void enableGTC(boolean isGtc) {
        mView.enableGTC(isGtc);
    }

    public void setShowFAKFOK(boolean show) {
        mView.setShowFAKFOK(show);
    }

    public void setOnlyShowFak(boolean onlyShowFak) {
        mView.setOnlyShowFak(onlyShowFak);
    }

    public void setShouldCover(boolean should) {
        mView.setShouldCover(should);
    }

    public void setButtonClickListener(EsDotKeyboardView.OnButtonClickListener listener) {
        mView.setButtonClickListener(listener);
    }

    public void setPriceLinkage(boolean has) {
        mView.setPriceLinkage(has);
    }

    public void setMarketPriceClickable(boolean clickable) {
        mView.setMarketPriceClickable(clickable);
    }

    public void setNumberOnlyPositive(boolean positive) {
        mView.setNumberOnlyPositive(positive);
    }

    public void setViewLandScape(boolean transformLand) {
        // The view must switch orientation first so that getViewHeight reports the new size for
        // the window.
        mView.setLand(transformLand);
        setHeight((int) mView.getViewHeight());
    }

    public float getViewHeight() {
        return mView.getViewHeight();
    }
}
