/*
 * Sets the language setting to 3, then starts the explanation screen with an intent naming MACD.
 * It checks that the shown text begins with the English explanation of that indicator.
 */
package com.zenbenia.ui.setting.chart;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.SettingTestHost;
import com.zenbenia.ui.setting.EsSettingApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The index explanation screen shows the text of the indicator it is opened for, in the language
 * of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EsIndexExplainActivityTest {

    @Test
    public void showsTheExplanationOfThePickedIndicator() throws Exception {
        SettingTestHost.start();
        // The language is set before the activity is built, so the text it loads is in the
        // language the assertion expects.
        EsSettingApi.setSystemSettingLanguage(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsIndexExplainActivity.class)
                .putExtra(EsIndexExplainActivity.CURRENT_PARAM_KEY, "MACD");

        EsIndexExplainActivity activity = Robolectric.buildActivity(EsIndexExplainActivity.class, intent)
                .setup().get();

        String text = ((TextView) activity.findViewById(R.id.es_activity_index_explain_textview))
                .getText().toString();
        // The loaded text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(text, text.startsWith("Moving average convergence divergence"));
    }
}
