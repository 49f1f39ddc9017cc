/*
 * Implements the favorite-edit fragment binding. A static table assigns slots 1 to 9 to child ids,
 * and mapBindings fills a 10-slot array from the root. The constructor passes the child slots to
 * the superclass and keeps slot 0, the root ConstraintLayout, itself. The view model arrives
 * through setViewModel or setVariable and is only stored. executeBindings evaluates nothing and
 * only clears the dirty flags that invalidateAll sets.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsFavoriteEditFragmentLayoutBindingImpl extends EsFavoriteEditFragmentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_favorite_plate_recycler, 1);
        sViewsWithIds.put(R.id.es_recycler_split, 2);
        sViewsWithIds.put(R.id.es_quote_activity_favorite_etv_add_all, 3);
        sViewsWithIds.put(R.id.es_favorite_edit_on_top, 4);
        sViewsWithIds.put(R.id.es_favorite_edit_sort, 5);
        sViewsWithIds.put(R.id.favorite_edit_drag_view, 6);
        sViewsWithIds.put(R.id.es_favorite_change_main, 7);
        sViewsWithIds.put(R.id.es_favorite_add_to_plate, 8);
        sViewsWithIds.put(R.id.es_favorite_chosen_delete, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EsFavoriteEditFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine mapped ids and must exceed the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EsFavoriteEditFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameters in declaration order, so slot 8, the
        // add-to-plate text, comes first and slot 1 comes sixth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[3]
            , (android.view.View) bindings[2]
            , (com.yydcdut.sdlv.SlideAndDragListView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapped; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag invalidateAll sets; executeBindings resets the whole
                // value to 0.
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
        // Only BR.viewModel is handled; other ids return false, and a value of another type fails
        // the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.quote.chosen.edit.EsFavoriteEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.quote.chosen.edit.EsFavoriteEditViewModel ViewModel) {
        // Only assigns the field; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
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
