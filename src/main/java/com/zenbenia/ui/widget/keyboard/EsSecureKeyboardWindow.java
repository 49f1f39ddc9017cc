/*
 * Hosts an EsSecureKeyboardView in a full-width window whose height is EsCareEngine's x700
 * dimension. Each constructor builds the view for the given EditText, then initWindow registers
 * that EditText through the inherited initEdit and installs the view as outside-touchable content.
 * The capital-letter setting and later changes of target EditText are forwarded to the view.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsSecureKeyboardWindow extends EsBaseKeyboardWindow {

    private final EsSecureKeyboardView mView;
    private EditText mEdit;

    /**
     * first selects the starting layout, as in the view's setFirst.
     */
    public EsSecureKeyboardWindow(Context context, EditText editText, String first) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
              (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x700));
        this.mView = new EsSecureKeyboardView(context, editText, first);
        initWindow(context, editText);
    }

    public EsSecureKeyboardWindow(Context context, EditText editText) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
              (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x700));
        this.mView = new EsSecureKeyboardView(context, editText);
        initWindow(context, editText);
    }

    private void initWindow(Context context, EditText editText) {
        initEdit(editText);
        this.mEdit = editText;
        if (this.mView == null) {
            return;
        }
        this.setView(context, this.mView);
        this.setContentView(mView);
        this.setOutsideTouchable(true);
    }

    @Override
    public void showWindow() {
        super.showWindow();
    }

    public void setInputCapitalLetter(boolean isInputCapital) {
        this.mView.setInputCapitalLetter(isInputCapital);
    }

    /**
     * Rebinds both the window, through initEdit, and the view to the new EditText.
     */
    public void exchangeEdit(EditText newEdit) {
        this.initEdit(newEdit);
        this.mView.exchangeEdit(newEdit);
    }
}
