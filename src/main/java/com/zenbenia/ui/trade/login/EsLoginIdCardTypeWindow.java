/*
 * Shows a drop-down popup of six localized ID-card type labels under an anchor view and reports
 * the tapped label to a listener. The constructor sizes the window from dimension resources,
 * builds the inner list view as its content and keeps the anchor. showWindow then places the popup
 * below that anchor. The chosen value is the displayed string itself, so callers must compare it
 * with the same string resources to interpret it.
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

public class EsLoginIdCardTypeWindow extends PopupWindow {

    /**
     * Created in the constructor; setListener forwards to it, so the listener lives on this view
     * rather than on the window.
     */
    private LoginIdCardTypeView mView;

    private View mRootView;

    /**
     * Horizontal drop-down offset in pixels, read from the x40 dimension after the content is
     * built; showWindow applies it negated to shift the popup left.
     */
    private int offX = 0;


    public interface OnIdTypeClick {
        void onClickItem(String idType);
    }

    /**
     * Width and height come from the x360 and x400 dimensions, so the popup has a fixed size that
     * does not follow the anchor's width.
     */
    public EsLoginIdCardTypeWindow(Context context,View rootView) {
        super(context.getResources().getDimensionPixelSize(R.dimen.x360),
                context.getResources().getDimensionPixelSize(R.dimen.x400));
        mRootView = rootView;
        initWindow(context);
        offX = context.getResources().getDimensionPixelSize(R.dimen.x40);
    }

    public void setListener(OnIdTypeClick listener) {
        if (mView != null) {
            mView.setListener(listener);
        }
    }

    public void showWindow() {
        /**
         * 显示在控件下面
         */
        showAsDropDown(mRootView,-offX,0);
    }

    private void initWindow(Context context) {
        mView = new LoginIdCardTypeView(context);
        setContentView(mView);
        setOutsideTouchable(true);
    }

    /**
     * Inner list view that owns the item rows and the click listener; as a non-static inner class
     * it holds a reference to the enclosing window.
     */
    public class LoginIdCardTypeView extends LinearLayout {

        private Context mContext;

        private LinearLayout mLayout;
        private List<String> mData = new ArrayList<>();

        /**
         * Read on each click, so a listener set after the rows are built still gets clicks; while
         * null, a tap only does the row's own performClick.
         */
        private OnIdTypeClick mListener;

        public void setListener(OnIdTypeClick listener) {
            mListener = listener;
        }

        public LoginIdCardTypeView(Context context) {
            super(context);
            initView(context);
        }

        public LoginIdCardTypeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public LoginIdCardTypeView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView(context);
        }

        public LoginIdCardTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        /**
         * Inflates the shared list layout into this view and finds its container, then fills the
         * data and builds one row per item; initData must run before initLayout or no rows appear.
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
         * The first label is the same mainland string the activity sets as the field's initial
         * text.
         */
        private void initData() {
            mData.add(mContext.getString(R.string.es_authentication_activity_area_china_mainland));
            mData.add(mContext.getString(R.string.es_authentication_activity_area_china_passbook));
            mData.add(mContext.getString(R.string.es_authentication_activity_area_china_hongkong));
            mData.add(mContext.getString(R.string.es_authentication_activity_area_china_business));
            mData.add(mContext.getString(R.string.es_authentication_activity_area_china_business_registration));
            mData.add(mContext.getString(R.string.es_authentication_activity_area_other));
        }

        private void initLayout() {
            // Clearing first keeps rows from doubling if the layout is built again.
            mLayout.removeAllViews();
            for (String s : mData) {
                addViewIn(s);
            }
        }

        private void addViewIn(String item) {
            // Inflated without attaching so the parent's layout params apply, then added once,
            // explicitly, below.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.es_login_account_list_item_layout, mLayout,false);

            TextView text = view.findViewById(R.id.es_login_account_item_text);
            EsIconTextView iconView = view.findViewById(R.id.es_login_account_item_delete);
            // The reused account-row layout has a delete icon that this list never needs.
            iconView.setVisibility(GONE);

            text.setText(item);

            // Each row's lambda captures its own label, so tapping the third row reports exactly
            // the third string.
            view.setOnClickListener(v -> {
                text.performClick();
                if (mListener != null) {
                    mListener.onClickItem(item);
                }
            });

            mLayout.addView(view);
        }

    }
}
