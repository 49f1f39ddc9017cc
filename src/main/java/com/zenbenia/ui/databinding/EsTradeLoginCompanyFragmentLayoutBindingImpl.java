/*
 * Concrete binding that wires the company layout's views and shows or hides two LinearLayouts
 * according to the view model's isEnableDiffer flag. The constructor maps the root into a 15-slot
 * array, hands slots 3 to 14 to the base class fields, keeps slots 0 to 2 as private views, then
 * calls invalidateAll. State is a dirty-flag bitmask guarded by synchronized(this): setViewModel
 * sets 0x2, a change of the observed ObservableBoolean sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. executeBindings clears the mask and applies VISIBLE or GONE to both
 * layouts whenever any of those bits was set.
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

public class EsTradeLoginCompanyFragmentLayoutBindingImpl extends EsTradeLoginCompanyFragmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public EsTradeLoginCompanyFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots. Indices 3 to 14 are found through the ids in sViewsWithIds;
        // indices 0 to 2 are the root and the two layouts that this binding drives itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private EsTradeLoginCompanyFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: index 0, the isEnableDiffer
        // ObservableBoolean. Each cast must match the slot given in the static block; for example
        // es_login_company_real_icon is put at 9, so bindings[9] becomes esLoginCompanyRealIcon.
        super(bindingComponent, root, 1
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slots 0 to 2 are kept private because only executeBindings touches them. The layout tag
        // on each is cleared once the view has been captured.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view. invalidateAll has to come last so the first pass
        // runs only after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone is enough because executeBindings treats
                // any bit in 0x7 as "recompute everything", and it also replaces the all-ones
                // start value.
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.trade.login.EsTradeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.login.EsTradeLoginViewModel ViewModel) {
        // The field is written before the flag is set, so an executeBindings pass that sees bit
        // 0x2 also reads the new model. notifyPropertyChanged informs listeners of the @Bindable
        // property, and requestRebind schedules the pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, so any other id falls through to false
        // and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEnableDiffer((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEnableDiffer(androidx.databinding.ObservableBoolean ViewModelIsEnableDiffer, int fieldId) {
        // Only a whole-object change, BR._all, marks bit 0x1. Returning true tells the base class
        // that the binding is now stale.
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
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsEnableDifferBooleanViewGone = 0;
        androidx.databinding.ObservableBoolean viewModelIsEnableDiffer = null;
        com.zenbenia.ui.trade.login.EsTradeLoginViewModel viewModel = mViewModel;
        boolean viewModelIsEnableDifferGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, viewModelIsEnableDiffer stays null, the flag reads as
                // false, and both layouts end up GONE.
                if (viewModel != null) {
                    // read viewModel.isEnableDiffer
                    viewModelIsEnableDiffer = viewModel.isEnableDiffer;
                }
                // Ties local field 0 to the ObservableBoolean read in this pass, so onFieldChange
                // follows the current model's flag after setViewModel swaps models.
                updateRegistration(0, viewModelIsEnableDiffer);


                if (viewModelIsEnableDiffer != null) {
                    // read viewModel.isEnableDiffer.get()
                    viewModelIsEnableDifferGet = viewModelIsEnableDiffer.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsEnableDifferGet) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.isEnableDiffer.get() ? View.VISIBLE : View.GONE
                viewModelIsEnableDifferBooleanViewGone = ((viewModelIsEnableDifferGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, isEnableDiffer.get() returning true gives View.VISIBLE, while false or a
        // missing flag gives View.GONE. The same value goes to both LinearLayouts.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewModelIsEnableDifferBooleanViewGone);
            this.mboundView2.setVisibility(viewModelIsEnableDifferBooleanViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    static {
        // There are no included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Maps each view id to its slot in the mapBindings array. Slots 3 to 14 must agree with
        // the casts in the private constructor, and slots 0 to 2 are absent from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_trade_login_company_back, 3);
        sViewsWithIds.put(R.id.es_login_company_title_text, 4);
        sViewsWithIds.put(R.id.es_trade_login_company_inland, 5);
        sViewsWithIds.put(R.id.es_trade_login_company_outside, 6);
        sViewsWithIds.put(R.id.es_login_company_real_layout, 7);
        sViewsWithIds.put(R.id.es_login_company_real_text, 8);
        sViewsWithIds.put(R.id.es_login_company_real_icon, 9);
        sViewsWithIds.put(R.id.es_login_company_vertical_layout, 10);
        sViewsWithIds.put(R.id.es_login_company_vertical_text, 11);
        sViewsWithIds.put(R.id.es_login_company_vertical_icon, 12);
        sViewsWithIds.put(R.id.es_login_company_recycler, 13);
        sViewsWithIds.put(R.id.es_login_letter_recycler, 14);
    }
}
