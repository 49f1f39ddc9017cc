/*
 * Connects the cloud arbitrage screen's views to EsCouldArbitrageViewModel, with one observable,
 * showDefaultPage, driving the visibility of the default page. Changes are recorded as bits in
 * mDirtyFlags under a lock on this object: invalidateAll, setViewModel and a showDefaultPage
 * change each set a bit and request a rebind. executeBindings then snapshots and clears the bits,
 * reads the model, re-registers the observer and applies VISIBLE or GONE.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsActivityCloudArbitrageBindingImpl extends EsActivityCloudArbitrageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array passed to the private constructor;
        // slots 0 and 1 are absent here and are reached without an id, which is why their tags are
        // cleared afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_cloud_arbitrage_contract_toolbar, 2);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_recycler, 3);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_add_contract, 4);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_contract_add, 5);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_search_contract, 6);
        sViewsWithIds.put(R.id.no_contract_cloud, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsActivityCloudArbitrageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root, the default-page layout and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EsActivityCloudArbitrageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves listener slot 0 for viewModel.showDefaultPage.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenbenia.ui.right.arbitrage.EsCloudArbitrageRV) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.esCloudArbitrageDefault.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass applies the current state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any earlier bits are replaced by 0x4, which alone still
                // falls inside the 0x7 mask executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id leaves state untouched and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.right.arbitrage.EsCouldArbitrageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.right.arbitrage.EsCouldArbitrageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding learn of the new model right away, while the view update waits
        // for the scheduled rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDefaultPage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDefaultPage(androidx.databinding.ObservableBoolean ViewModelShowDefaultPage, int fieldId) {
        // Only a whole-object notification marks bit 0x1 and returns true; a notification for any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear inside the lock so changes arriving during this pass set fresh bits
            // and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbenia.ui.right.arbitrage.EsCouldArbitrageViewModel viewModel = mViewModel;
        boolean viewModelShowDefaultPageGet = false;
        int viewModelShowDefaultPageGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowDefaultPage = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showDefaultPage
                    viewModelShowDefaultPage = viewModel.showDefaultPage;
                }
                // Moves listener slot 0 onto the current showDefaultPage, or clears it when the
                // model or field is null, so later changes reach onFieldChange.
                updateRegistration(0, viewModelShowDefaultPage);


                // With no model or no observable the flag stays false, e.g. a null viewModel hides
                // the default page with GONE.
                if (viewModelShowDefaultPage != null) {
                    // read viewModel.showDefaultPage.get()
                    viewModelShowDefaultPageGet = viewModelShowDefaultPage.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowDefaultPageGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                        // read viewModel.showDefaultPage.get() ? View.VISIBLE : View.GONE
                        viewModelShowDefaultPageGetViewVISIBLEViewGONE = ((viewModelShowDefaultPageGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.esCloudArbitrageDefault.setVisibility(viewModelShowDefaultPageGetViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDefaultPage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showDefaultPage.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.showDefaultPage.get() ? View.VISIBLE : View.GONE
     */
}
