/*
 * Base binding for the contract-item layout, holding ten view references that a concrete binding
 * supplies through the protected constructor. The static inflate and bind methods all go through
 * DataBindingUtil with that layout id and cast the result to this type. Any of them that takes no
 * binding component uses the default one.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Being abstract, it is only used through a subclass; the activity binding above holds four
 * instances for its included items.
 */
abstract public class EsCloudArbitrageTradeContractItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esItemAddOrder;
    @NonNull
    public final android.widget.EditText esItemAddOrderChaseTick;
    @NonNull
    public final com.zenbenia.ui.widget.editview.EsHintEditView esItemHandAmount;
    @NonNull
    public final android.widget.LinearLayout esItemLl;
    @NonNull
    public final android.widget.TextView esItemPriceType;
    @NonNull
    public final android.widget.RelativeLayout esItemPriceTypeRl;
    @NonNull
    public final com.zenbenia.ui.widget.textview.EsFixTextView esItemTitle;
    @NonNull
    public final com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeDirect;
    @NonNull
    public final com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeHedge;
    @NonNull
    public final com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeOffset;
    protected EsCloudArbitrageTradeContractItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.zenbenia.ui.widget.icon.EsIconTextView esItemAddOrder
        , android.widget.EditText esItemAddOrderChaseTick
        , com.zenbenia.ui.widget.editview.EsHintEditView esItemHandAmount
        , android.widget.LinearLayout esItemLl
        , android.widget.TextView esItemPriceType
        , android.widget.RelativeLayout esItemPriceTypeRl
        , com.zenbenia.ui.widget.textview.EsFixTextView esItemTitle
        , com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeDirect
        , com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeHedge
        , com.zenbenia.ui.widget.textview.EsTriangleTextView esItemTradeOffset
    ) {
        // _localFieldCount goes straight to the superclass, and each view argument is stored
        // unchanged in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemAddOrder = esItemAddOrder;
        this.esItemAddOrderChaseTick = esItemAddOrderChaseTick;
        this.esItemHandAmount = esItemHandAmount;
        this.esItemLl = esItemLl;
        this.esItemPriceType = esItemPriceType;
        this.esItemPriceTypeRl = esItemPriceTypeRl;
        this.esItemTitle = esItemTitle;
        this.esItemTradeDirect = esItemTradeDirect;
        this.esItemTradeHedge = esItemTradeHedge;
        this.esItemTradeOffset = esItemTradeOffset;
    }
    @NonNull
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as for LayoutInflater: with attachToRoot false the parent
        // only supplies layout params, and the returned binding's root is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.zenbenia.ui.R.layout.es_cloud_arbitrage_trade_contract_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // until a caller adds it to a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.zenbenia.ui.R.layout.es_cloud_arbitrage_trade_contract_item, null, false, bindingComponent);
    }
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses the inherited static bind with this layout id; the result is cast to this type.
        return (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding)bind(bindingComponent, view, com.zenbenia.ui.R.layout.es_cloud_arbitrage_trade_contract_item);
    }
}
