/*
 * A row holder that caches child views by id, attaches click and long-click handling to one chosen
 * child and click handling to any extra child ids, and forwards those events with the row's
 * adapter position to a listener the adapter supplies. bindView shows the expandable part only
 * when the holder's position matches the opened position. The setter helpers look up a child
 * through the cache, change it and return the holder so calls can be chained.
 */
package com.zenbenia.ui.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.textview.EsFixTextView;

public class EsFormCommonViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    /**
     * Maps view id to the found child; a failed lookup is stored as null, so the next call
     * searches the item view again.
     */
    private final SparseArray<View> viewSparseArray;
    private int expandLayoutId;
    private onItemCommonClickListener commonClickListener;

    public EsFormCommonViewHolder(View itemView, int mItemId) {
        super(itemView);
        viewSparseArray = new SparseArray<>();
        // 0 means no click target; any other id must exist in the item view, or setting the
        // listener on the null result throws.
        if(mItemId!=0)
        {
            getView(mItemId).setOnClickListener(this);
            getView(mItemId).setOnLongClickListener(this);
        }
    }

    public void setExpandLayoutId(int layoutId){
         expandLayoutId = layoutId;
    }

    public void setChildLayoutId(int[] chilid){
        if(chilid==null){
            return;
        }
        // Each listed id gets only a click listener, no long-click listener.
        for (int anInt : chilid) {
            getView(anInt).setOnClickListener(this);
        }
    }

    /**
     * 0 means the row has no scrollable part, and null is returned.
     */
    public <T extends View> T getMoveView(int moveViewId) {
        if (moveViewId == 0) {
            return null;
        }
        return getView(moveViewId);
    }

    public <T extends View> T getView(int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // The cast is unchecked; a caller expecting the wrong view type gets a ClassCastException
        // at its assignment.
        return (T) view;
    }

    public void bindView(int openedPosition, int position) {
        // 0 means no expandable part, so there is nothing to show or hide.
        if(expandLayoutId == 0){
            return;
        }
        if (openedPosition == position) {
            getView(expandLayoutId).setVisibility(View.VISIBLE);
        } else {
            getView(expandLayoutId).setVisibility(View.GONE);
        }
    }

    /**
     * 默认支持2行，最小文字相对计算。
     */
    public EsFormCommonViewHolder setText(int viewId, CharSequence text) {
        // The view must be an EsFixTextView; the text is limited to two lines with a minimum text
        // size of 30.
        EsFixTextView textView = getView(viewId);
        textView.setText(text);
        textView.setMaxLines(2);
        textView.setMinTextSize(30);
        return this;
    }

    /**
     * @param viewId 根据需要设置不同的行数，最小文字相对计算。
     */
    public EsFormCommonViewHolder setText(int viewId, CharSequence text,int count) {
        EsFixTextView textView = getView(viewId);
        textView.setText(text);
        // Only this overload turns on line-feed support, with the line limit taken from count.
        textView.setSupportLineFeed(true);
        textView.setMaxLines(count);
        textView.setMinTextSize(30);
        return this;
    }

    /**
     * 设置最小文字。
     */
    public EsFormCommonViewHolder setMinTextSize(int viewId,int MinTextSize) {
        EsFixTextView textView = getView(viewId);
        textView.setMaxLines(1);
        textView.setMinTextSize(MinTextSize);
        return this;
    }

    public EsFormCommonViewHolder setTextColor(int viewId, int colorId) {
        TextView textView = getView(viewId);
        // The color is applied through the EsSkinEngine singleton using colorId.
        EsSkinEngine.getInstance().setTextColor(textView, colorId);
        return this;
    }

    public EsFormCommonViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public EsFormCommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public void setCommonClickListener(onItemCommonClickListener commonClickListener){
        this.commonClickListener = commonClickListener;
    }
    @Override
    public void onClick(View v) {
        if(commonClickListener !=null){
            // getAdapterPosition can be -1 while the layout is pending, and the adapter's listener
            // ignores that value.
            commonClickListener.onItemClickListener(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(commonClickListener !=null){
            commonClickListener.onItemLongClickListener(getAdapterPosition());
        }

        // Returning false leaves the long press unconsumed, so releasing the finger also delivers
        // a click.
        return false;
    }

    public interface onItemCommonClickListener{
        /**
         * @param view      当前 View。
         * @param position  View所在的position。
         * 有 子项单击 和 条目单击两种情况。
         */
        void onItemClickListener(View view, int position);

        /**
         * @param position  View所在的position。
         *                  目前这个函数不可以点击，会被响应单击覆盖了。
         */
        void onItemLongClickListener(int position);
    }
}
