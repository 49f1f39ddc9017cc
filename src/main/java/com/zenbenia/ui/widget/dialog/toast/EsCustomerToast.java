/*
 * Builds and shows a small centered dialog used as a toast: a spinner or icon glyph above an
 * optional title and detail line, on a rounded background. The chained setters store options in
 * fields of the outer object. The inner ToastDialog reads most of them only in its onCreate, which
 * Dialog runs on the first show(), so dim, touch-outside and back-key settings must be set before
 * the first show(). Text and a view set earlier are kept in the dialog's fields and applied once
 * its views are found. When auto-dismiss is on, show() posts a delayed runnable that dismisses the
 * dialog and reports to the listener given to setDismissListener.
 */
package com.zenbenia.ui.widget.dialog.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.layout.EsToastBackgroundLayout;

/**
 * Each setter returns this, so a toast is configured and shown in one chained expression.
 */
public class EsCustomerToast {

    private Context mContext;
    private ToastDialog mToastDialog;
    private int mBackgroundColor;
    private float mCornerRadius;
    /**
     * Window dim amount, read once in ToastDialog.onCreate; 0 leaves the content behind
     * undarkened.
     */
    private float mDimAmout;
    /**
     * Delay in milliseconds between show() and the automatic dismiss.
     */
    private int mDurationTime;
    private boolean mClickDismiss;
    private boolean mClickBackKeyDismiss;
    /**
     * Cleared by setClickDismiss and setClickBackKeyDismiss, so a toast that the user can close
     * does not also close on a timer.
     */
    private boolean mAutoDismiss;
    private Handler mDismissHandle;
    private Runnable mDismissRunable;
    /**
     * Called only by the auto-dismiss runnable, not when the user cancels the dialog.
     */
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static EsCustomerToast create(Context context){
        return new EsCustomerToast(context);
    }

    public EsCustomerToast(Context context) {
        super();
        this.mContext = context;
        // The dialog object exists from here on, but its window and views are not built until its
        // first show().
        mToastDialog = new ToastDialog(context);
        initData();
    }

    /**
     * TOAST_LOADING gives a spinner, and TOAST_ERROR and TOAST_CHECK give an icon glyph;
     * TOAST_TIPS leaves view null, which setView ignores, so any earlier view is kept.
     */
    public EsCustomerToast setStyle(Style style){
        View view = null;
        switch (style) {
            case TOAST_LOADING:
                view = new EsSpinView(mContext);
                break;
            case TOAST_ERROR:
                createIconTextView(style);
            case TOAST_CHECK:
                view = createIconTextView(style);
                break;
        }
        mToastDialog.setView(view);
        return this;
    }

    /**
     * Unlike setCancelListener, this listener is stored here and fired only when the timed dismiss
     * runs.
     */
    public EsCustomerToast setDismissListener(DialogInterface.OnCancelListener listener){
        this.mOnCancelListener = listener;
        return this;
    }

    /**
     * Goes straight to the dialog, so it fires when the user cancels by back key or outside touch.
     */
    public EsCustomerToast setCancelListener(DialogInterface.OnCancelListener listener){
        mToastDialog.setOnCancelListener(listener);
        return this;
    }

    public EsCustomerToast show(){
        // The isShowing check keeps a second show() from posting a second delayed dismiss.
        if (mToastDialog != null && !mToastDialog.isShowing()) {
            mToastDialog.show();
            if(mAutoDismiss){
                mDismissHandle.postDelayed(mDismissRunable, mDurationTime);
            }
        }

        return this;
    }

    public EsCustomerToast setTip(String msgTip){
        if (mToastDialog != null) {
            mToastDialog.setLabel(msgTip);
        }

        return this;
    }

    /**
     * Used as the postDelayed delay, so it is in milliseconds; the default is 1000.
     */
    public EsCustomerToast setDurationTime(int duration){
        this.mDurationTime = duration;
        return this;
    }

    public EsCustomerToast setDimAmount(float dimAmount){
        mDimAmout = dimAmount;
        return this;
    }

    /**
     * Also turns auto-dismiss off; a later setAutoDismiss(true) turns it back on, so call order
     * decides the result.
     */
    public EsCustomerToast setClickDismiss(boolean clickDismiss){
        this.mClickDismiss = clickDismiss;
        this.mAutoDismiss = false;
        return this;
    }

    /**
     * Back-key and outside-touch cancelling are set to the same value here, and the timer is
     * switched off.
     */
    public EsCustomerToast setClickBackKeyDismiss(boolean clickBackDismiss){
        this.mClickBackKeyDismiss = clickBackDismiss;
        this.mClickDismiss = mClickBackKeyDismiss;
        this.mAutoDismiss = false;
        return this;
    }

    public EsCustomerToast setAutoDismiss(boolean autoDismiss){
        this.mAutoDismiss = autoDismiss;
        return this;
    }

    public EsCustomerToast setDetailTips(String details) {
        if (mToastDialog != null) {
            mToastDialog.setDetailsLabel(details);
        }

        return this;
    }

    public boolean isShowing(){
        return mToastDialog.isShowing();
    }

    /**
     * The cast requires that the context passed at creation is an Activity; cancelling is skipped
     * while that activity is finishing.
     */
    public void cancel(){
        Activity activity = (Activity)mContext;
        if(activity != null && !activity.isFinishing()){
            mToastDialog.cancel();
        }
    }

    private void initData() {
        // Defaults: no dim, a 1000 ms timer, no outside-touch cancel, back key cancels,
        // auto-dismiss on.
        this.mBackgroundColor = ContextCompat.getColor(mContext, R.color.es_baseview_customer_toast_backgroudColor);
        this.mCornerRadius = mContext.getResources().getDimension(R.dimen.x15);
        this.mDimAmout = 0.0f;
        this.mDurationTime = 1000;
        this.mClickDismiss = false;
        this.mClickBackKeyDismiss = true;
        this.mAutoDismiss = true;

        // The no-argument Handler binds to the looper of the constructing thread, so the toast
        // must be created on a thread that has one, normally the main thread.
        mDismissHandle = new Handler();
        mDismissRunable = new Runnable() {
            @Override
            public void run() {
                if (mToastDialog != null && mToastDialog.isShowing()) {
                    mToastDialog.dismiss();
                    if(mAutoDismiss && mDismissHandle != null){
                        // Clears any further copy of this runnable still queued, for example one
                        // posted by an earlier show().
                        mDismissHandle.removeCallbacks(mDismissRunable);
                    }
                    if(mOnCancelListener != null) {
                        // The dialog itself is passed as the DialogInterface argument.
                        mOnCancelListener.onCancel(mToastDialog);
                    }
                }
            }
        };
    }

    /**
     * Draws the glyph as icon-font text, sized by the y110 dimension in pixels and coloured white.
     */
    private EsIconTextView createIconTextView(Style style) {
        EsIconTextView view = new EsIconTextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.y110));
        view.setTextColor(Color.WHITE);

        if(style == Style.TOAST_ERROR) {
            view.setText(R.string.es_icon_favorite_remove);
        } else if(style == Style.TOAST_CHECK){
            view.setText(R.string.es_icon_keyboard_check);
        }
        return view;
    }

    /**
     * Inner class, so it reads the outer toast's colour, radius, dim and cancel fields directly.
     */
    private class ToastDialog extends Dialog {

        private String mLabel;
        private String mDetailsLabel;
        private String mIconText;

        private TextView mLabelText;
        private TextView mDetailsText;
        private FrameLayout mCustomViewContainer;
        private EsIconTextView mIconTextView;
        private EsToastBackgroundLayout mBackgroundLayout;
        private View mView;

        private int mWidth;
        private int mHeight;

        public ToastDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.es_customer_toast);
            Window window = getWindow();
            // A fully transparent window background leaves only the rounded background layout
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmout;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.EsCustomerToast);

            // Both flags are read here, once, so changing them after the first show() has no
            // effect.
            setCanceledOnTouchOutside(mClickDismiss);
            setCancelable(mClickBackKeyDismiss);
            initViews();
        }

        private void initViews() {
            mBackgroundLayout = (EsToastBackgroundLayout) findViewById(R.id.customer_toast_background);
            mBackgroundLayout.setBaseColor(mBackgroundColor);
            mBackgroundLayout.setCornerRadius(mCornerRadius);

            // A size stored earlier by setSize is applied now; width 0 means none was set, and the
            // layout keeps its own size.
            if(mWidth != 0) {
                updateBackgroundSize();
            }

            mCustomViewContainer = (FrameLayout) findViewById(R.id.customer_toast_container);
            // Puts the view stored by setView before the dialog was created into the container.
            addViewToFrame(mView);

            mLabelText = (TextView) findViewById(R.id.customer_toast_icon_title);
            setLabel(mLabel);
            mDetailsText = (TextView) findViewById(R.id.customer_toast_detail_label);
            setDetailsLabel(mDetailsLabel);
        }

        private void updateBackgroundSize() {
            ViewGroup.LayoutParams textParams = mBackgroundLayout.getLayoutParams();
            textParams.width = mWidth;
            textParams.height = mHeight;
            mBackgroundLayout.setLayoutParams(textParams);
        }

        private void addViewToFrame(View view){
            if(view == null) return;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Pushes the view down by the y56 dimension from the top of the container.
            params.topMargin = (int) EsCustomerToast.this.mContext.getResources().getDimension(R.dimen.y56);
            mCustomViewContainer.addView(view, params);
        }

        /**
         * Before onCreate the container is still null, so the view is only stored and initViews
         * adds it later; afterwards it replaces whatever the container holds.
         */
        private void setView(View view) {
            if(view == null) return;
            this.mView = view;
            if(mCustomViewContainer != null) {
                mCustomViewContainer.removeAllViews();
                addViewToFrame(view);
            }
        }

        /**
         * The text is stored in either case so initViews can apply it later; a null label hides
         * the title line.
         */
        public void setLabel(String label) {
            this.mLabel = label;
            if(mLabelText != null) {
                if(label != null) {
                    mLabelText.setText(label);
                    mLabelText.setTextColor(Color.WHITE);
                    mLabelText.setVisibility(View.VISIBLE);
                } else {
                    mLabelText.setVisibility(View.GONE);
                }
            }
        }

        public void setDetailsLabel(String details) {
            this.mDetailsLabel = details;
            if(mDetailsText != null) {
                if(details != null) {
                    mDetailsText.setText(details);
                    mDetailsText.setTextColor(Color.WHITE);
                    mDetailsText.setVisibility(View.VISIBLE);
                }else {
                    mDetailsText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Stored for initViews if called before creation, applied immediately otherwise.
         */
        public void setSize(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            if(mBackgroundLayout != null) {
                updateBackgroundSize();
            }
        }
    }

    public enum Style {
        TOAST_TIPS,
        TOAST_ERROR,
        TOAST_CHECK,
        TOAST_LOADING
    }
}
