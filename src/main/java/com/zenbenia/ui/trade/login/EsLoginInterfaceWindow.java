/*
 * Shows a drop-down list of CloudTradeCompany entries under an EditText. The popup wraps an inner
 * LinearLayout view that inflates one row per company and paints the row whose name equals the
 * chosen text red. A tapped row is reported to the listener set with setClickListener, and then
 * the popup dismisses itself. setDataAndChosen moves the chosen entry to the top and sets the
 * chosen text before the rows are built, because setData compares each name with it while
 * inflating.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Collections;
import java.util.List;

public class EsLoginInterfaceWindow extends PopupWindow {

    /**
     * Receives the company of the tapped row.
     */
    public interface OnClickTextItem {
        void onClickItem(CloudTradeCompany company);
    }

    private EsLoginInterfaceView mView;
    private EditText             mEdit;
    private OnClickTextItem      mClickListener;

    public EsLoginInterfaceWindow(Context context, EditText edit) {
        // The width fills the parent, and the height is a fixed dimension taken from EsCareEngine
        // rather than measured from the rows.
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x400));
        mEdit = edit;
        initWindow(context);
    }

    private void initWindow(Context context) {
        mView = new EsLoginInterfaceView(context);
        setContentView(mView);
        setOutsideTouchable(true);
        // Every row tap notifies the outer listener and then closes the popup, so callers do not
        // have to dismiss it themselves.
        mView.setListener(company -> {
            if (mClickListener != null) {
                mClickListener.onClickItem(company);
            }
            dismiss();
        });
    }

    /**
     * 设置数据
     * @param list List
     */
    public void setData(List<CloudTradeCompany> list) {
        if (mView == null) {
            return;
        }

        mView.setData(list);
    }

    /**
     * 设置数据，并将已选择的项移到首位
     * @param list List
     * @param chosenStr String
     */
    public void setDataAndChosen(List<CloudTradeCompany> list, String chosenStr) {
        if (mView == null) {
            return;
        }

        // Swaps rather than removes, so the former first entry takes the chosen entry's old slot
        // and the caller's own list is reordered. For example, [A, B, C] with C chosen becomes [C,
        // B, A]; with no match the order is unchanged.
        for(int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddrTypeName().equals(chosenStr)) {
                Collections.swap(list, i, 0);
                break;
            }
        }

        // The chosen text has to be stored before setData, because the highlighted row is picked
        // while the rows are being inflated.
        mView.setChosen(chosenStr);
        mView.setData(list);
    }

    public void showWindow() {
        // Anchors the popup just below the EditText given to the constructor.
        showAsDropDown(mEdit);
    }

    public void setClickListener(OnClickTextItem listener) {
        mClickListener = listener;
    }

    /**
     * Non-static inner view that owns the row container and the scroll view; its listener is the
     * lambda installed by initWindow.
     */
    public class EsLoginInterfaceView extends LinearLayout {
        private List<CloudTradeCompany> mListData;
        private LinearLayout mLayout;
        private OnClickTextItem mListener;
        private Context mContext;
        private ScrollView mScrollView;
        /**
         * Starts empty, and setChosen replaces it before a rebuild so the matching row is painted
         * red.
         */
        private String mChosenStr = "";     //已选择的文字
        /**
         * Keeps the red row's TextView so the next tap can restore its normal colour; a rebuild
         * changes it only when some name matches mChosenStr.
         */
        private TextView mChosenTv = null;  //已选择的textView

        public EsLoginInterfaceView(Context context) {
            super(context);
            initView(context);
        }

        public EsLoginInterfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public EsLoginInterfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public EsLoginInterfaceView(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(
                    R.layout.es_login_input_interface_view_layout, this);
            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        public void setData(List<CloudTradeCompany> list) {
            mListData = list;
            if (mLayout == null) {
                return;
            }
            // Rows are rebuilt from scratch on each call, so earlier rows and their click handlers
            // are dropped.
            mLayout.removeAllViews();
            for(CloudTradeCompany company : mListData) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.es_login_account_list_item_layout,
                        mLayout, false);
                // The row height and text size are set in code from EsCareEngine dimensions,
                // overriding the values in the row layout.
                view.getLayoutParams().height = (int) EsCareEngine.getInstance()
                        .getDimenSize(R.dimen.x100);
                TextView textView = view.findViewById(R.id.es_login_account_item_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

                EsIconTextView deleteBtn = view.findViewById(R.id.es_login_account_item_delete);
                // The shared account-row layout includes a delete icon; it is hidden here and no
                // handler is attached to it.
                deleteBtn.setVisibility(GONE);

                String name = company.getAddrTypeName();
                textView.setText(name);
                if (name.equals(mChosenStr)) {
                    textView.setTextColor(EsSkinEngine.getInstance()
                            .getColor(R.color.es_theme_color_text_main_red));
                    mChosenTv = textView;
                }
                // A tap first returns the previously red row to the main text colour and then
                // calls the listener; the new row is not recoloured here because the popup closes
                // right after.
                view.setOnClickListener((tmpView) -> {
                    if (mChosenTv != null) {
                        EsSkinEngine.getInstance().setTextColor(mChosenTv,
                                R.color.es_theme_color_text_main_color);
                    }
                    textView.performClick();
                    if (mListener != null) {
                        mListener.onClickItem(company);
                    }
                });

                mLayout.addView(view);
            }
            // Scrolls back to the top so the first entry, which setDataAndChosen makes the chosen
            // one, is in view.
            mScrollView.smoothScrollTo(0, 0);
        }

        public void setListener(OnClickTextItem listener) {
            mListener = listener;
        }

        public void setChosen(String chosen) {
            mChosenStr = chosen;
        }
    }
}
