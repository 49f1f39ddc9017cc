/*
 * Shows a bottom popup that lists options as rows of one or two text columns, marks one row as
 * chosen, and reports the tapped row index. The outer class is a fluent facade. The inner
 * PopupWindow inflates one row into a LinearLayout container for each add call. The window height
 * is fixed at construction from count, so count should equal the number of rows that will be
 * added. bind must come after all rows and the select index are set, because it marks the chosen
 * row and attaches click listeners only to rows present at that moment. show then places the
 * window at the bottom.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Description : 底部单/双列选择弹窗
 */

public class EsBottomSelectPopupWindow {
    /**
     * onClickItem receives the row's position in the container, which follows the order rows were
     * added. onDialogDismiss fires on every dismissal, including the one after a tap.
     */
    public interface PopupWindowCallback {
        void onClickItem(int position);

        void onDialogDismiss();
    }

    private final EsBottomPopupWindowInner popupWindow;

    /**
     * count sets the window height, as the number of option rows.
     */
    public static EsBottomSelectPopupWindow create(Activity context, int count) {
        return new EsBottomSelectPopupWindow(context, count);
    }

    private EsBottomSelectPopupWindow(Activity context, int count) {
        popupWindow = new EsBottomPopupWindowInner(context, count);
    }


    /*
     * 设置标题，左边
     *
     * @param itemTitle 标题
     */
    public EsBottomSelectPopupWindow setTitle(String itemTitle) {
        popupWindow.setTitle(itemTitle);
        return this;
    }

    /*
     * 添加选项，只有左列
     *
     * @param itemTitle 选项
     */
    public EsBottomSelectPopupWindow addItemTitle(String itemTitle) {
        popupWindow.addItemTitle(itemTitle);
        return this;
    }

    /*
     * 添加选项，只有左列
     *
     * @param itemTitles 选项
     */
    public EsBottomSelectPopupWindow addItemTitles(String[] itemTitles) {
        popupWindow.addItemTitles(itemTitles);
        return this;
    }

    /*
     * 添加一行选项，包含左列和右列
     *
     * @param itemTitle   左列
     * @param itemContent 右列
     */
    public EsBottomSelectPopupWindow addTitleAndContent(String itemTitle, String itemContent) {
        popupWindow.addTitleAndContent(itemTitle, itemContent);
        return this;
    }

    /*
     * 添加多行选项，包含左列和右列
     *
     * @param itemTitles   字符串数组（左列）
     * @param itemContents 字符串数组（右列）
     */
    public EsBottomSelectPopupWindow addTitlesAndContents(String[] itemTitles,
                                                          String[] itemContents) {
        popupWindow.addTitlesAndContents(itemTitles, itemContents);
        return this;
    }

    /**
     * Takes effect only when bind runs after it.
     */
    public EsBottomSelectPopupWindow setSelectIndex(int position) {
        popupWindow.setSelectIndex(position);
        return this;
    }

    /*
     * 设置popupwindow点击的回调，获取点击数据行
     *
     * @param callback 回调类
     */
    public EsBottomSelectPopupWindow setCallback(PopupWindowCallback callback) {
        popupWindow.setCallback(callback);
        return this;
    }

    /**
     * Call after every add method; rows added later get no click listener and no check mark.
     */
    public EsBottomSelectPopupWindow bind() {
        popupWindow.bind();
        return this;
    }

    /**
     * Ignored while the popup is already showing.
     */
    public void show(View view) {
        popupWindow.showAtDropDownLeft(view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    static class EsBottomPopupWindowInner extends PopupWindow
            implements View.OnClickListener {
        private final Activity context;
        private final int count;
        public PopupWindowCallback callback;

        private View contentView;
        private int mHeight;
        private int mWidth;
        /**
         * This is assigned before initPopupWindow runs, because the window height computed there
         * multiplies by it.
         */
        private final int mItemHeight;
        private LinearLayout mLlContainer;
        private int mCurrentIndex;

        public EsBottomPopupWindowInner(Activity context, int count) {
            super(context);
            this.context = context;
            this.count = count;

            mItemHeight = (int) context.getResources()
                    .getDimension(R.dimen.x160);

            initPopupWindow();
            bindView();
        }

        /**
         * The title view is looked up on each call, so this works at any time after construction.
         */
        void setTitle(String itemTitle) {
            TextView tvTitle = (TextView) contentView
                    .findViewById(R.id.es_popup_window_title);
            tvTitle.setText(itemTitle);
        }

        void addItemTitle(String itemTitle) {
            addTitleView(itemTitle);
        }


        void addItemTitles(String[] itemTitles) {
            for (String itemTitle : itemTitles) {
                addTitleView(itemTitle);
            }
        }


        void addTitleAndContent(String itemTitle, String itemContent) {
            addTitleAndContentView(itemTitle, itemContent);
        }


        /**
         * itemContents must be at least as long as itemTitles. Extra contents are ignored, and a
         * shorter array throws ArrayIndexOutOfBoundsException.
         */
        void addTitlesAndContents(String[] itemTitles, String[] itemContents) {
            for (int i = 0; i < itemTitles.length; i++) {
                addTitleAndContentView(itemTitles[i], itemContents[i]);
            }
        }

        void setSelectIndex(int position) {
            mCurrentIndex = position;
        }

        void bind() {
            showIcon();
            bindViewOnClick();
        }

        void setCallback(PopupWindowCallback callback) {
            this.callback = callback;
        }

        /**
         * Each row takes the full width and the fixed row height. Its child index becomes the
         * position reported on click.
         */
        private void addTitleView(String itemTitle) {
            View view = View.inflate(context, R.layout
                    .es_bottom_select_popup_window_single_line_item, null);
            TextView tv = view.findViewById(R.id.es_item_title);
            tv.setText(itemTitle);
            mLlContainer.addView(view, new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }

        private void addTitleAndContentView(String itemTitle, String itemContent) {
            View view = View.inflate(context, R.layout
                    .es_bottom_select_popup_window_double_line_item, null);
            TextView tvl = view.findViewById(R.id.es_item_title);
            TextView tvr = view.findViewById(R.id.es_item_content);
            tvl.setText(itemTitle);
            tvr.setText(itemContent);
            mLlContainer.addView(view, new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }

        private void showIcon() {
            int num = mLlContainer.getChildCount();
            // mCurrentIndex defaults to 0, so without setSelectIndex the first row is marked. A
            // negative index or one past the last row marks nothing. Every row layout must contain
            // es_item_choose.
            if (mCurrentIndex >= 0 && mCurrentIndex < num) {
                mLlContainer.getChildAt(mCurrentIndex)
                        .findViewById(R.id.es_item_choose)
                        .setVisibility(View.VISIBLE);
            }
        }

        private void bindViewOnClick() {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                mLlContainer.getChildAt(i).setOnClickListener(this);
            }

            EsIconTextView iconTextView = contentView.findViewById(R.id.es_item_close);
            // The close icon dismisses the window, which also runs the dismiss listener and its
            // callback.
            iconTextView.setOnClickListener(view -> dismiss());
        }

        private void bindView() {
            mLlContainer = (LinearLayout) contentView
                    .findViewById(R.id.popup_window_container);
        }

        private void initPopupWindow() {
            contentView = ((LayoutInflater) context
                    .getSystemService(Context.
                            LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.es_bottom_select_popup_window, null);

            int padding = context.getResources()
                    .getDimensionPixelOffset(R.dimen.x200);
            // With row height h, the window is h times (count + 1) plus the padding. For example,
            // count 3 gives 4h plus padding, whatever number of rows is actually added.
            int height = mItemHeight * (count + 1) + padding;

            mHeight = height;
            setHeight(mHeight);
            setWidth(context.getWindowManager().getDefaultDisplay()
                    .getWidth());
            setContentView(contentView);

            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The activity dims when the window is constructed. Alpha is 0.8 when
            // getSystemSelectColorStyle returns 1 and 0.4 otherwise. The dismiss listener below
            // sets it back to 1.
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            //判断当前是黑夜模式还是日间模式
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }
            context.getWindow().setAttributes(params);
            context.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = context.getWindow().getAttributes();
                    params.alpha = 1f;
                    context.getWindow().setAttributes(params);
                    if (callback != null) {
                        callback.onDialogDismiss();
                    }
                }
            });
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        public void showAtDropDownLeft(View v) {
            if (isShowing()) {
                return;
            }
            // The anchor supplies only the window token. A hidden anchor puts the popup at the
            // top-left with no gravity; otherwise it sits at the bottom.
            if (v.getVisibility() == View.GONE) {
                showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void onClick(View view) {
            // The loop shows the check mark only on the tapped row and hides it on all others. The
            // callback runs before dismiss, so onClickItem always comes before onDialogDismiss.
            int index = 0;
            int num = mLlContainer.getChildCount();
            for (int i = 0; i < num; i++) {
                View v = mLlContainer.getChildAt(i);
                if (v == view) {
                    index = i;
                    v.findViewById(R.id.es_item_choose).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.es_item_choose).setVisibility(View.INVISIBLE);
                }
            }

            if (callback != null) {
                callback.onClickItem(index);
            }

            dismiss();
        }
    }
}
