/*
 * Declares the views of the multi-account login layout, together with its bindable view model, and
 * offers static inflate and bind factories. The views are a back icon, a text view, a RecyclerView
 * and a login button. Each factory reaches DataBindingUtil with the
 * es_trade_login_multi_account_layout resource id, so the object returned is the concrete subclass
 * that assigns these fields. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel to store the model and
 * schedule a rebind.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsLoginMultiAccountViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Binding for R.layout.es_trade_login_multi_account_layout. 
 */
public abstract class EsTradeLoginMultiAccountLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView esMultiAccountLoginButton;
    @NonNull
    public final EsIconTextView esTradeLoginMultiAccountBack;
    @NonNull
    public final RecyclerView esTradeLoginMultiAccountRecycler;
    @NonNull
    public final TextView esTradeLoginMultiAccountText;

    @Bindable
    protected EsLoginMultiAccountViewModel mViewModel;

    /**
     * The views arrive already cast by the subclass and are assigned once, so each final field
     * keeps the same view for the life of the binding.
     */
    protected EsTradeLoginMultiAccountLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView esMultiAccountLoginButton,
            EsIconTextView esTradeLoginMultiAccountBack,
            RecyclerView esTradeLoginMultiAccountRecycler,
            TextView esTradeLoginMultiAccountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esMultiAccountLoginButton = esMultiAccountLoginButton;
        this.esTradeLoginMultiAccountBack = esTradeLoginMultiAccountBack;
        this.esTradeLoginMultiAccountRecycler = esTradeLoginMultiAccountRecycler;
        this.esTradeLoginMultiAccountText = esTradeLoginMultiAccountText;
    }

    /**
     * Implementations accept null, store the model and mark it dirty.
     */
    public abstract void setViewModel(@Nullable EsLoginMultiAccountViewModel viewModel);

    @Nullable
    public EsLoginMultiAccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsTradeLoginMultiAccountLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginMultiAccountLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The cast is valid because this layout id maps to this binding type.
        return (EsTradeLoginMultiAccountLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_multi_account_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EsTradeLoginMultiAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsTradeLoginMultiAccountLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent means the inflated root gets no layout parameters from a container.
        return (EsTradeLoginMultiAccountLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_multi_account_layout, null, false, component);
    }

    public static EsTradeLoginMultiAccountLayoutBinding bind(@NonNull View view) {
        // Wraps a view that was inflated without data binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the inherited static bind, which resolves the binding type from the layout id.
     */
    public static EsTradeLoginMultiAccountLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_trade_login_multi_account_layout.
        return (EsTradeLoginMultiAccountLayoutBinding) bind(component, view, R.layout.es_trade_login_multi_account_layout);
    }
}
