/*
 * Concrete binding for the plate-edit layout. Its constructor maps the root and six id-marked
 * views into a seven-slot array, hands them to the parent's fields and marks everything dirty. No
 * view attribute is driven by the view model here. So executeBindings only clears the dirty flag,
 * and setViewModel only stores the reference without scheduling a rebind.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

public class EsFavoritePlateEditLayoutBindingImpl extends EsFavoritePlateEditLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_change_plate_title_layout, 1);
        sViewsWithIds.put(R.id.es_favorite_edit_on_top, 2);
        sViewsWithIds.put(R.id.es_favorite_edit_sort, 3);
        sViewsWithIds.put(R.id.es_default_layout, 4);
        sViewsWithIds.put(R.id.tv_plate_edit_name, 5);
        sViewsWithIds.put(R.id.favorite_edit_drag_view, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EsFavoritePlateEditLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and places each view it finds into the slot that
        // sViewsWithIds gives for that view's id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EsFavoritePlateEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is registered for observation, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.yydcdut.sdlv.SlideAndDragListView) bindings[6]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout once it is held in a field, then tags the root with
        // this binding so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the everything-invalidated bit. requestRebind then schedules
                // executeBindings, and hasPendingBindings reports true until that runs.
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
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.quote.chosen.edit.EsPlateEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.quote.chosen.edit.EsPlateEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flags is all that is needed for hasPendingBindings to
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x2 means everything was invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
