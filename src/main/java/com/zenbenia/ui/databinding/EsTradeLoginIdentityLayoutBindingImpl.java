/*
 * Concrete binding that looks up the identity layout's views once and otherwise does no binding
 * work. The constructor maps the root into 22 slots, passes slots 1 to 21 to the base fields,
 * keeps slot 0 as the root LinearLayout, and calls invalidateAll. invalidateAll sets a dirty bit
 * and requests a rebind. However, setViewModel only stores the model and executeBindings only
 * clears the bits, so no view is changed from the view model.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsTradeLoginIdentityLayoutBindingImpl extends EsTradeLoginIdentityLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public EsTradeLoginIdentityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 22 slots: 0 is the root LinearLayout, and 1 to 21 come from the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private EsTradeLoginIdentityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, and nothing here is registered with
        // updateRegistration. Casts follow the slot numbers in the static block; for example
        // es_login_identity_next_button is put at 21, so bindings[21] becomes
        // esLoginIdentityNextButton.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view. invalidateAll then runs, after every field has
        // been set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit 0x2. hasPendingBindings
                // stays true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.trade.login.EsLoginIdentityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.login.EsLoginIdentityViewModel ViewModel) {
        // Only stores the model: there is no dirty bit, no notifyPropertyChanged and no rebind.
        // Unlike the company binding, observers of the viewModel property are therefore not told
        // of the change.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the bits under the lock, which makes hasPendingBindings return
        // false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    static {
        sIncludes = null;
        // Gives each view id its slot number. These numbers must match the casts in the private
        // constructor, and slot 0, the root, is absent from the table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_trade_login_identity_title_layout, 1);
        sViewsWithIds.put(R.id.es_trade_login_identity_back, 2);
        sViewsWithIds.put(R.id.es_trade_login_identity_text, 3);
        sViewsWithIds.put(R.id.es_trade_login_identity_tip_layout, 4);
        sViewsWithIds.put(R.id.es_trade_login_identity_tip, 5);
        sViewsWithIds.put(R.id.es_trade_login_identity_account_edit, 6);
        sViewsWithIds.put(R.id.es_trade_login_identity_account_text, 7);
        sViewsWithIds.put(R.id.es_login_identity_passport_edit, 8);
        sViewsWithIds.put(R.id.es_login_identity_passport_icon, 9);
        sViewsWithIds.put(R.id.es_login_identity_number_edit, 10);
        sViewsWithIds.put(R.id.es_login_identity_number_delete, 11);
        sViewsWithIds.put(R.id.es_login_identity_email_edit, 12);
        sViewsWithIds.put(R.id.es_login_identity_email_text, 13);
        sViewsWithIds.put(R.id.es_login_identity_email_delete, 14);
        sViewsWithIds.put(R.id.es_login_identity_nation_edit, 15);
        sViewsWithIds.put(R.id.es_login_identity_nation_text, 16);
        sViewsWithIds.put(R.id.es_trade_login_nation_split, 17);
        sViewsWithIds.put(R.id.es_login_identity_phone_edit, 18);
        sViewsWithIds.put(R.id.es_login_identity_phone_tip, 19);
        sViewsWithIds.put(R.id.es_login_identity_phone_delete, 20);
        sViewsWithIds.put(R.id.es_login_identity_next_button, 21);
    }
}
