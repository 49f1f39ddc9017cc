/*
 * Shows a full-width drop-down popup of six localized nation labels under an anchor view and
 * passes the tapped label to a listener. The constructor builds the inner list view as content and
 * keeps the anchor. showWindow places the popup directly below the anchor with no offset. The
 * reported value is the display string, which the caller writes straight into its field.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsLoginIdNationWindow extends PopupWindow {

    /**
     * Built once in the constructor; setListener forwards to it, so the listener is stored on this
     * view.
     */
    private LoginIdNationView mView;

    private View mRootView;

    public interface OnNationItem {
        void onItemClick(String nation);
    }

    /**
     * Width matches the parent and height comes from the x600 dimension, so the popup spans the
     * available width whatever the anchor's size.
     */
    public EsLoginIdNationWindow(Context context, View rootView) {
        super(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.x600));
        mRootView = rootView;
        initWindow(context);
    }

    public void setListener(OnNationItem listener) {
        if (mView != null) {
            mView.setListener(listener);
        }
    }

    public void showWindow() {
        /**
         * 显示在控件下面
         */
        showAsDropDown(mRootView);
    }

    private void initWindow(Context context) {
        mView = new LoginIdNationView(context);
        setContentView(mView);
        setOutsideTouchable(true);
    }

    /**
     * Inner list view holding the nation rows and the listener; as a non-static inner class it can
     * only be created with an enclosing window instance.
     */
    public class LoginIdNationView extends LinearLayout {

        private Context mContext;

        private LinearLayout mLayout;
        private List<String> mData = new ArrayList<>();

        /**
         * Looked up at click time, so it may be set after construction; while null, a tap does
         * nothing beyond the row's own click.
         */
        private OnNationItem mListener;

        public void setListener(OnNationItem listener) {
            mListener = listener;
        }

        public LoginIdNationView(Context context) {
            super(context);
            initView(context);
        }

        public LoginIdNationView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public LoginIdNationView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView(context);
        }

        public LoginIdNationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        /**
         * Inflates the shared list layout into this view and finds its container, then fills the
         * data before building rows from it.
         */
        private void initView(Context context) {
            mContext = context;
            mLayout = LayoutInflater.from(context)
                    .inflate(R.layout.es_login_input_interface_view_layout, this)
                    .findViewById(R.id.es_login_interface_window_list);

            initData();

            initLayout();
        }

        /**
         * The first label matches the value the activity places in its nation field as the
         * default.
         */
        private void initData() {
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_mainland));
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_hongkong));
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_macao));
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_taiwan));
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_malaysia));
            mData.add(mContext.getString(R.string.es_login_activity_login_id_nation_Singapore));
        }

        private void initLayout() {
            // Removing old rows first keeps a rebuild from duplicating entries.
            mLayout.removeAllViews();
            for (String s : mData) {
                addViewIn(s);
            }
        }

        private void addViewIn(String item) {
            // attachToRoot is false so the row takes the parent's layout params and is added
            // exactly once, by addView below.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.es_login_account_list_item_layout, mLayout,false);

            TextView text = view.findViewById(R.id.es_login_account_item_text);
            EsIconTextView iconView = view.findViewById(R.id.es_login_account_item_delete);
            // The reused row layout's delete icon is hidden because nations cannot be removed from
            // this list.
            iconView.setVisibility(GONE);

            text.setText(item);

            // Each row's lambda captures its own label, so the listener receives the exact string
            // shown.
            view.setOnClickListener(v -> {
                text.performClick();
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            });

            mLayout.addView(view);
        }

    }
}
