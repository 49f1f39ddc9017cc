/*
 * Binds the contract item layout's views to fields through a fixed id-to-slot table. mapBindings
 * fills a 10-slot array from the inflated root, and the private constructor passes those slots to
 * the superclass by index. The layout declares no variables, so the binding cycle carries no data.
 * invalidateAll sets the one dirty bit and requests a rebind, and executeBindings only clears it
 * again.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;

public class EsCloudArbitrageTradeContractItemBindingImpl extends EsCloudArbitrageTradeContractItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view id to its slot in the bindings array, using slots 1 to 9; slot 0 is the
     * root LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_item_title, 1);
        sViewsWithIds.put(R.id.es_item_trade_direct, 2);
        sViewsWithIds.put(R.id.es_item_trade_offset, 3);
        sViewsWithIds.put(R.id.es_item_hand_amount, 4);
        sViewsWithIds.put(R.id.es_item_price_type_rl, 5);
        sViewsWithIds.put(R.id.es_item_price_type, 6);
        sViewsWithIds.put(R.id.es_item_add_order, 7);
        sViewsWithIds.put(R.id.es_item_add_order_chase_tick, 8);
        sViewsWithIds.put(R.id.es_item_trade_hedge, 9);
    }

    public EsCloudArbitrageTradeContractItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root plus the nine mapped ids; it must stay above the largest
        // slot index, or mapBindings has no room for slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EsCloudArbitrageTradeContractItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 7 is passed
        // first. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[1]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[2]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[9]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[3]
            );
        // Clears the root's layout tag after mapping; setRootTag then stores this binding on the
        // root so it can be looked up from the view.
        this.esItemLl.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
