/*
 * Binds an EsToolbarViewModel to a toolbar layout: the title text, three left and three right icon
 * text views, and an expand icon take their text, visibility or click listener from the model.
 * Views are found once in the constructor by mapBindings. After that, each change is recorded as a
 * bit in the shared mDirtyFlags word, set by invalidateAll, setToolbarViewModel or the onChange
 * handlers that onFieldChange dispatches to when an observed ObservableInt or ObservableField
 * changes. requestRebind later leads to executeBindings. That method takes and clears those bits
 * under the lock, re-reads only the model values whose bits are set, moves its listeners onto
 * those observables, and writes the values into the matching views. Bits 0 to 13 each track one
 * observable, bit 14 the model itself and bit 15 a full refresh; the last two select every block.
 */
package com.zenbenia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;

/**
 * The state this class uses is mToolbarViewModel and mDirtyFlags, always touched under the
 * instance lock for the flags; the view fields come from EsBaseToolbarBinding, and the four views
 * found only by id (the two icon containers, toolbar_ll_title and toolbar_multi_userNo) are handed
 * to the superclass but never written by executeBindings.
 */
public class EsBaseToolbarBindingImpl extends EsBaseToolbarBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts, so no nested bindings are
     * created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array; the views in
     * these slots get no bound values and are only exposed as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slots follow the tagged views in slots 0 to 8, so the array needs 13 entries,
        // which is the count passed to mapBindings in the public constructor.
        sViewsWithIds.put(com.zenbenia.ui.R.id.toolbar_left_icons, 9);
        sViewsWithIds.put(com.zenbenia.ui.R.id.toolbar_right_icons, 10);
        sViewsWithIds.put(com.zenbenia.ui.R.id.toolbar_ll_title, 11);
        sViewsWithIds.put(com.zenbenia.ui.R.id.toolbar_multi_userNo, 12);
    }

    /**
     * mapBindings walks the view tree under root and returns a 13-slot array, with views found by
     * their binding tags in slots 0 to 8 and the id-table views in 9 to 12; the private
     * constructor then casts each slot into its typed field.
     */
    public EsBaseToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EsBaseToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots this binding can register, matching the
        // localFieldId values 0 to 13 used by updateRegistration and onFieldChange. The argument
        // order must follow the superclass constructor, and each slot must hold the view type the
        // layout declares, or the cast throws ClassCastException.
        super(bindingComponent, root, 14
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[8]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[2]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[12]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[5]
            , (com.zenbenia.ui.widget.icon.EsIconTextView) bindings[4]
            , (com.zenbenia.ui.widget.textview.AutoMarqueeTextView) bindings[7]
            );
        // Clears the binding tag on each of the nine views found by tag, so those tags are free
        // for other use; the id-found views in slots 9 to 12 had no such tag and are left alone.
        this.toolbar.setTag(null);
        this.toolbarExpend.setTag(null);
        this.toolbarLeftFirst.setTag(null);
        this.toolbarLeftSecond.setTag(null);
        this.toolbarLeftThird.setTag(null);
        this.toolbarRightFirst.setTag(null);
        this.toolbarRightSecond.setTag(null);
        this.toolbarRightThird.setTag(null);
        this.toolbarTitle.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later; invalidateAll then queues the first full bind, so no view shows model data until
        // executeBindings has run once.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, including the all-ones starting
                // value of mDirtyFlags, are replaced by bit 15 alone. That is enough because every
                // mask in executeBindings includes 0x8000: for example 0xc001 & 0x8000 is nonzero,
                // so every read block and every view write runs.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit still waits for executeBindings, the only place the flags are
        // reset to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.toolbarViewModel and returns true for it; any other id returns false and
        // changes nothing. A value of another type for that id fails the cast with
        // ClassCastException, while null is passed through and unbinds the model.
        boolean variableSet = true;
        if (BR.toolbarViewModel == variableId) {
            setToolbarViewModel((com.zenbenia.ui.model.EsToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable com.zenbenia.ui.model.EsToolbarViewModel ToolbarViewModel) {
        // Null is allowed: the next executeBindings then unregisters every observable slot, sets
        // all texts and click listeners to null and every visibility to 0, which is View.VISIBLE,
        // so an empty model shows all icons with no text.
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 14 alone refreshes every view, since every mask in executeBindings contains
            // 0x4000 as well as 0x8000. The field is written before this lock is taken, so the
            // pass that consumes the bit reads the new model.
            mDirtyFlags |= 0x4000L;
        }
        // Informs anything observing this binding's toolbarViewModel property, then requestRebind
        // schedules the pass that consumes bit 14.
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModelRightFirstIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeToolbarViewModelRightSecondIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeToolbarViewModelExpendIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeToolbarViewModelLeftSecondIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeToolbarViewModelLeftThirdIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeToolbarViewModelRightFirstIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeToolbarViewModelRightThirdIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeToolbarViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeToolbarViewModelLeftFirstIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeToolbarViewModelRightThirdIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeToolbarViewModelLeftThirdIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeToolbarViewModelLeftSecondIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeToolbarViewModelLeftFirstIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeToolbarViewModelRightSecondIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChange handler keeps the same rule: only the whole-value change id BR._all, which
     * ObservableInt and ObservableField report when set, marks the handler's bit and returns true.
     * Any other property id is ignored. Bits only accumulate here, so several changes before the
     * next pass are merged into one executeBindings call.
     */
    private boolean onChangeToolbarViewModelRightFirstIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightFirstIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightSecondIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightSecondIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: this value drives only the visibility of toolbarExpend, which has no text
     * or listener.
     */
    private boolean onChangeToolbarViewModelExpendIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelExpendIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftSecondIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelLeftSecondIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftThirdIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelLeftThirdIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightFirstIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelRightFirstIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightThirdIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelRightThirdIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, is the only flag that reaches toolbarTitle.
     */
    private boolean onChangeToolbarViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftFirstIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelLeftFirstIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightThirdIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightThirdIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftThirdIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelLeftThirdIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftSecondIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelLeftSecondIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, which appears in executeBindings inside mask 0xd000, that is 0x1000 |
     * 0xc000.
     */
    private boolean onChangeToolbarViewModelLeftFirstIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelLeftFirstIconVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, which appears in executeBindings inside mask 0xe000, that is 0x2000 |
     * 0xc000.
     */
    private boolean onChangeToolbarViewModelRightSecondIcon(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelRightSecondIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads every model value whose bit is set into locals and moves
     * listeners onto the current observables, then it writes those locals into views under the
     * same masks, so a view is updated only when its value was read in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them inside one lock, so a change reported while this pass
        // runs sets a fresh bit and leads to another pass instead of being lost or wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stand for an absent model or observable: null text, null listener and
        // visibility 0, View.VISIBLE. A local keeps its default when its block is skipped, but
        // then the matching view write is skipped too.
        int toolbarViewModelExpendIconVisibleObservableInt = 0;
        java.lang.String toolbarViewModelLeftSecondIconGet = null;
        java.lang.String toolbarViewModelLeftThirdIconGet = null;
        java.lang.String toolbarViewModelLeftFirstIconGet = null;
        int toolbarViewModelLeftThirdIconVisibleObservableInt = 0;
        int toolbarViewModelRightThirdIconVisibleObservableInt = 0;
        java.lang.String toolbarViewModelTitleTextGet = null;
        int toolbarViewModelRightFirstIconVisibleObservableInt = 0;
        android.view.View.OnClickListener toolbarViewModelLeftThirdIconOnClickCom = null;
        android.view.View.OnClickListener toolbarViewModelRightFirstIconOnClickCo = null;
        android.view.View.OnClickListener toolbarViewModelLeftFirstIconOnClickCom = null;
        int toolbarViewModelRightSecondIconVisibleObservableInt = 0;
        java.lang.String toolbarViewModelRightThirdIconGet = null;
        android.view.View.OnClickListener toolbarViewModelRightThirdIconOnClickC = null;
        android.view.View.OnClickListener toolbarViewModelRightSecondIconOnClick = null;
        int toolbarViewModelLeftSecondIconVisibleObservableInt = 0;
        int toolbarViewModelLeftFirstIconVisibleObservableInt = 0;
        java.lang.String toolbarViewModelRightFirstIconGet = null;
        android.view.View.OnClickListener toolbarViewModelLeftSecondIconOnClickC = null;
        java.lang.String toolbarViewModelRightSecondIconGet = null;
        // Read once, so the whole pass uses a single model even if setToolbarViewModel runs
        // meanwhile; that later call sets bit 14 and causes another pass.
        com.zenbenia.ui.model.EsToolbarViewModel toolbarViewModel = mToolbarViewModel;

        // 0xffff covers bits 0 to 15, every bit this binding defines, so this gate passes whenever
        // any flag was taken.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Mask 0xc001 is bit 0 plus bits 14 and 15, so the right-first visibility is re-read
            // when that ObservableInt changed, when the model was replaced, or when everything was
            // invalidated; each block below uses the same pattern with its own bit.
            if ((dirtyFlags & 0xc001L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightFirstIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelRightFirstIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightFirstIconVisibleObservable
                        toolbarViewModelRightFirstIconVisibleObservable = toolbarViewModel.rightFirstIconVisibleObservable;
                    }
                    // updateRegistration moves slot 0's listener onto the current observable,
                    // dropping it from any previous model's observable, or unregisters it when the
                    // value is null; without this, a later set() on a new model's observable would
                    // never reach onFieldChange.
                    updateRegistration(0, toolbarViewModelRightFirstIconVisibleObservable);


                    // A null model or null observable leaves the int at 0, so the icon becomes
                    // visible.
                    if (toolbarViewModelRightFirstIconVisibleObservable != null) {
                        // read toolbarViewModel.rightFirstIconVisibleObservable.get()
                        toolbarViewModelRightFirstIconVisibleObservableInt = toolbarViewModelRightFirstIconVisibleObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightSecondIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelRightSecondIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightSecondIconVisibleObservable
                        toolbarViewModelRightSecondIconVisibleObservable = toolbarViewModel.rightSecondIconVisibleObservable;
                    }
                    updateRegistration(1, toolbarViewModelRightSecondIconVisibleObservable);


                    if (toolbarViewModelRightSecondIconVisibleObservable != null) {
                        // read toolbarViewModel.rightSecondIconVisibleObservable.get()
                        toolbarViewModelRightSecondIconVisibleObservableInt = toolbarViewModelRightSecondIconVisibleObservable.get();
                    }
            }
            // Click listeners are plain fields, not observables, so they have no slot and no bit
            // of their own and are re-read only on bit 14 or 15. A listener reassigned on the same
            // model reaches the views only after setToolbarViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000L) != 0) {



                    // read toolbarViewModel != null ? toolbarViewModel.leftFirstIconOnClick : null
                    toolbarViewModelLeftFirstIconOnClickCom = ((toolbarViewModel) != null) ? toolbarViewModel.leftFirstIconOnClick : null;
                    // read toolbarViewModel != null ? toolbarViewModel.rightSecondIconOnClick : null
                    toolbarViewModelRightSecondIconOnClick = ((toolbarViewModel) != null) ? toolbarViewModel.rightSecondIconOnClick : null;
                    // read toolbarViewModel != null ? toolbarViewModel.leftThirdIconOnClick : null
                    toolbarViewModelLeftThirdIconOnClickCom = ((toolbarViewModel) != null) ? toolbarViewModel.leftThirdIconOnClick : null;
                    // read toolbarViewModel != null ? toolbarViewModel.rightFirstIconOnClick : null
                    toolbarViewModelRightFirstIconOnClickCo = ((toolbarViewModel) != null) ? toolbarViewModel.rightFirstIconOnClick : null;
                    // read toolbarViewModel != null ? toolbarViewModel.rightThirdIconOnClick : null
                    toolbarViewModelRightThirdIconOnClickC = ((toolbarViewModel) != null) ? toolbarViewModel.rightThirdIconOnClick : null;
                    // read toolbarViewModel != null ? toolbarViewModel.leftSecondIconOnClick : null
                    toolbarViewModelLeftSecondIconOnClickC = ((toolbarViewModel) != null) ? toolbarViewModel.leftSecondIconOnClick : null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.expendIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelExpendIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.expendIconVisibleObservable
                        toolbarViewModelExpendIconVisibleObservable = toolbarViewModel.expendIconVisibleObservable;
                    }
                    updateRegistration(2, toolbarViewModelExpendIconVisibleObservable);


                    if (toolbarViewModelExpendIconVisibleObservable != null) {
                        // read toolbarViewModel.expendIconVisibleObservable.get()
                        toolbarViewModelExpendIconVisibleObservableInt = toolbarViewModelExpendIconVisibleObservable.get();
                    }
            }
            // String observables follow the same route; a null observable or a null get() result
            // leaves the text null.
            if ((dirtyFlags & 0xc008L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftSecondIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelLeftSecondIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftSecondIcon
                        toolbarViewModelLeftSecondIcon = toolbarViewModel.leftSecondIcon;
                    }
                    updateRegistration(3, toolbarViewModelLeftSecondIcon);


                    if (toolbarViewModelLeftSecondIcon != null) {
                        // read toolbarViewModel.leftSecondIcon.get()
                        toolbarViewModelLeftSecondIconGet = toolbarViewModelLeftSecondIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftThirdIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelLeftThirdIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftThirdIconVisibleObservable
                        toolbarViewModelLeftThirdIconVisibleObservable = toolbarViewModel.leftThirdIconVisibleObservable;
                    }
                    updateRegistration(4, toolbarViewModelLeftThirdIconVisibleObservable);


                    if (toolbarViewModelLeftThirdIconVisibleObservable != null) {
                        // read toolbarViewModel.leftThirdIconVisibleObservable.get()
                        toolbarViewModelLeftThirdIconVisibleObservableInt = toolbarViewModelLeftThirdIconVisibleObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightFirstIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelRightFirstIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightFirstIcon
                        toolbarViewModelRightFirstIcon = toolbarViewModel.rightFirstIcon;
                    }
                    updateRegistration(5, toolbarViewModelRightFirstIcon);


                    if (toolbarViewModelRightFirstIcon != null) {
                        // read toolbarViewModel.rightFirstIcon.get()
                        toolbarViewModelRightFirstIconGet = toolbarViewModelRightFirstIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightThirdIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelRightThirdIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightThirdIcon
                        toolbarViewModelRightThirdIcon = toolbarViewModel.rightThirdIcon;
                    }
                    updateRegistration(6, toolbarViewModelRightThirdIcon);


                    if (toolbarViewModelRightThirdIcon != null) {
                        // read toolbarViewModel.rightThirdIcon.get()
                        toolbarViewModelRightThirdIconGet = toolbarViewModelRightThirdIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.titleText : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelTitleText = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.titleText
                        toolbarViewModelTitleText = toolbarViewModel.titleText;
                    }
                    // Example: titleText.set(...) calls onFieldChange(7, ...), which sets 0x80.
                    // The next pass takes dirtyFlags 0x80, so among all masks only 0xc080 matches,
                    // and only the title is re-read and only toolbarTitle is rewritten.
                    updateRegistration(7, toolbarViewModelTitleText);


                    if (toolbarViewModelTitleText != null) {
                        // read toolbarViewModel.titleText.get()
                        toolbarViewModelTitleTextGet = toolbarViewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftFirstIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelLeftFirstIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftFirstIcon
                        toolbarViewModelLeftFirstIcon = toolbarViewModel.leftFirstIcon;
                    }
                    updateRegistration(8, toolbarViewModelLeftFirstIcon);


                    if (toolbarViewModelLeftFirstIcon != null) {
                        // read toolbarViewModel.leftFirstIcon.get()
                        toolbarViewModelLeftFirstIconGet = toolbarViewModelLeftFirstIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightThirdIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelRightThirdIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightThirdIconVisibleObservable
                        toolbarViewModelRightThirdIconVisibleObservable = toolbarViewModel.rightThirdIconVisibleObservable;
                    }
                    updateRegistration(9, toolbarViewModelRightThirdIconVisibleObservable);


                    if (toolbarViewModelRightThirdIconVisibleObservable != null) {
                        // read toolbarViewModel.rightThirdIconVisibleObservable.get()
                        toolbarViewModelRightThirdIconVisibleObservableInt = toolbarViewModelRightThirdIconVisibleObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftThirdIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelLeftThirdIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftThirdIcon
                        toolbarViewModelLeftThirdIcon = toolbarViewModel.leftThirdIcon;
                    }
                    updateRegistration(10, toolbarViewModelLeftThirdIcon);


                    if (toolbarViewModelLeftThirdIcon != null) {
                        // read toolbarViewModel.leftThirdIcon.get()
                        toolbarViewModelLeftThirdIconGet = toolbarViewModelLeftThirdIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftSecondIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelLeftSecondIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftSecondIconVisibleObservable
                        toolbarViewModelLeftSecondIconVisibleObservable = toolbarViewModel.leftSecondIconVisibleObservable;
                    }
                    updateRegistration(11, toolbarViewModelLeftSecondIconVisibleObservable);


                    if (toolbarViewModelLeftSecondIconVisibleObservable != null) {
                        // read toolbarViewModel.leftSecondIconVisibleObservable.get()
                        toolbarViewModelLeftSecondIconVisibleObservableInt = toolbarViewModelLeftSecondIconVisibleObservable.get();
                    }
            }
            // Same pattern as the blocks above; the mask reads differently only because bit 12
            // plus 0xc000 sums to 0xd000.
            if ((dirtyFlags & 0xd000L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.leftFirstIconVisibleObservable : null
                    androidx.databinding.ObservableInt toolbarViewModelLeftFirstIconVisibleObservable = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.leftFirstIconVisibleObservable
                        toolbarViewModelLeftFirstIconVisibleObservable = toolbarViewModel.leftFirstIconVisibleObservable;
                    }
                    updateRegistration(12, toolbarViewModelLeftFirstIconVisibleObservable);


                    if (toolbarViewModelLeftFirstIconVisibleObservable != null) {
                        // read toolbarViewModel.leftFirstIconVisibleObservable.get()
                        toolbarViewModelLeftFirstIconVisibleObservableInt = toolbarViewModelLeftFirstIconVisibleObservable.get();
                    }
            }
            // Bit 13 plus 0xc000 gives 0xe000; this is the last of the fourteen observable slots.
            if ((dirtyFlags & 0xe000L) != 0) {


                    // read toolbarViewModel != null ? toolbarViewModel.rightSecondIcon : null
                    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelRightSecondIcon = null;
                    if (toolbarViewModel != null) {
                        // read toolbarViewModel.rightSecondIcon
                        toolbarViewModelRightSecondIcon = toolbarViewModel.rightSecondIcon;
                    }
                    updateRegistration(13, toolbarViewModelRightSecondIcon);


                    if (toolbarViewModelRightSecondIcon != null) {
                        // read toolbarViewModel.rightSecondIcon.get()
                        toolbarViewModelRightSecondIconGet = toolbarViewModelRightSecondIcon.get();
                    }
            }
        }
        // Write phase: each check repeats the mask of the read block that filled its local, so no
        // view is set from a default that the read phase skipped.
        if ((dirtyFlags & 0xc004L) != 0) {

            // The int goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.toolbarExpend.setVisibility(toolbarViewModelExpendIconVisibleObservableInt);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text has the
            // same contents as the current one, so repeated passes do not trigger needless text
            // updates.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarLeftFirst, toolbarViewModelLeftFirstIconGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // Visibility and text of the same icon have separate bits, so changing one does not
            // rewrite the other.
            this.toolbarLeftFirst.setVisibility(toolbarViewModelLeftFirstIconVisibleObservableInt);
        }
        // All six icon listeners are replaced together under the model-level bits; passing null
        // removes a listener from its view.
        if ((dirtyFlags & 0xc000L) != 0) {

            this.toolbarLeftFirst.setOnClickListener(toolbarViewModelLeftFirstIconOnClickCom);
            this.toolbarLeftSecond.setOnClickListener(toolbarViewModelLeftSecondIconOnClickC);
            this.toolbarLeftThird.setOnClickListener(toolbarViewModelLeftThirdIconOnClickCom);
            this.toolbarRightFirst.setOnClickListener(toolbarViewModelRightFirstIconOnClickCo);
            this.toolbarRightSecond.setOnClickListener(toolbarViewModelRightSecondIconOnClick);
            this.toolbarRightThird.setOnClickListener(toolbarViewModelRightThirdIconOnClickC);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarLeftSecond, toolbarViewModelLeftSecondIconGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            this.toolbarLeftSecond.setVisibility(toolbarViewModelLeftSecondIconVisibleObservableInt);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarLeftThird, toolbarViewModelLeftThirdIconGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            this.toolbarLeftThird.setVisibility(toolbarViewModelLeftThirdIconVisibleObservableInt);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarRightFirst, toolbarViewModelRightFirstIconGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            this.toolbarRightFirst.setVisibility(toolbarViewModelRightFirstIconVisibleObservableInt);
        }
        // 0xe000 here matches the read block for rightSecondIcon, so the text is written only when
        // that local was filled.
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarRightSecond, toolbarViewModelRightSecondIconGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            this.toolbarRightSecond.setVisibility(toolbarViewModelRightSecondIconVisibleObservableInt);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarRightThird, toolbarViewModelRightThirdIconGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Visibility of the third right icon follows slot 9, bit 0x200.
            this.toolbarRightThird.setVisibility(toolbarViewModelRightThirdIconVisibleObservableInt);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // The title is written last; like every write above, it runs only when bit 7, 14 or 15
            // was set in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, toolbarViewModelTitleTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel.rightFirstIconVisibleObservable
        flag 1 (0x2L): toolbarViewModel.rightSecondIconVisibleObservable
        flag 2 (0x4L): toolbarViewModel.expendIconVisibleObservable
        flag 3 (0x8L): toolbarViewModel.leftSecondIcon
        flag 4 (0x10L): toolbarViewModel.leftThirdIconVisibleObservable
        flag 5 (0x20L): toolbarViewModel.rightFirstIcon
        flag 6 (0x40L): toolbarViewModel.rightThirdIcon
        flag 7 (0x80L): toolbarViewModel.titleText
        flag 8 (0x100L): toolbarViewModel.leftFirstIcon
        flag 9 (0x200L): toolbarViewModel.rightThirdIconVisibleObservable
        flag 10 (0x400L): toolbarViewModel.leftThirdIcon
        flag 11 (0x800L): toolbarViewModel.leftSecondIconVisibleObservable
        flag 12 (0x1000L): toolbarViewModel.leftFirstIconVisibleObservable
        flag 13 (0x2000L): toolbarViewModel.rightSecondIcon
        flag 14 (0x4000L): toolbarViewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
