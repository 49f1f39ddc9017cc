/*
 * Fills EsAnalysisLineTypePickLayoutBinding's view fields from an inflated type-pick layout. A
 * static table gives each of 53 view ids a slot from 1 to 53, mapBindings walks the view tree into
 * a 54-slot array with the root at slot 0, and the private constructor casts fixed slots into the
 * superclass's parameters. With no variables or observed fields, the rebind cycle only sets and
 * clears mDirtyFlags.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;

public class EsAnalysisLineTypePickLayoutBindingImpl extends EsAnalysisLineTypePickLayoutBinding {

    /**
     * Stays null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the listing order: a row container, then for each entry its container, icon
        // and label. For example, the arrow entry gets 9, 10 and 11. Divider ids take 1 and 50
        // through 53.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.split_line_top, 1);
        sViewsWithIds.put(R.id.es_analysis_type_first_layout, 2);
        sViewsWithIds.put(R.id.es_analysis_horizontal_layout, 3);
        sViewsWithIds.put(R.id.es_analysis_horizontal_icon, 4);
        sViewsWithIds.put(R.id.es_analysis_horizontal_text, 5);
        sViewsWithIds.put(R.id.es_analysis_trend_layout, 6);
        sViewsWithIds.put(R.id.es_analysis_trend_icon, 7);
        sViewsWithIds.put(R.id.es_analysis_trend_text, 8);
        sViewsWithIds.put(R.id.es_analysis_arrow_layout, 9);
        sViewsWithIds.put(R.id.es_analysis_arrow_icon, 10);
        sViewsWithIds.put(R.id.es_analysis_arrow_text, 11);
        sViewsWithIds.put(R.id.es_analysis_channel_layout, 12);
        sViewsWithIds.put(R.id.es_analysis_channel_icon, 13);
        sViewsWithIds.put(R.id.es_analysis_channel_text, 14);
        sViewsWithIds.put(R.id.es_analysis_fold_layout, 15);
        sViewsWithIds.put(R.id.es_analysis_fold_icon, 16);
        sViewsWithIds.put(R.id.es_analysis_fold_text, 17);
        sViewsWithIds.put(R.id.es_analysis_type_second_layout, 18);
        sViewsWithIds.put(R.id.es_analysis_rectangle_layout, 19);
        sViewsWithIds.put(R.id.es_analysis_rectangle_icon, 20);
        sViewsWithIds.put(R.id.es_analysis_rectangle_text, 21);
        sViewsWithIds.put(R.id.es_analysis_sine_layout, 22);
        sViewsWithIds.put(R.id.es_analysis_sine_icon, 23);
        sViewsWithIds.put(R.id.es_analysis_sine_text, 24);
        sViewsWithIds.put(R.id.es_analysis_gold_layout, 25);
        sViewsWithIds.put(R.id.es_analysis_gold_icon, 26);
        sViewsWithIds.put(R.id.es_analysis_gold_text, 27);
        sViewsWithIds.put(R.id.es_analysis_percent_layout, 28);
        sViewsWithIds.put(R.id.es_analysis_percent_icon, 29);
        sViewsWithIds.put(R.id.es_analysis_percent_text, 30);
        sViewsWithIds.put(R.id.es_analysis_wave_layout, 31);
        sViewsWithIds.put(R.id.es_analysis_wave_icon, 32);
        sViewsWithIds.put(R.id.es_analysis_wave_text, 33);
        sViewsWithIds.put(R.id.es_analysis_type_third_layout, 34);
        sViewsWithIds.put(R.id.es_analysis_period_layout, 35);
        sViewsWithIds.put(R.id.es_analysis_period_icon, 36);
        sViewsWithIds.put(R.id.es_analysis_period_text, 37);
        sViewsWithIds.put(R.id.es_analysis_fibonacci_layout, 38);
        sViewsWithIds.put(R.id.es_analysis_fibonacci_icon, 39);
        sViewsWithIds.put(R.id.es_analysis_fibonacci_text, 40);
        sViewsWithIds.put(R.id.es_analysis_time_layout, 41);
        sViewsWithIds.put(R.id.es_analysis_time_icon, 42);
        sViewsWithIds.put(R.id.es_analysis_time_text, 43);
        sViewsWithIds.put(R.id.es_analysis_price_diff_layout, 44);
        sViewsWithIds.put(R.id.es_analysis_price_diff_icon, 45);
        sViewsWithIds.put(R.id.es_analysis_price_diff_text, 46);
        sViewsWithIds.put(R.id.es_analysis_dimension_layout, 47);
        sViewsWithIds.put(R.id.es_analysis_dimension_icon, 48);
        sViewsWithIds.put(R.id.es_analysis_dimension_text, 49);
        sViewsWithIds.put(R.id.split_line_third, 50);
        sViewsWithIds.put(R.id.split_line_second, 51);
        sViewsWithIds.put(R.id.split_line_left, 52);
        sViewsWithIds.put(R.id.split_line_right, 53);
    }

    public EsAnalysisLineTypePickLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 covers slots 0 through 53. A new id needs a slot past 53 and a larger count, or
        // mapBindings would write outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private EsAnalysisLineTypePickLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots jump around: the first
        // three, 10, 9 and 11, are the arrow icon, container and label. A cast that does not match
        // the actual widget throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[48]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[45]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[42]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[34]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[52]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[1]
            );
        // Clears the plain tag that mapBindings read from the root, so it does not stay on the
        // view.
        this.esMainLayout.setTag(null);
        // Attaches this binding to the root so the library can find it again from the view.
        setRootTag(root);
        // Comes last, after all fields are set, because it schedules a rebind of this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone is the pending marker. The all-ones initial value also counts as
                // pending, so hasPendingBindings is true from construction.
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
            // Clearing the flag is the whole rebind, and hasPendingBindings then returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
