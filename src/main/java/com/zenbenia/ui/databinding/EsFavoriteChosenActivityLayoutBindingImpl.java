/*
 * Implements the favorite-chosen screen binding. A static id table assigns slots 1 to 7, and
 * mapBindings fills an 8-slot array from the root. The constructor passes the child slots to the
 * superclass and keeps slot 0, the root ConstraintLayout, in its own field. The view model can be
 * set through setViewModel or through setVariable with BR.viewModel. It is only stored, since
 * executeBindings evaluates no expressions and just clears the dirty flags.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsFavoriteChosenActivityLayoutBindingImpl extends EsFavoriteChosenActivityLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_favorite_chosen_toolbar, 1);
        sViewsWithIds.put(R.id.es_favorite_plate_recycler, 2);
        sViewsWithIds.put(R.id.es_favorite_plate_split, 3);
        sViewsWithIds.put(R.id.favorite_chosen_recycler_layout, 4);
        sViewsWithIds.put(R.id.es_optional_period_setting, 5);
        sViewsWithIds.put(R.id.split_line, 6);
        sViewsWithIds.put(R.id.favorite_chosen_draw_recycler, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EsFavoriteChosenActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus seven mapped ids; it must exceed the highest slot index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EsFavoriteChosenActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 5 precedes slot 7, and slot 4
        // comes after both.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5]
            , (com.zenbenia.ui.quote.chosen.EsMultiRecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll marks bit 0x2; any nonzero value makes hasPendingBindings return
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged. A variable of the wrong type throws ClassCastException in the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.quote.chosen.EsMultiChosenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.quote.chosen.EsMultiChosenViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
