/*
 * Concrete binding for the permission item: it locates the six views once and has nothing to bind
 * afterwards, so its rebind pass only clears the dirty flags.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;

public class EsItemSystemPermissionBindingImpl extends EsItemSystemPermissionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // All five child views are found by id, in slots 1 to 5; slot 0 is the root, which is found by
    // its layout tag.
    sViewsWithIds.put(R.id.es_item_text_title, 1);
    sViewsWithIds.put(R.id.es_item_text_content, 2);
    sViewsWithIds.put(R.id.es_item_arrow_layout, 3);
    sViewsWithIds.put(R.id.es_item_text, 4);
    sViewsWithIds.put(R.id.es_item_line, 5);
  }

  private long mDirtyFlags = -1L;

  public EsItemSystemPermissionBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EsItemSystemPermissionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[3]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
    );
    // Only the root carried a binding tag, so it is the only view whose tag is cleared.
    this.esItem.setTag(null);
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

  /**
   * This layout has no variables, and the value is ignored for every id.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clearing the flags makes hasPendingBindings report false once a scheduled rebind has run.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
