/*
 * A RecyclerView whose measured height is capped at mMaxHeight, which defaults to the y850
 * dimension, by replacing the incoming height spec.
 */
package com.zenbenia.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

public class EsMaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight = getContext().getResources().
            getDimensionPixelSize(R.dimen.y850);

    public EsMaxHeightRecyclerView(Context context) {
        super(context);
    }

    public EsMaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsMaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is discarded, so even an exact height becomes at most
        // mMaxHeight and shorter content shrinks the view.
        heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);

    }

    /**
     * @param maxHeight 设置最大高度
     */
    public void setMaxHeight(int maxHeight){
        // Used from the next measure pass; this method does not request a new layout.
        mMaxHeight = maxHeight;
    }
}
