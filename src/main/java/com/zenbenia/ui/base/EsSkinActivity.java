/*
 * Base activity that installs EsResourceFactory as the view factory of its LayoutInflater. It then
 * registers itself with the skin and care engines for as long as it lives. The registrations in
 * onCreate are undone in onDestroy.
 */
package com.zenbenia.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsResourceFactory;
import com.zenbenia.ui.base.resource.EsSkinEngine;

/**
 * 换肤
 */
public abstract class EsSkinActivity extends AppCompatActivity {
    public EsResourceFactory mResourceFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在 super.onCreate 加载布局资源之前设置 mResourceFactory
        mResourceFactory = new EsResourceFactory();
        mResourceFactory.setDelegate(getDelegate());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // LayoutInflater accepts only one factory, so it must be set before super.onCreate gives
        // AppCompat a chance to install its own.
        layoutInflater.setFactory2(mResourceFactory);
        super.onCreate(savedInstanceState);

        // 换肤
        EsSkinEngine.getInstance().addActivityListener(this);
        // Runs after super.onCreate, when the activity's window exists, so the status bar takes
        // the current skin colour at once.
        EsSkinEngine.getInstance().setStatusBarColor(this);

        EsCareEngine.getInstance().addActivityListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 换肤
        EsSkinEngine.getInstance().removeActivityListener(this);
        EsCareEngine.getInstance().removeActivityListener(this);
    }
}
