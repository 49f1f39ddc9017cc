/*
 * Declares the trade screen's binding: it holds the money info bar, the panel list, the three-key
 * and traditional order views, and the included toolbar's binding. The inflate overloads inflate
 * R.layout.es_fragment_trade through DataBindingUtil, with the default component when none is
 * given, and bind attaches to a view already inflated from that layout. The concrete subclass
 * supplies the views, stores the view model and decides which order view is visible.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.fragment.EsTradeViewModel;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListView;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarView;
import com.zenbenia.ui.trade.view.EsTradeThreeKeyView;
import com.zenbenia.ui.trade.view.EsTradeTraditionalView;

/**
 * Binding for R.layout.es_fragment_trade. The toolbar is an included es_base_toolbar.
 */
public abstract class EsFragmentTradeBinding extends ViewDataBinding {

    @NonNull
    public final EsTradeMoneyInfoBarView esTradeMoneyInfoBar;
    @NonNull
    public final EsTradePanelListView esTradePanelListView;
    @NonNull
    public final EsTradeThreeKeyView esTradeThreeKeyView;
    @NonNull
    public final EsTradeTraditionalView esTradeTraditionView;
    @NonNull
    public final EsBaseToolbarBinding toolbar;

    @Bindable
    protected EsTradeViewModel mViewModel;

    /**
     * Only a subclass calls this, passing views found in the inflated tree; _localFieldCount is
     * the number of observable slots that subclass will register.
     */
    protected EsFragmentTradeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EsTradeMoneyInfoBarView esTradeMoneyInfoBar,
            EsTradePanelListView esTradePanelListView,
            EsTradeThreeKeyView esTradeThreeKeyView,
            EsTradeTraditionalView esTradeTraditionView,
            EsBaseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esTradeMoneyInfoBar = esTradeMoneyInfoBar;
        this.esTradePanelListView = esTradePanelListView;
        this.esTradeThreeKeyView = esTradeThreeKeyView;
        this.esTradeTraditionView = esTradeTraditionView;
        this.toolbar = toolbar;
        // Makes this binding the parent of the toolbar binding, so rebinds the toolbar requests go
        // through this one.
        setContainedBinding(this.toolbar);
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind; a null model is
     * accepted.
     */
    public abstract void setViewModel(@Nullable EsTradeViewModel viewModel);

    @Nullable
    public EsTradeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsFragmentTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsFragmentTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (EsFragmentTradeBinding) DataBindingUtil.inflate(inflater, R.layout.es_fragment_trade, root, attachToRoot, component);
    }

    @NonNull
    public static EsFragmentTradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsFragmentTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The null parent and false leave the returned root view detached, with no parent layout
        // parameters.
        return (EsFragmentTradeBinding) DataBindingUtil.inflate(inflater, R.layout.es_fragment_trade, null, false, component);
    }

    public static EsFragmentTradeBinding bind(@NonNull View view) {
        // Falls back to the default component, as the shorter inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsFragmentTradeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_fragment_trade.
        return (EsFragmentTradeBinding) bind(component, view, R.layout.es_fragment_trade);
    }
}
