/*
 * Walks the fields of R.layout and asks the generated mapper for each name's layout id. Each
 * layout the mapper knows is inflated, and every public final instance field of its binding class
 * must be non-null. The count of inflated layouts must equal the expected total, so a layout that
 * gains or loses binding fails the test.
 */
package com.zenbenia.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.DataBinderMapperImpl;
import com.zenbenia.ui.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout the module's mapper knows inflates through DataBindingUtil into its binding, with
 * each view and included binding of the binding class found in the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {

    @Test
    public void everyBoundLayoutInflatesWithAllItsViews() throws Exception {
        Application application = UiTestHost.start();
        // the screen the layouts are shown in
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        // The mapper's tag for a layout is "layout/<name>_0". A name it does not know yields 0 and
        // is skipped, so plain layouts are never inflated here.
        for (Field layout : R.layout.class.getFields()) {
            int layoutId = mapper.getLayoutId("layout/" + layout.getName() + "_0");
            if (layoutId == 0) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(layout.getName(), binding);
            // getClass() is the generated implementation, and its superclass is the binding class
            // that declares the views and includes as public final instance fields.
            for (Field view : binding.getClass().getSuperclass().getDeclaredFields()) {
                int modifiers = view.getModifiers();
                if (Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)) {
                    assertNotNull(layout.getName() + ": " + view.getName(), view.get(binding));
                }
            }
            bound++;
        }
        // Forty-six layouts have bindings; adding or dropping binding on a layout changes this
        // count.
        assertEquals(46, bound);
    }
}
