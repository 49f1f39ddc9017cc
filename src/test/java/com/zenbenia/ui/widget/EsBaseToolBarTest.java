/*
 * Checks the shared toolbar widget under Robolectric. A click on a right icon must pass the
 * clicked slot's view id to the listener, and slots with no icon must be hidden. The simple back
 * mode must show its title and finish the activity. The data-bound toolbar layout's title must
 * follow its view model. Each test builds a fresh toolbar on the activity that setUp creates after
 * the stores, settings, skin and care engines are initialised.
 */
package com.zenbenia.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.databinding.EsBaseToolbarBinding;
import com.zenbenia.ui.model.EsToolbarViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsBaseToolBarTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        // Each init takes the application, not the activity, and all of them run before the
        // activity and any toolbar are created.
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void rightIconsCallTheListenerWithTheirId() {
        EsBaseToolBar toolBar = new EsBaseToolBar(mActivity);
        final List<Integer> clicked = new ArrayList<>();
        // Only one icon is given, so only the first right slot is filled and the second slot stays
        // empty.
        toolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting});
        // The method reference records each reported id in order, so the size check below proves
        // that one click gives exactly one call.
        toolBar.setToolbarClickListener(clicked::add);

        toolBar.findViewById(R.id.toolbar_right_first).performClick();
        assertEquals(1, clicked.size());
        // The id passed back is the slot view's id, R.id.toolbar_right_first, not the icon
        // resource given to setRightIcons.
        assertEquals(R.id.toolbar_right_first, (int) clicked.get(0));
        // Slots without an icon are hidden.
        assertEquals(View.GONE, toolBar.findViewById(R.id.toolbar_right_second).getVisibility());
    }

    @Test
    public void simpleBackShowsTheTitleAndClosesThePage() {
        EsBaseToolBar toolBar = new EsBaseToolBar(mActivity);
        toolBar.setSimpleBack("Trade log");

        assertEquals("Trade log", ((TextView) toolBar.findViewById(R.id.toolbar_title)).getText().toString());
        // The left first slot acts as back: clicking it must put the activity into the finishing
        // state, and isFinishing reports this at once with no looper idling.
        toolBar.findViewById(R.id.toolbar_left_first).performClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void boundTitleFollowsTheViewModel() {
        // The binding is inflated with no parent and with no lifecycle owner set.
        EsBaseToolbarBinding binding = EsBaseToolbarBinding.inflate(LayoutInflater.from(mActivity));
        EsToolbarViewModel viewModel = new EsToolbarViewModel(RuntimeEnvironment.getApplication());
        binding.setToolbarViewModel(viewModel);

        viewModel.setTitleText("Options");
        // Data binding applies pending changes later. This call applies them now, so the assertion
        // sees the title the view model just got.
        binding.executePendingBindings();
        assertEquals("Options", binding.toolbarTitle.getText().toString());
    }
}
