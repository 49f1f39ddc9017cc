/*
 * Fills EsKlineAreaCountInfoViewLayoutItemBinding from an inflated item and keeps a pending-rebind
 * flag. mapBindings gathers three slots: the LinearLayout root in 0, the title in 1 and the
 * content in 2. The private constructor casts these into the parent's fields, and the remaining
 * methods share mDirtyFlags under this object's lock.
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

public class EsKlineAreaCountInfoViewLayoutItemBindingImpl extends EsKlineAreaCountInfoViewLayoutItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_item_title, 1);
        // The content view takes slot 2 after the title. The constructor's casts and the 3 given
        // to mapBindings rely on these numbers.
        sViewsWithIds.put(R.id.es_item_content, 2);
    }

    public EsKlineAreaCountInfoViewLayoutItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EsKlineAreaCountInfoViewLayoutItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tag on the LinearLayout root, then setRootTag records this binding on
        // the root view.
        this.esItemLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Leaves the flags at 0, so hasPendingBindings stays false until invalidateAll runs
            // again; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
