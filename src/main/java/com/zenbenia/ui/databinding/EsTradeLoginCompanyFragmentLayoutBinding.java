/*
 * Declares the typed binding for es_trade_login_company_fragment_layout. It holds public final
 * references to the layout's twelve widgets, a bindable view model slot and static factories.
 * Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.es_trade_login_company_fragment_layout, which yields
 * EsTradeLoginCompanyFragmentLayoutBindingImpl. That subclass passes the looked-up views into the
 * protected constructor. Callers inflate or bind first, then call setViewModel so the subclass can
 * start observing the model. getViewModel only reads back the value last set.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsTradeLoginViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsTradeLoginCompanyFragmentLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected EsTradeLoginViewModel mViewModel;

    // widgets
    public final EsIconTextView esLoginCompanyRealIcon;
    public final ConstraintLayout esLoginCompanyRealLayout;
    public final TextView esLoginCompanyRealText;
    public final RecyclerView esLoginCompanyRecycler;
    public final TextView esLoginCompanyTitleText;
    public final EsIconTextView esLoginCompanyVerticalIcon;
    public final ConstraintLayout esLoginCompanyVerticalLayout;
    public final TextView esLoginCompanyVerticalText;
    public final RecyclerView esLoginLetterRecycler;
    public final EsIconTextView esTradeLoginCompanyBack;
    public final TextView esTradeLoginCompanyInland;
    public final TextView esTradeLoginCompanyOutside;

    /**
     * Only the concrete binding calls this, with views already taken from its slot array.
     * localFieldCount is the number of observable fields the subclass tracks by index; the Impl
     * passes 1, for the one it registers at index 0.
     */
    protected EsTradeLoginCompanyFragmentLayoutBinding(
            DataBindingComponent bindingComponent, View root, int localFieldCount,
            EsIconTextView esLoginCompanyRealIcon,
            ConstraintLayout esLoginCompanyRealLayout,
            TextView esLoginCompanyRealText,
            RecyclerView esLoginCompanyRecycler,
            TextView esLoginCompanyTitleText,
            EsIconTextView esLoginCompanyVerticalIcon,
            ConstraintLayout esLoginCompanyVerticalLayout,
            TextView esLoginCompanyVerticalText,
            RecyclerView esLoginLetterRecycler,
            EsIconTextView esTradeLoginCompanyBack,
            TextView esTradeLoginCompanyInland,
            TextView esTradeLoginCompanyOutside
        ) {
        super(bindingComponent, root, localFieldCount);
        this.esLoginCompanyRealIcon = esLoginCompanyRealIcon;
        this.esLoginCompanyRealLayout = esLoginCompanyRealLayout;
        this.esLoginCompanyRealText = esLoginCompanyRealText;
        this.esLoginCompanyRecycler = esLoginCompanyRecycler;
        this.esLoginCompanyTitleText = esLoginCompanyTitleText;
        this.esLoginCompanyVerticalIcon = esLoginCompanyVerticalIcon;
        this.esLoginCompanyVerticalLayout = esLoginCompanyVerticalLayout;
        this.esLoginCompanyVerticalText = esLoginCompanyVerticalText;
        this.esLoginLetterRecycler = esLoginLetterRecycler;
        this.esTradeLoginCompanyBack = esTradeLoginCompanyBack;
        this.esTradeLoginCompanyInland = esTradeLoginCompanyInland;
        this.esTradeLoginCompanyOutside = esTradeLoginCompanyOutside;
    }

    /**
     * This is abstract so the concrete binding can store the model, mark itself dirty and request
     * a rebind. In the Impl a null model makes both driven layouts GONE.
     */
    public abstract void setViewModel(@Nullable EsTradeLoginViewModel viewModel);

    @Nullable
    public EsTradeLoginViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsTradeLoginCompanyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsTradeLoginCompanyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from the layout id it is
        // given.
        return (EsTradeLoginCompanyFragmentLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_company_fragment_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EsTradeLoginCompanyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsTradeLoginCompanyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (EsTradeLoginCompanyFragmentLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_trade_login_company_fragment_layout, null, false, bindingComponent);
    }
    @Nullable
    public static EsTradeLoginCompanyFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static EsTradeLoginCompanyFragmentLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passing this layout's id lets the base bind choose the matching binding class for the
        // view.
        return (EsTradeLoginCompanyFragmentLayoutBinding)bind(bindingComponent, view, R.layout.es_trade_login_company_fragment_layout);
    }


}
