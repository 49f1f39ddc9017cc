package com.zenbenia.ui.widget.pickerview.style.citypickerview.widget;

/**
 * A picker that can be hidden and asked whether it shows.
 */
public interface CanShow {

    void hide();

    boolean isShow();
}
