/*
 * Connects the trade screen's views to an EsCloudTradeViewModel. The constructor finds the views
 * by index, wires four click callbacks and marks everything dirty. Later changes reach
 * onFieldChange, whose handlers each set one bit in mDirtyFlags. executeBindings then takes and
 * clears that mask under the lock and updates only the views whose bits are set: the price field
 * and eight toolbar values, all taken from LiveData strings. Edits in the price field flow back
 * into viewModel.mPriceStr through an inverse listener, and clicks on four views call reset
 * methods on the view model. The four included contract-item bindings share this binding's
 * lifecycle owner, invalidation and pending-bind checks.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

/**
 * Implementing the callback Listener lets the four click callbacks built in the constructor report
 * back to _internalCallbackOnClick with their source id.
 */
public class EsCloudArbitrageTradeActivityBindingImpl extends EsCloudArbitrageTradeActivityBinding implements com.zenbenia.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots cover every indexed view in the layout. The root at index 0 includes the
        // same contract-item layout four times, at indices 7 to 10, which the constructor casts to
        // item bindings A to D.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"es_cloud_arbitrage_trade_contract_item", "es_cloud_arbitrage_trade_contract_item", "es_cloud_arbitrage_trade_contract_item", "es_cloud_arbitrage_trade_contract_item"},
            new int[] {7, 8, 9, 10},
            new int[] {R.layout.es_cloud_arbitrage_trade_contract_item, R.layout.es_cloud_arbitrage_trade_contract_item,
                R.layout.es_cloud_arbitrage_trade_contract_item, R.layout.es_cloud_arbitrage_trade_contract_item});
        // Views that have an id but no binding expression get indices 11 to 19, so mapBindings can
        // still place them in the bindings array for the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_line, 11);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_set_order_ll, 12);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_formal, 13);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_price_compare, 14);
        sViewsWithIds.put(R.id.es_item_trade_priority_leg, 15);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_hand, 16);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_setting, 17);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_set_order, 18);
        sViewsWithIds.put(R.id.es_cloud_arbitrage_trade_tip, 19);
    }
    /**
     * The root layout at index 0 is kept here because it is not among the views handed to the
     * superclass constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback carries the id that _internalCallbackOnClick switches on: mCallback11 is id 1
     * for cancel, mCallback12 id 2 for split, mCallback13 id 3 for long and mCallback14 id 4 for
     * time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private InverseBindingListener esCloudArbitrageTradePriceandroidTextAttrChanged = new InverseBindingListener() {
        // Runs through the text watcher that executeBindings attaches to the price field, once per
        // text change. The text is read first; an edit made while no view model is set, or while
        // its mPriceStr is null, is dropped without error.
        @Override
        public void onChange() {
            // Writes the edited price text back into viewModel.mPriceStr
            java.lang.String priceText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(esCloudArbitrageTradePrice);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
            // viewModel.mPriceStr
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPriceStr = null;
            // viewModel.mPriceStr != null
            boolean viewModelMPriceStrJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMPriceStr = viewModel.mPriceStr;

                viewModelMPriceStrJavaLangObjectNull = (viewModelMPriceStr) != (null);
                if (viewModelMPriceStrJavaLangObjectNull) {

                    // Setting the value counts as a LiveData change, so onChangeViewModelMPriceStr
                    // marks bit 0x8 and the next executeBindings writes the same text back to the
                    // field.
                    viewModelMPriceStr.setValue(((java.lang.String) (priceText)));
                }
            }
        }
    };

    public EsCloudArbitrageTradeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 20-entry array using the include and id
        // tables above; the private constructor then casts each entry to its known type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private EsCloudArbitrageTradeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the count of observable local fields, ids 0 to 12, matching the cases in
        // onFieldChange. The casts must follow the superclass constructor's parameter order:
        // indices 1 to 6 are the bound views, 7 to 10 the included item bindings and 11 to 19 the
        // plain id views.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[3]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[13]
            , (android.widget.EditText) bindings[16]
            , (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) bindings[7]
            , (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) bindings[8]
            , (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) bindings[9]
            , (com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (com.zenbenia.ui.right.arbitrage.EsCloudTradeToolBar) bindings[1]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[15]
            );
        // Clears the tags on the bound views now that mapBindings has located them.
        this.esCloudArbitrageTradeCancel.setTag(null);
        this.esCloudArbitrageTradeLong.setTag(null);
        this.esCloudArbitrageTradePrice.setTag(null);
        this.esCloudArbitrageTradeSplit.setTag(null);
        this.esCloudArbitrageTradeTime.setTag(null);
        this.esCloudArbitrageTradeToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 4);
        mCallback11 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 2);
        // Runs last, after the callbacks exist, because the first bind attaches them to their
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask with 0x4000. Every mask that executeBindings
                // tests includes that bit, so every view refreshes and the listeners are attached
                // again.
                mDirtyFlags = 0x4000L;
        }
        // The included bindings are invalidated as well, so their views refresh in the pass that
        // reaches executeBindingsOn at the end of executeBindings.
        esCloudArbitrageTradeItemA.invalidateAll();
        esCloudArbitrageTradeItemB.invalidateAll();
        esCloudArbitrageTradeItemC.invalidateAll();
        esCloudArbitrageTradeItemD.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of this binding's own mask. Any nonzero bit, or pending
        // work in any of the four included bindings, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (esCloudArbitrageTradeItemA.hasPendingBindings()) {
            return true;
        }
        if (esCloudArbitrageTradeItemB.hasPendingBindings()) {
            return true;
        }
        if (esCloudArbitrageTradeItemC.hasPendingBindings()) {
            return true;
        }
        if (esCloudArbitrageTradeItemD.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model. Bit 0x2000 is in every LiveData mask, so all eight values are read again and
        // each registration moves to the new model's LiveData. With null, every value and every
        // registration becomes null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed on so the included bindings observe their LiveData under the
        // lifecycle that this binding uses.
        super.setLifecycleOwner(lifecycleOwner);
        esCloudArbitrageTradeItemA.setLifecycleOwner(lifecycleOwner);
        esCloudArbitrageTradeItemB.setLifecycleOwner(lifecycleOwner);
        esCloudArbitrageTradeItemC.setLifecycleOwner(lifecycleOwner);
        esCloudArbitrageTradeItemD.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id, the one passed to updateLiveDataRegistration, to its handler. Ids
        // 0, 1, 4 and 6 are the included item bindings and the rest are view-model LiveData
        // fields; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEsCloudArbitrageTradeItemC((com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) object, fieldId);
            case 1 :
                return onChangeEsCloudArbitrageTradeItemD((com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) object, fieldId);
            case 2 :
                return onChangeViewModelMBuyPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEsCloudArbitrageTradeItemA((com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) object, fieldId);
            case 5 :
                return onChangeViewModelMLastPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeEsCloudArbitrageTradeItemB((com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding) object, fieldId);
            case 7 :
                return onChangeViewModelMBidQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMSellPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelMChangeStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelMAskQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMHighestPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelMLowestPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEsCloudArbitrageTradeItemC(com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding EsCloudArbitrageTradeItemC, int fieldId) {
        // Each handler reacts only to BR._all, the whole-object change, and ORs in its own bit.
        // Item C is 0x1, item D 0x2 and mBuyPriceStr 0x4, followed by mPriceStr 0x8, item A 0x10,
        // mLastPriceStr 0x20 and item B 0x40, then mBidQtyStr 0x80 through mLowestPriceStr 0x1000
        // in the order of the cases. Returning true reports that the binding needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEsCloudArbitrageTradeItemD(com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding EsCloudArbitrageTradeItemD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBuyPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBuyPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 is tested only for the price field, which also covers edits written
                    // back by the inverse listener.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEsCloudArbitrageTradeItemA(com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding EsCloudArbitrageTradeItemA, int fieldId) {
        // The item bits 0x1, 0x2, 0x10 and 0x40 appear in no mask that executeBindings tests. They
        // only make hasPendingBindings report true, and the item's own views are refreshed through
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLastPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMLastPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEsCloudArbitrageTradeItemB(com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBinding EsCloudArbitrageTradeItemB, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBidQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBidQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSellPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMSellPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMChangeStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMChangeStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAskQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAskQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMHighestPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMHighestPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLowestPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMLowestPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and zeroes it under the lock, then works from the copy. A change
        // arriving while views are being set adds a bit to the fresh mask and leads to another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMBuyPriceStrGetValue = null;
        java.lang.String viewModelMPriceStrGetValue = null;
        java.lang.String viewModelMLastPriceStrGetValue = null;
        // mViewModel is read once, so every block below works with the same model even if
        // setViewModel runs meanwhile.
        com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMBuyPriceStr = null;
        java.lang.String viewModelMBidQtyStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMHighestPriceStr = null;
        java.lang.String viewModelMSellPriceStrGetValue = null;
        java.lang.String viewModelMAskQtyStrGetValue = null;
        java.lang.String viewModelMLowestPriceStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMChangeStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMPriceStr = null;
        java.lang.String viewModelMHighestPriceStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMLastPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMBidQtyStr = null;
        java.lang.String viewModelMChangeStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMSellPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMLowestPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMAskQtyStr = null;

        // 0x7fac is the union of the eight LiveData bits with 0x2000 and 0x4000. When only item
        // bits are set, for example 0x10 for item A, no view-model value is read.
        if ((dirtyFlags & 0x7facL) != 0) {

            // Each block re-registers its LiveData under its field id before reading it, so the
            // observer follows the current model's instance. Example: a new buy price sets 0x4;
            // 0x4 & 0x6004 is nonzero, so this block runs and only setBuyPrice is called below,
            // while 0x4 & 0x6008 is zero and the price field is left alone.
            if ((dirtyFlags & 0x6004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mBuyPriceStr
                    viewModelMBuyPriceStr = viewModel.mBuyPriceStr;
                }
                // Registration happens even when viewModel is null, with null passed in, so an
                // observer on a previous model's LiveData does not stay attached.
                updateLiveDataRegistration(2, viewModelMBuyPriceStr);

                if (viewModelMBuyPriceStr != null) {
                    // read viewModel.mBuyPriceStr.getValue()
                    viewModelMBuyPriceStrGetValue = viewModelMBuyPriceStr.getValue();
                }
            }
            // A full refresh (0x4000) or a new model (0x2000) runs every block, because each mask
            // is its own bit plus 0x6000.
            if ((dirtyFlags & 0x6008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mPriceStr
                    viewModelMPriceStr = viewModel.mPriceStr;
                }
                updateLiveDataRegistration(3, viewModelMPriceStr);

                if (viewModelMPriceStr != null) {
                    // read viewModel.mPriceStr.getValue()
                    viewModelMPriceStrGetValue = viewModelMPriceStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mLastPriceStr
                    viewModelMLastPriceStr = viewModel.mLastPriceStr;
                }
                updateLiveDataRegistration(5, viewModelMLastPriceStr);

                if (viewModelMLastPriceStr != null) {
                    // read viewModel.mLastPriceStr.getValue()
                    viewModelMLastPriceStrGetValue = viewModelMLastPriceStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mBidQtyStr
                    viewModelMBidQtyStr = viewModel.mBidQtyStr;
                }
                updateLiveDataRegistration(7, viewModelMBidQtyStr);

                if (viewModelMBidQtyStr != null) {
                    // read viewModel.mBidQtyStr.getValue()
                    viewModelMBidQtyStrGetValue = viewModelMBidQtyStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSellPriceStr
                    viewModelMSellPriceStr = viewModel.mSellPriceStr;
                }
                updateLiveDataRegistration(8, viewModelMSellPriceStr);

                if (viewModelMSellPriceStr != null) {
                    // read viewModel.mSellPriceStr.getValue()
                    viewModelMSellPriceStrGetValue = viewModelMSellPriceStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mChangeStr
                    viewModelMChangeStr = viewModel.mChangeStr;
                }
                updateLiveDataRegistration(9, viewModelMChangeStr);

                if (viewModelMChangeStr != null) {
                    // read viewModel.mChangeStr.getValue()
                    viewModelMChangeStrGetValue = viewModelMChangeStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mAskQtyStr
                    viewModelMAskQtyStr = viewModel.mAskQtyStr;
                }
                updateLiveDataRegistration(10, viewModelMAskQtyStr);

                if (viewModelMAskQtyStr != null) {
                    // read viewModel.mAskQtyStr.getValue()
                    viewModelMAskQtyStrGetValue = viewModelMAskQtyStr.getValue();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mHighestPriceStr
                    viewModelMHighestPriceStr = viewModel.mHighestPriceStr;
                }
                updateLiveDataRegistration(11, viewModelMHighestPriceStr);

                if (viewModelMHighestPriceStr != null) {
                    // read viewModel.mHighestPriceStr.getValue()
                    viewModelMHighestPriceStrGetValue = viewModelMHighestPriceStr.getValue();
                }
            }
            // 0x7000 is the mLowestPriceStr bit 0x1000 together with 0x2000 and 0x4000.
            if ((dirtyFlags & 0x7000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mLowestPriceStr
                    viewModelMLowestPriceStr = viewModel.mLowestPriceStr;
                }
                updateLiveDataRegistration(12, viewModelMLowestPriceStr);

                if (viewModelMLowestPriceStr != null) {
                    // read viewModel.mLowestPriceStr.getValue()
                    viewModelMLowestPriceStrGetValue = viewModelMLowestPriceStr.getValue();
                }
            }
        }
        // Listeners and the price text watcher are attached only on a full refresh. The click
        // callbacks read mViewModel when clicked, so a new view model needs no rewiring.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.esCloudArbitrageTradeCancel.setOnClickListener(mCallback11);
            this.esCloudArbitrageTradeLong.setOnClickListener(mCallback13);
            // Only the after-change slot is filled, with the inverse listener, so each edit of the
            // price field runs its onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.esCloudArbitrageTradePrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, esCloudArbitrageTradePriceandroidTextAttrChanged);
            this.esCloudArbitrageTradeSplit.setOnClickListener(mCallback12);
            this.esCloudArbitrageTradeTime.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // When the model or its mPriceStr is null, the value passed here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esCloudArbitrageTradePrice, viewModelMPriceStrGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // Each toolbar setter is driven by its own bit; on a full refresh or a new model all
            // eight run, with the values read above.
            this.esCloudArbitrageTradeToolbar.setAskQty(viewModelMAskQtyStrGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.esCloudArbitrageTradeToolbar.setBidQty(viewModelMBidQtyStrGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            this.esCloudArbitrageTradeToolbar.setBuyPrice(viewModelMBuyPriceStrGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            this.esCloudArbitrageTradeToolbar.setChange(viewModelMChangeStrGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            this.esCloudArbitrageTradeToolbar.setHighestPrice(viewModelMHighestPriceStrGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            this.esCloudArbitrageTradeToolbar.setLastPrice(viewModelMLastPriceStrGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            this.esCloudArbitrageTradeToolbar.setLowestPrice(viewModelMLowestPriceStrGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.esCloudArbitrageTradeToolbar.setSellPrice(viewModelMSellPriceStrGetValue);
        }
        // The included bindings get their turn on every pass, after this binding's own views,
        // whether or not any of this binding's bits were set.
        executeBindingsOn(esCloudArbitrageTradeItemA);
        executeBindingsOn(esCloudArbitrageTradeItemB);
        executeBindingsOn(esCloudArbitrageTradeItemC);
        executeBindingsOn(esCloudArbitrageTradeItemD);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            // Id 3 comes from mCallback13, the long view's listener.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetIsLongValid();
                }
                break;
            }
            // Id 1 comes from mCallback11, the cancel view's listener.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetIsCancelOrder();
                }
                break;
            }
            // Id 4 comes from mCallback14, the time view's listener.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetIsValidTimeSet();
                }
                break;
            }
            // Id 2 comes from mCallback12, the split view's listener.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zenbenia.ui.right.arbitrage.EsCloudTradeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetIsSplitOrder();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
