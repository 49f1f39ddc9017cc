/*
 * Concrete binding for the stop loss/profit order screen. A static table maps 25 view ids to slots
 * 1 to 25 of the bindings array, with slot 0 as the root LinearLayout, and the constructor passes
 * those slots to the abstract class in its parameter order. Its only mutable state is one
 * dirty-flag word guarded by synchronized(this): the constructor marks it dirty through
 * invalidateAll, and executeBindings clears it without touching any view. setVariable and
 * setViewModel only store the model, so changing it never schedules a rebind.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsActivityStopLossProfitOrderAddBindingImpl extends EsActivityStopLossProfitOrderAddBinding {

    /**
     * Null because the layout maps no included sub-layouts into the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Capacity 25 matches the number of puts. Each value is the slot mapBindings fills, and
        // the constructor must read the same slot for the matching field: R.id.es_stop_lp_contract
        // goes to slot 3 and is read back as bindings[3], an EsFixTextView.
        sViewsWithIds = new SparseIntArray(25);
        sViewsWithIds.put(R.id.es_activity_add_stop_order_toolbar, 1);
        sViewsWithIds.put(R.id.es_activity_add_stop_order_main_ll, 2);
        sViewsWithIds.put(R.id.es_stop_lp_contract, 3);
        sViewsWithIds.put(R.id.es_stop_lp_position_price, 4);
        sViewsWithIds.put(R.id.es_stop_lp_direct, 5);
        sViewsWithIds.put(R.id.es_stop_lp_last_price, 6);
        sViewsWithIds.put(R.id.es_stop_type_ll, 7);
        sViewsWithIds.put(R.id.es_stop_loss_order, 8);
        sViewsWithIds.put(R.id.es_stop_profit_order, 9);
        sViewsWithIds.put(R.id.es_stop_break_order, 10);
        sViewsWithIds.put(R.id.es_triggered_type_ll, 11);
        sViewsWithIds.put(R.id.es_stop_order_mode, 12);
        sViewsWithIds.put(R.id.es_stop_order_trigger_price, 13);
        sViewsWithIds.put(R.id.es_triggered_price_diff, 14);
        sViewsWithIds.put(R.id.es_triggered_price_percent, 15);
        sViewsWithIds.put(R.id.es_stop_order_direct_tv, 16);
        sViewsWithIds.put(R.id.es_stop_order_qty_tv, 17);
        sViewsWithIds.put(R.id.es_stop_order_price_tv, 18);
        sViewsWithIds.put(R.id.es_stop_loss_view, 19);
        sViewsWithIds.put(R.id.es_stop_loss_way_text, 20);
        sViewsWithIds.put(R.id.es_stop_order_add_valid, 21);
        sViewsWithIds.put(R.id.es_stop_order_add_button_add, 22);
        sViewsWithIds.put(R.id.es_stop_order_agreement_icon, 23);
        sViewsWithIds.put(R.id.es_stop_order_agreement_text, 24);
        sViewsWithIds.put(R.id.es_stop_loss_profit_tips, 25);
    }
    /**
     * Slot 0 of the bindings array, the layout's top-level view, kept here because the abstract
     * class has no field for it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public EsActivityStopLossProfitOrderAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 sizes the bindings array: slot 0 for the root plus slots 1 to 25 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private EsActivityStopLossProfitOrderAddBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // can return false. Each cast must match the view class in the layout, otherwise
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[22]
            , (com.zenbenia.ui.widget.button.EsClickSlideButton) bindings[21]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[12]
            , (android.widget.EditText) bindings[18]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so it can be found again from the view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Called last so the first rebind sees a binding whose fields are all set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. This replaces the all-ones start value, so
                // right after construction the flags read 0x2 until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers. Returns true from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id leaves state unchanged and returns
        // false, so callers can tell the variable is not part of this layout. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel ViewModel) {
        // Stores the reference only: it sets no dirty flag and calls neither requestRebind nor
        // notifyPropertyChanged.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false; no view is updated
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
