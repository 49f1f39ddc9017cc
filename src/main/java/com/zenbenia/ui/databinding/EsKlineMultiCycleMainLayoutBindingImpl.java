/*
 * Builds the multi-cycle kline screen binding from an inflated view tree. The static table gives
 * ten view ids the slots 1 to 10, and mapBindings walks the root into an eleven-slot array. The
 * private constructor passes each slot to the parent in the parent's parameter order. The view
 * model is the one variable, tracked by bit 0x1 of mDirtyFlags, while 0x2 marks a full
 * invalidation. setViewModel and invalidateAll set bits and request a rebind, and executeBindings
 * reads and clears the bits under the same lock.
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

public class EsKlineMultiCycleMainLayoutBindingImpl extends EsKlineMultiCycleMainLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the bindings[...] index read in the constructor, and
        // index 0 stays reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.es_multi_cycle_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_icon_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_right_five, 4);
        sViewsWithIds.put(R.id.toolbar_right_four, 5);
        sViewsWithIds.put(R.id.toolbar_right_three, 6);
        sViewsWithIds.put(R.id.toolbar_right_two, 7);
        sViewsWithIds.put(R.id.toolbar_right_one, 8);
        sViewsWithIds.put(R.id.es_multi_cycle_bet_view, 9);
        sViewsWithIds.put(R.id.es_multi_cycle_draw_recycler, 10);
    }
    /**
     * Holds the root view, which has no field in the parent class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsKlineMultiCycleMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 11: the root plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private EsKlineMultiCycleMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, which is alphabetical by field name,
        // not slot order. For example, bindings[9] is the bet view, bindings[10] the recycler,
        // bindings[1] the toolbar, bindings[8] the right-one icon and bindings[3] the title.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.kline.view.EsKLineBetView) bindings[9]
            , (com.zenbenia.ui.quote.chosen.EsMultiRecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[4]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[8]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[6]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag attaches this binding to the root. invalidateAll
        // comes last so the first rebind runs with every field assigned.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment also drops a pending 0x1 bit; 0x2 alone marks every binding as stale.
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
        // Only BR.viewModel is recognised. Any other id returns false and changes nothing. The
        // cast throws ClassCastException for an object of the wrong type, while null passes
        // through.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.kline.EsMultiCycleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.kline.EsMultiCycleViewModel ViewModel) {
        // The model is stored before the bit is set, so the rebind that follows reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This ORs so that a pending invalidation survives: flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that viewModel changed, and then a rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock stops a concurrent setViewModel from being
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
