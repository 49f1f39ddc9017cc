/*
 * Flexbox layout manager that caps the number of laid-out lines by trimming the line list the
 * superclass computes. It also exposes line and item counts for what remains after trimming.
 */
package com.zenbenia.ui.search;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FlexBoxLayoutMaxLines extends FlexboxLayoutManager {
    private int maxLines = -1;
    private List<FlexLine> mFlexLines = new ArrayList<>();
    public FlexBoxLayoutMaxLines(Context context) {
        super(context);
    }
    @Override
    public void setMaxLine(int maxLine) {
        this.maxLines = maxLine;
    }

    @Override
    public int getMaxLine() {
        // Reports -1 whatever setMaxLine received. The stored limit is applied only in
        // getFlexLinesInternal.
        return -1;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getLinesNum() {
        return mFlexLines.size();
    }

    public int getItemNum() {
        int count = 0;
        for (FlexLine flexLine : mFlexLines) {
            count += flexLine.getItemCount();
        }
        return count;
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        mFlexLines = super.getFlexLinesInternal();
        int linesNum = mFlexLines.size();
        if (maxLines > 0 && linesNum > maxLines) {
            //超过最大行数，直接删除多余的行
            mFlexLines.subList(maxLines, linesNum).clear();
        }
        return mFlexLines;
    }
}
