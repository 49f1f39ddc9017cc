/*
 * Text view whose typeface is the iconfont font from the app's assets, so glyph codes set as text
 * draw as icons.
 */
package com.zenbenia.ui.widget.icon;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EsIconTextView extends AppCompatTextView {
    //使用 assets 中的 iconfont 字体显示图标文字
    public EsIconTextView(Context context) {
        this(context, null);
    }

    public EsIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path loads the font.
     */
    public EsIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf"));
    }
}
