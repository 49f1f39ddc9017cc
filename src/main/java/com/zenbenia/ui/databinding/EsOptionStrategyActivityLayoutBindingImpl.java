/*
 * Concrete binding for the option strategy screen: it maps layout ids to slots, collects the
 * matching views once during construction, and passes them to the abstract parent's constructor.
 * Its dirty flags are shared by invalidateAll, hasPendingBindings and executeBindings under a lock
 * on the instance. However, executeBindings writes nothing to the views, and the view model set
 * through setVariable or setViewModel is only stored. After construction only the flags and the
 * model reference change.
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
import com.zenbenia.ui.option.EsOptionStrategyViewModel;

/**
 * Created by the data binding library, or through the public constructor with a root view that is
 * already inflated.
 */
public class EsOptionStrategyActivityLayoutBindingImpl extends EsOptionStrategyActivityLayoutBinding {

  /**
   * Null means the layout includes no other binding layouts, so mapBindings has no nested bindings
   * to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. It is filled once in the static block and
   * only read after that.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots run from 1 to 48 with no gaps or repeats; slot 0 is absent because mapBindings places
    // the root view there. Adding a view needs a new slot, a larger array size in the constructor
    // and a matching cast in the super call.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.es_option_strategy_title_layout, 1);
    sViewsWithIds.put(R.id.es_option_strategy_back, 2);
    sViewsWithIds.put(R.id.es_option_strategy_title_text, 3);
    sViewsWithIds.put(R.id.es_option_strategy_account_layout, 4);
    sViewsWithIds.put(R.id.es_option_strategy_account_edit, 5);
    sViewsWithIds.put(R.id.es_strategy_account_triangle, 6);
    sViewsWithIds.put(R.id.es_option_strategy_contract_layout, 7);
    sViewsWithIds.put(R.id.es_option_strategy_contract_edit, 8);
    sViewsWithIds.put(R.id.es_triangle_contract_triangle, 9);
    sViewsWithIds.put(R.id.es_option_strategy_qty_edit, 10);
    sViewsWithIds.put(R.id.es_option_strategy_qty_text, 11);
    sViewsWithIds.put(R.id.es_option_strategy_view_number_layout, 12);
    sViewsWithIds.put(R.id.es_option_strategy_tactic_profit_view, 13);
    sViewsWithIds.put(R.id.es_option_strategy_detail_icon, 14);
    sViewsWithIds.put(R.id.es_option_strategy_type_layout, 15);
    sViewsWithIds.put(R.id.es_option_strategy_type_edit, 16);
    sViewsWithIds.put(R.id.es_triangle_strategy_type_triangle, 17);
    sViewsWithIds.put(R.id.es_option_strategy_max_gain_text, 18);
    sViewsWithIds.put(R.id.es_option_strategy_max_profit_number, 19);
    sViewsWithIds.put(R.id.es_option_strategy_max_loss_text, 20);
    sViewsWithIds.put(R.id.es_option_strategy_max_loss_number, 21);
    sViewsWithIds.put(R.id.es_option_strategy_gain_and_loss_text, 22);
    sViewsWithIds.put(R.id.es_option_strategy_balance_first_number, 23);
    sViewsWithIds.put(R.id.es_option_strategy_balance_second_number, 24);
    sViewsWithIds.put(R.id.es_option_operate_first_layout, 25);
    sViewsWithIds.put(R.id.es_option_operate_first_button, 26);
    sViewsWithIds.put(R.id.es_option_operate_first_symbol, 27);
    sViewsWithIds.put(R.id.es_option_strategy_execution_layout, 28);
    sViewsWithIds.put(R.id.es_strategy_execution_price_first_edit, 29);
    sViewsWithIds.put(R.id.es_triangle_execution_first_price, 30);
    sViewsWithIds.put(R.id.es_strategy_price_first_edit, 31);
    sViewsWithIds.put(R.id.es_option_operate_second_layout, 32);
    sViewsWithIds.put(R.id.es_option_operate_second_button, 33);
    sViewsWithIds.put(R.id.es_option_strategy_second_symbol, 34);
    sViewsWithIds.put(R.id.es_option_strategy_execution_sell_layout, 35);
    sViewsWithIds.put(R.id.es_strategy_execution_price_second_edit, 36);
    sViewsWithIds.put(R.id.es_triangle_execution_sell_price, 37);
    sViewsWithIds.put(R.id.es_strategy_price_second_edit, 38);
    sViewsWithIds.put(R.id.es_option_strategy_pick_layout, 39);
    sViewsWithIds.put(R.id.es_option_strategy_pick_icon, 40);
    sViewsWithIds.put(R.id.es_option_strategy_pick_text, 41);
    sViewsWithIds.put(R.id.es_option_strategy_T_layout, 42);
    sViewsWithIds.put(R.id.es_option_strategy_T_icon, 43);
    sViewsWithIds.put(R.id.es_option_strategy_T_text, 44);
    sViewsWithIds.put(R.id.es_option_strategy_in_order_layout, 45);
    sViewsWithIds.put(R.id.es_option_strategy_open_position, 46);
    sViewsWithIds.put(R.id.es_option_strategy_close_position, 47);
    sViewsWithIds.put(R.id.es_option_strategy_out_order, 48);
  }

  public EsOptionStrategyActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Walks the view tree under root once and returns an array of 49 entries, one for each slot
    // from 0 to 48. The size must therefore stay one more than the largest slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }
  private EsOptionStrategyActivityLayoutBindingImpl(DataBindingComponent bindingComponent,
      android.view.View root, Object[] bindings) {
    // Passes zero observed local fields, which matches onFieldChange ignoring every change. Each
    // cast picks the slot of the matching id, in the parent's parameter order. For example, the
    // first argument, esOptionOperateFirstButton, comes from slot 26 because
    // es_option_operate_first_button is mapped to 26 above.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[26]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[33]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
      , (android.widget.EditText) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
      , (android.widget.TextView) bindings[23]
      , (android.widget.TextView) bindings[24]
      , (android.widget.TextView) bindings[47]
      , (android.widget.EditText) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
      , (android.widget.TextView) bindings[22]
      , (android.widget.LinearLayout) bindings[45]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[21]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[46]
      , (android.widget.TextView) bindings[48]
      , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[40]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
      , (android.widget.TextView) bindings[41]
      , (android.widget.EditText) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[34]
      , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[43]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
      , (android.widget.TextView) bindings[44]
      , (com.zenbenia.ui.option.EsOpTacticProfitView) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[16]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (android.view.View) bindings[6]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[36]
      , (android.widget.EditText) bindings[31]
      , (android.widget.EditText) bindings[38]
      , (android.view.View) bindings[9]
      , (android.view.View) bindings[30]
      , (android.view.View) bindings[37]
      , (android.view.View) bindings[17]
      );
    // Clears the plain tag on the root layout once the views have been mapped.
    this.esOptionStrategyActivityLayout.setTag(null);
    // Records this binding on the root view, so the binding can later be found from that view.
    setRootTag(root);
    // Marks the binding dirty right after construction, so hasPendingBindings reports true until
    // the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Overwrites the flags with a single bit, replacing the all-ones value the field starts with.
    // requestRebind runs outside the lock and schedules executeBindings, which clears the flags.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock as invalidateAll and executeBindings. It reports true
    // for any nonzero value, such as 0x2 after construction, and false once executeBindings has
    // run.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns true only for BR.viewModel, and in that case stores the value through setViewModel;
   * any other id returns false and changes nothing. A value that is not an
   * EsOptionStrategyViewModel makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((EsOptionStrategyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only; it sets no dirty flag and requests no rebind.
   */
  @Override
  public void setViewModel(@Nullable EsOptionStrategyViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  /**
   * No local fields are observed, so no change is ever reported as needing a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears every dirty bit under the lock and reads neither flags nor model, so a rebind leaves
   * all views as they are.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
