/*
 * Binds the add-order-with-stop layout. It maps the inflated view tree into the typed fields of
 * EsActivityOrderWithStopAddBinding and keeps the included es_common_contract_with_search binding
 * in step with it. No binding expression reads the view model, so the only tracked state is a
 * dirty-flag word guarded by synchronized(this). executeBindings does nothing but flush the
 * included binding, and the constructor ends with invalidateAll so the first pass runs.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopViewModel;

public class EsActivityOrderWithStopAddBindingImpl extends EsActivityOrderWithStopAddBinding {

    /**
     * Describes 19 binding slots: the include tag sits inside slot 1, the LinearLayout kept as
     * mboundView1, and its binding is stored in slot 2.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 through 18 so mapBindings can store those views; slots 0 and 1 are
     * found without an id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"es_common_contract_with_search"},
            new int[] {2},
            new int[] {R.layout.es_common_contract_with_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_activity_order_with_stop_add_main_ll, 3);
        sViewsWithIds.put(R.id.es_activity_add_order_with_stop_toolbar, 4);
        sViewsWithIds.put(R.id.es_order_with_stop_add_last_price, 5);
        sViewsWithIds.put(R.id.es_order_with_stop_add_change_percent, 6);
        sViewsWithIds.put(R.id.es_order_with_stop_add_change_price, 7);
        sViewsWithIds.put(R.id.es_order_with_stop_order_direct, 8);
        sViewsWithIds.put(R.id.es_order_with_stop_order_qty_tv, 9);
        sViewsWithIds.put(R.id.es_order_with_stop_order_price_tv, 10);
        sViewsWithIds.put(R.id.es_order_with_stop_price_link_icon, 11);
        sViewsWithIds.put(R.id.es_order_with_stop_stop_loss_mode, 12);
        sViewsWithIds.put(R.id.es_order_with_stop_order_stop_loss, 13);
        sViewsWithIds.put(R.id.es_order_with_stop_order_stop_profit, 14);
        sViewsWithIds.put(R.id.es_stop_loss_way_layout, 15);
        sViewsWithIds.put(R.id.es_stop_add_lost_way, 16);
        sViewsWithIds.put(R.id.es_order_with_stop_add_button_add, 17);
        sViewsWithIds.put(R.id.es_order_with_stop_tips, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public EsActivityOrderWithStopAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 19-entry array indexed by the slot numbers set
        // up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private EsActivityOrderWithStopAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only id 0, the included contract binding, is observed.
        // Each array entry is cast to the type of the matching base-constructor parameter, so the
        // order here must match that signature.
        super(bindingComponent, root, 1
            , (com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) bindings[2]
            , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[9]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[13]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[14]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[11]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings used to locate the root
        // and the include's parent.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The field initializer has already run by now, so invalidateAll replaces its all-ones
        // value with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, because bit 0x4 alone already marks everything stale.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated separately, since executeBindings only flushes it
        // and never marks it dirty.
        esActivityAddOrderWithStopContract.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included contract layout counts as pending for this binding too.
        if (esActivityAddOrderWithStopContract.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false. A value of another type fails
        // the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((EsAddOrderWithStopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EsAddOrderWithStopViewModel ViewModel) {
        // Only stores the reference: executeBindings reads nothing from it, so no flag is set and
        // no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData observed inside the included binding follow the
        // same lifecycle.
        esActivityAddOrderWithStopContract.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included contract binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEsActivityAddOrderWithStopContract((com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEsActivityAddOrderWithStopContract(com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding EsActivityAddOrderWithStopContract, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change (BR._all) sets bit 0x1 and returns true, which makes the
            // base class schedule a rebind; other field ids are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the work runs, so a change that arrives while the
            // included binding executes sets fresh bits for another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(esActivityAddOrderWithStopContract);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): esActivityAddOrderWithStopContract
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
