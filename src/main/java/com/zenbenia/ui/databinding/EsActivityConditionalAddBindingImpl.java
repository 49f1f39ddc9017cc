/*
 * Supplies the concrete binding for the conditional-add layout. It maps a 41-slot array of views
 * into the abstract constructor and tracks one observed field: the included contract-search
 * binding. A static table assigns each view id to a slot index, and mapBindings fills the array
 * from the inflated tree. The constructor then casts each slot to its view type. Rebinding is
 * driven by mDirtyFlags, which is guarded by this object's monitor. Because no view here reads the
 * view model, executeBindings only clears the flags and forwards the binding pass to the included
 * layout.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

/**
 * Beyond the inherited view fields, this class keeps two views without ids, the root
 * RelativeLayout and the inner contentLayout, which the constructor takes from slots 0 and 2.
 */
public class EsActivityConditionalAddBindingImpl extends EsActivityConditionalAddBinding  {

  /**
   * The 41 slots declared here must match the count passed to mapBindings in the public
   * constructor. A slot index of 41 or above would fall outside the array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(41);
    // The view in slot 2 (contentLayout) holds one include of es_common_contract_with_search, and
    // that include's binding is stored in slot 4. This is why the constructor casts bindings[4] to
    // EsCommonContractWithSearchBinding.
    sIncludes.setIncludes(2, 
            new String[] {"es_common_contract_with_search"},
            new int[] {4},
            new int[] {R.layout.es_common_contract_with_search});
    // This table maps each view id to its slot. For example, es_condition_add_button_add maps to
    // slot 36, which becomes esConditionAddButtonAdd. Slots 0, 1 and 2 are not in this table, so
    // they are located by tags in the layout instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.es_activity_add_condition_toolbar, 3);
    sViewsWithIds.put(R.id.es_activity_add_condition_modify_toolbar, 5);
    sViewsWithIds.put(R.id.es_activity_add_condition_contract_modify, 6);
    sViewsWithIds.put(R.id.es_condition_quote_rl, 7);
    sViewsWithIds.put(R.id.es_condition_add_last_price, 8);
    sViewsWithIds.put(R.id.es_condition_add_change_percent, 9);
    sViewsWithIds.put(R.id.es_condition_add_change_price, 10);
    sViewsWithIds.put(R.id.es_condition_quote_rl_spread, 11);
    sViewsWithIds.put(R.id.es_condition_quote_spread_sell_price, 12);
    sViewsWithIds.put(R.id.es_condition_quote_spread_sell_qty, 13);
    sViewsWithIds.put(R.id.es_condition_quote_spread_buy_price, 14);
    sViewsWithIds.put(R.id.es_condition_quote_spread_buy_qty, 15);
    sViewsWithIds.put(R.id.es_condition_add_price_ll, 16);
    sViewsWithIds.put(R.id.es_condition_price, 17);
    sViewsWithIds.put(R.id.es_condition_price_spread, 18);
    sViewsWithIds.put(R.id.es_condition_price_compare, 19);
    sViewsWithIds.put(R.id.es_condition_price_tv, 20);
    sViewsWithIds.put(R.id.es_condition_price_compare_add, 21);
    sViewsWithIds.put(R.id.es_condition_price_tv_add, 22);
    sViewsWithIds.put(R.id.es_condition_add_time_ll, 23);
    sViewsWithIds.put(R.id.es_condition_time_tv, 24);
    sViewsWithIds.put(R.id.es_condition_add_time_price_title, 25);
    sViewsWithIds.put(R.id.es_condition_add_time_price_title_spread, 26);
    sViewsWithIds.put(R.id.es_condition_time_compare_add, 27);
    sViewsWithIds.put(R.id.es_condition_time_tv_add, 28);
    sViewsWithIds.put(R.id.es_condition_order_direct, 29);
    sViewsWithIds.put(R.id.es_condition_order_offset, 30);
    sViewsWithIds.put(R.id.es_condition_order_qty_tv, 31);
    sViewsWithIds.put(R.id.es_condition_order_price_tv, 32);
    sViewsWithIds.put(R.id.es_condition_add_valid, 33);
    sViewsWithIds.put(R.id.es_condition_add_stop_loss_ll, 34);
    sViewsWithIds.put(R.id.es_condition_add_stop_loss_tv, 35);
    sViewsWithIds.put(R.id.es_condition_add_button_add, 36);
    sViewsWithIds.put(R.id.es_condition_agreement_icon, 37);
    sViewsWithIds.put(R.id.es_condition_agreement_text, 38);
    sViewsWithIds.put(R.id.es_login_agreement_doc_text, 39);
    sViewsWithIds.put(R.id.es_condition_tips, 40);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  @NonNull
  private final android.widget.LinearLayout contentLayout;

  public EsActivityConditionalAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree from root and returns a 41-entry array. Each view is
    // placed at the slot given by sIncludes, sViewsWithIds or the view's tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
  }
  private EsActivityConditionalAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count passed here is 1, and that one field is the included contract binding.
    // The slot order below must line up with the parameter order of the abstract constructor. For
    // instance, slot 6 is the contract-modify TextView and slot 5 is the modify toolbar.
    super(bindingComponent, root, 1
        , (com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[5]
        , (android.view.View) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.Button) bindings[36]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.TextView) bindings[35]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.TextView) bindings[25]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[26]
        , (com.zenbenia.ui.widget.button.EsClickSlideButton) bindings[33]
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[29]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[30]
        , (android.widget.EditText) bindings[32]
        , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[31]
        , (android.widget.TextView) bindings[17]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[19]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[21]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[18]
        , (android.widget.EditText) bindings[20]
        , (android.widget.EditText) bindings[22]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[27]
        , (android.widget.TextView) bindings[24]
        , (android.widget.EditText) bindings[28]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[39]
        );
    // Slots 0, 1 and 2 were found through their layout tags. Those tags are cleared once the views
    // are captured, so they are not left set on the views.
    this.esActivityConditionAddMainLl.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[2];
    this.contentLayout.setTag(null);
    // This call stores the binding on the root view, so later lookups of the binding from that
    // view find this instance.
    setRootTag(root);
    // Java runs the field initializer for mDirtyFlags (all bits set) before this constructor body.
    // Then invalidateAll replaces those flags and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning the value here, rather than OR-ing it in, replaces any pending bits with a
      // single nonzero state. That is enough to make hasPendingBindings return true.
      mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated as well, so a full refresh also covers the views inside
    // the included layout.
    esActivityAddConditionContract.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The dirty flags are read under the same monitor used by every write to them, so a change
      // recorded on another thread is seen here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The included binding is checked outside the lock. Pending work there counts as pending for
    // this binding even when its own flags are zero.
    if (esActivityAddConditionContract.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted. A null variable with that id is still stored. Any other
    // id returns false so the caller knows this layout has no such variable. An object of the
    // wrong type makes the cast throw.
    if (BR.viewModel == variableId) {
      setViewModel((com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel ViewModel) {
    // This method only stores the reference. executeBindings reads no view-model value, so setting
    // or replacing the view model changes no view here.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding receives the same lifecycle owner, so any observation inside it follows
    // the same lifecycle as this binding.
    esActivityAddConditionContract.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the only one, which matches the count of 1 passed to the constructor. Any
      // other id falls through and returns false.
      case 0 :
        return onChangeEsActivityAddConditionContract((com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEsActivityAddConditionContract(com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding EsActivityAddConditionContract, int fieldId) {
    // Only a change reported as BR._all on the included binding marks this binding dirty. Changes
    // to any specific field id return false and leave the flags as they are.
    if (fieldId == BR._all) {
      synchronized(this) {
          // Bit 0x1 records that the included binding changed. It is OR-ed in so that bits already
          // pending are kept.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the work runs, so a change that arrives during execution sets
      // its bit again and is not lost.
      mDirtyFlags = 0;
    }
    // Rebinding the included layout is the only work this pass performs.
    executeBindingsOn(esActivityAddConditionContract);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
