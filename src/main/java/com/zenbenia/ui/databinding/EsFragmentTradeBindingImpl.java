/*
 * Binds the trade screen's layout to an EsTradeViewModel. On each pass triggered by a new view
 * model or a full invalidation, it passes the model's toolbarViewModel to the included toolbar.
 * The same pass shows either the three-key order view or the traditional one. Two dirty bits drive
 * executeBindings, and every pass ends by running the toolbar binding's own pending work. No
 * observables are registered, so a later change to the model's order style does not rebind by
 * itself.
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

/**
 * Hands the view model to the included toolbar as its toolbarViewModel and shows the panel of
 * its order style.
 */
public class EsFragmentTradeBindingImpl extends EsFragmentTradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root LinearLayout in slot 0 includes es_base_toolbar, whose binding fills
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"es_base_toolbar"},
            new int[] {1},
            new int[] {R.layout.es_base_toolbar});
        // The money bar, the three-key view, the traditional view and the panel list are located
        // by id in slots 2 to 5; the constructor casts them from these slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_trade_money_info_bar, 2);
        sViewsWithIds.put(R.id.es_trade_three_key_view, 3);
        sViewsWithIds.put(R.id.es_trade_tradition_view, 4);
        sViewsWithIds.put(R.id.es_trade_panel_list_view, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EsFragmentTradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EsFragmentTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 reserves no observable slots, which is why onFieldChange never accepts a
        // change.
        super(bindingComponent, root, 0
            , (com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarView) bindings[2]
            , (com.zenbenia.ui.trade.fragment.panel.EsTradePanelListView) bindings[5]
            , (com.zenbenia.ui.trade.view.EsTradeThreeKeyView) bindings[3]
            , (com.zenbenia.ui.trade.view.EsTradeTraditionalView) bindings[4]
            , (com.zenbenia.ui.databinding.EsBaseToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone meets mask 0x3, so the first pass sets the toolbar model and the panel
            // visibility even before a view model exists.
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true when only the toolbar binding has work, because executeBindingsOn runs it at
        // the end of each pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.trade.fragment.EsTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.trade.fragment.EsTradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so the next pass re-reads toolbarViewModel and the order
            // style from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered through updateRegistration, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbenia.ui.trade.fragment.EsTradeViewModel viewModel = mViewModel;
        com.zenbenia.ui.model.EsToolbarViewModel viewModelToolbarViewModel = null;

        // Both bits are covered by 0x3, so this block runs only after setViewModel or
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.toolbarViewModel
                viewModelToolbarViewModel = viewModel.toolbarViewModel;
            }
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
            // the saved order style's panel shows, the other is gone (EsTradeFragment switches them
            // when the style changes)
            boolean threeKey = viewModel == null
                    || viewModel.mTradeOrderStyles == com.zenbenia.ui.trade.fragment.EsTradeViewModel.THREE_KEY_ORDER_STYLE_KEY;
            // Exactly one of the two order views is visible. With a null view model threeKey is
            // true, so the three-key view shows and the traditional view is gone.
            this.esTradeThreeKeyView.setVisibility(threeKey ? View.VISIBLE : View.GONE);
            this.esTradeTraditionView.setVisibility(threeKey ? View.GONE : View.VISIBLE);
        }
        // Runs the toolbar's pending work after setToolbarViewModel, so the toolbar updates in the
        // same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flags: 0x1 viewModel, 0x2 everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
