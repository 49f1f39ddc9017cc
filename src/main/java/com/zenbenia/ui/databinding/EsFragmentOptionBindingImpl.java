/*
 * Binds the option screen's layout to an EsOptionViewModel and keeps its views in step with two
 * observables and the included toolbar binding. mapBindings fills a nine-slot view array, the
 * constructor hands those views to the base class, and invalidateAll schedules the first full
 * pass. Each change records a bit in mDirtyFlags. executeBindings then takes all bits at once and
 * tests them against masks, so a pass rewrites only the views whose inputs changed. After its own
 * views it runs the toolbar binding's pending work.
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
 * Shows the T-list or the call/put list headers as viewModel.mShowTPageObservable says, the series number and the toolbar.
 */
public class EsFragmentOptionBindingImpl extends EsFragmentOptionBinding {

    /**
     * Nine slots, one per bound view: slot 0 is the root LinearLayout, which includes
     * es_base_toolbar, and that toolbar binding goes in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"es_base_toolbar"},
            new int[] {1},
            new int[] {R.layout.es_base_toolbar});
        // Only the header (slot 2) and the recycler view (slot 8) are found by id; slots 3 to 7
        // are absent here, so mapBindings must locate those views by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_view_option_header, 2);
        sViewsWithIds.put(R.id.es_option_recyclerview, 8);
    }
    /**
     * The root view from slot 0; it is kept only so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsFragmentOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the nine-slot array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EsFragmentOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable registration slots, which updateRegistration(0, ...) and
        // updateRegistration(1, ...) in executeBindings use; the casts pick views out of the array
        // by slot.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.zenbenia.ui.option.EsOptionRecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.zenbenia.ui.option.EsOptionHeaderView) bindings[2]
            , (com.zenbenia.ui.databinding.EsBaseToolbarBinding) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so they no longer
        // mark the views.
        this.esOptionTListTvCall.setTag(null);
        this.esOptionTListTvPut.setTag(null);
        this.esOptionLListTvCall.setTag(null);
        this.esOptionLListTvPut.setTag(null);
        this.esFragmentOptionTvContractNo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this first invalidation the fields would stay empty until the view model was
        // first set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 falls inside every mask in executeBindings (0xd, 0xe
            // and 0xc), so it alone forces a full rewrite.
            mDirtyFlags = 0x8L;
        }
        // The toolbar binding has flags of its own and must also be marked for a full rewrite.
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
        // Pending work in the toolbar binding counts as pending here, because executeBindings
        // carries it out through executeBindingsOn.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused by returning false; a value for viewModel that is not
        // an EsOptionViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.option.EsOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.option.EsOptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches all three masks in executeBindings, so replacing the view model
            // re-reads both observables, both listeners and the toolbar model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the toolbar binding as well, so that binding observes with the same
        // lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // ObservableBoolean and ObservableField report a set() as BR._all, so only that id
                // marks the matching bit; any other id leaves the flags unchanged and returns
                // false.
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets new bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        boolean viewModelShowTPage = false;
        java.lang.String viewModelMSeriesNoGet = null;
        com.zenbenia.ui.option.EsOptionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelMShowTPageObservable = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMSeriesNo = null;
        android.view.View.OnClickListener viewModelCallOnClick = null;
        android.view.View.OnClickListener viewModelPutOnClick = null;
        com.zenbenia.ui.model.EsToolbarViewModel viewModelToolbarViewModel = null;

        // Mask 0xd is 0x1, 0x4 and 0x8. For example, when only mSeriesNo changes the flags are
        // 0x2: 0x2 & 0xd is 0, so this block and the visibility block skip, while 0x2 & 0xe is 2,
        // so only the text is rewritten.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.mShowTPageObservable
                viewModelMShowTPageObservable = viewModel.mShowTPageObservable;
            }
            // Moves the slot-0 listener onto the current observable, or removes it when there is
            // none, so later set() calls reach onFieldChange case 0.
            updateRegistration(0, viewModelMShowTPageObservable);
            if (viewModelMShowTPageObservable != null) {
                viewModelShowTPage = viewModelMShowTPageObservable.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.mSeriesNo
                viewModelMSeriesNo = viewModel.mSeriesNo;
            }
            updateRegistration(1, viewModelMSeriesNo);
            if (viewModelMSeriesNo != null) {
                viewModelMSeriesNoGet = viewModelMSeriesNo.get();
            }
        }
        // The listeners and the toolbar model are plain fields, not observables, so they are
        // refreshed only when the view model is replaced or everything is invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                viewModelCallOnClick = viewModel.callOnClick;
                viewModelPutOnClick = viewModel.putOnClick;
                viewModelToolbarViewModel = viewModel.toolbarViewModel;
            }
            this.esOptionLListTvCall.setOnClickListener(viewModelCallOnClick);
            this.esOptionLListTvPut.setOnClickListener(viewModelPutOnClick);
            this.include.setToolbarViewModel(viewModelToolbarViewModel);
        }
        // With no view model or no observable, viewModelShowTPage stays false, so the call/put
        // list headers show and the T-list headers are hidden.
        if ((dirtyFlags & 0xdL) != 0) {
            // the T page shows the T-list headers, the list page the call/put tabs
            int tPageVisibility = viewModelShowTPage ? android.view.View.VISIBLE : android.view.View.GONE;
            int listPageVisibility = viewModelShowTPage ? android.view.View.GONE : android.view.View.VISIBLE;
            this.esOptionTListTvCall.setVisibility(tPageVisibility);
            this.esOptionTListTvPut.setVisibility(tPageVisibility);
            this.esOptionLListTvCall.setVisibility(listPageVisibility);
            this.esOptionLListTvPut.setVisibility(listPageVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or a null mSeriesNo value passes null to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esFragmentOptionTvContractNo, viewModelMSeriesNoGet);
        }
        // Runs the toolbar binding's pending work now, after its model was set above, so the
        // toolbar updates in the same pass.
        executeBindingsOn(include);
    }
    // dirty flags: 0x1 viewModel.mShowTPageObservable, 0x2 viewModel.mSeriesNo, 0x4 viewModel, 0x8 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
