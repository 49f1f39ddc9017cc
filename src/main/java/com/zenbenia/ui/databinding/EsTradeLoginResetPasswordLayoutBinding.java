/*
 * Declares the views of the reset-password login page, together with its bindable view model, and
 * static factories that inflate or wrap that layout. The page has a back icon, two labelled
 * EditText fields for the new password and its confirmation, each with a delete icon, and a next
 * button. Each inflate overload calls DataBindingUtil.inflate with
 * es_trade_login_reset_password_layout. The bind overloads wrap a view that is already inflated.
 * The no-component overloads pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * assigns the fields once in its constructor and implements setViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsLoginResetPasswordViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Binding for R.layout.es_trade_login_reset_password_layout. 
 */
public abstract class EsTradeLoginResetPasswordLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView esLoginPasswordNextButton;
    /**
     * This is the delete icon next to the confirmation field; esTradeLoginNewPasswordDelete is the
     * one beside the first field.
     */
    @NonNull
    public final EsIconTextView esTradeLoginNewPasswordConfirmDelete;
    /**
     * This is the second entry, separate from esTradeLoginNewPasswordEdit; this class does not
     * compare the two fields.
     */
    @NonNull
    public final EditText esTradeLoginNewPasswordConfirmEdit;
    @NonNull
    public final TextView esTradeLoginNewPasswordConfirmText;
    @NonNull
    public final EsIconTextView esTradeLoginNewPasswordDelete;
    @NonNull
    public final EditText esTradeLoginNewPasswordEdit;
    @NonNull
    public final TextView esTradeLoginNewPasswordText;
    @NonNull
    public final EsIconTextView esTradeLoginPasswordBack;

    @Bindable
    protected EsLoginResetPasswordViewModel mViewModel;

    /**
     * The parameters come in alphabetical order by field name, and the subclass must pass its
     * views in this same order. Each one is stored once in a final field.
     */
    protected EsTradeLoginResetPasswordLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView esLoginPasswordNextButton,
            EsIconTextView esTradeLoginNewPasswordConfirmDelete,
            EditText esTradeLoginNewPasswordConfirmEdit,
            TextView esTradeLoginNewPasswordConfirmText,
            EsIconTextView esTradeLoginNewPasswordDelete,
            EditText esTradeLoginNewPasswordEdit,
            TextView esTradeLoginNewPasswordText,
            EsIconTextView esTradeLoginPasswordBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esLoginPasswordNextButton = esLoginPasswordNextButton;
        this.esTradeLoginNewPasswordConfirmDelete = esTradeLoginNewPasswordConfirmDelete;
        this.esTradeLoginNewPasswordConfirmEdit = esTradeLoginNewPasswordConfirmEdit;
        this.esTradeLoginNewPasswordConfirmText = esTradeLoginNewPasswordConfirmText;
        this.esTradeLoginNewPasswordDelete = esTradeLoginNewPasswordDelete;
        this.esTradeLoginNewPasswordEdit = esTradeLoginNewPasswordEdit;
        this.esTradeLoginNewPasswordText = esTradeLoginNewPasswordText;
        this.esTradeLoginPasswordBack = esTradeLoginPasswordBack;
    }

    /**
     * Implementations accept null, store the model, set a dirty bit and request a rebind.
     */
    public abstract void setViewModel(@Nullable EsLoginResetPasswordViewModel viewModel);

    @Nullable
    public EsLoginResetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsTradeLoginResetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginResetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The layout id determines the binding type, which makes this cast valid.
        return (EsTradeLoginResetPasswordLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_reset_password_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EsTradeLoginResetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginResetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent and false attach give a detached root without container layout parameters.
        return (EsTradeLoginResetPasswordLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_reset_password_layout, null, false, component);
    }

    public static EsTradeLoginResetPasswordLayoutBinding bind(@NonNull View view) {
        // Wraps a view created by a plain inflater, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the inherited static bind, which looks up the binding type from the layout id.
     */
    public static EsTradeLoginResetPasswordLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_trade_login_reset_password_layout.
        return (EsTradeLoginResetPasswordLayoutBinding) bind(component, view, R.layout.es_trade_login_reset_password_layout);
    }
}
