/*
 * Keeps the money info bar's text views in step with five LiveData strings on an
 * EsTradeMoneyInfoBarViewModel. Setting the view model, a LiveData change or invalidateAll each
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock. It then reads only the strings whose bit is set, or all of them when the
 * view model or full-refresh bit is set, re-registers their LiveData observers and writes the
 * values into the matching views. Bits 0–4 stand for the five LiveData fields in onFieldChange
 * order, bit 5 for the view model and bit 6 for a full refresh.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarViewModel;

public class EsViewTradeMoneyInfoBarBindingImpl extends EsViewTradeMoneyInfoBarBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views 6 and 7 are found by resource id rather than by a binding tag; they are handed to
        // the superclass, but no expression in executeBindings writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_trade_money_info_bar_available_title, 6);
        sViewsWithIds.put(R.id.es_trade_money_info_bar_more_detail_icon, 7);
    }

    public EsViewTradeMoneyInfoBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy into an array of 8 slots, with tagged views in
        // slots 0–5 and the two id-mapped views in slots 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EsViewTradeMoneyInfoBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields this binding tracks, matching ids 0–4
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags the layout left on the six tagged views once mapping is done;
        // the two id-mapped views had none.
        this.esTradeMoneyInfoBarAvailable.setTag(null);
        this.esTradeMoneyInfoBarLast.setTag(null);
        this.esTradeMoneyInfoBarLastTitle.setTag(null);
        this.esTradeMoneyInfoBarRl.setTag(null);
        this.esTradeMoneyInfoBarValue.setTag(null);
        this.esTradeMoneyInfoBarValueTitle.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough here, because every block mask in executeBindings
        // includes 0x40, so bit 6 alone selects them all.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the one from the constructor's invalidateAll, means a rebind is
        // still outstanding.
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
        // Only the viewmodel variable is accepted; any other id leaves the binding untouched and
        // returns false so the caller can tell it was not handled.
        if (BR.viewmodel == variableId) {
            setViewmodel((EsTradeMoneyInfoBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable EsTradeMoneyInfoBarViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 5 makes all five field blocks run on the next pass, so every text is re-read
            // from the new view model and each LiveData registration moves to it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so 0 is mLastTitleStr, 1
        // mFirstStr, 2 mLastStr, 3 mFirstTitleStr and 4 mAvailableStr; returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMLastTitleStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelMFirstStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelMLastStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelMFirstTitleStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelMAvailableStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelMLastTitleStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastTitleStr, int fieldId) {
        // LiveData changes arrive as BR._all; any other fieldId returns false and schedules
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMFirstStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMFirstStr, int fieldId) {
        // Bit 1 reruns only the mFirstStr block, which feeds esTradeMoneyInfoBarValue.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMFirstTitleStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMFirstTitleStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMAvailableStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMAvailableStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared in one locked step, so a change landing while views are being
        // written sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastTitleStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMFirstStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMFirstTitleStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMAvailableStr = null;
        java.lang.String viewmodelMLastTitleStrViewmodelMLastTitleStrGet = null;
        java.lang.String viewmodelMFirstStrViewmodelMFirstStrGet = null;
        java.lang.String viewmodelMLastStrViewmodelMLastStrGet = null;
        java.lang.String viewmodelMFirstTitleStrViewmodelMFirstTitleStrGet = null;
        // The view model is read once; if it is null, every LiveData stays null, each slot is
        // registered with null so the earlier LiveData is released, and the views get null text.
        com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelMAvailableStrViewmodelMAvailableStrGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one field bit plus 0x20 and 0x40. For example, after mLastStr changes
            // only 0x4 is set: 0x4 & 0x61 is 0 but 0x4 & 0x64 is 0x4, so only the mLastStr block
            // runs and only esTradeMoneyInfoBarLast is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLastTitleStr
                        viewmodelMLastTitleStr = viewmodel.mLastTitleStr;
                    }
                    // Registering on every pass keeps slot 0 observing the current view model's
                    // LiveData, so its later changes reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewmodelMLastTitleStr);


                    if (viewmodelMLastTitleStr != null) {
                        // read viewmodel.mLastTitleStr.getValue()
                        viewmodelMLastTitleStrViewmodelMLastTitleStrGet = viewmodelMLastTitleStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mFirstStr
                        viewmodelMFirstStr = viewmodel.mFirstStr;
                    }
                    updateLiveDataRegistration(1, viewmodelMFirstStr);


                    if (viewmodelMFirstStr != null) {
                        // read viewmodel.mFirstStr.getValue()
                        viewmodelMFirstStrViewmodelMFirstStrGet = viewmodelMFirstStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLastStr
                        viewmodelMLastStr = viewmodel.mLastStr;
                    }
                    updateLiveDataRegistration(2, viewmodelMLastStr);


                    if (viewmodelMLastStr != null) {
                        // read viewmodel.mLastStr.getValue()
                        viewmodelMLastStrViewmodelMLastStrGet = viewmodelMLastStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mFirstTitleStr
                        viewmodelMFirstTitleStr = viewmodel.mFirstTitleStr;
                    }
                    updateLiveDataRegistration(3, viewmodelMFirstTitleStr);


                    if (viewmodelMFirstTitleStr != null) {
                        // read viewmodel.mFirstTitleStr.getValue()
                        viewmodelMFirstTitleStrViewmodelMFirstTitleStrGet = viewmodelMFirstTitleStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mAvailableStr
                        viewmodelMAvailableStr = viewmodel.mAvailableStr;
                    }
                    updateLiveDataRegistration(4, viewmodelMAvailableStr);


                    if (viewmodelMAvailableStr != null) {
                        // read viewmodel.mAvailableStr.getValue()
                        viewmodelMAvailableStrViewmodelMAvailableStrGet = viewmodelMAvailableStr.getValue();
                    }
            }
        }
        // Views are written under the same masks as the reads above, so a view is touched only
        // when its value was fetched in this pass.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeMoneyInfoBarAvailable, viewmodelMAvailableStrViewmodelMAvailableStrGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeMoneyInfoBarLast, viewmodelMLastStrViewmodelMLastStrGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeMoneyInfoBarLastTitle, viewmodelMLastTitleStrViewmodelMLastTitleStrGet);
        }
        // The value and value-title views are fed from mFirstStr and mFirstTitleStr respectively.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeMoneyInfoBarValue, viewmodelMFirstStrViewmodelMFirstStrGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeMoneyInfoBarValueTitle, viewmodelMFirstTitleStrViewmodelMFirstTitleStrGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.mLastTitleStr
        flag 1 (0x2L): viewmodel.mFirstStr
        flag 2 (0x4L): viewmodel.mLastStr
        flag 3 (0x8L): viewmodel.mFirstTitleStr
        flag 4 (0x10L): viewmodel.mAvailableStr
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
