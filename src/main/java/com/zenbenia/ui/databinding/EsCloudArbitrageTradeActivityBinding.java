/*
 * Gives typed access to the views of the cloud arbitrage trade layout and to its view model. The
 * abstract constructor receives every view from a concrete subclass and registers the four
 * contained leg bindings. The static inflate and bind overloads all route through DataBindingUtil,
 * with the shorter ones supplying the default binding component, and cast the result to this type.
 * setViewModel is left to the subclass, while getViewModel reads the @Bindable mViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.right.arbitrage.EsCloudTradeToolBar;
import com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

/**
 * Binding for R.layout.es_cloud_arbitrage_trade_activity. The four legs are included contract item layouts.
 */
public abstract class EsCloudArbitrageTradeActivityBinding extends ViewDataBinding {

    /**
     * Each public field is final and set once in the constructor, so the view references never
     * change for the life of the binding.
     */
    @NonNull
    public final TextView esCloudArbitrageTradeCancel;
    @NonNull
    public final EsFixTextView esCloudArbitrageTradeFormal;
    @NonNull
    public final EditText esCloudArbitrageTradeHand;
    /**
     * The four leg fields are bindings of their own rather than views; their views are reached
     * through them.
     */
    @NonNull
    public final EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemA;
    @NonNull
    public final EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemB;
    @NonNull
    public final EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemC;
    @NonNull
    public final EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemD;
    @NonNull
    public final View esCloudArbitrageTradeLine;
    @NonNull
    public final TextView esCloudArbitrageTradeLong;
    @NonNull
    public final EditText esCloudArbitrageTradePrice;
    @NonNull
    public final EsTriangleTextView esCloudArbitrageTradePriceCompare;
    @NonNull
    public final TextView esCloudArbitrageTradeSetOrder;
    @NonNull
    public final LinearLayout esCloudArbitrageTradeSetOrderLl;
    @NonNull
    public final TextView esCloudArbitrageTradeSetting;
    @NonNull
    public final TextView esCloudArbitrageTradeSplit;
    @NonNull
    public final TextView esCloudArbitrageTradeTime;
    @NonNull
    public final TextView esCloudArbitrageTradeTip;
    @NonNull
    public final EsCloudTradeToolBar esCloudArbitrageTradeToolbar;
    @NonNull
    public final EsTriangleTextView esItemTradePriorityLeg;

    /**
     * getViewModel returns null until a view model has been stored here.
     */
    @Bindable
    protected EsCloudTradeViewModel mViewModel;

    /**
     * The binding component, root view and local field count go unchanged to ViewDataBinding. The
     * remaining arguments map one to one onto the fields, in declaration order.
     */
    protected EsCloudArbitrageTradeActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView esCloudArbitrageTradeCancel,
            EsFixTextView esCloudArbitrageTradeFormal,
            EditText esCloudArbitrageTradeHand,
            EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemA,
            EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemB,
            EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemC,
            EsCloudArbitrageTradeContractItemBinding esCloudArbitrageTradeItemD,
            View esCloudArbitrageTradeLine,
            TextView esCloudArbitrageTradeLong,
            EditText esCloudArbitrageTradePrice,
            EsTriangleTextView esCloudArbitrageTradePriceCompare,
            TextView esCloudArbitrageTradeSetOrder,
            LinearLayout esCloudArbitrageTradeSetOrderLl,
            TextView esCloudArbitrageTradeSetting,
            TextView esCloudArbitrageTradeSplit,
            TextView esCloudArbitrageTradeTime,
            TextView esCloudArbitrageTradeTip,
            EsCloudTradeToolBar esCloudArbitrageTradeToolbar,
            EsTriangleTextView esItemTradePriorityLeg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esCloudArbitrageTradeCancel = esCloudArbitrageTradeCancel;
        this.esCloudArbitrageTradeFormal = esCloudArbitrageTradeFormal;
        this.esCloudArbitrageTradeHand = esCloudArbitrageTradeHand;
        this.esCloudArbitrageTradeItemA = esCloudArbitrageTradeItemA;
        this.esCloudArbitrageTradeItemB = esCloudArbitrageTradeItemB;
        this.esCloudArbitrageTradeItemC = esCloudArbitrageTradeItemC;
        this.esCloudArbitrageTradeItemD = esCloudArbitrageTradeItemD;
        this.esCloudArbitrageTradeLine = esCloudArbitrageTradeLine;
        this.esCloudArbitrageTradeLong = esCloudArbitrageTradeLong;
        this.esCloudArbitrageTradePrice = esCloudArbitrageTradePrice;
        this.esCloudArbitrageTradePriceCompare = esCloudArbitrageTradePriceCompare;
        this.esCloudArbitrageTradeSetOrder = esCloudArbitrageTradeSetOrder;
        this.esCloudArbitrageTradeSetOrderLl = esCloudArbitrageTradeSetOrderLl;
        this.esCloudArbitrageTradeSetting = esCloudArbitrageTradeSetting;
        this.esCloudArbitrageTradeSplit = esCloudArbitrageTradeSplit;
        this.esCloudArbitrageTradeTime = esCloudArbitrageTradeTime;
        this.esCloudArbitrageTradeTip = esCloudArbitrageTradeTip;
        this.esCloudArbitrageTradeToolbar = esCloudArbitrageTradeToolbar;
        this.esItemTradePriorityLeg = esItemTradePriorityLeg;
        // Each leg binding is marked as contained in this one. This needs the fields to hold them
        // already, so it comes after the assignments.
        setContainedBinding(this.esCloudArbitrageTradeItemA);
        setContainedBinding(this.esCloudArbitrageTradeItemB);
        setContainedBinding(this.esCloudArbitrageTradeItemC);
        setContainedBinding(this.esCloudArbitrageTradeItemD);
    }

    /**
     * Abstract here; the concrete subclass decides how a new view model is stored and bound.
     */
    public abstract void setViewModel(@Nullable EsCloudTradeViewModel viewModel);

    @Nullable
    public EsCloudTradeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true the inflated tree is added to
     * root, and a non-null root also supplies the layout parameters.
     */
    @NonNull
    public static EsCloudArbitrageTradeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsCloudArbitrageTradeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil returning the binding class tied to this layout.
        return (EsCloudArbitrageTradeActivityBinding) DataBindingUtil.inflate(inflater, R.layout.es_cloud_arbitrage_trade_activity, root, attachToRoot, component);
    }

    /**
     * No root is used, so the top view gets no layout parameters from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static EsCloudArbitrageTradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsCloudArbitrageTradeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Equivalent to the root form called with a null root and false.
        return (EsCloudArbitrageTradeActivityBinding) DataBindingUtil.inflate(inflater, R.layout.es_cloud_arbitrage_trade_activity, null, false, component);
    }

    /**
     * Binds an already inflated view tree with the default component instead of inflating a new
     * one.
     */
    public static EsCloudArbitrageTradeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload lets a caller pass its own DataBindingComponent, or null.
     */
    public static EsCloudArbitrageTradeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_cloud_arbitrage_trade_activity.
        return (EsCloudArbitrageTradeActivityBinding) bind(component, view, R.layout.es_cloud_arbitrage_trade_activity);
    }
}
