// Stand-in for CalendarView's com.haibin.calendarview.CalendarLayout: holds the CalendarView and the content under it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The calendar shows whole months here (it does not fold to one week), so it is always expanded. */
public class CalendarLayout extends LinearLayout {
    private boolean mExpand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpand;
    }

    /** Shows the whole month. */
    public boolean expand() {
        mExpand = true;
        return true;
    }
}
