/*
 * Displays and reorders one kind of quote header list, in which a separator bean splits the shown
 * headers above from the addable headers below. The adapter reads a list shared with the owning
 * activity and the drag callback, and all three change it in place. A touch on a row's drag icon
 * is passed to StartDragListener so the owner can start an ItemTouchHelper drag. A tap on the top
 * icon moves the row to index 1, marks it shown and saves through saveHeaderSettingList, which
 * drops the separator, renumbers the rows and saves them by header kind.
 */
package com.zenbenia.ui.setting.offer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsOfferTitleSettingRvAdapter extends RecyclerView.Adapter<EsOfferTitleSettingRvAdapter.ViewHolder> {

    private StartDragListener mStartDragListener;

    /**
     * Selects which save method saveHeaderSettingList calls; the expected values are the four
     * strings matched in its switch.
     */
    private final String mHeaderKind;

    /**
     * Held by reference, not copied, so reordering done by the drag callback or the owning
     * activity is what this adapter binds.
     */
    private final List<EsMmkvBean> mList;

    private final Context mContext;

    // 分界线
    private final EsMmkvBean mInsertHeader;

    /**
     * Id that marks the separator row; the option activity builds its separator bean from the same
     * string.
     */
    private static final String DECOLLATOR = "|";

    private final EsQuoteHeaderSettings mHeaderSettings = EsQuoteHeaderSettings.getInstance();

    public EsOfferTitleSettingRvAdapter(Context context, List<EsMmkvBean> list,
                                        EsMmkvBean insertHeader, String headerKind) {
        mContext = context;
        mList = list;
        mInsertHeader = insertHeader;
        mHeaderKind = headerKind;
    }

    public void setmStartDragListener(StartDragListener mStartDragListener) {
        this.mStartDragListener = mStartDragListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.es_item_list_title_setting, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * There are two row styles. The separator shows a bold caption with both icons hidden and a
     * list-title background. Every other row shows its header name from EsQuoteHeaderSettings and
     * shows both its drag and top icons. The position checks at the end then override icon
     * visibility for the first two rows.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // 设置分界线
        if (mList.get(position).getId().equals(DECOLLATOR)){
            viewHolder.mIvDrag.setVisibility(View.GONE);
            viewHolder.mIvTop.setVisibility(View.GONE);
            viewHolder.mTvTitleSetting.setText(mContext.getResources().getText(R.string.es_activity_title_can_be_added));
            viewHolder.mTvTitleSetting.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x20),0,0,0);
            EsSkinEngine.getInstance().setBackgroundColor(viewHolder.mPeriodSettingLayout, R.color.es_theme_color_bg_list_title_color);
        } else {
            viewHolder.mTvTitleSetting.setText(mHeaderSettings.getHeaderName(mContext, mList.get(position).getId()));
            viewHolder.mIvDrag.setVisibility(View.VISIBLE);
            viewHolder.mIvTop.setVisibility(View.VISIBLE);
            viewHolder.mTvTitleSetting.setTypeface(Typeface.DEFAULT);
            viewHolder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x40),0,0,0);
            EsSkinEngine.getInstance().setBackgroundColor(viewHolder.mPeriodSettingLayout, R.color.es_theme_color_bg_main_color);

            // Any touch event on the drag icon asks the listener to start dragging this row, and
            // returning false leaves the event unconsumed. setmStartDragListener must be called
            // before a drag icon is touched, because the listener is invoked directly.
            viewHolder.mIvDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    mStartDragListener.onStartDrag(viewHolder);
                    return false;
                }
            });

            // Moves the row to index 1, just below the first row, and marks it shown, so a row
            // taken from below the separator joins the shown group.
            viewHolder.mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移到列表顶部，加入可加入列表
                    EsMmkvBean esMmkvBean = mList.get(position);
                    if (esMmkvBean.getId().equals(DECOLLATOR)) return;

                    // The move is announced first. The bean is then removed and reinserted at
                    // index 1, which shifts the rows that sat between index 1 and its old position
                    // down by one. Example: tapping position 4 on [a,b,c,|,d] gives [a,d,b,c,|].
                    notifyItemMoved(position, 1);

                    mList.remove(position);
                    esMmkvBean.setShow(true);
                    mList.add(1, esMmkvBean);

                    saveHeaderSettingList(mHeaderKind);
                    // Rebinds position+1 rows starting at index 1, so the shifted rows restyle and
                    // their click handlers pick up their new positions.
                    notifyItemRangeChanged(1, position + 1);
                }
            });
        }

        // Row 0 never shows either icon, and row 1 hides only the top icon because it is already
        // where that icon would move it. These checks run after the styling branch, so they take
        // precedence over it.
        if (position == 0) {
            viewHolder.mIvTop.setVisibility(View.GONE);
            viewHolder.mIvDrag.setVisibility(View.GONE);
        } else if (position == 1) {
            viewHolder.mIvTop.setVisibility(View.GONE);
        }
    }

    /**
     * Works on a copy so the displayed list keeps its separator. After the separator is removed,
     * each remaining bean's sortIndex becomes its index. Example: [a,d,b,|,c] saves a=0, d=1, b=2,
     * c=3.
     */
    private void saveHeaderSettingList(String headerKind) {
        List<EsMmkvBean> mDatas = new ArrayList<>(mList);
        mDatas.remove(mInsertHeader);
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSortIndex(i);
        }

        // Only the four listed kinds save anything; any other value leaves the stored settings
        // unchanged.
        switch (headerKind) {
            case "future_header_setting":
                mHeaderSettings.saveFutureHeader(mDatas);
                break;
            case "option_header_setting":
                mHeaderSettings.saveOptionHeader(mDatas);
                break;
            case "stock_header_setting":
                mHeaderSettings.saveStockHeader(mDatas);
                break;
            case "cloud_arbitrage_header_setting":
                mHeaderSettings.saveCloudArbitrageHeader(mDatas);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final EsIconTextView mIvDrag;
        private final EsIconTextView mIvTop;
        private final TextView mTvTitleSetting;
        private final LinearLayout mPeriodSettingLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvDrag = itemView.findViewById(R.id.es_item_list_title_setting_iv_drag);
            mIvTop = itemView.findViewById(R.id.es_item_list_title_setting_iv_top);
            mTvTitleSetting = itemView.findViewById(R.id.es_item_list_title_setting_tv);
            mPeriodSettingLayout = itemView.findViewById(R.id.es_item_list_optional_period_ll_main);
        }
    }

    /**
     * Implemented by the screen that owns the ItemTouchHelper, so a drag icon can start a drag
     * without the adapter holding the helper.
     */
    public interface StartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
