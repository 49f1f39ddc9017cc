/*
 * Finds the views of the login input layout, watches four observables on EsTradeLoginViewModel and
 * copies their values into four views. Changes arrive through setViewModel, invalidateAll or
 * onFieldChange, and each of these only sets bits in mDirtyFlags under the object's lock.
 * executeBindings later takes those bits, clears them and runs only the blocks whose mask overlaps
 * them. hasMultiLogin and hasBiometricLogin drive the visibility of two texts, while companyName
 * and addressName fill two edit fields. Each pass re-registers listeners on the observables it
 * reads, so replacing the view model moves the watches to the new model's fields.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsTradeLoginInputFragmentLayoutBindingImpl extends EsTradeLoginInputFragmentLayoutBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Only slots 5 to 39 are
     * listed; slots 0 to 4 belong to the five views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_trade_login_main_back, 5);
        sViewsWithIds.put(R.id.es_trade_login_title_text, 6);
        sViewsWithIds.put(R.id.es_trade_login_interface_split, 7);
        sViewsWithIds.put(R.id.es_trade_login_interface_expend, 8);
        sViewsWithIds.put(R.id.es_trade_login_account_edit, 9);
        sViewsWithIds.put(R.id.es_trade_login_account_tip, 10);
        sViewsWithIds.put(R.id.es_trade_login_account_split, 11);
        sViewsWithIds.put(R.id.es_trade_login_account_delete, 12);
        sViewsWithIds.put(R.id.es_trade_login_account_expend, 13);
        sViewsWithIds.put(R.id.es_trade_login_password_edit, 14);
        sViewsWithIds.put(R.id.es_trade_login_password_tip, 15);
        sViewsWithIds.put(R.id.es_trade_login_password_delete, 16);
        sViewsWithIds.put(R.id.es_trade_login_pin_cl, 17);
        sViewsWithIds.put(R.id.es_trade_login_pin_edit, 18);
        sViewsWithIds.put(R.id.es_trade_login_pin_tip, 19);
        sViewsWithIds.put(R.id.es_trade_login_pin_delete, 20);
        sViewsWithIds.put(R.id.es_trade_login_error_tip_layout, 21);
        sViewsWithIds.put(R.id.es_trade_login_error_tip, 22);
        sViewsWithIds.put(R.id.es_trade_login_error_tip_delete, 23);
        sViewsWithIds.put(R.id.es_trade_login_remember_layout, 24);
        sViewsWithIds.put(R.id.es_login_remember_account_icon, 25);
        sViewsWithIds.put(R.id.es_login_remember_account_text, 26);
        sViewsWithIds.put(R.id.es_trade_login_remember_password_layout, 27);
        sViewsWithIds.put(R.id.es_login_remember_password_icon, 28);
        sViewsWithIds.put(R.id.es_login_remember_password_text, 29);
        sViewsWithIds.put(R.id.es_login_remember_pin_ll, 30);
        sViewsWithIds.put(R.id.es_login_remember_pin_icon, 31);
        sViewsWithIds.put(R.id.es_login_remember_pin_text, 32);
        sViewsWithIds.put(R.id.es_login_button, 33);
        // The id with the double underscore is the one whose slot, 34, becomes
        // esLoginResetPasswordButton.
        sViewsWithIds.put(R.id.es_login__reset_password_button, 34);
        sViewsWithIds.put(R.id.es_login_agreement_icon, 35);
        sViewsWithIds.put(R.id.es_login_agreement_text, 36);
        sViewsWithIds.put(R.id.es_login_agreement_doc_user, 37);
        sViewsWithIds.put(R.id.es_login_agreement_doc_split, 38);
        // Example: es_login_agreement_doc_privacy goes to slot 39, which the private constructor
        // passes as the first view argument, esLoginAgreementDocPrivacy.
        sViewsWithIds.put(R.id.es_login_agreement_doc_privacy, 39);
    }

    /**
     * mapBindings walks root and fills an array of 40 slots, indices 0 to 39, before the private
     * constructor casts each slot to its field type.
     */
    public EsTradeLoginInputFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 4 as the local field count, one for each observable registered in executeBindings
     * with ids 0 to 3. The arguments follow the base constructor's order, not slot order: for
     * example, esLoginBiometricAccountText is slot 4 and esTradeLoginCompanyNameEdit is slot 1.
     */
    private EsTradeLoginInputFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[8]
            , (android.view.View) bindings[7]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[16]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the five views in slots 0 to 4. These are the root plus the four
        // views that executeBindings writes to.
        this.esLoginBiometricAccountText.setTag(null);
        this.esLoginMultiAccountText.setTag(null);
        this.esTradeLoginCompanyNameEdit.setTag(null);
        this.esTradeLoginInputMainLayout.setTag(null);
        this.esTradeLoginInterfaceEdit.setTag(null);
        // Ties the root view to this binding. invalidateAll then forces a first full pass, so with
        // no view model yet both texts end up GONE and both edit fields get null text.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it in. Bit 0x20 lies inside every block mask (0x31, 0x32,
     * 0x34, 0x38), so this one bit re-runs all four reads and all four view updates, and any
     * earlier bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a bit set on another thread is seen; true
        // means executeBindings still has work.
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
            setViewModel((com.zenbenia.ui.trade.login.EsTradeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.login.EsTradeLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasMultiLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelHasBiometricLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAddressName((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeViewModelCompanyName((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only when fieldId equals BR._all. Only the 0x31 mask contains
     * 0x1, so the next pass refreshes just the multi-account text.
     */
    private boolean onChangeViewModelHasMultiLogin(androidx.databinding.ObservableBoolean ViewModelHasMultiLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which lies only in mask 0x32, so only the biometric text's
     * visibility is redone.
     */
    private boolean onChangeViewModelHasBiometricLogin(androidx.databinding.ObservableBoolean ViewModelHasBiometricLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies only in mask 0x34, so a new addressName rewrites only the interface edit field.
     */
    private boolean onChangeViewModelAddressName(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelAddressName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 lies only in mask 0x38, which covers the company name edit field.
     */
    private boolean onChangeViewModelCompanyName(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelCompanyName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The visibility ints start at 0, but each is applied only under the same mask that
        // computes it, so that default never reaches a view.
        android.text.SpannableStringBuilder viewModelAddressNameGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiLoganddroidViewVISIBLEandroidViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasBiometricLoginViewVISIBLEViewGONE = 0;
        boolean viewModelHasBiometricLoginGet = false;
        // Reads mViewModel once, so every block in this pass uses the same model.
        com.zenbenia.ui.trade.login.EsTradeLoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelAddressName = null;
        boolean viewModelHasMultiLoginGet = false;
        boolean viewModelHasMultiLoginGet_1 = false;
        androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelCompanyName = null;
        android.text.SpannableStringBuilder viewModelCompanyNameGet = null;
        androidx.databinding.ObservableBoolean viewModelHasBiometricLogin = null;
        androidx.databinding.ObservableBoolean viewModelHasMultiLogin = null;

        // 0x3f covers the six bits 0x1 through 0x20 that ask for a read; if none is set, all reads
        // are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs for bit 0x1 (the observable changed), 0x10 (a new model) or 0x20 (a full
            // invalidate).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasMultiLogin
                        viewModelHasMultiLogin = viewModel.hasMultiLogin;
                    }
                    // Called even when the observable is null, so the listener moves from a
                    // previous model's field to the current one, or to none.
                    updateRegistration(0, viewModelHasMultiLogin);


                    if (viewModelHasMultiLogin != null) {
                        // read viewModel.hasMultiLogin.get()
                        viewModelHasMultiLoginGet = viewModelHasMultiLogin.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelHasMultiLoginGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMultiLogin.get())
                    viewModelHasMultiLoginGet_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasMultiLoginGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMultiLogin.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiLoganddroidViewVISIBLEandroidViewGONE = ((viewModelHasMultiLoginGet_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Same steps for hasBiometricLogin under mask 0x32 and registration id 1. With a null
            // model or field the flag stays false, which gives View.GONE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasBiometricLogin
                        viewModelHasBiometricLogin = viewModel.hasBiometricLogin;
                    }
                    updateRegistration(1, viewModelHasBiometricLogin);


                    if (viewModelHasBiometricLogin != null) {
                        // read viewModel.hasBiometricLogin.get()
                        viewModelHasBiometricLoginGet = viewModelHasBiometricLogin.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelHasBiometricLoginGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasBiometricLogin.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasBiometricLoginViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasBiometricLoginGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // addressName is read under mask 0x34 with registration id 2; the text stays null when
            // the model or the field is null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressName
                        viewModelAddressName = viewModel.addressName;
                    }
                    updateRegistration(2, viewModelAddressName);


                    if (viewModelAddressName != null) {
                        // read viewModel.addressName.get()
                        viewModelAddressNameGet = viewModelAddressName.get();
                    }
            }

            // companyName is read under mask 0x38 with registration id 3, in the same way.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.companyName;
                    }
                    updateRegistration(3, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.get()
                        viewModelCompanyNameGet = viewModelCompanyName.get();
                    }
            }
        }
        // The view writes use the same masks as the reads, so each view is set only from a value
        // computed in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            this.esLoginBiometricAccountText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasBiometricLoginViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.esLoginMultiAccountText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiLoganddroidViewVISIBLEandroidViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Passes the SpannableStringBuilder as read, or null when the model or the field is
            // missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeLoginCompanyNameEdit, viewModelCompanyNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The addressName value lands in the interface edit field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeLoginInterfaceEdit, viewModelAddressNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasMultiLogin
        flag 1 (0x2L): viewModel.hasBiometricLogin
        flag 2 (0x4L): viewModel.addressName
        flag 3 (0x8L): viewModel.companyName
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMultiLogin.get()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMultiLogin.get()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasBiometricLogin.get()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasBiometricLogin.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
