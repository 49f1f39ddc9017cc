/*
 * Concrete binding for the title-with-arc layout. The constructor collects the root, the text view
 * and the icon view into three slots and passes them to the parent in its parameter order. Dirty
 * flags are kept under a lock on the instance, but executeBindings writes nothing to the views.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;

public class EsTitleWithArcBindingImpl extends EsTitleWithArcBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1 is the text and slot 2 the icon. Slot 0, the root, is placed by mapBindings and so is
    // not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.es_title_text, 1);
    sViewsWithIds.put(R.id.es_title_icon_arc, 2);
  }

  public EsTitleWithArcBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots, 0 to 2, which is one more than the largest listed slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private EsTitleWithArcBindingImpl(DataBindingComponent bindingComponent, android.view.View root,
      Object[] bindings) {
    // The icon from slot 2 comes first because the parent's constructor lists it before the root
    // and the text.
    super(bindingComponent, root, 0
      , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      );
    this.esTitleLL.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, so hasPendingBindings reports true until executeBindings clears it to
        // zero.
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
