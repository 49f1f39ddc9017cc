/*
 * Declares the typed binding for es_trade_login_identity_layout. It holds public final references
 * to the layout's 21 views, a bindable EsLoginIdentityViewModel slot and static factories. Each
 * inflate and bind overload ends in DataBindingUtil with R.layout.es_trade_login_identity_layout,
 * which yields EsTradeLoginIdentityLayoutBindingImpl. That subclass passes the looked-up views
 * into the protected constructor. Nothing in the binding sets the text of the three EditTexts, so
 * any reading or writing of that input goes through these fields.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsLoginIdentityViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsTradeLoginIdentityLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected EsLoginIdentityViewModel mViewModel;

    // widgets
    public final EsIconTextView esLoginIdentityEmailDelete;
    public final EditText esLoginIdentityEmailEdit;
    public final TextView esLoginIdentityEmailText;
    public final TextView esLoginIdentityNationEdit;
    public final TextView esLoginIdentityNationText;
    public final TextView esLoginIdentityNextButton;
    public final EsIconTextView esLoginIdentityNumberDelete;
    public final EditText esLoginIdentityNumberEdit;
    public final TextView esLoginIdentityPassportEdit;
    public final View esLoginIdentityPassportIcon;
    public final EsIconTextView esLoginIdentityPhoneDelete;
    public final EditText esLoginIdentityPhoneEdit;
    public final TextView esLoginIdentityPhoneTip;
    public final TextView esTradeLoginIdentityAccountEdit;
    public final TextView esTradeLoginIdentityAccountText;
    public final EsIconTextView esTradeLoginIdentityBack;
    public final TextView esTradeLoginIdentityText;
    public final TextView esTradeLoginIdentityTip;
    public final ConstraintLayout esTradeLoginIdentityTipLayout;
    public final ConstraintLayout esTradeLoginIdentityTitleLayout;
    public final View esTradeLoginNationSplit;

    /**
     * Called by the concrete binding with views from its slot array. localFieldCount is 0 here
     * because the Impl observes no fields.
     */
    protected EsTradeLoginIdentityLayoutBinding(
            DataBindingComponent bindingComponent, View root, int localFieldCount,
            EsIconTextView esLoginIdentityEmailDelete,
            EditText esLoginIdentityEmailEdit,
            TextView esLoginIdentityEmailText,
            TextView esLoginIdentityNationEdit,
            TextView esLoginIdentityNationText,
            TextView esLoginIdentityNextButton,
            EsIconTextView esLoginIdentityNumberDelete,
            EditText esLoginIdentityNumberEdit,
            TextView esLoginIdentityPassportEdit,
            View esLoginIdentityPassportIcon,
            EsIconTextView esLoginIdentityPhoneDelete,
            EditText esLoginIdentityPhoneEdit,
            TextView esLoginIdentityPhoneTip,
            TextView esTradeLoginIdentityAccountEdit,
            TextView esTradeLoginIdentityAccountText,
            EsIconTextView esTradeLoginIdentityBack,
            TextView esTradeLoginIdentityText,
            TextView esTradeLoginIdentityTip,
            ConstraintLayout esTradeLoginIdentityTipLayout,
            ConstraintLayout esTradeLoginIdentityTitleLayout,
            View esTradeLoginNationSplit
        ) {
        super(bindingComponent, root, localFieldCount);
        this.esLoginIdentityEmailDelete = esLoginIdentityEmailDelete;
        this.esLoginIdentityEmailEdit = esLoginIdentityEmailEdit;
        this.esLoginIdentityEmailText = esLoginIdentityEmailText;
        this.esLoginIdentityNationEdit = esLoginIdentityNationEdit;
        this.esLoginIdentityNationText = esLoginIdentityNationText;
        this.esLoginIdentityNextButton = esLoginIdentityNextButton;
        this.esLoginIdentityNumberDelete = esLoginIdentityNumberDelete;
        this.esLoginIdentityNumberEdit = esLoginIdentityNumberEdit;
        this.esLoginIdentityPassportEdit = esLoginIdentityPassportEdit;
        this.esLoginIdentityPassportIcon = esLoginIdentityPassportIcon;
        this.esLoginIdentityPhoneDelete = esLoginIdentityPhoneDelete;
        this.esLoginIdentityPhoneEdit = esLoginIdentityPhoneEdit;
        this.esLoginIdentityPhoneTip = esLoginIdentityPhoneTip;
        this.esTradeLoginIdentityAccountEdit = esTradeLoginIdentityAccountEdit;
        this.esTradeLoginIdentityAccountText = esTradeLoginIdentityAccountText;
        this.esTradeLoginIdentityBack = esTradeLoginIdentityBack;
        this.esTradeLoginIdentityText = esTradeLoginIdentityText;
        this.esTradeLoginIdentityTip = esTradeLoginIdentityTip;
        this.esTradeLoginIdentityTipLayout = esTradeLoginIdentityTipLayout;
        this.esTradeLoginIdentityTitleLayout = esTradeLoginIdentityTitleLayout;
        this.esTradeLoginNationSplit = esTradeLoginNationSplit;
    }

    /**
     * This is abstract so the subclass decides what setting the model does. In
     * EsTradeLoginIdentityLayoutBindingImpl it only stores the value and schedules no rebind.
     */
    public abstract void setViewModel(@Nullable EsLoginIdentityViewModel viewModel);

    @Nullable
    public EsLoginIdentityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsTradeLoginIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsTradeLoginIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid because the layout id selects this binding's concrete class.
        return (EsTradeLoginIdentityLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_identity_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EsTradeLoginIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsTradeLoginIdentityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (EsTradeLoginIdentityLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_identity_layout, null, false, bindingComponent);
    }
    @Nullable
    public static EsTradeLoginIdentityLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static EsTradeLoginIdentityLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passing the layout id lets the base bind pick the binding class for this layout.
        return (EsTradeLoginIdentityLayoutBinding)bind(bindingComponent, view, R.layout.es_trade_login_identity_layout);
    }


}
