/*
 * Implements the search-row binding. A static table assigns each child id a slot, mapBindings
 * fills a 5-slot array from the root, and the constructor hands the slots to the superclass
 * fields. With no variables, binding state is just one dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;

public class EsCommonContractWithSearchBindingImpl extends EsCommonContractWithSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 4 are the child views; slot 0 holds the root LinearLayout, stored as
     * esCommonSearchLl.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_common_contract_tv, 1);
        sViewsWithIds.put(R.id.es_common_icon_delete, 2);
        sViewsWithIds.put(R.id.es_common_view, 3);
        sViewsWithIds.put(R.id.es_common_icon_search, 4);
    }

    public EsCommonContractWithSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus four mapped ids and must exceed the highest slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EsCommonContractWithSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here follows the superclass parameters, so slot 4, the search icon, comes before
        // slot 0, the root layout.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[1]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            );
        this.esCommonSearchLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks the same monitor as invalidateAll and executeBindings, so the flag is read
        // consistently across threads.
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
            return variableSet;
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
