/*
 * Concrete binding for es_kline_analy_line_layout, with two included layouts and no variables. A
 * static table records where each include sits and which binding it gets, and mapBindings fills a
 * 30-slot array that the constructor hands to the parent. A dirty-flag long tracks three bits: one
 * per included binding and one for a full refresh. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and on both included bindings, so
 * the three stay in step.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsKlineAnalyLineLayoutBindingImpl extends EsKlineAnalyLineLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are thirty slots: 0 is the root, 1 is a LinearLayout holding the ratio include, 2 and
    // 3 are the included bindings, and 4 to 29 are the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(30);
    // The include tagged es_analysis_line_ratio_layout inside the view at slot 1 is bound with
    // that layout's binding and stored at slot 3.
    sIncludes.setIncludes(1, 
            new String[] {"es_analysis_line_ratio_layout"},
            new int[] {3},
            new int[] {R.layout.es_analysis_line_ratio_layout});
    // Likewise, the type pick include directly under the root at slot 0 is bound and stored at
    // slot 2.
    sIncludes.setIncludes(0, 
            new String[] {"es_analysis_line_type_pick_layout"},
            new int[] {2},
            new int[] {R.layout.es_analysis_line_type_pick_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.es_analysis_dialog_bg, 4);
    sViewsWithIds.put(R.id.es_price_dimension_layout, 5);
    sViewsWithIds.put(R.id.split_dimension_top_split, 6);
    sViewsWithIds.put(R.id.price_dimension_title, 7);
    sViewsWithIds.put(R.id.es_price_dimension_button, 8);
    sViewsWithIds.put(R.id.es_dot_keyboard_view, 9);
    sViewsWithIds.put(R.id.es_line_setting_layout, 10);
    sViewsWithIds.put(R.id.es_line_dimension_layout, 11);
    sViewsWithIds.put(R.id.es_analysis_dimension_layout, 12);
    sViewsWithIds.put(R.id.split_dimension_top, 13);
    sViewsWithIds.put(R.id.es_dimension_text_layout, 14);
    sViewsWithIds.put(R.id.es_dimension_text_title, 15);
    sViewsWithIds.put(R.id.es_analysis_dimension_edit, 16);
    sViewsWithIds.put(R.id.es_analysis_line_delete_point, 17);
    sViewsWithIds.put(R.id.es_analysis_line_delete_all, 18);
    sViewsWithIds.put(R.id.split_line_top, 19);
    sViewsWithIds.put(R.id.es_analysis_line_main_icon_layout, 20);
    sViewsWithIds.put(R.id.es_analysis_line_type_icon, 21);
    sViewsWithIds.put(R.id.es_analysis_line_setting_icon, 22);
    sViewsWithIds.put(R.id.es_analysis_ratio_icon, 23);
    sViewsWithIds.put(R.id.es_analysis_lock_icon, 24);
    sViewsWithIds.put(R.id.es_analysis_delete_icon, 25);
    sViewsWithIds.put(R.id.es_kline_analysis_during_fold_layout, 26);
    sViewsWithIds.put(R.id.es_kline_analysis_cancel, 27);
    sViewsWithIds.put(R.id.es_kline_draw_warning_mid_view, 28);
    sViewsWithIds.put(R.id.es_kline_analysis_finish, 29);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public EsKlineAnalyLineLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private EsKlineAnalyLineLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed-field slots are reserved, which onFieldChange numbers 0 for the ratio binding
    // and 1 for the type pick binding. Each array entry is cast to the type the parent constructor
    // expects at that position.
    super(bindingComponent, root, 2
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[25]
        , (android.view.View) bindings[4]
        , (android.widget.EditText) bindings[16]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[22]
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[21]
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[24]
        , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[23]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[27]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.TextView) bindings[29]
        , (android.view.View) bindings[28]
        , (com.zenbenia.ui.kline.view.EsAnalysisDimensionView) bindings[11]
        , (com.zenbenia.ui.databinding.EsAnalysisLineRatioLayoutBinding) bindings[3]
        , (com.zenbenia.ui.kline.view.EsAnalysisSettingView) bindings[10]
        , (com.zenbenia.ui.databinding.EsAnalysisLineTypePickLayoutBinding) bindings[2]
        , (com.zenbenia.ui.widget.button.EsClickSlideButton) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[19]
        );
    // The root and the slot-1 layout have no public fields, so they are kept here. Their plain
    // tags are cleared after mapping.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is flag 2, the full refresh. Bits 0x1 and 0x2 stay clear because the included
        // bindings are invalidated directly below.
        mDirtyFlags = 0x4L;
    }
    esLineTypeLayout.invalidateAll();
    esLineRatioLayout.invalidateAll();
    // The rebind is requested after the included bindings are marked, so the coming pass finds all
    // three dirty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either included binding counts as pending here, even when this binding's own
    // flags are zero.
    if (esLineTypeLayout.hasPendingBindings()) {
        return true;
    }
    if (esLineRatioLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down, so both included layouts use the owner set on this binding.
    esLineTypeLayout.setLifecycleOwner(lifecycleOwner);
    esLineRatioLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId selects which included binding changed. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeEsLineRatioLayout((com.zenbenia.ui.databinding.EsAnalysisLineRatioLayoutBinding) object, fieldId);
      case 1 :
        return onChangeEsLineTypeLayout((com.zenbenia.ui.databinding.EsAnalysisLineTypePickLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEsLineRatioLayout(
      com.zenbenia.ui.databinding.EsAnalysisLineRatioLayoutBinding EsLineRatioLayout, int fieldId) {
    // Only a BR._all notification counts: it sets bit 0x1 and returns true, so a ratio-binding
    // change with the flags at 0 leaves them at 0x1. Any other field id returns false and changes
    // nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEsLineTypeLayout(
      com.zenbenia.ui.databinding.EsAnalysisLineTypePickLayoutBinding EsLineTypeLayout, int fieldId) {
    // The same rule applies to the type pick binding, using bit 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and value without storing either.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears every flag first, then runs the pending bindings of the type pick include followed
      // by the ratio include. No view of this layout is written.
      mDirtyFlags = 0;
    }
    executeBindingsOn(esLineTypeLayout);
    executeBindingsOn(esLineRatioLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): esLineRatioLayout
      flag 1 (0x2L): esLineTypeLayout
      flag 2 (0x4L): null
  flag mapping end*/
}
