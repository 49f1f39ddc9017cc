/*
 * Holds one RecyclerView row and caches its child views by resource id, so repeated lookups skip
 * findViewById. The two move layouts named in the constructor take both click and long-click. Each
 * such event is passed, with the row's adapter position, to a single shared listener. The setter
 * methods return the holder so calls can be chained.
 */
package com.zenbenia.ui.option;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsOptionViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Maps a view id to the view found under itemView. An entry is filled on the first getView
     * call for that id.
     */
    private final SparseArray<View> viewSparseArray;
    private onItemCommonClickListener commonClickListener;
    private final int leftMoveLayoutId, rightMoveLayoutId;

    public interface onItemCommonClickListener {
        void onItemClickListener(View itemView, int position);
        void onItemLongClickListener(View itemView, int position);
    }

    public EsOptionViewHolder(View itemView, int leftMoveLayoutId, int rightMoveLayoutId) {
        super(itemView);
        this.leftMoveLayoutId = leftMoveLayoutId;
        this.rightMoveLayoutId = rightMoveLayoutId;

        viewSparseArray = new SparseArray<>();

        // Both ids must resolve inside itemView; otherwise setOnClickListener is called on null.
        getView(leftMoveLayoutId).setOnClickListener(this);
        getView(leftMoveLayoutId).setOnLongClickListener(this);
        getView(rightMoveLayoutId).setOnClickListener(this);
        getView(rightMoveLayoutId).setOnLongClickListener(this);
    }

    public <T extends View> T getMoveView(boolean isLeft){
        return isLeft ? getView(leftMoveLayoutId) : getView(rightMoveLayoutId);
    }

    /**
     * The result type comes from the caller's assignment, so asking for the wrong view type fails
     * with ClassCastException where the value is used.
     */
    public <T extends View> T getView(int resId) {
        View v = viewSparseArray.get(resId);
        if (v == null) {
            v = itemView.findViewById(resId);
            viewSparseArray.put(resId, v);
        }

        return (T) v;
    }

    public EsOptionViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        // Every setText call also resets the size to the scaled x40 dimension from EsCareEngine,
        // overriding any size set in the layout.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        return this;
    }

    public EsOptionViewHolder setTextColor(int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public EsOptionViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public EsOptionViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }


    public void setCommonClickListener(onItemCommonClickListener l) {
        commonClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter has pending
        // changes, so listeners should check the position before indexing with it.
        if(commonClickListener != null)
            commonClickListener.onItemClickListener(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if(commonClickListener != null)
            commonClickListener.onItemLongClickListener(v, getAdapterPosition());

        // Returning true consumes the long press, so no click is delivered when the finger lifts.
        return true;
    }


}
