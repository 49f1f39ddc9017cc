/*
 * Settings screen that turns the alert bell for one alert type on or off and picks which of the
 * listed alert sounds it uses, playing a preview when a sound is tapped. The "type" intent extra
 * decides which EsSettingApi getter and setter each read and write goes through. An unknown type
 * reads the order-alert values and writes nothing. The stored switch value is one more than the
 * switch widget's position. Tapping a sound row saves its name, reloads the shared MediaPlayer
 * with the matching raw sound and starts it. The completion listener then replays it once.
 * initWidget relies on the name list, row ids and player created in initPreData.
 */
package com.zenbenia.ui.setting.system;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIConstant;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsSystemSoundActivity extends EsCommonViewActivity {

    /**
     * One-element array so the anonymous completion listener can change the repeat count.
     * startAlarm sets it to 1. The first completion sees 1, replays and drops it to 0. The second
     * sees 0, closes the sound file and drops it to -1, so each preview sounds twice.
     */
    final int[] times = {
            2
    };

    /**
     * Sound names, where position i names row mViewIdList[i] and the raw file chosen by case i in
     * initMediaPlayer. Loops index mViewIdList by this list's size, so it must not have more than
     * the eleven row ids.
     */
    private List<String> mVoiceList;
    private List<Integer> mViewIdList;
    private MediaPlayer mPlayer;

    private String mType;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_sound;
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        mVoiceList = EsUIConstant.ALERT_NAME_LIST;
        mViewIdList = new ArrayList<>();
        // Eleven row view ids in the same order as the sound names.
        mViewIdList = Arrays.asList(R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id
                .item_5, R.id
                        .item_6, R.id.item_7, R.id.item_8, R.id.item_9, R.id.item_10, R.id
                .item_11);

        // A single player is reused for every preview; onPause stops it.
        mPlayer = new MediaPlayer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Must be read before the getSound and setSound calls below, which all branch on it.
        mType = getIntent().getStringExtra("type");

        initToolbar(getString(R.string.es_setting_system_remind_mode_sound));

        initExplainText();
        initCheckButton();

        String selectText = getSoundSelect();;
        // A saved name not in the list, for example one saved under an older list, falls back to
        // the first row.
        int index = mVoiceList.indexOf(selectText);
        if (index == -1) {
            index = 0;
        }
        setIconChecked(mViewIdList.get(index));

        // A stored value of 1 is the first switch option (close), so the rows start greyed.
        if (getSoundSwitch() == 1) {
            setVoiceSelectSupport(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any preview that is still playing once the screen leaves the foreground.
        mPlayer.stop();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_sound,
                getString(R.string.es_setting_system_remind_mode_sound));
        for (int i = 0; i < mVoiceList.size(); i++) {
            setExplainText(mViewIdList.get(i), mVoiceList.get(i));
        }
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> staticList = new ArrayList<>();
        staticList.add(new EsClickWidgetBean(
                getString(R.string.es_activity_search_close), true));
        staticList.add(new EsClickWidgetBean(
                getString(R.string.es_activity_search_open), true));
        // Stored values 1 and 2 map to positions 0 and 1; for example a stored 2 selects "open".
        // The callback passes pos to setSoundSwitch, which stores pos + 1.
        setSwitchView(R.id.es_item_sound).setData(staticList, getSoundSwitch() - 1, (pos) -> {
            setSoundSwitch(pos);

            // Position 0 is the close option. It cuts off any running preview and greys the rows.
            if (pos == 0) {
                mPlayer.stop();
                setVoiceSelectSupport(false);
            } else {
                setVoiceSelectSupport(true);
            }
        });

        for (int i = 0; i < mVoiceList.size(); i++) {
            final int index = i;
            setIconListener(mViewIdList.get(i)).setOnClickListener(view -> {
                // Taps are ignored while the bell is off. Greying alone does not block them.
                if (getSoundSwitch() == 1) {
                    return;
                }

                setIconChecked(view.getId());
                // The name must be saved first, because initMediaPlayer reads it back through
                // getSoundSelect to pick the file.
                setSoundSelect(mVoiceList.get(index));

                // Stops the current preview before the player is reset and loaded with the new
                // sound.
                mPlayer.stop();
                initMediaPlayer(mActivity);
                startAlarm(mActivity);
            });
        }
    }

    /**
     * Only recolours the rows: main text colour and the price-up colour for the check icon when
     * enabled, and the operator background colour for both when disabled.
     */
    private void setVoiceSelectSupport(boolean support) {
        if (support) {
            for (int i = 0; i < mVoiceList.size(); i++) {
                ((TextView) findViewById(mViewIdList.get(i))
                        .findViewById(R.id.es_item_text))
                        .setTextColor(EsSkinEngine.getInstance().getColor(R.color
                                .es_theme_color_text_main_color));
                ((EsIconTextView) findViewById(mViewIdList.get(i))
                        .findViewById(R.id.es_item_choose))
                        .setTextColor(EsSkinEngine.getInstance().getColor(R.color
                                .es_priceUpColor));
            }
        } else {
            for (int i = 0; i < mVoiceList.size(); i++) {
                ((TextView) findViewById(mViewIdList.get(i))
                        .findViewById(R.id.es_item_text))
                        .setTextColor(EsSkinEngine.getInstance().getColor(R.color
                                .es_theme_color_bg_operator_color));
                ((EsIconTextView) findViewById(mViewIdList.get(i))
                        .findViewById(R.id.es_item_choose))
                        .setTextColor(EsSkinEngine.getInstance().getColor(R.color
                                .es_theme_color_bg_operator_color));
            }
        }
    }

    /**
     * Maps mType to its bell on/off setting; any other type reads the order-alert setting.
     */
    private int getSoundSwitch() {
        switch (mType) {
            case "ORDER":
                return EsSettingApi.getSystemAlertOrderBellSwitch(this);
            case "MATCH":
                return EsSettingApi.getSystemAlertDealBellSwitch(this);
            case "DELETE":
                return EsSettingApi.getSystemAlertCancelBellSwitch(this);
            case "QUOTE_WARN":
                return EsSettingApi.getSystemAlertPriceBellSwitch(this);
            case "CONDITION":
                return EsSettingApi.getSystemAlertConditionBellSwitch(this);
            case "NET":
                return EsSettingApi.getSystemAlertNetworkBellSwitch(this);
            default:
                return EsSettingApi.getSystemAlertOrderBellSwitch(this);
        }
    }

    /**
     * position is the 0-based switch position and is stored as position + 1. For QUOTE_WARN,
     * CONDITION and NET it also calls removeAlarm on EsTradeNotification with the same key. Other
     * types store nothing.
     */
    private void setSoundSwitch(int position) {
        switch (mType) {
            case "ORDER":
                EsSettingApi.setSystemAlertOrderBellSwitch(this, position + 1);
                break;
            case "MATCH":
                EsSettingApi.setSystemAlertDealBellSwitch(this, position + 1);
                break;
            case "DELETE":
                EsSettingApi.setSystemAlertCancelBellSwitch(this, position + 1);
                break;
            case "QUOTE_WARN":
                EsSettingApi.setSystemAlertPriceBellSwitch(this, position + 1);
                EsTradeNotification.getInstance(this).removeAlarm("QUOTE_WARN");
                break;
            case "CONDITION":
                EsSettingApi.setSystemAlertConditionBellSwitch(this, position + 1);
                EsTradeNotification.getInstance(this).removeAlarm("CONDITION");
                break;
            case "NET":
                EsSettingApi.setSystemAlertNetworkBellSwitch(this, position + 1);
                EsTradeNotification.getInstance(this).removeAlarm("NET");
                break;
            default:
                break;
        }
    }

    private String getSoundSelect() {
        // Every switch branch overwrites this initial value.
        String select = "";

        switch (mType) {
            case "ORDER":
                select = EsSettingApi.getSystemAlertOrderBellSelect(this);
                break;
            case "MATCH":
                select = EsSettingApi.getSystemAlertDealBellSelect(this);
                break;
            case "DELETE":
                select = EsSettingApi.getSystemAlertCancelBellSelect(this);
                break;
            case "QUOTE_WARN":
                select = EsSettingApi.getSystemAlertPriceBellSelect(this);
                break;
            case "CONDITION":
                select = EsSettingApi.getSystemAlertConditionBellSelect(this);
                break;
            case "NET":
                select = EsSettingApi.getSystemAlertNetworkBellSelect(this);
                break;
            default:
                select = EsSettingApi.getSystemAlertOrderBellSelect(this);
                break;
        }

        return select;
    }

    /**
     * Same type mapping as the getter, except an unknown type stores nothing.
     */
    private void setSoundSelect(String select) {
        switch (mType) {
            case "ORDER":
                EsSettingApi.setSystemAlertOrderBellSelect(this, select);
                break;
            case "MATCH":
                EsSettingApi.setSystemAlertDealBellSelect(this, select);
                break;
            case "DELETE":
                EsSettingApi.setSystemAlertCancelBellSelect(this, select);
                break;
            case "QUOTE_WARN":
                EsSettingApi.setSystemAlertPriceBellSelect(this, select);
                break;
            case "CONDITION":
                EsSettingApi.setSystemAlertConditionBellSelect(this, select);
                break;
            case "NET":
                EsSettingApi.setSystemAlertNetworkBellSelect(this, select);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the raw sound by the saved name's position in mVoiceList. An unmatched name becomes
     * index 0, and indexes 0 to 10 open the eleven files in list order.
     */
    private void initMediaPlayer(Context context) {
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        String selectText = getSoundSelect();
        int index = mVoiceList.indexOf(selectText);
        if (index == -1) {
            index = 0;
        }

        AssetFileDescriptor finalFile = null;
        switch (index) {
            case 0:
                finalFile = context.getResources().openRawResourceFd(R.raw.ding);
                break;
            case 1:
                finalFile = context.getResources().openRawResourceFd(R.raw.mildlyalarming);
                break;
            case 2:
                finalFile = context.getResources().openRawResourceFd(R.raw.nassau);
                break;
            case 3:
                finalFile = context.getResources().openRawResourceFd(R.raw.pixiedust);
                break;
            case 4:
                finalFile = context.getResources().openRawResourceFd(R.raw.pizzicato);
                break;
            case 5:
                finalFile = context.getResources().openRawResourceFd(R.raw.ring_classic_02);
                break;
            case 6:
                finalFile = context.getResources().openRawResourceFd(R.raw.ring_digital_02);
                break;
            case 7:
                finalFile = context.getResources().openRawResourceFd(R.raw.ring_synth_02);
                break;
            case 8:
                finalFile = context.getResources().openRawResourceFd(R.raw.ring_synth_04);
                break;
            case 9:
                finalFile = context.getResources().openRawResourceFd(R.raw.tada);
                break;
            case 10:
                finalFile = context.getResources().openRawResourceFd(R.raw.tinkerbell);
                break;
            default:
                finalFile = context.getResources().openRawResourceFd(R.raw.ready);
                break;
        }

        // Effectively final copy so the listener can close the descriptor after the last replay.
        // Each call replaces the listener, so it holds the most recently opened file.
        final AssetFileDescriptor pfinalFile = finalFile;
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                try {
                    // Replay while repeats remain, then release the sound file
                    if (times[0] > 0) {
                        mp.start();
                    } else {
                        pfinalFile.close();
                    }
                    // Decrements after the check, so a count of 1 yields exactly one replay.
                    times[0]--;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        try {
            // reset returns the player to idle so setDataSource is accepted after an earlier
            // preview. The offset and length select the raw resource's slice of the package file.
            mPlayer.reset();
            mPlayer.setDataSource(finalFile.getFileDescriptor(), finalFile.getStartOffset(),
                    finalFile.getLength());
            mPlayer.prepare();
        } catch (IOException ex) {
            // A failed load leaves mPlayer null, which startAlarm checks before playing.
            mPlayer = null;
        }
    }

    /**
     * Plays only when the ringer is in normal mode, so silent and vibrate modes suppress the
     * preview. It sets the repeat count to 1 before starting.
     */
    public void startAlarm(Context context) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context
                .AUDIO_SERVICE);
        if (audioService != null) {
            if (audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (mPlayer != null) {
                    times[0] = 1;
                    mPlayer.start();
                }
            }
        }
    }
}
