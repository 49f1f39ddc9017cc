/*
 * A Robolectric test with native graphics mode, so view drawing really paints pixels into bitmaps.
 * Each test builds EsCustomRelativeLayout instances, renders them through render() at one fixed
 * size, and compares the bitmaps with sameAs. One layout gets its title through the
 * cusLayoutTtitle attribute, and the other gets it through setTitle, either before its first
 * render or after one. setUp runs the shared initialisers and then creates a started Activity,
 * whose context every widget is built with.
 */
package com.zenbenia.ui.widget.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The titled border is drawn the same whether its title comes from the layout's attributes or
 * is set later in code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EsCustomRelativeLayoutTest {
    /**
     * WIDTH and HEIGHT set both the exact measure specs and the bitmap size, so every render in
     * this class gives bitmaps of equal size that sameAs can compare pixel by pixel.
     */
    private static final int WIDTH = 600;
    private static final int HEIGHT = 160;

    private Activity mActivity;

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        // The initialisers above run before the Activity exists, so the widgets built from its
        // context later find them ready; setupActivity drives the Activity through create, start
        // and resume.
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void aLayoutMadeInCodeDrawsItsTitleAsOneFromAttributes() {
        EsCustomRelativeLayout fromAttributes = new EsCustomRelativeLayout(mActivity, titled("Account"));
        EsCustomRelativeLayout inCode = new EsCustomRelativeLayout(mActivity);
        inCode.setTitle("Account");

        // Each render call measures, lays out and draws into its own new bitmap, so the two
        // results share no state.
        assertTrue(render(inCode).sameAs(render(fromAttributes)));
    }

    @Test
    public void aTitleSetAfterTheFirstLayoutIsDrawnAsOneFromAttributes() {
        EsCustomRelativeLayout fromAttributes = new EsCustomRelativeLayout(mActivity, titled("Account"));
        // An empty attribute set sends this layout through the same two-argument constructor as
        // fromAttributes, just without a title.
        EsCustomRelativeLayout later = new EsCustomRelativeLayout(mActivity,
                Robolectric.buildAttributeSet().build());
        // This first render performs a measure and layout pass while no title exists yet.
        Bitmap untitled = render(later);
        later.setTitle("Account");

        // the next layout pass, at the same size
        Bitmap retitled = render(later);
        // Shows that the second pass at the unchanged size really picks up the new title rather
        // than repeating what the untitled pass drew.
        assertFalse(retitled.sameAs(untitled));
        assertTrue(retitled.sameAs(render(fromAttributes)));
    }

    private static AttributeSet titled(String title) {
        // The attribute set carries only the title, so everything else comes from defaults.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.cusLayoutTtitle, title).build();
    }

    /**
     * EXACTLY specs force the view to 600 by 160 whatever size it asks for. Layout at the origin
     * fills the bitmap, and draw runs without the view being attached to any window.
     */
    private static Bitmap render(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
