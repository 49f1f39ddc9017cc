/*
 * Declares the quote screen's binding: it holds the views of the commodity choose icon, the
 * commodity select list and the quote recycler view, plus the binding of the included toolbar. The
 * inflate overloads inflate R.layout.es_fragment_quote through DataBindingUtil, with the default
 * component when none is given. bind attaches to a view that was inflated from that layout. The
 * concrete subclass fills the fields and implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.EsQuoteRecyclerView;
import com.zenbenia.ui.quote.EsQuoteViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Binding for R.layout.es_fragment_quote. The toolbar is an included es_base_toolbar.
 */
public abstract class EsFragmentQuoteBinding extends ViewDataBinding {

    @NonNull
    public final EsIconTextView esQuoteFragmentRvCommodityChoose;
    @NonNull
    public final RecyclerView esRvQuoteCommoditySelect;
    @NonNull
    public final EsBaseToolbarBinding include;
    @NonNull
    public final EsQuoteRecyclerView layoutQuoteRecycler;

    @Bindable
    protected EsQuoteViewModel mViewModel;

    /**
     * Called only by a subclass, which passes views that it has already looked up;
     * _localFieldCount is the number of observable slots that subclass will register.
     */
    protected EsFragmentQuoteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EsIconTextView esQuoteFragmentRvCommodityChoose,
            RecyclerView esRvQuoteCommoditySelect,
            EsBaseToolbarBinding include,
            EsQuoteRecyclerView layoutQuoteRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esQuoteFragmentRvCommodityChoose = esQuoteFragmentRvCommodityChoose;
        this.esRvQuoteCommoditySelect = esRvQuoteCommoditySelect;
        this.include = include;
        this.layoutQuoteRecycler = layoutQuoteRecycler;
        // Makes this binding the parent of the toolbar binding, so the toolbar's rebind requests
        // are routed through this one.
        setContainedBinding(this.include);
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable EsQuoteViewModel viewModel);

    @Nullable
    public EsQuoteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (EsFragmentQuoteBinding) DataBindingUtil.inflate(inflater, R.layout.es_fragment_quote, root, attachToRoot, component);
    }

    @NonNull
    public static EsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and false, so the returned root view is not attached and gets no
        // parent layout parameters.
        return (EsFragmentQuoteBinding) DataBindingUtil.inflate(inflater, R.layout.es_fragment_quote, null, false, component);
    }

    /**
     * Uses the default component, as the one-argument inflate overloads do.
     */
    public static EsFragmentQuoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsFragmentQuoteBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_fragment_quote.
        return (EsFragmentQuoteBinding) bind(component, view, R.layout.es_fragment_quote);
    }
}
