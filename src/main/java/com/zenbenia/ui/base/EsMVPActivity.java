/*
 * Activity base for the presenter pattern. Subclasses supply a presenter from createPresenter,
 * which is called in initPreData. The presenter is attached in onCreate only if it already exists
 * at that point. It is detached after the base onDestroy has finished.
 */
package com.zenbenia.ui.base;

import android.os.Bundle;

import com.zenbenia.ui.widget.BasePresenter;

public abstract class EsMVPActivity<T extends BasePresenter> extends EsBaseActivity{

    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    protected void initPreData() {
        super.initPreData();
        mPresenter = createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mPresenter != null) {
            // This runs before super.onCreate, so it only attaches a presenter that was set before
            // onCreate began.
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
