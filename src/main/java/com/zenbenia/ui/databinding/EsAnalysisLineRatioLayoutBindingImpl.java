/*
 * Collects 29 id-bearing views and the root of an inflated layout and passes them, cast to their
 * widget types, to the EsAnalysisLineRatioLayoutBinding constructor. The static table gives each
 * id a slot, mapBindings fills a 30-slot array from the view tree, and the private constructor
 * reads fixed slots back out. There are no binding variables or observed fields, so invalidateAll,
 * requestRebind and executeBindings only set and clear mDirtyFlags and never touch a view.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;

public class EsAnalysisLineRatioLayoutBindingImpl extends EsAnalysisLineRatioLayoutBinding {

    /**
     * Stays null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the slot its view takes in the bindings array, and slot 0 is left free for
        // the root. For example, R.id.es_analysis_bottom_layout maps to 21, so that view lands at
        // bindings[21] and is cast to ConstraintLayout as the first view argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_split_top, 1);
        sViewsWithIds.put(R.id.es_analysis_split_middle_view, 2);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_left_one, 3);
        sViewsWithIds.put(R.id.es_analysis_radio_left_one_edit, 4);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_left_two, 5);
        sViewsWithIds.put(R.id.es_analysis_radio_left_two_edit, 6);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_left_three, 7);
        sViewsWithIds.put(R.id.es_analysis_radio_left_three_edit, 8);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_right_one, 9);
        sViewsWithIds.put(R.id.es_analysis_radio_right_one_edit, 10);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_right_two, 11);
        sViewsWithIds.put(R.id.es_analysis_radio_right_two_edit, 12);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_right_three, 13);
        sViewsWithIds.put(R.id.es_analysis_radio_right_three_edit, 14);
        sViewsWithIds.put(R.id.es_analysis_second_bottom_layout, 15);
        sViewsWithIds.put(R.id.es_analysis_second_middle_view, 16);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_left_four, 17);
        sViewsWithIds.put(R.id.es_analysis_radio_left_four_edit, 18);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_right_four, 19);
        sViewsWithIds.put(R.id.es_analysis_radio_right_four_edit, 20);
        sViewsWithIds.put(R.id.es_analysis_bottom_layout, 21);
        sViewsWithIds.put(R.id.es_analysis_last_middle_view, 22);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_left_five, 23);
        sViewsWithIds.put(R.id.es_analysis_radio_left_five_edit, 24);
        sViewsWithIds.put(R.id.es_analysis_radio_icon_right_five, 25);
        sViewsWithIds.put(R.id.es_analysis_radio_right_five_edit, 26);
        sViewsWithIds.put(R.id.split_line_bottom_split, 27);
        sViewsWithIds.put(R.id.es_kline_analysis_dimension_title, 28);
        sViewsWithIds.put(R.id.es_dimension_button, 29);
    }

    public EsAnalysisLineRatioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is one more than the highest slot (29), so that slot 0 is also covered. An id with a
        // higher slot needs a larger count, or mapBindings would write outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private EsAnalysisLineRatioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not in slot order. Each cast must
        // therefore match both the widget in the layout and the parameter position, and a type
        // mismatch throws ClassCastException here. The 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.view.View) bindings[22]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[23]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[17]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[3]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[25]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[19]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[9]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[13]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[11]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[24]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[18]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[4]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[8]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[6]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[26]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[20]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[10]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[14]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[2]
            , (com.zenbenia.ui.widget.button.EsClickSlideButton) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[27]
            );
        // Clears the plain tag that mapBindings read from the root, so it does not stay on the
        // view.
        this.esMainLayout.setTag(null);
        // Stores this binding on the root so the data binding library can find it from the view
        // later.
        setRootTag(root);
        // Comes last, after every field is assigned, because it schedules a rebind of this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks a pending rebind. The all-ones start value also counts as
                // pending before this runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock its writers use.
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
        // No fields are observed, so no change notification leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, and hasPendingBindings then returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
