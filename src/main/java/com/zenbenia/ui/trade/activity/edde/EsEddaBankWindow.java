/*
 * Drop-down popup that lists text choices under an anchor view and can highlight a current choice.
 * The window builds an inner list view, sends each row click to its own listener and then
 * dismisses itself. Callers set the data, optionally with a chosen item that is moved to the top
 * and coloured, and then call showWindow to open the popup below the anchor.
 */
package com.zenbenia.ui.trade.activity.edde;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Collections;
import java.util.List;

public class EsEddaBankWindow extends PopupWindow {
    private View mEdit;
    private OnClickTextItem mClickListener;
    private EsEddaBankView mView;

    public EsEddaBankWindow(Context context, View edit, int width) {
        // The caller supplies the width; the height is fixed by the x400 dimension.
        super(width, context.getResources().getDimensionPixelSize(R.dimen.x400));

        mEdit = edit;
        initWindow(context);
    }

    private void initWindow(Context context) {
        mView = new EsEddaBankView(context);
        setContentView(mView);
        setOutsideTouchable(true);

        // A row click reaches mClickListener, if one is set, before dismiss runs, so the listener
        // gets the selection while the window is still showing.
        mView.setListener(item -> {
            if (mClickListener != null) {
                mClickListener.onClickItem(item);
            }

            dismiss();
        });
    }

    public void setData(List<String> list) {
        if (mView == null) {
            return;
        }

        mView.setData(list);
    }

    /**
     * Guarded like setData, although mView is always created in the constructor.
     */
    public void setDataAndChosen(List<String> list, String chosenItem) {
        if (mView == null) {
            return;
        }

        // The chosen item moves to index 0 by swapping places with the first element, and the
        // caller's list is reordered in place: [A, B, C] with C chosen becomes [C, B, A]. A null
        // or absent chosenItem leaves the order unchanged.
        for (int i = 0; i < list.size(); ++i) {
            String s = list.get(i);
            if (s.equals(chosenItem)) {
                Collections.swap(list, i, 0);
                break;
            }
        }

        // setChosen must run before setData, because rows are coloured as they are built.
        mView.setChosen(chosenItem);
        mView.setData(list);
    }

    public void showWindow() {
        showAsDropDown(mEdit);
    }

    public void showWindow(int xOff, int yOff) {
        showAsDropDown(mEdit, xOff, yOff);
    }

    public void setClickListener(OnClickTextItem clickListener) {
        mClickListener = clickListener;
    }

    public interface OnClickTextItem {
        void onClickItem(String item);
    }

    /**
     * Scrolling column of inflated rows that holds the chosen string and the row last highlighted
     * for it.
     */
    public class EsEddaBankView extends LinearLayout {

        private LinearLayout mLayout;
        private ScrollView mScrollView;
        private OnClickTextItem mListener;
        private List<String> mListData;
        private Context mContext;
        /**
         * Starts empty, so with no chosen item set only an empty-string entry would be
         * highlighted.
         */
        private String mChosenStr = "";
        private TextView mChosenTv = null;

        public EsEddaBankView(Context context) {
            super(context);
            initView(context);
        }

        public EsEddaBankView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public EsEddaBankView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public EsEddaBankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;

            View view = LayoutInflater.from(context).inflate(R.layout.es_edda_bank_view_layout, this);
            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        public void setData(List<String> list) {
            mListData = list;
            if (mLayout == null) {
                return;
            }

            // The old rows are cleared first, so repeated calls replace the list instead of adding
            // to it.
            mLayout.removeAllViews();
            for (String item: mListData) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.es_edda_bank_list_item_layout, mLayout, false);
                TextView tv = v.findViewById(R.id.es_login_account_item_text);
                EsIconTextView ev = v.findViewById(R.id.es_login_account_item_delete);
                // Each row's delete icon is hidden, so rows here only select.
                ev.setVisibility(View.GONE);
                tv.setText(item);

                // Every row equal to mChosenStr is coloured red, and mChosenTv ends up pointing at
                // the last such row.
                if (item.equals(mChosenStr)) {
                    tv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
                    mChosenTv = tv;
                }

                v.setOnClickListener(view -> {

                    // On a click, the row remembered as chosen is set back to the hint colour
                    // before the listener is told which item was picked.
                    if (mChosenTv != null) {
                        mChosenTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color));
                    }

                    tv.performClick();
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                });

                mLayout.addView(v);
            }

            // Each rebuild scrolls back to the top, which is where setDataAndChosen puts the
            // chosen item.
            mScrollView.smoothScrollTo(0, 0);
        }

        public void setListener(OnClickTextItem listener) {
            mListener = listener;
        }

        public void setChosen(String item) {
            mChosenStr = item;
        }
    }
}
