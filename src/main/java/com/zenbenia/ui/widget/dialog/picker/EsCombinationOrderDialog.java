/*
 * Two-button confirm dialog whose body is a single TextView, created in code and added to the base
 * dialog's content container; setContent fills it.
 */
package com.zenbenia.ui.widget.dialog.picker;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

/**
 * Confirm dialog of a combined (two-leg) order; its body is one text.
 */
public class EsCombinationOrderDialog extends EsBaseDoubleConfirmDialog {

    private final TextView mContentTv;

    public EsCombinationOrderDialog(Context context) {
        super(context);
        mContentTv = new TextView(context);
        // The size is in pixels from the x42 dimension via EsCareEngine, and the colour comes from
        // the skin.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        mContentTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        getContent().addView(mContentTv);
    }

    @Override
    protected int getContentLayoutId() {
        // Returns no content layout id; the body is the text view built in the constructor.
        return 0;
    }

    public void setContent(String content) {
        mContentTv.setText(content);
    }
}
