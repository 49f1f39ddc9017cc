/*
 * Connects the point-price order layout to EsPointPriceOrderViewModel. Four
 * MutableLiveData<String> fields of the view model feed the long and short quantity and position
 * price texts. Each source owns a bit in mDirtyFlags: onFieldChange sets that bit when its source
 * changes, setViewModel sets the view-model bit, and invalidateAll sets a bit that stands for
 * everything. executeBindings snapshots the flags, re-registers and reads only the LiveData whose
 * masks match, writes those texts, and finally flushes the included contract binding. The flag
 * word is read and changed under synchronized(this).
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.click.EsPointPriceOrderViewModel;

public class EsActivityPointPriceOrderLayoutBindingImpl extends EsActivityPointPriceOrderLayoutBinding  {

    /**
     * Describes 22 slots: the include sits directly under the root (slot 0), and its binding is
     * stored in slot 5.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Id-mapped views take slots 6 to 21. Slots 1 to 4, the four text views written by
     * executeBindings, have no entry here and are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"es_common_contract_with_search"},
            new int[] {5},
            new int[] {R.layout.es_common_contract_with_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_activity_point_price_order_toolbar, 6);
        sViewsWithIds.put(R.id.es_point_trade_money_info_bar, 7);
        sViewsWithIds.put(R.id.es_point_price_hand_amount, 8);
        sViewsWithIds.put(R.id.es_point_price_pick_icon, 9);
        sViewsWithIds.put(R.id.es_point_price_pick_continue_text, 10);
        sViewsWithIds.put(R.id.es_point_order_short_long_layout, 11);
        sViewsWithIds.put(R.id.es_point_order_long_qty_title, 12);
        sViewsWithIds.put(R.id.es_point_order_short_qty_title, 13);
        sViewsWithIds.put(R.id.es_point_order_short_long_layout_spilt, 14);
        sViewsWithIds.put(R.id.es_point_order_recycler_title_layout, 15);
        sViewsWithIds.put(R.id.es_point_order_cancel_buy, 16);
        sViewsWithIds.put(R.id.es_point_order_click_order_last_layout, 17);
        sViewsWithIds.put(R.id.es_point_order_last, 18);
        sViewsWithIds.put(R.id.es_point_order_cancel_sell, 19);
        sViewsWithIds.put(R.id.es_point_order_recycler_title_spilt, 20);
        sViewsWithIds.put(R.id.es_point_order_customer_recycler, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public EsActivityPointPriceOrderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private EsActivityPointPriceOrderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5: id 0 is the included binding, and ids 1 to 4 are the shortQty,
        // longQty, longPrice and shortPrice LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.zenbenia.ui.widget.EsBaseToolBar) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) bindings[5]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[9]
            , (com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarView) bindings[7]
            );
        // The four tagged text views are now held in fields, so their binding markers are cleared.
        this.esPointOrderLongPositionPrice.setTag(null);
        this.esPointOrderLongQty.setTag(null);
        this.esPointOrderShortPositionPrice.setTag(null);
        this.esPointOrderShortQty.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x40 and schedules the first pass, which
        // registers all four LiveData sources.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is in each of the four masks used by executeBindings, so this single bit makes
            // every registration and text refresh run again.
            mDirtyFlags = 0x40L;
        }
        // executeBindingsOn only flushes what the included binding already has pending, so it must
        // be invalidated here as well.
        esPointPriceContract.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (esPointPriceContract.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false; a value of another type fails the cast
        // with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((EsPointPriceOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EsPointPriceOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in all four masks, so a new view model re-registers all four sources and
            // rewrites all four texts. With null, every registration is dropped and each text is
            // set to null.
            mDirtyFlags |= 0x20L;
        }
        // Reports BR.viewModel to observers of this binding, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData changes reach this binding only after an owner is set; the same owner is handed
        // to the included binding.
        esPointPriceContract.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 to 4 match the updateLiveDataRegistration calls in executeBindings; any unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEsPointPriceContract((com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) object, fieldId);
            case 1 :
                // The unchecked casts hold because each of these ids is registered only with a
                // MutableLiveData<String> from the view model.
                return onChangeViewModelMShortQty((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMLongQty((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMLongPrice((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMShortPrice((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEsPointPriceContract(com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding EsPointPriceContract, int fieldId) {
        switch (fieldId) {
            // Bit 0x1 is tested by no mask in executeBindings, so it only causes a pass in which
            // the included binding is flushed.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMShortQty(MutableLiveData<java.lang.String> ViewModelMShortQty, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives as BR._all. Setting 0x2 and returning true schedules a
            // rebind, and because 0x2 appears only in mask 0x62, that rebind refreshes only the
            // short quantity text.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMLongQty(MutableLiveData<java.lang.String> ViewModelMLongQty, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x4 appears only in mask 0x64, the long quantity text.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMLongPrice(MutableLiveData<java.lang.String> ViewModelMLongPrice, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x8 appears only in mask 0x68, the long position price text.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMShortPrice(MutableLiveData<java.lang.String> ViewModelMShortPrice, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x10 appears only in mask 0x70, the short position price text.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change posted while the views are being
            // written sets a new bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMLongPositionQtyViewModelMLongQtyGet = null;
        java.lang.String viewModelMLongPositionPriceViewModelMLongPriceGet = null;
        com.zenbenia.ui.trade.order.click.EsPointPriceOrderViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelMLongQtyGet = null;
        MutableLiveData<java.lang.String> viewModelMShortPriceGet = null;
        java.lang.String viewModelMShortPositionQtyViewModelMShortQtyGet = null;
        // Whatever its name says, this local only ever holds the value of mShortPrice.
        java.lang.String viewModelMShortPositionPriceViewModelMLongPriceGetViewModelMShortPriceGet = null;
        MutableLiveData<java.lang.String> viewModelMLongPriceGet = null;
        MutableLiveData<java.lang.String> viewModelMShortQtyGet = null;

        // 0x7e covers every bit except the included binding's 0x1, so a pass with only 0x1 set
        // reads no LiveData.
        if ((dirtyFlags & 0x7eL) != 0) {


            // Mask 0x62 is shortQty (0x2), viewModel (0x20) and invalidate-all (0x40). Example:
            // with dirtyFlags 0x2, only this block and the short quantity setText match; with
            // 0x20, all four blocks run.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mShortQty
                        viewModelMShortQtyGet = viewModel.mShortQty;
                    }
                    // Re-registering under id 1 moves the observer to the current LiveData; a null
                    // view model gives a null LiveData, and the observer is removed.
                    updateLiveDataRegistration(1, viewModelMShortQtyGet);


                    // With no LiveData the text stays null, so the view is cleared.
                    if (viewModelMShortQtyGet != null) {
                        // read viewModel.mShortQty.getValue()
                        viewModelMShortPositionQtyViewModelMShortQtyGet = viewModelMShortQtyGet.getValue();
                    }
            }
            // Mask 0x64 is longQty (0x4), viewModel or invalidate-all.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLongQty
                        viewModelMLongQtyGet = viewModel.mLongQty;
                    }
                    updateLiveDataRegistration(2, viewModelMLongQtyGet);


                    if (viewModelMLongQtyGet != null) {
                        // read viewModel.mLongQty.getValue()
                        viewModelMLongPositionQtyViewModelMLongQtyGet = viewModelMLongQtyGet.getValue();
                    }
            }
            // Mask 0x68 is longPrice (0x8), viewModel or invalidate-all.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLongPrice
                        viewModelMLongPriceGet = viewModel.mLongPrice;
                    }
                    updateLiveDataRegistration(3, viewModelMLongPriceGet);


                    if (viewModelMLongPriceGet != null) {
                        // read viewModel.mLongPrice.getValue()
                        viewModelMLongPositionPriceViewModelMLongPriceGet = viewModelMLongPriceGet.getValue();
                    }
            }
            // Mask 0x70 is shortPrice (0x10), viewModel or invalidate-all.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mShortPrice
                        viewModelMShortPriceGet = viewModel.mShortPrice;
                    }
                    updateLiveDataRegistration(4, viewModelMShortPriceGet);


                    if (viewModelMShortPriceGet != null) {
                        // read viewModel.mShortPrice.getValue()
                        viewModelMShortPositionPriceViewModelMLongPriceGetViewModelMShortPriceGet = viewModelMShortPriceGet.getValue();
                    }
            }
        }
        // Each setText uses the same mask as its read, so a view is written only when its value
        // was read in this pass; the adapter skips the write when the text is unchanged.
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.esPointOrderLongPositionPrice, viewModelMLongPositionPriceViewModelMLongPriceGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.esPointOrderLongQty, viewModelMLongPositionQtyViewModelMLongQtyGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.esPointOrderShortPositionPrice, viewModelMShortPositionPriceViewModelMLongPriceGetViewModelMShortPriceGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.esPointOrderShortQty, viewModelMShortPositionQtyViewModelMShortQtyGet);
        }
        // The included contract binding is flushed last, after this layout's own texts.
        executeBindingsOn(esPointPriceContract);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): esPointPriceContract
        flag 1 (0x2L): viewModel.mShortQty
        flag 2 (0x4L): viewModel.mLongQty
        flag 3 (0x8L): viewModel.mLongPrice
        flag 4 (0x10L): viewModel.mShortPrice
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
