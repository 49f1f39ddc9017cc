/*
 * Popup list that shows the integers 0 to 8 in a RecyclerView, highlights the current choice in
 * red, and reports a tapped number through OnClickTextItem before closing. The constructor sets up
 * the fixed-size window, then attaches a LinearLayoutManager and the inner adapter, which reads
 * mCurrentChooseInt from the outer class on every bind. setCurrentChooseInt rebinds all rows to
 * move the highlight. showWindow drops the popup below an anchor and dims the Activity window, and
 * the dismiss listener restores full opacity.
 */
package com.zenbenia.ui.widget.popup.arbitrage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 云套利，整数选择
 */
public class EsCloudArbitrageIntChoosePop extends PopupWindow {

    /**
     * A non-static inner adapter, so rows can read mCurrentChooseInt and mListener and call the
     * popup's dismiss directly.
     */
    private EsTradeChooseAccountRVAdapter mAdapter;
    private View contentView;
    private final Activity mContext;

    private RecyclerView mRv;

    /**
     * Index of the row shown in red; it starts at 2. Writing this public field directly skips the
     * notifyDataSetChanged in setCurrentChooseInt, so visible rows keep their old colours until
     * they are rebound.
     */
    public int mCurrentChooseInt = 2;
    private OnClickTextItem mListener;

    public EsCloudArbitrageIntChoosePop(Activity context) {
        super(context);
        this.mContext = context;
        initPopupWindow();

        // Needs contentView to be inflated already by initPopupWindow.
        mRv = contentView.findViewById(R.id.es_cloud_arbitrage_int_choose_rv);
        mAdapter = new EsTradeChooseAccountRVAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAdapter);
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.es_cloud_arbitrage_int_choose_pop, null);

        // Height comes from dimension x432 and width from x357; both pixel sizes are fixed at
        // construction.
        setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.x432));

        setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.x357));

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Set once here, before any show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 收起弹窗的时候重置背景
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    public void setListener(OnClickTextItem listener) {
        mListener = listener;
    }

    /**
     * Rebinds every row so the red highlight moves to the new value. A value outside 0 to 8 leaves
     * every row in the normal colour.
     */
    public void setCurrentChooseInt(int chooseInt) {
        mCurrentChooseInt = chooseInt;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the popup first, then dims the window; dismissing restores alpha 1.
     */
    public void showWindow(View view) {
        this.showAsDropDown(view, 0, 0);
        setBackColor();
    }

    private void setBackColor() {
        // 设置背景半透明
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Alpha is 0.8 for colour style 1 and 0.4 otherwise.
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            params.alpha = 0.8f;
        } else {
            params.alpha = 0.4f;
        }
        mContext.getWindow().setAttributes(params);
        mContext.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    class EsTradeChooseAccountRVAdapter extends
            RecyclerView.Adapter<EsTradeChooseAccountRVAdapter.ViewHolder> {

        @Override
        public EsTradeChooseAccountRVAdapter.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.es_cloud_arbitrage_int_choose_item, parent, false);

            return new EsTradeChooseAccountRVAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EsTradeChooseAccountRVAdapter.ViewHolder holder, final int position) {
            // The row position is both the number shown and the value reported, so row 3 displays
            // "3" and reports 3.
            if (mCurrentChooseInt == position) {
                holder.text.setTextColor(EsSkinEngine.getInstance().getColor(
                        R.color.es_theme_color_text_main_red));
            } else {
                holder.text.setTextColor(EsSkinEngine.getInstance().getColor(
                        R.color.es_theme_color_text_main_color));
            }
            holder.text.setText(String.valueOf(position));

            // A new click listener is attached on each bind, capturing that row's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored and the popup stays open.
                    if (mListener != null) {
                        mListener.onClickItem(position);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed row count, covering positions 0 through 8.
            return 9;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);

                text = itemView.findViewById(R.id.es_cloud_abritrage_choose_int);
            }
        }

    }

    public interface OnClickTextItem {
        void onClickItem(int item);
    }
}
