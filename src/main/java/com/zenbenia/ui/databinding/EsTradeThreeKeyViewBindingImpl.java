/*
 * Binds a three-key trade panel layout to an EsTradeThreeKeyViewModel. It copies quote prices,
 * quantities, colours, button titles, button prices and visibility flags from the view model's
 * LiveData fields into the views, and it sends clicks on the lock icon and on the add-one icon and
 * text back to the view model. Changes arrive through setViewmodel, invalidateAll or
 * onFieldChange, and each of these only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, re-reads the affected values,
 * re-registers the LiveData observers and writes only to the views whose bits are set. Bits 0 to
 * 20 match the 21 observed slots one to one (bit = 1 << slot id), bit 21 (0x200000) marks a new
 * view model and bit 22 (0x400000) marks a full refresh. An included contract-search layout has
 * its own binding, which is invalidated, given the lifecycle owner and executed along with this
 * one.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.BR;

public class EsTradeThreeKeyViewBindingImpl extends EsTradeThreeKeyViewBinding implements com.zenbenia.ui.generated.callback.OnClickListener.Listener {

    /**
     * Include table shared by every instance; its size of 17 matches the length of the bindings
     * array that mapBindings fills for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views that have an id but no bound expression;
     * these take indices 13 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The container at bindings index 1 holds one included layout, and that layout's own
        // binding object is stored at index 12, which the constructor casts to
        // EsCommonContractWithSearchBinding.
        sIncludes.setIncludes(1, 
            new String[] {"es_common_contract_with_search"},
            new int[] {12},
            new int[] {com.zenbenia.ui.R.layout.es_common_contract_with_search});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 16 follow the tagged views at 0 to 11 and the include at 12, so all 17 slots
        // of the array are used.
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_hand_amount, 13);
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_price_edittext, 14);
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_protect_edit, 15);
        sViewsWithIds.put(com.zenbenia.ui.R.id.es_trade_three_key_ll, 16);
    }
    // views
    @NonNull
    private final com.zenbenia.ui.trade.view.EsTradePanelView esTradePanelView;
    /**
     * The panel view (index 3) and the add-one icon and text (indices 5 and 6) are kept only in
     * this class and are not passed to the superclass constructor; the icon and text also get
     * click listeners in executeBindings.
     */
    @NonNull
    private final com.zenbenia.ui.widget.icon.EsIconTextView esTradeAddOneIcon;
    @NonNull
    private final android.widget.TextView esTradeAddOneText;
    // listeners
    private final android.view.View.OnClickListener mLockClickCallback;
    /**
     * Each listener carries a source id (1 for the lock icon, 2 for the add-one icon, 3 for the
     * add-one text) that _internalCallbackOnClick switches on; they are created once and attached
     * only on a full refresh.
     */
    private final android.view.View.OnClickListener mAddOneIconClickCallback;
    private final android.view.View.OnClickListener mAddOneTextClickCallback;

    /**
     * Public entry: mapBindings walks the root view and fills a 17-slot array using sIncludes and
     * sViewsWithIds, and the private constructor then casts each slot to its view type.
     */
    public EsTradeThreeKeyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EsTradeThreeKeyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 21 is the number of observable slots this binding tracks, matching cases 0 to
        // 20 in onFieldChange and the ids passed to updateLiveDataRegistration. The casts rely on
        // the slot order fixed by mapBindings, so a layout change that moves a view to another
        // index would fail here with ClassCastException.
        super(bindingComponent, root, 21
            , (com.zenbenia.ui.trade.EsTradeButtonPrimal) bindings[9]
            , (com.zenbenia.ui.trade.EsTradeButtonPrimal) bindings[11]
            , (com.zenbenia.ui.trade.EsTradeButtonPrimal) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) bindings[12]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (com.zenbenia.ui.trade.view.EsTradeETFView) bindings[8]
            , (com.zenbenia.ui.widget.editview.EsHintEditView) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            );
        // The bound views have the tags that mapBindings used to find them cleared; the views
        // found only by id (indices 13 to 16) are left untouched.
        this.esTradeButtonBuy.setTag(null);
        this.esTradeButtonCover.setTag(null);
        this.esTradeButtonSell.setTag(null);
        this.esTradeConstrainLayout.setTag(null);
        this.esTradeContractChoseEdit.setTag(null);
        this.esTradeContractWithSearchLock.setTag(null);
        this.esTradeEtfView.setTag(null);
        this.esTradeProtectLl.setTag(null);
        this.esTradeTAddOneLl.setTag(null);
        this.esTradePanelView = (com.zenbenia.ui.trade.view.EsTradePanelView) bindings[3];
        this.esTradePanelView.setTag(null);
        this.esTradeAddOneIcon = (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5];
        this.esTradeAddOneIcon.setTag(null);
        this.esTradeAddOneText = (android.widget.TextView) bindings[6];
        this.esTradeAddOneText.setTag(null);
        // Marks the root view as belonging to this binding so the binding can be looked up from
        // the view later.
        setRootTag(root);
        // listeners
        mLockClickCallback = new com.zenbenia.ui.generated.callback.OnClickListener(this, 1);
        mAddOneIconClickCallback = new com.zenbenia.ui.generated.callback.OnClickListener(this, 2);
        mAddOneTextClickCallback = new com.zenbenia.ui.generated.callback.OnClickListener(this, 3);
        // Sets the full-refresh bit and schedules the first executeBindings, which also attaches
        // the three click listeners; until this call mDirtyFlags still holds its all-ones starting
        // value.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with only 0x400000 instead of ORing into them. Every mask tested in
     * executeBindings includes that bit, so all values are re-read and every view setter runs,
     * including the one that attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        // The included binding is invalidated too, so its views are refreshed when
        // executeBindingsOn runs at the end of executeBindings.
        esTradeContractWithSearch.invalidateAll();
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    /**
     * Returns true when this binding has any dirty bit or when the included binding reports
     * pending work; the lock covers only the read of mDirtyFlags.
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

    /**
     * Accepts only BR.viewmodel; any other id leaves the state unchanged and returns false. A
     * value of the wrong type fails the cast with ClassCastException, while null is accepted and
     * clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model and sets bit 0x200000. Every per-field mask includes that bit, so the
     * next executeBindings re-reads and re-registers all 20 view-model LiveData slots and repeats
     * the HKEX check. With a null model each slot is registered as null and every value falls back
     * to null, false or 0.
     */
    @Override
    public void setViewmodel(@Nullable com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Tells listeners of this binding that its viewmodel property changed, separately from the
        // rebind requested on the next line.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * The owner is passed on to the included binding so that its LiveData is observed under the
     * same lifecycle as this binding's LiveData.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        esTradeContractWithSearch.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed slot reports a change; localFieldId is the slot number given to
     * updateLiveDataRegistration, and slot 1 is the included binding. Returning true asks for a
     * rebind, and an unknown slot returns false without marking anything.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMSellPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEsTradeContractWithSearch((com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelMIsLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelMBuyQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelMSellPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewmodelMBuyPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelMLastPriceColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewmodelMIsETFOption((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelMLastPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewmodelMLastQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewmodelMIsProtectPriceLLShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewmodelMSellButtonPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewmodelMBuyButtonPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewmodelMSellQtyStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewmodelMCoverButtonTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewmodelMIsCoverButtonShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewmodelMBuyPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewmodelMSellButtonTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewmodelMCoverButtonPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewmodelMBuyButtonTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewmodelIsAddOne((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks only its own bit (1 << slot) and only for the BR._all notice that a
     * LiveData change delivers; any other fieldId returns false. For example, a new value in
     * mSellQtyStr (slot 13) sets 0x2000, and the next executeBindings then runs only the 0x602000
     * block, which ends in esTradePanelView.setAskQty.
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
     * Slot 1 is the included binding. Its bit 0x2 is left out of the 0x7ffffd mask in
     * executeBindings, so a change there on its own skips every value read and only reaches
     * executeBindingsOn.
     */
    private boolean onChangeEsTradeContractWithSearch(com.zenbenia.ui.databinding.EsCommonContractWithSearchBinding EsTradeContractWithSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which drives both the lock glyph and its colour.
     */
    private boolean onChangeViewmodelMIsLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMSellPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMSellPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMBuyPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastPriceColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMLastPriceColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80 and controls whether the ETF view is shown.
     */
    private boolean onChangeViewmodelMIsETFOption(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsETFOption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLastQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLastQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMIsProtectPriceLLShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsProtectPriceLLShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMSellButtonPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMSellButtonPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyButtonPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyButtonPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMSellQtyStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMSellQtyStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMCoverButtonTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMCoverButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets 0x8000 and controls the cover button's visibility.
     */
    private boolean onChangeViewmodelMIsCoverButtonShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMIsCoverButtonShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMSellButtonTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMSellButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMCoverButtonPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMCoverButtonPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBuyButtonTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBuyButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets 0x100000, the highest per-slot bit; 0x200000 is kept for a new view model and
     * 0x400000 for a full refresh.
     */
    private boolean onChangeViewmodelIsAddOne(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsAddOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads the view-model values whose dirty bits are set and
     * re-registers each LiveData slot it touches. Then it applies each computed value to its view
     * under the same mask, so a view is written only when one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under the lock, so a change signalled while the views
        // are being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every value in this pass comes from the same instance even if
        // setViewmodel runs at the same time.
        com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel mViewmodel = this.mViewmodel;
        // These defaults (null, false, 0) are what a view receives when the model or its LiveData
        // is null, because each setter below runs only when its matching read block has run.
        java.lang.String lockIconBinder = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellPriceStr = null;
        java.lang.String mSellPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mIsLock = null;
        boolean mIsLockGetValue = false;
        int lockIconColor = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyQtyStr = null;
        java.lang.String mBuyQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mSellPriceColor = null;
        int mSellPriceColorGetValue = 0;
        com.zenbenia.data.bean.quote.Contract contract = null;
        boolean contractIsHKEX = false;
        int esTradeAddOneLlAndroidVisibili = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mBuyPriceColor = null;
        int mBuyPriceColorGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mLastPriceColor = null;
        int mLastPriceColorGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mIsETFOption = null;
        java.lang.Boolean mIsETFOptionGetValue = false;
        int esTradeEtfViewAndroidVisibilityM = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastPriceStr = null;
        java.lang.String mLastPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLastQtyStr = null;
        java.lang.String mLastQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mIsProtectPriceLLShow = null;
        java.lang.Boolean mIsProtectPriceLLShowGetValue = false;
        int esTradeProtectLlAndroidVisibilit = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellButtonPrice = null;
        java.lang.String mSellButtonPrice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyButtonPrice = null;
        java.lang.String mBuyButtonPrice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellQtyStr = null;
        java.lang.String mSellQtyStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMCoverButtonTitle = null;
        java.lang.String mCoverButtonTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mIsCoverButtonShow = null;
        java.lang.Boolean mIsCoverButtonShowGetValue = false;
        int esTradeButtonCoverAndroidVisibil = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyPriceStr = null;
        java.lang.String mBuyPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMSellButtonTitle = null;
        java.lang.String mSellButtonTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMCoverButtonPrice = null;
        java.lang.String mCoverButtonPrice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBuyButtonTitle = null;
        java.lang.String mBuyButtonTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsAddOne = null;
        java.lang.Boolean IsAddOneGetValue = false;
        java.lang.String esTradeAddOneIconAndroidStringMSellPr = null;

        // 0x7ffffd covers bits 0 to 22 except bit 1, so only a change in the included binding on
        // its own skips all the reads below.
        if ((dirtyFlags & 0x7ffffdL) != 0) {


            // 0x600001 combines full refresh (0x400000), new model (0x200000) and slot 0; the same
            // mask guards setSellPrice in the apply phase.
            if ((dirtyFlags & 0x600001L) != 0) {

                    // read viewmodel.mSellPriceStr
                    viewmodelMSellPriceStr = null;
                if ((dirtyFlags & 0x600001L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mSellPriceStr
                        viewmodelMSellPriceStr = mViewmodel.mSellPriceStr;
                    }
                    // Ties slot 0 to the LiveData now held by the model and drops any observer
                    // left on the LiveData of an earlier model; passing null removes the
                    // observation.
                    updateLiveDataRegistration(0, viewmodelMSellPriceStr);


                    if (viewmodelMSellPriceStr != null) {
                        // read viewmodel.mSellPriceStr.getValue()
                        mSellPriceStr = viewmodelMSellPriceStr.getValue();
                    }
                }
            }
            // Slot 2 (mIsLock) is read under 0x600004, and both the lock glyph and its colour come
            // from the one unboxed value.
            if ((dirtyFlags & 0x600004L) != 0) {

                    // read viewmodel.mIsLock
                    mIsLock = null;
                if ((dirtyFlags & 0x600004L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mIsLock
                        mIsLock = mViewmodel.mIsLock;
                    }
                    updateLiveDataRegistration(2, mIsLock);
                }
                // read viewmodel.mIsLock.getValue()
                mIsLockGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mIsLock != null ? mIsLock.getValue() : null);
                if((dirtyFlags & 0x600004L) != 0) {
                    // safeUnbox turns a null LiveData or a null value into false. So a true value
                    // gives es_icon_lock in es_theme_color_icon_main_red, while false or null
                    // gives es_icon_unlock in es_theme_color_icon_hint_color.
                    if(mIsLockGetValue) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewmodel.mIsLock.getValue() ? @string/es_icon_lock : @string/es_icon_unlock
                    lockIconBinder = ((mIsLockGetValue) ? (this.esTradeContractWithSearchLock.getResources().getString(com.zenbenia.ui.R.string.es_icon_lock)) : (this.esTradeContractWithSearchLock.getResources().getString(com.zenbenia.ui.R.string.es_icon_unlock)));

                    // read viewmodel.mIsLock.getValue() ? @color/es_theme_color_icon_main_red : @color/es_theme_color_icon_hint_color
                    lockIconColor = ((mIsLockGetValue) ? (getColorFromResource(this.esTradeContractWithSearchLock, com.zenbenia.ui.R.color.es_theme_color_icon_main_red)) : (getColorFromResource(this.esTradeContractWithSearchLock, com.zenbenia.ui.R.color.es_theme_color_icon_hint_color)));
            }
            // Slot 3, the buy quantity, is applied in the apply phase through
            // esTradePanelView.setBidQty.
            if ((dirtyFlags & 0x600008L) != 0) {

                    // read viewmodel.mBuyQtyStr
                    viewmodelMBuyQtyStr = null;
                if ((dirtyFlags & 0x600008L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mBuyQtyStr
                        viewmodelMBuyQtyStr = mViewmodel.mBuyQtyStr;
                    }
                    updateLiveDataRegistration(3, viewmodelMBuyQtyStr);


                    if (viewmodelMBuyQtyStr != null) {
                        // read viewmodel.mBuyQtyStr.getValue()
                        mBuyQtyStr = viewmodelMBuyQtyStr.getValue();
                    }
                }
            }
            // Colours are unboxed to int, so a null colour becomes 0 and is passed to
            // setSellPriceColor as it is.
            if ((dirtyFlags & 0x600010L) != 0) {

                    // read viewmodel.mSellPriceColor
                    mSellPriceColor = null;
                if ((dirtyFlags & 0x600010L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mSellPriceColor
                        mSellPriceColor = mViewmodel.mSellPriceColor;
                    }
                    updateLiveDataRegistration(4, mSellPriceColor);
                }
                // read viewmodel.mSellPriceColor.getValue()
                mSellPriceColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mSellPriceColor != null ? mSellPriceColor.getValue() : null);
            }
            // getContract() is not observed, so the add-one container tracks it only when the
            // model is replaced or everything is invalidated (mask 0x600000). An HKEX contract
            // gives View.VISIBLE, and a null model or null contract gives false and so View.GONE.
            if ((dirtyFlags & 0x600000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.getContract()
                        contract = mViewmodel.getContract();
                    }
                // read viewmodel.getContract().isHKEXContract()
                contractIsHKEX = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(contract != null ? contract.isHKEXContract() : false));
                if((dirtyFlags & 0x600000L) != 0) {
                    if(contractIsHKEX) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                    // read viewmodel.getContract().isHKEXContract() ? View.VISIBLE : View.GONE
                    esTradeAddOneLlAndroidVisibili = ((contractIsHKEX) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 5, the buy price colour, is unboxed like the sell colour, with null becoming 0.
            if ((dirtyFlags & 0x600020L) != 0) {

                    // read viewmodel.mBuyPriceColor
                    mBuyPriceColor = null;
                if ((dirtyFlags & 0x600020L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mBuyPriceColor
                        mBuyPriceColor = mViewmodel.mBuyPriceColor;
                    }
                    updateLiveDataRegistration(5, mBuyPriceColor);
                }
                // read viewmodel.mBuyPriceColor.getValue()
                mBuyPriceColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mBuyPriceColor != null ? mBuyPriceColor.getValue() : null);
            }
            // Slot 6, the last price colour, is unboxed the same way for setLastPriceColor.
            if ((dirtyFlags & 0x600040L) != 0) {

                    // read viewmodel.mLastPriceColor
                    mLastPriceColor = null;
                if ((dirtyFlags & 0x600040L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mLastPriceColor
                        mLastPriceColor = mViewmodel.mLastPriceColor;
                    }
                    updateLiveDataRegistration(6, mLastPriceColor);
                }
                // read viewmodel.mLastPriceColor.getValue()
                mLastPriceColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mLastPriceColor != null ? mLastPriceColor.getValue() : null);
            }
            // Slot 7: a true value shows the ETF view, and false or null hides it with View.GONE,
            // which keeps no space for it in the layout.
            if ((dirtyFlags & 0x600080L) != 0) {

                    // read viewmodel.mIsETFOption
                    mIsETFOption = null;
                if ((dirtyFlags & 0x600080L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mIsETFOption
                        mIsETFOption = mViewmodel.mIsETFOption;
                    }
                    updateLiveDataRegistration(7, mIsETFOption);
                }
                // read viewmodel.mIsETFOption.getValue()
                mIsETFOptionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mIsETFOption != null ? mIsETFOption.getValue() : null);
                if((dirtyFlags & 0x600080L) != 0) {
                    if(mIsETFOptionGetValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewmodel.mIsETFOption.getValue() ? View.VISIBLE : View.GONE
                    esTradeEtfViewAndroidVisibilityM = ((mIsETFOptionGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 8, the last price string, passes through as it is, null included, to
            // setLastPrice.
            if ((dirtyFlags & 0x600100L) != 0) {

                    // read viewmodel.mLastPriceStr
                    viewmodelMLastPriceStr = null;
                if ((dirtyFlags & 0x600100L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mLastPriceStr
                        viewmodelMLastPriceStr = mViewmodel.mLastPriceStr;
                    }
                    updateLiveDataRegistration(8, viewmodelMLastPriceStr);


                    if (viewmodelMLastPriceStr != null) {
                        // read viewmodel.mLastPriceStr.getValue()
                        mLastPriceStr = viewmodelMLastPriceStr.getValue();
                    }
                }
            }
            // Slot 9, the last quantity, is applied through setNewVol rather than a quantity
            // setter.
            if ((dirtyFlags & 0x600200L) != 0) {

                    // read viewmodel.mLastQtyStr
                    viewmodelMLastQtyStr = null;
                if ((dirtyFlags & 0x600200L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mLastQtyStr
                        viewmodelMLastQtyStr = mViewmodel.mLastQtyStr;
                    }
                    updateLiveDataRegistration(9, viewmodelMLastQtyStr);


                    if (viewmodelMLastQtyStr != null) {
                        // read viewmodel.mLastQtyStr.getValue()
                        mLastQtyStr = viewmodelMLastQtyStr.getValue();
                    }
                }
            }
            // Slot 10 toggles the protect-price row, which stays GONE unless the value is exactly
            // true.
            if ((dirtyFlags & 0x600400L) != 0) {

                    // read viewmodel.mIsProtectPriceLLShow
                    mIsProtectPriceLLShow = null;
                if ((dirtyFlags & 0x600400L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mIsProtectPriceLLShow
                        mIsProtectPriceLLShow = mViewmodel.mIsProtectPriceLLShow;
                    }
                    updateLiveDataRegistration(10, mIsProtectPriceLLShow);
                }
                // read viewmodel.mIsProtectPriceLLShow.getValue()
                mIsProtectPriceLLShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mIsProtectPriceLLShow != null ? mIsProtectPriceLLShow.getValue() : null);
                if((dirtyFlags & 0x600400L) != 0) {
                    if(mIsProtectPriceLLShowGetValue) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read viewmodel.mIsProtectPriceLLShow.getValue() ? View.VISIBLE : View.GONE
                    esTradeProtectLlAndroidVisibilit = ((mIsProtectPriceLLShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 11 supplies the sell button's price text.
            if ((dirtyFlags & 0x600800L) != 0) {

                    // read viewmodel.mSellButtonPrice
                    viewmodelMSellButtonPrice = null;
                if ((dirtyFlags & 0x600800L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mSellButtonPrice
                        viewmodelMSellButtonPrice = mViewmodel.mSellButtonPrice;
                    }
                    updateLiveDataRegistration(11, viewmodelMSellButtonPrice);


                    if (viewmodelMSellButtonPrice != null) {
                        // read viewmodel.mSellButtonPrice.getValue()
                        mSellButtonPrice = viewmodelMSellButtonPrice.getValue();
                    }
                }
            }
            // Slot 12 supplies the buy button's price text.
            if ((dirtyFlags & 0x601000L) != 0) {

                    // read viewmodel.mBuyButtonPrice
                    viewmodelMBuyButtonPrice = null;
                if ((dirtyFlags & 0x601000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mBuyButtonPrice
                        viewmodelMBuyButtonPrice = mViewmodel.mBuyButtonPrice;
                    }
                    updateLiveDataRegistration(12, viewmodelMBuyButtonPrice);


                    if (viewmodelMBuyButtonPrice != null) {
                        // read viewmodel.mBuyButtonPrice.getValue()
                        mBuyButtonPrice = viewmodelMBuyButtonPrice.getValue();
                    }
                }
            }
            // Slot 13, the sell quantity, is applied through setAskQty.
            if ((dirtyFlags & 0x602000L) != 0) {

                    // read viewmodel.mSellQtyStr
                    viewmodelMSellQtyStr = null;
                if ((dirtyFlags & 0x602000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mSellQtyStr
                        viewmodelMSellQtyStr = mViewmodel.mSellQtyStr;
                    }
                    updateLiveDataRegistration(13, viewmodelMSellQtyStr);


                    if (viewmodelMSellQtyStr != null) {
                        // read viewmodel.mSellQtyStr.getValue()
                        mSellQtyStr = viewmodelMSellQtyStr.getValue();
                    }
                }
            }
            // Slot 14 supplies the cover button's title.
            if ((dirtyFlags & 0x604000L) != 0) {

                    // read viewmodel.mCoverButtonTitle
                    viewmodelMCoverButtonTitle = null;
                if ((dirtyFlags & 0x604000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mCoverButtonTitle
                        viewmodelMCoverButtonTitle = mViewmodel.mCoverButtonTitle;
                    }
                    updateLiveDataRegistration(14, viewmodelMCoverButtonTitle);


                    if (viewmodelMCoverButtonTitle != null) {
                        // read viewmodel.mCoverButtonTitle.getValue()
                        mCoverButtonTitle = viewmodelMCoverButtonTitle.getValue();
                    }
                }
            }
            // Slot 15: the cover button is shown only for a true value and is otherwise GONE.
            if ((dirtyFlags & 0x608000L) != 0) {

                    // read viewmodel.mIsCoverButtonShow
                    mIsCoverButtonShow = null;
                if ((dirtyFlags & 0x608000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mIsCoverButtonShow
                        mIsCoverButtonShow = mViewmodel.mIsCoverButtonShow;
                    }
                    updateLiveDataRegistration(15, mIsCoverButtonShow);
                }
                // read viewmodel.mIsCoverButtonShow.getValue()
                mIsCoverButtonShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mIsCoverButtonShow != null ? mIsCoverButtonShow.getValue() : null);
                if((dirtyFlags & 0x608000L) != 0) {
                    if(mIsCoverButtonShowGetValue) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read viewmodel.mIsCoverButtonShow.getValue() ? View.VISIBLE : View.GONE
                    esTradeButtonCoverAndroidVisibil = ((mIsCoverButtonShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 16, the buy price string, goes to setBuyPrice.
            if ((dirtyFlags & 0x610000L) != 0) {

                    // read viewmodel.mBuyPriceStr
                    viewmodelMBuyPriceStr = null;
                if ((dirtyFlags & 0x610000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mBuyPriceStr
                        viewmodelMBuyPriceStr = mViewmodel.mBuyPriceStr;
                    }
                    updateLiveDataRegistration(16, viewmodelMBuyPriceStr);


                    if (viewmodelMBuyPriceStr != null) {
                        // read viewmodel.mBuyPriceStr.getValue()
                        mBuyPriceStr = viewmodelMBuyPriceStr.getValue();
                    }
                }
            }
            // Slot 17 supplies the sell button's title.
            if ((dirtyFlags & 0x620000L) != 0) {

                    // read viewmodel.mSellButtonTitle
                    viewmodelMSellButtonTitle = null;
                if ((dirtyFlags & 0x620000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mSellButtonTitle
                        viewmodelMSellButtonTitle = mViewmodel.mSellButtonTitle;
                    }
                    updateLiveDataRegistration(17, viewmodelMSellButtonTitle);


                    if (viewmodelMSellButtonTitle != null) {
                        // read viewmodel.mSellButtonTitle.getValue()
                        mSellButtonTitle = viewmodelMSellButtonTitle.getValue();
                    }
                }
            }
            // Slot 18 supplies the cover button's price text.
            if ((dirtyFlags & 0x640000L) != 0) {

                    // read viewmodel.mCoverButtonPrice
                    viewmodelMCoverButtonPrice = null;
                if ((dirtyFlags & 0x640000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mCoverButtonPrice
                        viewmodelMCoverButtonPrice = mViewmodel.mCoverButtonPrice;
                    }
                    updateLiveDataRegistration(18, viewmodelMCoverButtonPrice);


                    if (viewmodelMCoverButtonPrice != null) {
                        // read viewmodel.mCoverButtonPrice.getValue()
                        mCoverButtonPrice = viewmodelMCoverButtonPrice.getValue();
                    }
                }
            }
            // Slot 19 supplies the buy button's title.
            if ((dirtyFlags & 0x680000L) != 0) {

                    // read viewmodel.mBuyButtonTitle
                    viewmodelMBuyButtonTitle = null;
                if ((dirtyFlags & 0x680000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.mBuyButtonTitle
                        viewmodelMBuyButtonTitle = mViewmodel.mBuyButtonTitle;
                    }
                    updateLiveDataRegistration(19, viewmodelMBuyButtonTitle);


                    if (viewmodelMBuyButtonTitle != null) {
                        // read viewmodel.mBuyButtonTitle.getValue()
                        mBuyButtonTitle = viewmodelMBuyButtonTitle.getValue();
                    }
                }
            }
            // Slot 20 comes from the IsAddOne() method rather than a field and is read again on
            // each matching pass. The icon shows es_icon_keyboard_check for true and
            // es_icon_keyboard_uncheck otherwise, null included.
            if ((dirtyFlags & 0x700000L) != 0) {

                    // read viewmodel.IsAddOne()
                    IsAddOne = null;
                if ((dirtyFlags & 0x700000L) != 0) {

                    if (mViewmodel != null) {
                        // read viewmodel.IsAddOne()
                        IsAddOne = mViewmodel.IsAddOne();
                    }
                    updateLiveDataRegistration(20, IsAddOne);
                }
                // read viewmodel.IsAddOne().getValue()
                IsAddOneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(IsAddOne != null ? IsAddOne.getValue() : null);
                if((dirtyFlags & 0x700000L) != 0) {
                    if(IsAddOneGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewmodel.IsAddOne().getValue() ? @string/es_icon_keyboard_check : @string/es_icon_keyboard_uncheck
                    esTradeAddOneIconAndroidStringMSellPr = ((IsAddOneGetValue) ? (esTradeAddOneIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_check)) : (esTradeAddOneIcon.getResources().getString(com.zenbenia.ui.R.string.es_icon_keyboard_uncheck)));
            }
        }
        // From here on each setter is guarded by the same mask that computed its value, so a view
        // never receives a default that came from a read block that did not run.
        if ((dirtyFlags & 0x601000L) != 0) {

            esTradeButtonBuy.setPrice(mBuyButtonPrice);
        }
        if ((dirtyFlags & 0x680000L) != 0) {

            esTradeButtonBuy.setTitle(mBuyButtonTitle);
        }
        // The cover button's visibility follows slot 15 (0x8000), separately from its price (slot
        // 18) and title (slot 14).
        if ((dirtyFlags & 0x608000L) != 0) {

            this.esTradeButtonCover.setVisibility(esTradeButtonCoverAndroidVisibil);
        }
        if ((dirtyFlags & 0x640000L) != 0) {

            esTradeButtonCover.setPrice(mCoverButtonPrice);
        }
        if ((dirtyFlags & 0x604000L) != 0) {

            esTradeButtonCover.setTitle(mCoverButtonTitle);
        }
        if ((dirtyFlags & 0x600800L) != 0) {

            esTradeButtonSell.setPrice(mSellButtonPrice);
        }
        if ((dirtyFlags & 0x620000L) != 0) {

            esTradeButtonSell.setTitle(mSellButtonTitle);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers.
        // setViewmodel does not attach them again, and clicks reach the current model through
        // _internalCallbackOnClick.
        if ((dirtyFlags & 0x400000L) != 0) {

            this.esTradeContractWithSearchLock.setOnClickListener(mLockClickCallback);
            this.esTradeAddOneIcon.setOnClickListener(mAddOneIconClickCallback);
            this.esTradeAddOneText.setOnClickListener(mAddOneTextClickCallback);
        }
        // The glyph and its colour are written together because both come from the single mIsLock
        // value.
        if ((dirtyFlags & 0x600004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeContractWithSearchLock, lockIconBinder);
            this.esTradeContractWithSearchLock.setTextColor(lockIconColor);
        }
        if ((dirtyFlags & 0x600080L) != 0) {

            this.esTradeEtfView.setVisibility(esTradeEtfViewAndroidVisibilityM);
        }
        if ((dirtyFlags & 0x600400L) != 0) {

            this.esTradeProtectLl.setVisibility(esTradeProtectLlAndroidVisibilit);
        }
        // The add-one container follows the HKEX check from the 0x600000 block.
        if ((dirtyFlags & 0x600000L) != 0) {

            esTradeTAddOneLl.setVisibility(esTradeAddOneLlAndroidVisibili);
        }
        // The panel uses ask and bid names: the sell quantity goes to setAskQty, and the buy
        // quantity (mask 0x600008) goes to setBidQty.
        if ((dirtyFlags & 0x602000L) != 0) {

            esTradePanelView.setAskQty(mSellQtyStr);
        }
        if ((dirtyFlags & 0x600008L) != 0) {

            esTradePanelView.setBidQty(mBuyQtyStr);
        }
        if ((dirtyFlags & 0x610000L) != 0) {

            esTradePanelView.setBuyPrice(mBuyPriceStr);
        }
        if ((dirtyFlags & 0x600020L) != 0) {

            esTradePanelView.setBuyPriceColor(mBuyPriceColorGetValue);
        }
        if ((dirtyFlags & 0x600100L) != 0) {

            esTradePanelView.setLastPrice(mLastPriceStr);
        }
        if ((dirtyFlags & 0x600040L) != 0) {

            esTradePanelView.setLastPriceColor(mLastPriceColorGetValue);
        }
        if ((dirtyFlags & 0x600200L) != 0) {

            esTradePanelView.setNewVol(mLastQtyStr);
        }
        if ((dirtyFlags & 0x600001L) != 0) {

            esTradePanelView.setSellPrice(mSellPriceStr);
        }
        if ((dirtyFlags & 0x600010L) != 0) {

            esTradePanelView.setSellPriceColor(mSellPriceColorGetValue);
        }
        // Writes the check or uncheck glyph chosen from IsAddOne().
        if ((dirtyFlags & 0x700000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.esTradeAddOneIcon, esTradeAddOneIconAndroidStringMSellPr);
        }
        // Runs the included binding's pending work after this binding's views on every pass,
        // including a pass where only bit 1 was dirty.
        executeBindingsOn(esTradeContractWithSearch);
    }
    /**
     * Receives clicks from the three listeners by source id. Each case copies mViewmodel into a
     * local and calls it only when that local is non-null, so clicks before a model is set, or
     * after it is cleared, do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            // Source 1, the lock icon, calls changeLockState.
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.changeLockState();
                }
                break;
            }
            // Sources 2 and 3 both call changeIsAddOne, so the add-one icon and its text act as
            // one toggle.
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.changeIsAddOne();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.changeIsAddOne();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x400000
     * before any binding pass. All reads and writes are guarded by this, while executeBindings
     * works on a local copy and adds its branch bits only to that copy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
