/*
 * Popup window that hosts an EsBaseKeyboardView at the bottom of the screen and slides it in and
 * out with a 300 ms translate animation. setView must run before showing: it records the Activity
 * decor view as the anchor and makes the view's finish callback call hideWindow. Hiding only
 * starts the slide-down, and the real PopupWindow dismissal happens when that animation ends.
 * While any slide is running, isDuringAnimation makes dismiss and onClickFinish ignore calls.
 */
package com.zenbenia.ui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;

public class EsBaseKeyboardWindow extends PopupWindow implements OnKeyboardClick {
    private View mDecorView;
    private EsBaseKeyboardView mView = null;

    private boolean isDuringAnimation = false;

    public EsBaseKeyboardWindow(int width, int height) {
        super(width, height);
    }

    public void setView(Context context, EsBaseKeyboardView v) {
        if (context instanceof Activity) {
            // mDecorView stays null unless an Activity context is passed; showWindow anchors to
            // it.
            mDecorView = ((Activity) context).getWindow().getDecorView();
        }

        mView = v;
        // Method reference: whatever the view treats as a finished click runs hideWindow,
        // including a subclass override.
        mView.setKeyboardListener(this::hideWindow);
    }

    public void hideWindow() {
        if (mView == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }

        // Slides from offset 0 down by one full view height; its end listener performs the actual
        // dismissal.
        Animation down = createVerticalAnimation(0, 1);
        mView.startAnimation(down);
    }

    public void showWindow() {
        // Starts one view height below (1) and slides up into place (0).
        mView.startAnimation(createVerticalAnimation(1, 0));
        showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
    }

    public void showWindowOnDialog(View decorView) {
        mView.startAnimation(createVerticalAnimation(1, 0));
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    public void initEdit(EditText editText) {
        if (editText != null)
            editText.setShowSoftInputOnFocus(false);
    }

    public void setCursorVisible(EditText editText, boolean visible) {
        if (editText != null)
            editText.setCursorVisible(visible);
    }

    public Animation createVerticalAnimation(float from, float to) {
        Animation horizontalAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to);

        horizontalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isDuringAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the hide animation starts at 0; super.dismiss goes straight to PopupWindow,
                // because this class's dismiss would only start another hide animation.
                if (from == 0) {
                    EsBaseKeyboardWindow.super.dismiss();
                }
                isDuringAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        horizontalAnimation.setDuration(300);
        horizontalAnimation.setInterpolator(new DecelerateInterpolator());
        return horizontalAnimation;
    }

    @Override
    public void dismiss() {
        // Ignored while sliding in or out; otherwise it only starts the hide animation.
        if (isDuringAnimation) {
            return;
        }
        hideWindow();
    }

    @Override
    public void onClickFinish() {
        if (isDuringAnimation) {
            return;
        }
        dismiss();
    }
}
