/*
 * Plays the sound and vibration for an alert type, each switched on by its own setting and using
 * the ringtone chosen for that type. startAlarm picks a repeat count from the type and alert mode
 * and calls startAlarmTimes, which loads the raw resource from getSoundFile into a MediaPlayer;
 * the prepared listener makes the first play and vibration, and the completion listener replays
 * while the counter in TIMES stays above zero. stopAlarm drops that counter to -1 so the next
 * completion ends the sequence. The counter is static, so all players share it and a new alarm
 * replaces the count of one still running.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIConstant;
import com.zenbenia.ui.setting.EsSettingApi;

import java.io.IOException;

public class EsAlertHelper {

    /**
     * One-element array so the anonymous listeners can change the remaining repeat count; -1 means
     * no further repeats.
     */
    private static final int[] TIMES = new int[]{-1};

    /**
     * Returns -1 without playing when neither sound nor vibration is enabled for the type, or when
     * the player is already playing; otherwise 0, even if loading the sound failed.
     */
    public static int startAlarmTimes(final Context context, final MediaPlayer player, final String alertType,
                                      final int times) {
        boolean needSound = needSound(context, alertType);
        if (!needSound && !needVibration(context, alertType)) {
            return -1;
        }

        MediaPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            return -1;
        }
        // With times 5, completions see 5, 4, 3, 2, 1 and replay each time, so the sound plays six
        // times in all; with -1 it plays once.
        TIMES[0] = times;

        final AssetFileDescriptor finalFile = getSoundFile(context, alertType);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    if (TIMES[0] > 0) {
                        // Without sound nothing plays, so no completion fires and a sound-off
                        // alert vibrates only once, from onPrepared.
                        if (needSound) {
                            mp.start();
                        }
                        startVibrateOnce(context, alertType);
                    } else {
                        finalFile.close();
                    }
                    TIMES[0]--;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // reset returns a reused player to the idle state so setDataSource is accepted again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(finalFile.getFileDescriptor(), finalFile.getStartOffset(), finalFile.getLength());
            final MediaPlayer finalPlayer = mediaPlayer;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AudioManager vibrator = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Plays and vibrates only when the ringer is in normal mode; in silent or
                    // vibrate mode the alert produces nothing.
                    if (vibrator != null && vibrator.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (needSound) {
                            finalPlayer.start();
                        }
                        startVibrateOnce(context, alertType);
                    }
                }
            });
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // setDataSource keeps its own copy of the descriptor, so this one can be closed here.
            try {
                finalFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static int startAlarm(final Context context, MediaPlayer player, final String alertType) {
        // ORDER, MATCH, DELETE and CONDITION always play once and return that call's result.
        if (alertType.equals("ORDER") || alertType.equals("MATCH") ||
                alertType.equals("DELETE") || alertType.equals("CONDITION")) {
            return startAlarmTimes(context, player, alertType, -1);
        }

        // Other types follow the alert mode setting: mode 1 plays six times, mode 2 plays once
        // and, if that started, returns the configured interval, and any other mode plays nothing
        // and returns 0.
        int alertMode = EsSettingApi.getSystemAlertMode(context);
        if (alertMode == 1) {
            return startAlarmTimes(context, player, alertType, 5);
        } else if (alertMode == 2) {
            int ret = startAlarmTimes(context, player, alertType, -1);
            if (ret >= 0) {
                return EsSettingApi.getSystemIntervals(context);
            }
            return -1;
        }

        return 0;
    }

    public static void stopAlarm() {
        // The current playback still finishes; its completion then sees a count not above zero and
        // stops.
        TIMES[0] = -1;
    }

    public static void startVibrateOnce(final Context context, final String alertType) {
        if (!needVibration(context, alertType)) {
            return;
        }

        // On API 26 and later the waveform vibrates through both 500 ms segments at full amplitude
        // 255; the older vibrate treats the first entry as an off delay, so it waits 500 ms and
        // then vibrates 500 ms. -1 means no repeat.
        long[] pattern = {500, 500};
        int[] magnitude = {255, 255};
        Vibrator vibrator = (Vibrator) (context.getSystemService(Context.VIBRATOR_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, magnitude, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Each type reads its own bell switch, unknown types use the order switch, and only the value
     * 2 counts as on.
     */
    public static boolean needSound(final Context context, final String alertType) {
        int needSound;
        switch (alertType) {
            case "ORDER":
                needSound = EsSettingApi.getSystemAlertOrderBellSwitch(context);
                break;
            case "MATCH":
                needSound = EsSettingApi.getSystemAlertDealBellSwitch(context);
                break;
            case "QUOTE_WARN":
                needSound = EsSettingApi.getSystemAlertPriceBellSwitch(context);
                break;
            case "DELETE":
                needSound = EsSettingApi.getSystemAlertCancelBellSwitch(context);
                break;
            case "NET":
                needSound = EsSettingApi.getSystemAlertNetworkBellSwitch(context);
                break;
            case "CONDITION":
                needSound = EsSettingApi.getSystemAlertConditionBellSwitch(context);
                break;
            default:
                needSound = EsSettingApi.getSystemAlertOrderBellSwitch(context);
                break;
        }

        return needSound == 2;
    }

    /**
     * Same mapping as needSound, over the vibration switches.
     */
    public static boolean needVibration(final Context context, final String alertType) {
        int needVibration;
        switch (alertType) {
            case "ORDER":
                needVibration = EsSettingApi.getSystemAlertOrderVibrationSwitch(context);
                break;
            case "MATCH":
                needVibration = EsSettingApi.getSystemAlertDealVibrationSwitch(context);
                break;
            case "QUOTE_WARN":
                needVibration = EsSettingApi.getSystemAlertPriceVibrationSwitch(context);
                break;
            case "DELETE":
                needVibration = EsSettingApi.getSystemAlertCancelVibrationSwitch(context);
                break;
            case "NET":
                needVibration = EsSettingApi.getSystemAlertNetworkVibrationSwitch(context);
                break;
            case "CONDITION":
                needVibration = EsSettingApi.getSystemAlertConditionVibrationSwitch(context);
                break;
            default:
                needVibration = EsSettingApi.getSystemAlertOrderVibrationSwitch(context);
                break;
        }

        return needVibration == 2;
    }

    /**
     * The caller owns the returned descriptor and must close it.
     */
    public static AssetFileDescriptor getSoundFile(final Context context, final String alertType) {
        String settingName;
        switch (alertType) {
            case "NET":
                settingName = EsSettingApi.getSystemAlertNetworkBellSelect(context);
                break;
            case "MATCH":
                settingName = EsSettingApi.getSystemAlertDealBellSelect(context);
                break;
            case "QUOTE_WARN":
                settingName = EsSettingApi.getSystemAlertPriceBellSelect(context);
                break;
            case "DELETE":
                settingName = EsSettingApi.getSystemAlertCancelBellSelect(context);
                break;
            case "CONDITION":
                settingName = EsSettingApi.getSystemAlertConditionBellSelect(context);
                break;
            case "ORDER":
            default:
                settingName = EsSettingApi.getSystemAlertOrderBellSelect(context);
        }

        // A setting name not in ALERT_NAME_LIST falls back to index 0, the ding sound; indices
        // above 10 use the ready sound.
        int settingId = EsUIConstant.ALERT_NAME_LIST.indexOf(settingName);
        settingId = settingId != -1 ? settingId : 0;

        switch (settingId) {
            case 0:
                return context.getResources().openRawResourceFd(R.raw.ding);
            case 1:
                return context.getResources().openRawResourceFd(R.raw.mildlyalarming);
            case 2:
                return context.getResources().openRawResourceFd(R.raw.nassau);
            case 3:
                return context.getResources().openRawResourceFd(R.raw.pixiedust);
            case 4:
                return context.getResources().openRawResourceFd(R.raw.pizzicato);
            case 5:
                return context.getResources().openRawResourceFd(R.raw.ring_classic_02);
            case 6:
                return context.getResources().openRawResourceFd(R.raw.ring_digital_02);
            case 7:
                return context.getResources().openRawResourceFd(R.raw.ring_synth_02);
            case 8:
                return context.getResources().openRawResourceFd(R.raw.ring_synth_04);
            case 9:
                return context.getResources().openRawResourceFd(R.raw.tada);
            case 10:
                return context.getResources().openRawResourceFd(R.raw.tinkerbell);
            default:
                return context.getResources().openRawResourceFd(R.raw.ready);
        }
    }
}
