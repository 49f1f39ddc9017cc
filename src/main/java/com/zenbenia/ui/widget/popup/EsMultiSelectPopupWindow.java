/*
 * Shows a horizontal popup of items, each an icon glyph above a label, with a triangle pointing at
 * the anchor, and reports the tapped item's position to a callback. The outer class is a chained
 * builder around the inner PopupWindow: create picks the left or right layout, and the setters
 * store names, icons, direction, height and callback. bind builds the item views and click
 * handlers, and show dims the activity and places the window. setShowUp, setNames and setIcons
 * must come before bind, because bind reads them while building. Any dismissal sets the activity's
 * alpha back to 1 and calls onDialogDismiss.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsMultiSelectPopupWindow {
    private final EsMultiSelectPopupWindowInner popupWindow;

    public static EsMultiSelectPopupWindow create(Activity context) {
        return new EsMultiSelectPopupWindow(context);
    }

    /**
     * isShowLeft picks the left layout and START gravity. The one-argument create uses the right
     * layout and END gravity.
     */
    public static EsMultiSelectPopupWindow create(Activity context, boolean isShowLeft) {
        return new EsMultiSelectPopupWindow(context,isShowLeft);
    }

    private EsMultiSelectPopupWindow(Activity context) {
        popupWindow = new EsMultiSelectPopupWindowInner(context, false);
    }

    private EsMultiSelectPopupWindow(Activity context, boolean isShowLeft) {
        popupWindow = new EsMultiSelectPopupWindowInner(context, isShowLeft);
    }

    public EsMultiSelectPopupWindow setShowUp(boolean isShowUp) {
        popupWindow.setShowUp(isShowUp);
        return this;
    }

    public EsMultiSelectPopupWindow setNames(String... names) {
        popupWindow.setNames(names);
        return this;
    }

    public EsMultiSelectPopupWindow setIcons(String... icons) {
        popupWindow.setIcon(icons);
        return this;
    }

    /**
     * Only stores mHeight. The window's height was already applied in the constructor, so a value
     * set here changes just the downward offset in show.
     */
    public EsMultiSelectPopupWindow setHeight(int height) {
        popupWindow.setWindowHeight(height);
        return this;
    }

    public EsMultiSelectPopupWindow setCallback(PopupWindowCallback callback){
        popupWindow.setCallback(callback);
        return this;
    }

    public EsMultiSelectPopupWindow bind() {
        this.popupWindow.bind();
        return this;
    }

    public void show(View anchor) {
        this.popupWindow.showAtDropDownLeft(anchor);
    }

    class EsMultiSelectPopupWindowInner extends PopupWindow
            implements View.OnClickListener {

        private final Activity context;
        private String[] nameArray;
        private String[] iconArray;
        private int mWidth;
        private int mHeight;
        private LinearLayout mLlContainer;
        /**
         * Used by item clicks and by the dismiss listener, both of which skip it when it is null.
         */
        public PopupWindowCallback callback;
        private View contentView;
        private final boolean isShowLeft;
        /**
         * Defaults to false, which gives the upward-pointing triangle and a position measured down
         * from the anchor's top.
         */
        private boolean isShowUp;

        public EsMultiSelectPopupWindowInner(Activity context, boolean isShowLeft) {
            super(context);
            this.context = context;
            this.isShowLeft = isShowLeft;
            // initPopupWindow must run before bindView, because bindView looks up the container
            // inside the contentView inflated there.
            initPopupWindow(isShowLeft);
            bindView();
        }

        void setShowUp(boolean isShowUp){
            this.isShowUp = isShowUp;
        }

        void setNames(String... names) {
            nameArray = names;
        }

        void setIcon(String... icons) {
            iconArray = icons;
        }

        void setWindowHeight(int height){
            mHeight = height;
        }

        /**
         * Each call appends another set of items and click listeners without removing the old
         * ones.
         */
        void bind() {
            this.addView();
            this.bindViewOnClick();
        }

        void setCallback(PopupWindowCallback callback){
            this.callback = callback;
        }

        private void addView() {
            // The single width w = x220 is used for the icon, the label and each item's container,
            // so the row is x220 times the number of non-null names wide.
            int w = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x220);

            for (int i = 0; i < nameArray.length; i++) {
                // A null name skips its item entirely, so later items shift down in position. With
                // names {"A", null, "C"}, tapping C reports position 1.
                if (nameArray[i] == null) {
                    continue;
                }

                LinearLayout subContainer = new LinearLayout(context);
                subContainer.setGravity(Gravity.CENTER);
                subContainer.setOrientation(LinearLayout.VERTICAL);

                EsIconTextView iconTextView = new EsIconTextView(context);
                // iconArray is read at the same index as nameArray, so it needs an entry at every
                // index that has a non-null name.
                iconTextView.setText(iconArray[i]);
                iconTextView.setWidth(w);
                iconTextView.setGravity(Gravity.CENTER);
                iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x72));
                iconTextView.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_color_popup_window));
                subContainer.addView(iconTextView);

                TextView tv = new TextView(context);
                tv.setText(nameArray[i]);
                tv.setWidth(w);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x36));
                tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_color_popup_window));
                subContainer.addView(tv);

                // Items fill the container's full height.
                mLlContainer.addView(subContainer,
                        new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            View trangleUp = contentView.findViewById(R.id.es_popup_window_fl_trangle_up);
            View trangleDown = contentView.findViewById(R.id.es_popup_window_fl_trangle_down);
            // Both branches restyle the same triangle_down view and only swap its drawable.
            // Showing above the anchor uses the bottom triangle, and showing below uses the top
            // one.
            if (isShowUp){
                trangleUp.setVisibility(View.GONE);
                trangleDown.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.triangle_down).setBackground(
                        EsSkinEngine.getInstance().getDrawable(R.drawable.es_triangle_bottom));
            }else {
                trangleUp.setVisibility(View.VISIBLE);
                trangleDown.setVisibility(View.GONE);
                contentView.findViewById(R.id.triangle_down).setBackground(
                        EsSkinEngine.getInstance().getDrawable(R.drawable.es_triangle_top));
            }
        }

        // 循环遍历ViewGroup布局中为LinearLayout 的view,设置点击监听.
        private void bindViewOnClick() {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                View child = mLlContainer.getChildAt(i);
                if (child instanceof LinearLayout) {
                    child.setOnClickListener(this);
                }
            }
        }

        private void bindView() {
            // Forced to horizontal here so the items sit side by side.
            mLlContainer = (LinearLayout) contentView.findViewById(R.id.popup_window_container);
            mLlContainer.setOrientation(LinearLayout.HORIZONTAL);
            mLlContainer.setBackground(
                    EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        }

        private void initPopupWindow(boolean isShowLeft) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (isShowLeft){
                contentView = inflater.inflate(R.layout.es_multi_select_left_popup_window, null);
            }else {
                contentView = inflater.inflate(R.layout.es_multi_select_right_popup_window, null);
            }
            // mHeight is always 0 here, because the constructor calls this before any setter can
            // run, so the window height set below is x300.
            if (mHeight == 0){
                mHeight = context.getResources().getDimensionPixelOffset(R.dimen.x300);
            }
            setContentView(contentView);
            setHeight(mHeight);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Makes the activity window's own background transparent, not only the popup's.
            context.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Runs on every dismissal: after an item tap, since onClick calls dismiss, and after a
            // tap outside.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                    if (callback != null){
                        callback.onDialogDismiss();
                    }
                }
            });
        }

        public void showAtDropDownLeft(View anchor) {
            // Returns before dimming, so a second show while open changes nothing.
            if (isShowing()) {
                return;
            }

            // The activity is dimmed on each show; the dismiss listener restores it.
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            if (EsSettingApi.getSystemSelectColorStyle() == 1)
                lp.alpha = 0.8f;
            else
                lp.alpha = 0.4f;
            context.getWindow().setAttributes(lp);

            if (anchor.getVisibility() == View.GONE) {
                // A GONE anchor puts the window at the top-left with no offsets.
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            } else {
                int[] location = new int[2];
                // Only the anchor's y on screen is used. The x offset stays 0 and the side comes
                // from the gravity.
                anchor.getLocationOnScreen(location);

                // measure(0, 0) passes two UNSPECIFIED specs, so the container reports its natural
                // height even before layout.
                mLlContainer.measure(0,0);
                int mLlContainerHeight = mLlContainer.getMeasuredHeight();
                if (isShowUp){
                    // Shown above, the window's top is the anchor's top minus the item row's
                    // height. For example, an anchor at y 900 with a 200 px row gives 700.
                    showAtLocation(anchor,Gravity.TOP | (isShowLeft ? Gravity.START :Gravity.END) ,
                            0, location[1] - mLlContainerHeight);
                }else {
                    // Shown below, the offset is mHeight minus x80, truncated to int. For example,
                    // if mHeight is 300 px and x80 resolves to 80 px, the top sits 220 px below
                    // the anchor's top.
                    int dimen = (int) (mHeight - context.getResources().getDimension(R.dimen.x80));
                    showAtLocation(anchor,Gravity.TOP | (isShowLeft ? Gravity.START :Gravity.END) ,
                            0, location[1] + dimen);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // If v is not a direct child of the container, position ends at the child count and
            // that value is still passed on.
            int position = 0;
            // 选定点击的item,返回所在位置
            for (; position < mLlContainer.getChildCount(); position++) {
                if (mLlContainer.getChildAt(position) == v) {
                    break;
                }
            }

            // The callback gets the position before dismiss, and dismiss then triggers
            // onDialogDismiss.
            if (callback != null){
                callback.onClickItem(position);
            }
            dismiss();
        }
    }

    /**
     * Positions count the item views that were built, not indexes into the names array.
     */
    public interface PopupWindowCallback{
        void onClickItem(int position);

        void onDialogDismiss();
    }
}
