/*
 * Keeps a presenter's view both in a weak reference and in a plain field. attachView sets both,
 * detachView clears both, and the register and unRegister hooks do nothing here.
 */
package com.zenbenia.ui.widget;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Presenter的基类，使用了弱引用的方式，防止内存泄漏
 */
public abstract class BasePresenter<T> {

    protected Reference<T> mViewRef;

    protected T mView;

    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
        mView = mViewRef.get();
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        mView = null;
    }

    protected void register() {
    }

    protected void unRegister() {
    }

}
