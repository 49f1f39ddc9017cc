/*
 * Declares the views of the SMS verification login page, together with its bindable view model,
 * and static factories that inflate or wrap that layout. The page has a back icon, an account text
 * view, a code EditText, a send-code text and a next button. All inflate paths use DataBindingUtil
 * with es_trade_login_sms_layout, and the bind paths wrap an inflated view. Both return the
 * concrete subclass, which fills these fields once and implements setViewModel. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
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
import com.zenbenia.ui.trade.login.EsLoginSMSViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Binding for R.layout.es_trade_login_sms_layout. 
 */
public abstract class EsTradeLoginSmsLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView esLoginSmsNextButton;
    @NonNull
    public final TextView esLoginSmsSendCodeText;
    @NonNull
    public final EditText esLoginSmsVerificationCodeEdit;
    /**
     * Although the name says Edit, the declared type is TextView, not EditText.
     */
    @NonNull
    public final TextView esTradeLoginIdentityAccountEdit;
    @NonNull
    public final EsIconTextView esTradeLoginSmsBack;

    @Bindable
    protected EsLoginSMSViewModel mViewModel;

    /**
     * The subclass must supply the views in this parameter order. Each is stored once, so the
     * fields stay fixed afterwards.
     */
    protected EsTradeLoginSmsLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView esLoginSmsNextButton,
            TextView esLoginSmsSendCodeText,
            EditText esLoginSmsVerificationCodeEdit,
            TextView esTradeLoginIdentityAccountEdit,
            EsIconTextView esTradeLoginSmsBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esLoginSmsNextButton = esLoginSmsNextButton;
        this.esLoginSmsSendCodeText = esLoginSmsSendCodeText;
        this.esLoginSmsVerificationCodeEdit = esLoginSmsVerificationCodeEdit;
        this.esTradeLoginIdentityAccountEdit = esTradeLoginIdentityAccountEdit;
        this.esTradeLoginSmsBack = esTradeLoginSmsBack;
    }

    /**
     * Implementations accept null, store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable EsLoginSMSViewModel viewModel);

    @Nullable
    public EsLoginSMSViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsTradeLoginSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The layout id selects this binding type, so the cast holds.
        return (EsTradeLoginSmsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_sms_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EsTradeLoginSmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent gives the inflated root no container layout parameters.
        return (EsTradeLoginSmsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_sms_layout, null, false, component);
    }

    public static EsTradeLoginSmsLayoutBinding bind(@NonNull View view) {
        // For a view inflated without data binding, this uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the inherited static bind, which resolves the binding type from the layout id.
     */
    public static EsTradeLoginSmsLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_trade_login_sms_layout.
        return (EsTradeLoginSmsLayoutBinding) bind(component, view, R.layout.es_trade_login_sms_layout);
    }
}
