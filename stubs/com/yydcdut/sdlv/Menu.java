// Stand-in for SlideAndDragListView's com.yydcdut.sdlv.Menu: the slide menu of the list's rows (the callers add no items).
package com.yydcdut.sdlv;

public class Menu {
    private final boolean mWannaOver;

    /** wannaOver: whether the row may slide past its menu. */
    public Menu(boolean wannaOver) {
        mWannaOver = wannaOver;
    }
}
