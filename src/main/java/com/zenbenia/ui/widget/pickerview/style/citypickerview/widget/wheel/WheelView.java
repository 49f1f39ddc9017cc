/*
 * Shows a window of adapter item views around currentItem as equal-height children. rebuildItems
 * creates these from scratch whenever the adapter, current item, row count or cyclic flag changes.
 * setCurrentItem range-checks or wraps an index, rebuilds, then tells each change listener.
 * onTouchEvent turns vertical drags into whole-row steps passed to setCurrentItem. dispatchDraw
 * paints the shading and the two lines framing the centre row over the children.
 */
package com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows of its adapter around the current item, with lines
 * around the centre row. A drag of one row height moves the current item by one.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Rows shown; rebuildItems uses visibleItems / 2 rows on each side, so an even count such as 4
     * still builds 5 rows.
     */
    private int visibleItems = 5;
    private boolean cyclic = false;
    private boolean drawShadows = true;
    /**
     * Paints for the centre-row lines and for the translucent white cover over the rows outside
     * the centre.
     */
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#C7C7C7"));
        linePaint.setStrokeWidth(3);
        shadowPaint.setColor(0x88FFFFFF);
    }

    /**
     * The current item is kept, moved to the last item when the new list is shorter.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clamps without telling any listener: currentItem 7 with a new 3-item list becomes 2, and
        // an empty list gives 0.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise. Listeners are
     * told when the item changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negatives too: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        }
        // Setting the index already current does nothing and tells no listener.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            // Iterates over a copy, so a listener may add listeners while it is being told.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuildItems();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setLineColorStr(String lineColor) {
        linePaint.setColor(Color.parseColor(lineColor.startsWith("#") ? lineColor : "#" + lineColor));
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        linePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuildItems() {
        // All row views are discarded and reinflated each time, since getItem and getEmptyItem
        // receive a null cached view.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        // With visibleItems 5 and currentItem 1, i runs from -1 to 3; on a non-cyclic wheel -1
        // gets an empty item, which keeps the current item in the middle row.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            if (item != null) {
                // Zero height with weight 1 splits the wheel's height equally among the rows.
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps parent scrolling containers from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getHeight() / (float) Math.max(visibleItems, 1);
                float dy = event.getY() - lastTouchY;
                if (itemHeight > 0 && Math.abs(dy) >= itemHeight) {
                    // Only whole rows count: with 100 px rows, a 250 px drag down gives 2 steps,
                    // lastTouchY advances 200 and the remaining 50 px carries into the next move;
                    // dragging down moves to earlier items.
                    int steps = (int) (dy / itemHeight);
                    lastTouchY += steps * itemHeight;
                    int target = currentItem - steps;
                    if (!cyclic) {
                        // Clamped so a long drag on a non-cyclic wheel stops at the first or last
                        // item instead of being ignored by setCurrentItem.
                        target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, target));
                    }
                    setCurrentItem(target);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int rows = Math.max(visibleItems, 1);
        float itemHeight = getHeight() / (float) rows;
        // rows / 2 is integer division, so with 5 rows of 60 px the centre row spans 120 to 180.
        float top = itemHeight * (rows / 2);
        float bottom = top + itemHeight;
        if (drawShadows) {
            canvas.drawRect(0, 0, getWidth(), top, shadowPaint);
            canvas.drawRect(0, bottom, getWidth(), getHeight(), shadowPaint);
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
