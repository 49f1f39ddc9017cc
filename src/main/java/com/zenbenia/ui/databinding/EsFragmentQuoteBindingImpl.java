/*
 * Binds the quote screen's layout to an EsQuoteViewModel, and its only data work is to pass the
 * model's toolbarViewModel into the included toolbar binding. There are two dirty bits, one for a
 * new view model and one for a full invalidation. Either bit makes executeBindings set the toolbar
 * model, and every pass ends by running the toolbar binding's own pending work. No observables are
 * registered, so later changes inside the model reach the views only through setViewModel or
 * invalidateAll.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

/**
 * Hands the view model to the included toolbar as its toolbarViewModel.
 */
public class EsFragmentQuoteBindingImpl extends EsFragmentQuoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root LinearLayout in slot 0 includes es_base_toolbar, whose binding
        // fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"es_base_toolbar"},
            new int[] {1},
            new int[] {R.layout.es_base_toolbar});
        // The commodity select list, the choose icon and the quote recycler view are located by id
        // in slots 2, 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_rv_quote_commodity_select, 2);
        sViewsWithIds.put(R.id.es_quote_fragment_rv_commodity_choose, 3);
        sViewsWithIds.put(R.id.layout_quote_recycler, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsFragmentQuoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EsFragmentQuoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 reserves no observable slots, which matches onFieldChange never accepting a
        // change.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zenbenia.ui.databinding.EsBaseToolbarBinding) bindings[1]
            , (com.zenbenia.ui.quote.EsQuoteRecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone makes the mask 0x3 in executeBindings pass, so the first pass sets the
            // toolbar model even before a view model is given.
            mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the toolbar binding counts too, because executeBindingsOn runs it at the
        // end of each pass.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.quote.EsQuoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.quote.EsQuoteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so the next pass hands the new model's toolbarViewModel
            // to the toolbar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no field change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbenia.ui.quote.EsQuoteViewModel viewModel = mViewModel;
        com.zenbenia.ui.model.EsToolbarViewModel viewModelToolbarViewModel = null;

        // Mask 0x3 covers both bits. A null view model leaves viewModelToolbarViewModel null,
        // which clears the toolbar's model.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.toolbarViewModel
                viewModelToolbarViewModel = viewModel.toolbarViewModel;
            }
            this.include.setToolbarViewModel(viewModelToolbarViewModel);
        }
        // Runs after setToolbarViewModel, so the toolbar shows the new model in the same pass.
        executeBindingsOn(include);
    }
    // dirty flags: 0x1 viewModel, 0x2 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
