/*
 * Sets a media info provider so the tone player can prepare any source, and sets the order bell
 * setting to 2. It opens the sound screen for order tones and taps the third item. It then checks
 * that the tone's name is saved and that the screen's private player is playing.
 */
package com.zenbenia.ui.setting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.SettingTestHost;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Picking an order tone saves it and plays it as a preview.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSystemSoundActivityTest {

    @Test
    public void pickedToneIsSavedAndPlayed() throws Exception {
        SettingTestHost.start();
        // Robolectric's media player needs media info for a source before it can prepare it. Here
        // every source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        EsSettingApi.setSystemAlertOrderBellSwitch(RuntimeEnvironment.getApplication(), 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsSystemSoundActivity.class)
                .putExtra("type", "ORDER");
        EsSystemSoundActivity activity = Robolectric.buildActivity(EsSystemSoundActivity.class, intent)
                .setup().get();

        activity.findViewById(R.id.item_3).performClick();

        assertEquals("Nassau", EsSettingApi.getSystemAlertOrderBellSelect(activity));
        // The player is private, so reflection reads it; renaming that field breaks this test.
        Field field = EsSystemSoundActivity.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        assertTrue(((MediaPlayer) field.get(activity)).isPlaying());
    }
}
