/*
 * Callbacks the presenter uses to redraw after list edits and to apply the theme.
 */
package com.zenbenia.ui.quote.chosen.edit;

import com.zenbenia.ui.widget.BaseView;

public interface EsFavoriteEditView extends BaseView {

    void restoreUIAfterDelete();

    void updateThemeUI(boolean isDarkTheme);

}
