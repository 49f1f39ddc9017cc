/*
 * A vertical LinearLayoutManager that asks its SwipeRefreshLoadLayout on every scroll check and
 * refuses vertical scrolling while that layout reports a refresh in progress.
 */
package com.zenbenia.ui.widget.swipe;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list manager that stops scrolling while its SwipeRefreshLoadLayout refreshes.
 */
public class SwipeLinearLayoutManager extends LinearLayoutManager {

    private final SwipeRefreshLoadLayout mRefreshLayout;

    public SwipeLinearLayoutManager(Context context, SwipeRefreshLoadLayout refreshLayout) {
        super(context);
        mRefreshLayout = refreshLayout;
    }

    @Override
    public boolean canScrollVertically() {
        // A null layout never blocks scrolling; otherwise the base check still applies.
        return !(mRefreshLayout != null && mRefreshLayout.isRefreshing()) && super.canScrollVertically();
    }
}
