/*
 * Concrete binding for the volatility layout. A static table maps each view id to a slot index.
 * The constructor lets the library fill a 30-slot view array from that table and passes the slots
 * on to the parent's fields. A single dirty-flag word records whether a rebind is pending. The
 * layout has no binding expressions and no observed fields, so executeBindings only clears the
 * flag, and storing a view model changes no view.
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
import com.zenbenia.ui.kline.EsOptionVolatilityViewModel;

public class EsKlineOptionVolatilityMainLayoutBindingImpl extends EsKlineOptionVolatilityMainLayoutBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a fixed slot in the bindings array. Slot 0 is kept for the root, so
        // the ids use slots 1 to 29 and mapBindings is sized 30. For example, R.id.es_draw_view
        // maps to 26; the private constructor casts bindings[26] to EsOptionVolatilityView and
        // passes it on as esDrawView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_kline_option_volatility_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_icon_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_contract_text, 4);
        sViewsWithIds.put(R.id.toolbar_right_icons, 5);
        sViewsWithIds.put(R.id.toolbar_right_second, 6);
        sViewsWithIds.put(R.id.toolbar_right_first, 7);
        sViewsWithIds.put(R.id.es_kline_implied_volatility_layout, 8);
        // The id is used as it stands, with its double underscore; slot 9 becomes
        // esVolatilityButton.
        sViewsWithIds.put(R.id.es__volatility_button, 9);
        sViewsWithIds.put(R.id.es_volatility_history_button, 10);
        sViewsWithIds.put(R.id.es_example_layout, 11);
        sViewsWithIds.put(R.id.es_history_example_layout, 12);
        sViewsWithIds.put(R.id.es_period_text, 13);
        sViewsWithIds.put(R.id.es_option_volatility_his_text_layout, 14);
        sViewsWithIds.put(R.id.es_option_volatility_his_text, 15);
        sViewsWithIds.put(R.id.es_history_example_land_layout, 16);
        sViewsWithIds.put(R.id.es_period_text_land, 17);
        sViewsWithIds.put(R.id.es_option_volatility_his_text_land_layout, 18);
        sViewsWithIds.put(R.id.es_option_volatility_his_land_text, 19);
        sViewsWithIds.put(R.id.es_volatility_progressbar, 20);
        sViewsWithIds.put(R.id.es_implied_land_layout_right_line, 21);
        sViewsWithIds.put(R.id.es_implied_land_layout_left_line, 22);
        sViewsWithIds.put(R.id.es_kline_implied_volatility_land_layout, 23);
        sViewsWithIds.put(R.id.es_kline_right_now_text, 24);
        sViewsWithIds.put(R.id.es_kline_history_text, 25);
        sViewsWithIds.put(R.id.es_draw_view, 26);
        sViewsWithIds.put(R.id.es_his_draw_view, 27);
        sViewsWithIds.put(R.id.es_draw_land_view, 28);
        sViewsWithIds.put(R.id.es_his_draw_land_view, 29);
    }
    /**
     * The root ConstraintLayout, taken from slot 0; the parent has no public field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EsKlineOptionVolatilityMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and places each view whose id appears in
        // sViewsWithIds into its slot of a new 30-element array. That array then feeds the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private EsKlineOptionVolatilityMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which matches onFieldChange
        // always returning false. The order of arguments in this call follows the parent's
        // parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.kline.view.EsOptionVolatilityView) bindings[28]
            , (com.zenbenia.ui.kline.view.EsOptionVolatilityView) bindings[26]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zenbenia.ui.kline.view.EsOptionHisVolatilityView) bindings[29]
            , (com.zenbenia.ui.kline.view.EsOptionHisVolatilityView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[20]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[4]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[6]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag, which the library uses while mapping and which is not needed
        // afterwards.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so the library can find it from that view later.
        setRootTag(root);
        // Runs after every field is set, including the initializer of mDirtyFlags, so the flag
        // value it writes is not overwritten.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's monitor, because scheduling and
        // executing a rebind may happen on different threads.
        synchronized(this) {
                // 0x2 is the only bit this class sets; hasPendingBindings treats any non-zero
                // value as pending.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction or invalidateAll until executeBindings clears the flag; there
        // are no child bindings to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and false for any other id tells the caller the variable
        // is not part of this layout. A value of the wrong type for that id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.kline.EsOptionVolatilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EsOptionVolatilityViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, since no view
        // reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; clearing the flag marks the bindings current, so
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
