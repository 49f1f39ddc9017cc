/*
 * Binds an EsTradeTraditionalViewModel to a trading-panel layout: it finds the layout's views,
 * observes the model's LiveData fields, and pushes their values into text, colors, visibility and
 * the EsTradePanelView quote setters. All change tracking runs through one bitmask, mDirtyFlags,
 * in which bits 0 to 16 stand for observed local fields, 0x20000 for a newly set model and 0x40000
 * for a full refresh. Setters and change handlers only set bits under a lock and schedule a pass;
 * executeBindings later copies and clears the mask and rewrites just the views whose bits are set.
 * Clicks travel the other way, from ten numbered OnClickListener objects through
 * _internalCallbackOnClick into model methods. An included contract-search binding is kept in step
 * by forwarding invalidation, pending checks, the lifecycle owner and execution to it.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;

/**
 * Implements the Listener interface so the numbered OnClickListener objects created in the
 * constructor can call back into this instance with their source id.
 */
public class EsTradeTraditionalViewBindingImpl extends EsTradeTraditionalViewBinding implements com.zenbenia.ui.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: the slot of the view that contains it and the slot
     * that receives its binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 21, the same slot count that mapBindings is given in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include tagged es_common_contract_with_search lives inside slot 1, the
        // RelativeLayout, and its binding is stored in slot 17, which the base constructor
        // receives as an EsCommonContractWithSearchBinding.
        sIncludes.setIncludes(1,
            new String[] {"es_common_contract_with_search"},
            new int[] {17},
            new int[] {com.zenbenia.ui.R.layout.es_common_contract_with_search});
        // Views that carry an id but no bound expression; mapBindings finds them by id and puts
        // them in slots 18 to 20 so the base class can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 18 is cast to EsHintEditView, slot 19 to LinearLayout and slot 20 to TextView in
        // the private constructor; none of the three is written by executeBindings.
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_hand_amount, 18);
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_buy_sell_ll, 19);
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_order_textview, 20);
    }
    // views
    private final com.zenbenia.ui.trade.view.EsTradePanelView panelView;
    /**
     * These views are bound here but are not parameters of the base constructor, so this class
     * keeps them itself: panelView from slot 5, addOneIcon from slot 14, addOneTextview from slot
     * 15.
     */
    private final com.zenbenia.ui.widget.icon.EsIconTextView addOneIcon;
    private final android.widget.TextView addOneTextview;
    // listeners
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback10;
    /**
     * Each listener holds the number given at construction, equal to its name's suffix, and
     * _internalCallbackOnClick switches on that number to pick the model method to call.
     */
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback7;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback8;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback5;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback6;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback3;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback4;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback1;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback2;
    private final com.zenbenia.ui.generated.callback.OnClickListener mCallback9;

    /**
     * mapBindings walks the view tree under root and fills a 21-slot array, using sIncludes for
     * the included layout and sViewsWithIds for id-only views, before the private constructor
     * unpacks it.
     */
    public EsTradeTraditionalViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private EsTradeTraditionalViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the count of local field ids this binding observes, 0 to 16, matching the cases of
        // onFieldChange; the other arguments are slots cast to the view types the base class
        // declares.
        super(bindingComponent, root, 17
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) bindings[17]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.zenbenia.ui.trade.view.EsTradeETFView) bindings[16]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[18]
            , (com.zenbenia.ui.widget.textview.EsTriangleTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[3]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the tags mapBindings matched on for each bound view; slots 18 to 20, located by
        // id, are not reset here.
        this.esTradeBuyTextview.setTag(null);
        this.esTradeConstrainLayout.setTag(null);
        this.esTradeContractChoseEdit.setTag(null);
        this.esTradeContractWithSearchLock.setTag(null);
        this.esTradeCoverTextview.setTag(null);
        this.esTradeCovertTextview.setTag(null);
        this.esTradeEtfView.setTag(null);
        this.esTradeHedgeType.setTag(null);
        this.esTradeOpenCoverLl.setTag(null);
        this.esTradeOpenTextview.setTag(null);
        this.esTradePriceEdittext.setTag(null);
        this.esTradePriceLinkedIcon.setTag(null);
        this.esTradeSellTextview.setTag(null);
        this.esTradeTAddOneLl.setTag(null);
        // addOneIcon receives the check or uncheck icon string in executeBindings and callback 9
        // on a full refresh.
        this.addOneIcon = (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[14];
        this.addOneIcon.setTag(null);
        this.addOneTextview = (android.widget.TextView) bindings[15];
        this.addOneTextview.setTag(null);
        // panelView receives every quote price, quantity and color through its setters in
        // executeBindings.
        this.panelView = (com.zenbenia.ui.trade.view.EsTradePanelView) bindings[5];
        this.panelView.setTag(null);
        // Associates this binding with the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 9);
        // The number passed here must match a case in _internalCallbackOnClick; a number with no
        // case would make that click do nothing.
        mCallback8 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 7);
        mCallback10 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 10);
        mCallback2 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.zenbenia.ui.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial mask with only 0x40000 and schedules the first pass; every
        // guard in executeBindings includes that bit, so the first pass writes each bound view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending field bits are dropped; nothing is lost because
        // every refresh group also fires on 0x40000.
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // The included binding keeps its own dirty flags, so it must be invalidated separately for
        // a full refresh to reach its views.
        esTradeContractWithSearch.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    /**
     * True while this binding's mask is nonzero or the included binding still has work; the lock
     * keeps the read consistent with the writers that set bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (esTradeContractWithSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewmodel is accepted; any other id leaves state unchanged and returns false. An
        // object of the wrong type for viewmodel fails at the cast.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel Viewmodel) {
        // A null model is accepted: executeBindings then stops observing the old LiveData and
        // falls back to null text, zero colors and false flags, which hides the ETF view, hedge
        // type, open/cover row and add-one row.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 17 is part of every property guard, so all fields are re-read and re-registered
            // against the new model, but the click listeners, guarded by 0x40000 alone, are not
            // reattached.
            mDirtyFlags |= 0x20000L;
        }
        // Notifies observers of this binding's viewmodel property before the pass is scheduled.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation needs a lifecycle owner; passing the same one to the included
        // binding lets its own LiveData observers use it too.
        super.setLifecycleOwner(lifecycleOwner);
        esTradeContractWithSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one given to updateLiveDataRegistration for that LiveData,
        // with id 11 standing for the included binding. A true result tells the base class to
        // schedule a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMSellPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelMBuyQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelMSellPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelMBuyPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelMIsLink((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelMIsETFOption((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelMLastQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelMIsCoverShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelMSellQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewmodelMPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewmodelMBuyPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeEsTradeContractWithSearch((com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) object, fieldId);
            case 12 :
                return onChangeViewmodelMIsLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewmodelMLastPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewmodelMLastPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewmodelMIsShowHedgeChoseBox((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewmodelIsAddOne((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one rule: only a BR._all notice counts, and it sets bit 1 << id
     * and returns true; other field ids return false. Here id 0 sets 0x1, which refreshes
     * panelView.setSellPrice.
     */
    private boolean onChangeViewmodelMSellPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMSellPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 sets 0x2, which drives panelView.setBidQty from the buy quantity.
     */
    private boolean onChangeViewmodelMBuyQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMSellPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMSellPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 sets 0x8, the buy price color handed to panelView.setBuyPriceColor.
     */
    private boolean onChangeViewmodelMBuyPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMBuyPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 sets 0x10, which recomputes both the link icon's text and its color.
     */
    private boolean onChangeViewmodelMIsLink(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsLink, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMIsETFOption(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsETFOption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 sets 0x40, the last quantity shown as the panel's new volume.
     */
    private boolean onChangeViewmodelMLastQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 sets 0x80, the visibility of the open/cover row.
     */
    private boolean onChangeViewmodelMIsCoverShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsCoverShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 sets 0x100; the sell quantity becomes the panel's ask quantity.
     */
    private boolean onChangeViewmodelMSellQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMSellQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 sets 0x200, which rewrites the price edit text.
     */
    private boolean onChangeViewmodelMPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 sets 0x800, which no guard in executeBindings tests; a pass caused by it alone only
     * runs executeBindingsOn for the included binding.
     */
    private boolean onChangeEsTradeContractWithSearch(com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding EsTradeContractWithSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12 sets 0x1000, which recomputes the lock icon's text and color.
     */
    private boolean onChangeViewmodelMIsLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMLastPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15 sets 0x8000, the hedge type view's visibility.
     */
    private boolean onChangeViewmodelMIsShowHedgeChoseBox(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsShowHedgeChoseBox, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16 sets 0x10000, which swaps the add-one icon between check and uncheck.
     */
    private boolean onChangeViewmodelIsAddOne(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsAddOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first each dirty group reads its LiveData and computes a value, then
     * each view is written under the same guard as the group that computed it, so a view never
     * receives a default its group did not produce. Bits above 0x40000 are only ever set in the
     * local copy, to note which branch a condition took.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears mDirtyFlags in one locked step, so a change that arrives while views
        // are being written sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so every group of this pass works on the same object.
        com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;
        // Defaults for when the model or a LiveData is null: null strings, zero for colors and
        // visibilities, false for flags.
        java.lang.String viewmodelMSellPriceStrViewmodelMSellPriceStrGet = null;
        java.lang.String viewmodelMBuyQtyStrViewmodelMBuyQtyStrGet = null;
        int viewmodelMSellPriceColorValue = 0;
        boolean viewmodelIsCoverT = false;
        int tAddOneVisibility = 0;
        int viewmodelMBuyPriceColorValue = 0;
        int viewModelMIsLinkViewModelMIsLinkGetValueESTradePriceLinkedIconGetResourcesGetColorComZenbeniaUIRColorEsThemeColor = 0;
        java.lang.String linkIconText = null;
        int etfViewVisibility = 0;
        java.lang.String viewmodelMLastQtyStrViewmodelMLastQtyStrGet = null;
        int viewmodelVisibilityIsCoverShowViewOpenCoverLlAndroidViewVISIBLEViewOpenCoverLlAndroidViewGONE = 0;
        java.lang.String viewmodelMSellQtyStrViewmodelMSellQtyStrGet = null;
        java.lang.String viewmodelPriceStr = null;
        java.lang.String viewmodelMBuyPriceStrViewmodelMBuyPriceStrGet = null;
        int viewmodelIsLockViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconMainRedViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconHintColor = 0;
        java.lang.String lockIconText = null;
        int viewmodelMLastPriceColorValue = 0;
        java.lang.String viewmodelMLastPriceStrViewmodelMLastPriceStrGet = null;
        int hedgeTypeVisibility = 0;
        java.lang.String addOneIconText = null;
        com.zenbenia.data.bean.quote.Contract contract = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMSellPriceColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMBuyPriceColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMIsLink = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMIsETFOption = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMIsCoverShow = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsLock = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMLastPriceColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMIsShowHedgeChoseBox = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsAddOne = null;

        // 0x7f7ff covers bits 0 to 10 and 12 to 18 but not 0x800, so a pass caused only by the
        // included binding computes nothing here.
        if ((dirtyFlags & 0x7f7ffL) != 0) {

            // Each guard is the field's own bit ORed with 0x20000 and 0x40000; for example 0x60001
            // fires when mSellPriceStr changes, a new model is set, or everything is invalidated.
            if ((dirtyFlags & 0x60001L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mSellPriceStr
                        viewmodelMSellPriceStr = viewmodel.mSellPriceStr;
                    }
                    // Switches observation for id 0 to whatever LiveData the model now holds and
                    // drops the previous one; a null argument just stops observing.
                    updateLiveDataRegistration(0, viewmodelMSellPriceStr);

                    if (viewmodelMSellPriceStr != null) {
                        // read viewmodel.mSellPriceStr.get()
                        viewmodelMSellPriceStrViewmodelMSellPriceStrGet = viewmodelMSellPriceStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x60002L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mBuyQtyStr
                        viewmodelMBuyQtyStr = viewmodel.mBuyQtyStr;
                    }
                    updateLiveDataRegistration(1, viewmodelMBuyQtyStr);

                    if (viewmodelMBuyQtyStr != null) {
                        // read viewmodel.mBuyQtyStr.get()
                        viewmodelMBuyQtyStrViewmodelMBuyQtyStrGet = viewmodelMBuyQtyStr.getValue();
                    }
            }
            // Colors are unboxed with safeUnbox, so a null LiveData or a null value becomes color
            // 0 instead of throwing.
            if ((dirtyFlags & 0x60004L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mSellPriceColor
                        viewmodelMSellPriceColor = viewmodel.mSellPriceColor;
                    }
                    updateLiveDataRegistration(2, viewmodelMSellPriceColor);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mSellPriceColor.get())
                    viewmodelMSellPriceColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMSellPriceColor != null ? viewmodelMSellPriceColor.getValue() : null);
            }
            // The contract comes from a plain getter, not LiveData, so this group only runs on a
            // new model or a full refresh; a contract change alone leaves the add-one row and the
            // cover-T view's clickability as they were.
            if ((dirtyFlags & 0x60000L) != 0) {
                    boolean viewmodelContractHKEXContract = false;

                    if (viewmodel != null) {
                        // read viewmodel.contract
                        contract = viewmodel.getContract();
                    }

                    // HKEX contracts show the add-one row; any other contract, or a missing
                    // contract or model, hides it with GONE, and isCoverT likewise stays false.
                    if (contract != null) {
                        // read viewmodel.contract.isHKEXContract()
                        viewmodelContractHKEXContract = contract.isHKEXContract();
                        // read viewmodel.contract.isCoverTContract()
                        viewmodelIsCoverT = contract.isCoverTContract();
                    }
                // Records the branch taken in the local copy only; no write below tests these high
                // bits.
                if((dirtyFlags & 0x60000L) != 0) {
                    if(viewmodelContractHKEXContract) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                    // read viewmodel.contract.isHKEXContract() ? View.VISIBLE : View.GONE
                    tAddOneVisibility = ((viewmodelContractHKEXContract) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60008L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mBuyPriceColor
                        viewmodelMBuyPriceColor = viewmodel.mBuyPriceColor;
                    }
                    updateLiveDataRegistration(3, viewmodelMBuyPriceColor);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mBuyPriceColor.get())
                    viewmodelMBuyPriceColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMBuyPriceColor != null ? viewmodelMBuyPriceColor.getValue() : null);
            }
            // Guard 0x60010 covers the link flag; a null flag unboxes to false.
            if ((dirtyFlags & 0x60010L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mIsLink
                        viewmodelMIsLink = viewmodel.mIsLink;
                    }
                    updateLiveDataRegistration(4, viewmodelMIsLink);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mIsLink.get())
                    boolean viewmodelMIsLinkValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMIsLink != null ? viewmodelMIsLink.getValue() : null);
                // Linked shows es_icon_link in the over-price green, unlinked shows es_icon_break
                // in main red; both the string and the color are resolved from the icon view's
                // resources.
                if((dirtyFlags & 0x60010L) != 0) {
                    if(viewmodelMIsLinkValue) {
                            dirtyFlags |= 0x100100000L;
                    }
                    else {
                            dirtyFlags |= 0x80080000L;
                    }
                }

                    // read viewmodel.mIsLink.get() ? @color/es_theme_color_text_setting_over_price_green : @color/es_theme_color_icon_main_red
                    viewModelMIsLinkViewModelMIsLinkGetValueESTradePriceLinkedIconGetResourcesGetColorComZenbeniaUIRColorEsThemeColor = getColorFromResource(esTradePriceLinkedIcon, viewmodelMIsLinkValue ? com.zenbenia.ui.R.color.es_theme_color_text_setting_over_price_green : com.zenbenia.ui.R.color.es_theme_color_icon_main_red);
                    // read viewmodel.mIsLink.get() ? @string/es_icon_link : @string/es_icon_break
                    linkIconText = ((viewmodelMIsLinkValue) ? (esTradePriceLinkedIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_link)) : (esTradePriceLinkedIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_break)));
            }
            // The ETF view is VISIBLE only when mIsETFOption is true; false or null gives GONE,
            // removing it from layout.
            if ((dirtyFlags & 0x60020L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mIsETFOption
                        viewmodelMIsETFOption = viewmodel.mIsETFOption;
                    }
                    updateLiveDataRegistration(5, viewmodelMIsETFOption);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mIsETFOption.get())
                    boolean viewmodelMIsETFOptionValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMIsETFOption != null ? viewmodelMIsETFOption.getValue() : null);
                if((dirtyFlags & 0x60020L) != 0) {
                    if(viewmodelMIsETFOptionValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // read viewmodel.mIsETFOption.get() ? View.VISIBLE : View.GONE
                    etfViewVisibility = ((viewmodelMIsETFOptionValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The last quantity read here is shown as the panel's new volume.
            if ((dirtyFlags & 0x60040L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLastQtyStr
                        viewmodelMLastQtyStr = viewmodel.mLastQtyStr;
                    }
                    updateLiveDataRegistration(6, viewmodelMLastQtyStr);

                    if (viewmodelMLastQtyStr != null) {
                        // read viewmodel.mLastQtyStr.get()
                        viewmodelMLastQtyStrViewmodelMLastQtyStrGet = viewmodelMLastQtyStr.getValue();
                    }
            }
            // mIsCoverShow controls esTradeOpenCoverLl, VISIBLE when true and GONE otherwise.
            if ((dirtyFlags & 0x60080L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mIsCoverShow
                        viewmodelMIsCoverShow = viewmodel.mIsCoverShow;
                    }
                    updateLiveDataRegistration(7, viewmodelMIsCoverShow);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mIsCoverShow.get())
                    boolean viewmodelMIsCoverShowValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMIsCoverShow != null ? viewmodelMIsCoverShow.getValue() : null);
                if((dirtyFlags & 0x60080L) != 0) {
                    if(viewmodelMIsCoverShowValue) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                    // read viewmodel.mIsCoverShow.get() ? View.VISIBLE : View.GONE
                    viewmodelVisibilityIsCoverShowViewOpenCoverLlAndroidViewVISIBLEViewOpenCoverLlAndroidViewGONE = ((viewmodelMIsCoverShowValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The sell quantity read here is shown as the panel's ask quantity.
            if ((dirtyFlags & 0x60100L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mSellQtyStr
                        viewmodelMSellQtyStr = viewmodel.mSellQtyStr;
                    }
                    updateLiveDataRegistration(8, viewmodelMSellQtyStr);

                    if (viewmodelMSellQtyStr != null) {
                        // read viewmodel.mSellQtyStr.get()
                        viewmodelMSellQtyStrViewmodelMSellQtyStrGet = viewmodelMSellQtyStr.getValue();
                    }
            }
            // Read into viewmodelPriceStr for the price edit text; this binding only writes that
            // field and attaches no listener that copies typed text back.
            if ((dirtyFlags & 0x60200L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mPriceStr
                        viewmodelMPriceStr = viewmodel.mPriceStr;
                    }
                    updateLiveDataRegistration(9, viewmodelMPriceStr);

                    if (viewmodelMPriceStr != null) {
                        // read viewmodel.mPriceStr.get()
                        viewmodelPriceStr = viewmodelMPriceStr.getValue();
                    }
            }
            // The buy price string read here goes to panelView.setBuyPrice.
            if ((dirtyFlags & 0x60400L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mBuyPriceStr
                        viewmodelMBuyPriceStr = viewmodel.mBuyPriceStr;
                    }
                    updateLiveDataRegistration(10, viewmodelMBuyPriceStr);

                    if (viewmodelMBuyPriceStr != null) {
                        // read viewmodel.mBuyPriceStr.get()
                        viewmodelMBuyPriceStrViewmodelMBuyPriceStrGet = viewmodelMBuyPriceStr.getValue();
                    }
            }
            // Guard 0x61000 pairs the lock bit 0x1000 with the model and refresh bits.
            if ((dirtyFlags & 0x61000L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mIsLock
                        viewmodelIsLock = viewmodel.mIsLock;
                    }
                    updateLiveDataRegistration(12, viewmodelIsLock);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mIsLock.get())
                    boolean viewmodelMIsLockValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsLock != null ? viewmodelIsLock.getValue() : null);
                // Locked shows es_icon_lock in main red, unlocked or null shows es_icon_unlock in
                // the hint color, both resolved from the lock view's resources.
                if((dirtyFlags & 0x61000L) != 0) {
                    if(viewmodelMIsLockValue) {
                            dirtyFlags |= 0x50000000L;
                    }
                    else {
                            dirtyFlags |= 0x28000000L;
                    }
                }

                    // read viewmodel.mIsLock.get() ? @color/es_theme_color_icon_main_red : @color/es_theme_color_icon_hint_color
                    viewmodelIsLockViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconMainRedViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconHintColor = getColorFromResource(esTradeContractWithSearchLock, viewmodelMIsLockValue ? com.zenbenia.ui.R.color.es_theme_color_icon_main_red : com.zenbenia.ui.R.color.es_theme_color_icon_hint_color);
                    // read viewmodel.mIsLock.get() ? @string/es_icon_lock : @string/es_icon_unlock
                    lockIconText = ((viewmodelMIsLockValue) ? (esTradeContractWithSearchLock.getResources().getString(com.zenbenia.ui.R.string.es_icon_lock)) : (esTradeContractWithSearchLock.getResources().getString(com.zenbenia.ui.R.string.es_icon_unlock)));
            }
            // The last price color, unboxed to 0 when missing, goes to
            // panelView.setLastPriceColor.
            if ((dirtyFlags & 0x62000L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLastPriceColor
                        viewmodelMLastPriceColor = viewmodel.mLastPriceColor;
                    }
                    updateLiveDataRegistration(13, viewmodelMLastPriceColor);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mLastPriceColor.get())
                    viewmodelMLastPriceColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMLastPriceColor != null ? viewmodelMLastPriceColor.getValue() : null);
            }
            // The last price string read here goes to panelView.setLastPrice.
            if ((dirtyFlags & 0x64000L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLastPriceStr
                        viewmodelMLastPriceStr = viewmodel.mLastPriceStr;
                    }
                    updateLiveDataRegistration(14, viewmodelMLastPriceStr);

                    if (viewmodelMLastPriceStr != null) {
                        // read viewmodel.mLastPriceStr.get()
                        viewmodelMLastPriceStrViewmodelMLastPriceStrGet = viewmodelMLastPriceStr.getValue();
                    }
            }
            // mIsShowHedgeChoseBox decides whether the hedge type view is VISIBLE or GONE.
            if ((dirtyFlags & 0x68000L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mIsShowHedgeChoseBox
                        viewmodelMIsShowHedgeChoseBox = viewmodel.mIsShowHedgeChoseBox;
                    }
                    updateLiveDataRegistration(15, viewmodelMIsShowHedgeChoseBox);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mIsShowHedgeChoseBox.get())
                    boolean viewmodelMIsShowHedgeChoseBoxValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMIsShowHedgeChoseBox != null ? viewmodelMIsShowHedgeChoseBox.getValue() : null);
                if((dirtyFlags & 0x68000L) != 0) {
                    if(viewmodelMIsShowHedgeChoseBoxValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read viewmodel.mIsShowHedgeChoseBox.get() ? View.VISIBLE : View.GONE
                    hedgeTypeVisibility = ((viewmodelMIsShowHedgeChoseBoxValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // IsAddOne() is a method call rather than a field read and runs each time this group
            // fires; true shows es_icon_keyboard_check on addOneIcon, false or null shows
            // es_icon_keyboard_uncheck.
            if ((dirtyFlags & 0x70000L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.IsAddOne()
                        viewmodelIsAddOne = viewmodel.IsAddOne();
                    }
                    updateLiveDataRegistration(16, viewmodelIsAddOne);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.IsAddOne().get())
                    boolean viewmodelIsAddOneValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsAddOne != null ? viewmodelIsAddOne.getValue() : null);
                if((dirtyFlags & 0x70000L) != 0) {
                    if(viewmodelIsAddOneValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read viewmodel.IsAddOne().get() ? @string/es_icon_keyboard_check : @string/es_icon_keyboard_uncheck
                    addOneIconText = ((viewmodelIsAddOneValue) ? (addOneIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_check)) : (addOneIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_uncheck)));
            }
        }
        // Listeners are attached only on a full refresh: they are final and read mViewmodel at
        // click time, so a new model needs no reattachment.
        if ((dirtyFlags & 0x40000L) != 0) {
            // Source numbers: lock 1, link icon 2, buy 3, sell 4, hedge 5, open 6, cover 7,
            // add-one icon 9, add-one text 10; callback 8 is attached with the contract group
            // below.
            this.esTradeBuyTextview.setOnClickListener(mCallback3);
            this.esTradeContractWithSearchLock.setOnClickListener(mCallback1);
            this.esTradeCoverTextview.setOnClickListener(mCallback7);
            this.esTradeHedgeType.setOnClickListener(mCallback5);
            this.esTradeOpenTextview.setOnClickListener(mCallback6);
            this.esTradePriceLinkedIcon.setOnClickListener(mCallback2);
            this.esTradeSellTextview.setOnClickListener(mCallback4);
            this.addOneIcon.setOnClickListener(mCallback9);
            this.addOneTextview.setOnClickListener(mCallback10);
        }
        // Start of the write phase; each guard repeats the guard of the group that computed the
        // value it writes.
        if ((dirtyFlags & 0x61000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeContractWithSearchLock, lockIconText);
            this.esTradeContractWithSearchLock.setTextColor(viewmodelIsLockViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconMainRedViewEsTradeContractWithSearchLockAndroidColorEsThemeColorIconHintColor);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            // setOnClick attaches callback 8 and makes the view clickable only when isCoverT is
            // true, so for other contracts, or with no model, the cover-T view does not react to
            // taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.esTradeCovertTextview, this.mCallback8, viewmodelIsCoverT);
            // The add-one row's visibility follows the HKEX check from the same group.
            this.esTradeTAddOneLl.setVisibility(tAddOneVisibility);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            this.esTradeEtfView.setVisibility(etfViewVisibility);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            this.esTradeHedgeType.setVisibility(hedgeTypeVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            this.esTradeOpenCoverLl.setVisibility(viewmodelVisibilityIsCoverShowViewOpenCoverLlAndroidViewVISIBLEViewOpenCoverLlAndroidViewGONE);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged or when
            // null would replace empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradePriceEdittext, viewmodelPriceStr);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradePriceLinkedIcon, linkIconText);
            this.esTradePriceLinkedIcon.setTextColor(viewModelMIsLinkViewModelMIsLinkGetValueESTradePriceLinkedIconGetResourcesGetColorComZenbeniaUIRColorEsThemeColor);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            // addOneTextview gets no text here, only the click listener attached on full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addOneIcon, addOneIconText);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            // Sell quantity feeds the ask side and buy quantity the bid side of the panel.
            this.panelView.setAskQty(viewmodelMSellQtyStrViewmodelMSellQtyStrGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            this.panelView.setBidQty(viewmodelMBuyQtyStrViewmodelMBuyQtyStrGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            this.panelView.setBuyPrice(viewmodelMBuyPriceStrViewmodelMBuyPriceStrGet);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            this.panelView.setBuyPriceColor(viewmodelMBuyPriceColorValue);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            this.panelView.setLastPrice(viewmodelMLastPriceStrViewmodelMLastPriceStrGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            this.panelView.setLastPriceColor(viewmodelMLastPriceColorValue);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            // The last quantity is shown as the panel's new volume.
            this.panelView.setNewVol(viewmodelMLastQtyStrViewmodelMLastQtyStrGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            this.panelView.setSellPrice(viewmodelMSellPriceStrViewmodelMSellPriceStrGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            this.panelView.setSellPriceColor(viewmodelMSellPriceColorValue);
        }
        // Runs the included binding's pending pass last, after this binding's own views are
        // written.
        executeBindingsOn(esTradeContractWithSearch);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the number each OnClickListener was built with. Each case copies
        // mViewmodel into a local once, so the null check and the call see the same object; with
        // no model, a click does nothing. Sources 9 and 10 both call changeIsAddOne, so tapping
        // either the add-one icon or its label has the same effect.
        switch(sourceId) {
            case 10: {
                // localize variables for thread safety
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.changeIsAddOne();
                }
                break;
            }
            // Source 7 is the cover view.
            case 7: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.setCoverDirect();
                }
                break;
            }
            // Source 8 is the cover-T view, which reaches here only while it is clickable, that
            // is, for a cover-T contract.
            case 8: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.setCoverTDirect();
                }
                break;
            }
            // Source 5 is the hedge type view.
            case 5: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.changeHedge();
                }
                break;
            }
            // Source 6 is the open view.
            case 6: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.setOpenDirect();
                }
                break;
            }
            // Source 3 is the buy view.
            case 3: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.setBuyDirect();
                }
                break;
            }
            // Source 4 is the sell view.
            case 4: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.setSellDirect();
                }
                break;
            }
            // Source 1 is the contract lock icon, esTradeContractWithSearchLock.
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.changeLockState();
                }
                break;
            }
            // Source 2 is the price link icon.
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.changeLinkState();
                }
                break;
            }
            // Source 9 is the add-one icon; source 10, its text view, makes the same call.
            case 9: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel viewmodel = mViewmodel;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.changeIsAddOne();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
