/*
 * Builds the multi-account login binding from an inflated view tree. Four child ids are given the
 * slots 1 to 4, and mapBindings fills a five-slot array whose index 0 is the root LinearLayout.
 * The constructor hands the slots to the parent in the parent's parameter order and keeps the root
 * privately. Bit 0x1 of mDirtyFlags marks a new view model and 0x2 a full invalidation. Both are
 * set before a rebind is requested and are cleared together in executeBindings.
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

public class EsTradeLoginMultiAccountLayoutBindingImpl extends EsTradeLoginMultiAccountLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings[...] indexes used in the constructor.
        sViewsWithIds.put(R.id.es_trade_login_multi_account_back, 1);
        sViewsWithIds.put(R.id.es_trade_login_multi_account_text, 2);
        sViewsWithIds.put(R.id.es_trade_login_multi_account_recycler, 3);
        sViewsWithIds.put(R.id.es_multi_account_login_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsTradeLoginMultiAccountLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 5: the root plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EsTradeLoginMultiAccountLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the parent's parameter order: bindings[4] is the login button,
        // bindings[1] the back icon, bindings[3] the recycler and bindings[2] the text view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag attaches this binding to the root. The initial
        // invalidateAll must run after every field is assigned.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment drops any pending 0x1 bit, leaving 0x2 as the only flag.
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
        // Any id other than BR.viewModel returns false without a change. A wrong type fails at the
        // cast, while null is stored.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.trade.login.EsLoginMultiAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.login.EsLoginMultiAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This ORs so an outstanding 0x2 is kept: 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change first, and then the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock so that a bit set concurrently is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
