/*
 * Loading overlay that inflates its own layout into itself, swallows clicks on its container, and
 * hides itself 5000 ms after showLoading unless cancelLoading hides it first. Hide timers run on a
 * Handler bound to the main looper.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;

/**
 * 加载遮罩层（进度条）
 */
public class LoadingOverLay extends RelativeLayout {

    // 超时时间
    private static final int TIME_OUT = 5000;

    private ProgressBar mProgressBar;//遮罩层的progress

    private RelativeLayout mContainer;

    private Handler mHandler;

    public LoadingOverLay(Context context) {
        this(context, null);
    }

    public LoadingOverLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(attrs);
        initLooper();
    }


    /**
     * description：初始化Handler
     */
    private void initLooper() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * description：初始化控件
     */
    private void initview(AttributeSet attrs) {

        //从xml获取布局
        LayoutInflater from = LayoutInflater.from(getContext());
        // With this as the root, the inflated views are attached here and the returned view is
        // this layout, so the lookups below search its children.
        View view = from.inflate(R.layout.es_loading_ovelay, this);

        mProgressBar = view.findViewById(R.id.progress_bar);

        mContainer = view.findViewById(R.id.container);

        // A no-op click listener makes the container consume clicks, so views beneath the overlay
        // don't receive them.
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 阻止穿透响应点击事件
            }
        });

    }


    /**
     * description：显示加载遮罩
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        //超时后自动隐藏
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, TIME_OUT);
    }


    /**
     * description：取消显示加载遮罩
     */
    public void cancelLoading() {
        setVisibility(GONE);
        // Removes every pending runnable on this handler, so no queued timer hides a later
        // showing.
        mHandler.removeCallbacksAndMessages(null);
    }

}
