/*
 * An adapter for a table-like list in which every row has a horizontally scrollable part held at
 * one shared offset, one row at a time can be expanded by a click, and a summary row may be
 * appended at the end. getItemCount decides whether that summary row exists and records it in
 * mShowBottomLayout, which getItemViewType and onBindViewHolder then read. onCreateViewHolder
 * inflates either the body layout or the bottom layout, registers the row's scrollable view in
 * mMoveViewList and scrolls it to mFixX; onViewAttachedToWindow applies that offset again. Holder
 * clicks reach one shared listener that toggles openedItem and refreshes the affected rows before
 * calling the subclass's onItemClick.
 */
package com.zenbenia.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

public abstract class EsFormCommonAdapter<T>
        extends RecyclerView.Adapter<EsFormCommonViewHolder>
        implements EsQuoteSortView.EsQuoteSortViewListener {
    protected final LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected List<T> mDataList;
    private final int mLayoutId;
    /**
     * Every scrollable row view created in onCreateViewHolder is appended here, and nothing in
     * this class removes them.
     */
    private final ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Horizontal scroll offset that each row's scrollable view is set to when it is created or
     * attached.
     */
    private int mFixX;
    protected List<View> mSortViewList = new ArrayList<>();
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded.
     */
    protected int openedItem = -1;
    protected EsFormCommonViewHolder.onItemCommonClickListener
            mCommonClickListener;
    protected final int BODY_ITEM_TYPE = 0x0000;
    protected final int  BOTTOM_ITEM_TYPE = 0x0001;
    /**
     * Recomputed on every getItemCount call; getItemViewType depends on it.
     */
    protected boolean mShowBottomLayout = false;
    protected boolean isSorted;
    private boolean mIsDynamicLayout = false;
    /**
     * Width in pixels written into each holder's id_head_view layout params; 50 until
     * setLeftViewWidth is called.
     */
    private int mLeftViewWidth = 50;

    public EsFormCommonAdapter(Context context, List<T> dataList, int layoutId) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // field initializers.
        initListener();
    }

    public void setDataList(List<T> mDataList) {
        this.mDataList = mDataList;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 动态显示
     * @param mIsDynamicLayout
     */
    public void setIsDynamicLayout(boolean mIsDynamicLayout) {
        this.mIsDynamicLayout = mIsDynamicLayout;
    }

    public boolean isSorted() {
        return isSorted;
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is read before getItemCount runs in this expression, so it comes from the last
        // count computed; with 5 data items and a nonzero bottom layout the count is 6 and
        // position 5 is the bottom row.
        if (mShowBottomLayout &&
                position == (getItemCount() - 1)) {
            return BOTTOM_ITEM_TYPE;
        }
        return BODY_ITEM_TYPE;
    }

    /**
     * 给子类提供作为最后行条目显示布局的机会，在该条目上可以显示汇总的数据
     * @return 返回布局id
     *         0    不显示
     *         非0  显示
     */
    public int getBottomLayout(){
        return 0;
    }

    /**
     * 给子类提供要点击或者长按的子控件 id
     */
    protected int getBottomChildId(){
        return 0;
    }

    /**
     * 给子类提供被点击后要展开的布局
     */
    protected int getBottomExpandLayoutId(){
        return 0;
    }


    protected int[] getBottomExpandChildLayoutId(){
        return null;
    }


    @Override
    public EsFormCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EsFormCommonViewHolder holder;
        View view;
        // The bottom row takes its click target from getBottomChildId instead of getItemLayoutId.
        if(viewType == BOTTOM_ITEM_TYPE){
            view = mLayoutInflater.inflate(getBottomLayout(), parent, false);
            holder = new EsFormCommonViewHolder(view, getBottomChildId());
            FlingLinearLayout moveView = holder.getMoveView(getMoveLayoutId());
            if (moveView != null) {
                // A new row starts at the shared offset so its columns line up with the rows
                // already shown.
                moveView.scrollTo(mFixX, 0);
                mMoveViewList.add(moveView);
            }
            holder.setExpandLayoutId(getBottomExpandLayoutId());
            holder.setChildLayoutId(getBottomExpandChildLayoutId());
            if(mIsDynamicLayout) {
                fillChildView(holder,true);
            }
        }else {
            view = mLayoutInflater.inflate(mLayoutId, parent, false);
            holder = new EsFormCommonViewHolder(view, getItemLayoutId());
            FlingLinearLayout moveView = holder.getMoveView(getMoveLayoutId());
            if (moveView != null) {
                moveView.scrollTo(mFixX, 0);
                mMoveViewList.add(moveView);
            }
            holder.setExpandLayoutId(getExpandLayoutId());
            holder.setChildLayoutId(getChildLayoutId());
            if(mIsDynamicLayout){
                fillChildView(holder,false);
            }
        }
        // Applies to both row kinds; setHeadWidth does nothing when the layout has no
        // id_head_view.
        setHeadWidth(holder.getView(R.id.id_head_view));
        return holder;
    }

    /**
     * 动态填充布局，方便后面操作子view
     * @param viewHolder
     * @param isBottomLayout 是底部布局吗
     */
    public void fillChildView(EsFormCommonViewHolder viewHolder, boolean isBottomLayout){

    }

    protected int[] getChildLayoutId(){
        return null;
    }

    protected int getExpandLayoutId(){
        return 0;
    }


    protected abstract int getItemLayoutId();

    protected abstract int getMoveLayoutId();

    @Override
    public void onBindViewHolder(EsFormCommonViewHolder holder, int position) {
        if(getItemViewType(position)==BOTTOM_ITEM_TYPE){
            //防止当只有一行，代表没有数据的情况并且隐藏底部条目布局
            if(getItemCount()<=1){
                holder.setViewVisibility(getBottomLayout(), View.GONE);
            }
            else {
                holder.bindView(openedItem, position);
                holder.setCommonClickListener(mCommonClickListener);
                // The bottom row has no backing element, so bindData must accept a null bean.
                bindData(holder, null);
            }
        }
        else {
            holder.bindView(openedItem, position);
            holder.setCommonClickListener(mCommonClickListener);
            // Body positions equal mDataList indices because the bottom row, when present, is
            // always last.
            bindData(holder, mDataList.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(EsFormCommonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A recycled row may have been scrolled differently, or mFixX may have changed since it
        // was created, so the offset is applied again on every attach.
        FlingLinearLayout moveView = holder.getMoveView(getMoveLayoutId());
        if (moveView != null) {
            moveView.scrollTo(mFixX, 0);
        }
    }

    @Override
    public int getItemCount() {
        // Reset on each call so the flag follows the current data: 1 item gives a count of 1 with
        // no bottom row, while 3 items with a nonzero getBottomLayout give 4.
        mShowBottomLayout = false;
        if(mDataList==null)
            return 0;
        int itemCount = mDataList.size();
        if ( itemCount > 1) {
            if (getBottomLayout() != 0) {
                mShowBottomLayout = true;
                itemCount++;
            }
        }
        return itemCount;
    }

    public abstract void bindData(EsFormCommonViewHolder holder, T bean);

    public List<View> getMoveViewList() {
        return mMoveViewList;
    }

    /**
     * Only stores the value; a row picks it up when it is next created or attached.
     */
    public void setFixX(int fixX) {
        mFixX = fixX;
    }

    public void addSortView(View sortView) {
        mSortViewList.add(sortView);
    }

    public List<View> getSortViewList() {
        return mSortViewList;
    }

    public abstract void onItemClick(View view, int position);

    public void setLeftViewWidth(int width){
        mLeftViewWidth = width;
    }

    public void clearSortViewList() {
        mSortViewList.clear();
    }

    public void clearOpenItem() {
        // Skips the full refresh when nothing is expanded.
        if (openedItem == -1) {
            return;
        }

        openedItem = -1;
        notifyDataSetChanged();
    }

    protected void initListener() {
        mCommonClickListener = new EsFormCommonViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // -1 is what the holder passes when its adapter position is unknown, so such a
                // click is ignored.
                if (position == -1) {
                    return;
                }

                // With row 2 open, clicking row 2 collapses it to -1; clicking row 4 opens row 4
                // and refreshes row 2 so it collapses.
                if (openedItem == position) {
                    openedItem = -1;
                } else {
                    int lastOpenedItem = openedItem;
                    openedItem = position;
                    notifyItemChanged(lastOpenedItem);
                }

                notifyItemChanged(position);
                // Runs after openedItem is updated, so the subclass sees the new expanded row.
                onItemClick(view, position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        };
    }

    protected String getPinyin(String textString) {
        // Converts the text with the Pinyin library, using a single space as the separator, and
        // upper-cases the result.
        return Pinyin.toPinyin(textString, " ").toUpperCase();
    }

    public void clearData() {
        // Empties the list in place, so mDataList must be non-null and mutable, and the list
        // passed to the constructor or setDataList is emptied too.
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns silently when the view is missing or has no layout params yet; otherwise only the
     * width is changed.
     */
    public void setHeadWidth(View headView){
        if( headView==null ){
            return;
        }
        ViewGroup.LayoutParams params = headView.getLayoutParams();
        if( params==null ){
            return;
        }
        params.width = mLeftViewWidth;
        headView.setLayoutParams(params);
    }
}
