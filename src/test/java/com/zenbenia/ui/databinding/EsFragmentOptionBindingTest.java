/*
 * Inflates es_fragment_option with a new EsOptionViewModel bound to it. Each test then changes
 * observable fields and idles the main looper so the pending rebind runs before the views are
 * read. The list page's call and put tabs are clicked to check that they write mShowCallObservable
 * back to the view model.
 */
package com.zenbenia.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.R;
import com.zenbenia.ui.option.EsOptionViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The option page's layout inflated through DataBindingUtil, as its fragment does, shows its view
 * model: the series number, the toolbar title and the T-list or call/put headers.
 */
@RunWith(RobolectricTestRunner.class)
public class EsFragmentOptionBindingTest {

    private EsOptionViewModel viewModel;
    private EsFragmentOptionBinding binding;

    @Before
    public void setUp() throws Exception {
        Application application = UiTestHost.start();
        // the screen the layouts are shown in
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen);
        // Inflated with no parent; executePendingBindings then applies the view model at once, so
        // setUp ends with the views already showing it.
        binding = DataBindingUtil.inflate(inflater, R.layout.es_fragment_option, null, false);
        viewModel = new EsOptionViewModel(application);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
    }

    @Test
    public void viewModelFieldsShowInViews() {
        viewModel.mSeriesNo.set("2406");
        viewModel.setTitleText("Options");
        // Setting an observable field only schedules a rebind; idling the main looper runs it
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2406", binding.esFragmentOptionTvContractNo.getText().toString());
        assertEquals("Options", binding.include.toolbarTitle.getText().toString());
        // With the view model's default page, the T-list call header is visible and the list-page
        // one is gone. The next test flips this.
        assertEquals(View.VISIBLE, binding.esOptionTListTvCall.getVisibility());
        assertEquals(View.GONE, binding.esOptionLListTvCall.getVisibility());
    }

    @Test
    public void listPageShowsCallPutTabsThatSwitchTheViewModel() {
        // Turning the T page off hides the T-list headers and shows the list-page ones, which are
        // the tabs clicked below.
        viewModel.mShowTPageObservable.set(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.esOptionTListTvPut.getVisibility());
        assertEquals(View.VISIBLE, binding.esOptionLListTvPut.getVisibility());

        // performClick runs the listener synchronously, so the view model shows each tab's effect
        // without idling the looper.
        binding.esOptionLListTvPut.performClick();
        assertFalse(viewModel.mShowCallObservable.get());
        binding.esOptionLListTvCall.performClick();
        assertTrue(viewModel.mShowCallObservable.get());
    }
}
