/*
 * Concrete binding for the chosen layout. It maps the root, one tagged container, the included
 * toolbar and six id-marked views into a nine-slot array. It then keeps the container's visibility
 * and the toolbar's view model in step with the view model. Setters and observable callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, re-registers the observed ObservableBoolean, computes values, writes them to the views and
 * finally runs the toolbar's pending bindings. The include is invalidated, queried and given the
 * lifecycle owner together with this binding.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsFragmentChosenBindingImpl extends EsFragmentChosenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at slot 0 and its binding goes to slot 2. Slot 1 is the
        // container that has no entry in sViewsWithIds, so the ids start at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"es_base_toolbar"},
            new int[] {2},
            new int[] {com.zenbenia.ui.R.layout.es_base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_favorite_plate_recycler, 3);
        sViewsWithIds.put(R.id.layout_chosen_recycler, 4);
        sViewsWithIds.put(R.id.layout_add_contract, 5);
        sViewsWithIds.put(R.id.no_contract_add, 6);
        sViewsWithIds.put(R.id.layout_sync_contract, 7);
        sViewsWithIds.put(R.id.no_contract_cloud, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsFragmentChosenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is slot 0 plus the eight other entries filled from sIncludes, the tagged container and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EsFragmentChosenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes viewModel.showDefaultPage and slot 1 observes the
        // include, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zenbenia.ui.databinding.EsBaseToolbarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenbenia.ui.quote.chosen.EsChosenRecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // The tags used to locate the container and the root during mapping are cleared once the
        // views are held in fields.
        this.layoutChosenDefault.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks everything invalidated. It lies inside both masks tested in
                // executeBindings (0xd and 0xc), so the next pass recomputes every view. The
                // include is invalidated as well because it rebinds on its own flags.
                mDirtyFlags = 0x8L;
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
        // Pending work in the include counts as pending here, because executeBindings runs the
        // include's bindings at its end.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.quote.chosen.EsChosenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.quote.chosen.EsChosenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 means the view model was replaced. It falls in both 0xd and 0xc, so visibility
            // and the toolbar model are both refreshed.
            mDirtyFlags |= 0x4L;
        }
        // Listeners of the @Bindable viewModel property are told of the change before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps the included toolbar on the same lifecycle owner as this
        // binding.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration (0) or the one used for the
        // include (1). Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDefaultPage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInclude((com.zenbenia.ui.databinding.EsBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDefaultPage(androidx.databinding.ObservableBoolean ViewModelShowDefaultPage, int fieldId) {
        // Only a whole-object change (BR._all) counts. An ObservableBoolean's set() reports that
        // id, so toggling the flag sets 0x1 and rebinds just the visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(com.zenbenia.ui.databinding.EsBaseToolbarBinding Include, int fieldId) {
        // 0x2 records a change in the include. Neither mask in executeBindings contains it, so it
        // leads only to the include's own execution at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock the setters use, so bits set while the
        // views are being updated stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowDefaultPageViewVISIBLEViewGONE = 0;
        com.zenbenia.ui.quote.chosen.EsChosenViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowDefaultPage = null;
        boolean viewModelShowDefaultPageAndroidXDatabindingViewDataBindingSafeUnboxObservableField = false;
        com.zenbenia.ui.model.EsToolbarViewModel viewModelToolbarViewModel = null;

        // 0xd = 0x1|0x4|0x8: the flag changed, the model was replaced or everything was
        // invalidated. Example: after only setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so
        // this block runs. If only the flag toggled, 0x1 & 0xc = 0 and the toolbar block below is
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {



            // A null model leaves viewModelShowDefaultPage null, so the value read below stays
            // false and gives GONE.
            if (viewModel != null) {
                // read viewModel.showDefaultPage
                viewModelShowDefaultPage = viewModel.showDefaultPage;
            }
            // Calling this even with null drops the listener on any previous ObservableBoolean and
            // listens to the current one, so a replaced view model stops driving the view.
            updateRegistration(0, viewModelShowDefaultPage);


            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.showDefaultPage.get()
                if (viewModelShowDefaultPage != null) {
                    viewModelShowDefaultPageAndroidXDatabindingViewDataBindingSafeUnboxObservableField = viewModelShowDefaultPage.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowDefaultPageAndroidXDatabindingViewDataBindingSafeUnboxObservableField) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.showDefaultPage.get() ? View.VISIBLE : View.GONE
                viewModelShowDefaultPageViewVISIBLEViewGONE = ((viewModelShowDefaultPageAndroidXDatabindingViewDataBindingSafeUnboxObservableField) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0xc = 0x4|0x8: toolbarViewModel is a plain field with no change listener here, so it is
        // read only when the model was replaced or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.toolbarViewModel;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model this passes null to the toolbar binding.
            this.include.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // true shows the container (VISIBLE); false, or no model, removes it from layout
            // (GONE).
            this.layoutChosenDefault.setVisibility(viewModelShowDefaultPageViewVISIBLEViewGONE);
        }
        // Runs the include's own pending bindings after this binding's values, including the
        // toolbar model just set, have been applied.
        executeBindingsOn(include);
    }
    // dirty flags: 0x1 viewModel.showDefaultPage, 0x2 include, 0x4 viewModel, 0x8 everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
