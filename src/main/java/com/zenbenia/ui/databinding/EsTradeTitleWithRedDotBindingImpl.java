/*
 * Concrete binding for the red-dot title layout. It walks the inflated view tree once, puts the
 * views into an array by index and passes them to the parent constructor. After that it tracks
 * only a dirty-flag word. No variables or expressions are bound, so executeBindings just clears
 * the flags.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsTradeTitleWithRedDotBindingImpl extends EsTradeTitleWithRedDotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout,
        // which mapBindings fills from the root's tag because no id entry points to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_title_red_doy, 1);
        sViewsWithIds.put(R.id.es_title_text, 2);
        sViewsWithIds.put(R.id.es_title_icon_arc, 3);
    }

    public EsTradeTitleWithRedDotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root in slot 0 plus the three id slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EsTradeTitleWithRedDotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by index: 3 is the icon, 0 the root LinearLayout, 1 the plain View and 2
        // the TextView. This must stay in step with the table above.
        super(bindingComponent, root, 0
            , (EsIconTextView) bindings[3]
            , (LinearLayout) bindings[0]
            , (View) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate the root. setRootTag then stores this
        // binding on the root view, so later bind calls on that view return this instance.
        this.esTitleLL.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses. requestRebind then schedules
                // executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks only this binding's own flags, since it holds no nested bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and does not store the value.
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

    /**
     * Starts with all bits set. The initializer runs after super() returns, so hasPendingBindings
     * reports true until invalidateAll in the constructor replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
