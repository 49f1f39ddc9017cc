package com.zenbenia.ui.widget.swipe;

/**
 * Listeners of SwipeRefreshLoadLayout.
 */
public interface Swipe {

    /**
     * Told when a pull down past the threshold is released (refresh) or a pull up at the end of the
     * list is released (load more).
     */
    interface OnRefreshAndLoadListener {
        void refresh();

        void loadMore();
    }

    /**
     * Told while the list is pulled (down or up) and when the pull is released.
     */
    interface OnSlideActionListener {
        void releaseRefreshAction();

        void releaseLoadAction();

        void upLoadAction();

        void downRefreshAction();
    }
}
