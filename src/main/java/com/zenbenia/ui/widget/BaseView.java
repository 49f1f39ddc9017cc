package com.zenbenia.ui.widget;

/**
 * View基类
 */
public interface BaseView {
}
