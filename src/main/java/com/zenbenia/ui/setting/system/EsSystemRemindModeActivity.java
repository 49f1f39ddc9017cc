/*
 * Builds the alert-settings screen: one row shows the current reminder mode, and six alert rows
 * each carry a sound icon and a vibration icon. Every icon is coloured from a 1/2 switch read
 * through EsSettingApi, where 2 means on (yellow) and any other value means off (gray). Tapping a
 * vibration icon flips its stored switch, recolours the icon and gives a short test vibration when
 * it turns on. The mode row and the sound icons open other screens, so onResume re-reads the mode
 * text and all icon colours when the user returns.
 */
package com.zenbenia.ui.setting.system;

import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;

public class EsSystemRemindModeActivity extends EsCommonViewActivity {

    /**
     * System vibrator service, fetched once in initPreData and used only by vibrateOnce for the
     * preview buzz.
     */
    private Vibrator mVibrator;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_remind_mode;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_system_remind_mode_title));
        initExplainText();
        initCheckButton();
        setIconState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume so that changes made on the remind-time screen or the
        // sound screen appear on return without rebuilding the rows.
        setRemindMode();
        setIconState();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_remind_mode, getString(R.string.es_setting_system_remind_mode));
        setExplainText(R.id.es_item_order_back, getString(R.string.es_setting_system_remind_mode_order_back));
        setExplainText(R.id.es_item_match_back, getString(R.string.es_setting_system_remind_mode_match_back));
        setExplainText(R.id.es_item_delete_back, getString(R.string.es_setting_system_remind_mode_delete_back));
        setExplainText(R.id.es_item_condition_back, getString(R.string.es_setting_system_remind_mode_condition_order));
        setExplainText(R.id.es_item_quote_warn_back, getString(R.string.es_setting_system_remind_mode_quote_warn));
        setExplainText(R.id.es_item_net_back, getString(R.string.es_setting_system_remind_mode_net_break_off));

        // Each row gets its own badge key; the click handlers below call removeBafge with the same
        // row id once the user has acted on that row.
        setEsBadgeTextViewKey(R.id.es_item_remind_mode, "R-S-S-A-M");
        setEsBadgeTextViewKey(R.id.es_item_order_back, "R-S-S-A-OB");
        setEsBadgeTextViewKey(R.id.es_item_match_back, "R-S-S-A-MB");
        setEsBadgeTextViewKey(R.id.es_item_delete_back, "R-S-S-A-DB");
        setEsBadgeTextViewKey(R.id.es_item_condition_back, "R-S-S-A-C");
        setEsBadgeTextViewKey(R.id.es_item_quote_warn_back, "R-S-S-A-W");
        setEsBadgeTextViewKey(R.id.es_item_net_back, "R-S-S-A-N");
    }

    private void initCheckButton() {
        // The mode row has no in-place control; it only opens EsSystemRemindTimeActivity, where
        // mode and interval are edited.
        findViewById(R.id.es_item_remind_mode).setOnClickListener(v ->
                startActivity(new Intent(mActivity, EsSystemRemindTimeActivity.class)));

        // The sound icon hands EsSystemSoundActivity a key string for this row; the same key set
        // ("CONDITION", "NET", "QUOTE_WARN") is used with EsTradeNotification on the remind-time
        // screen.
        setFirstIconListener(R.id.es_item_order_back, "ORDER", EsSystemSoundActivity.class);
        // Vibration toggle: it reads the stored switch, flips it with switchVibrationValue and
        // writes it back. Then it reads the switch again, so the icon colour and the test buzz
        // follow what was stored. The next five rows repeat this pattern, each with its own
        // EsSettingApi getter/setter pair.
        getSecondIcon(R.id.es_item_order_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertOrderVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertOrderVibrationSwitch(this)));
            // Only the value 2 counts as on, matching the colour rule in setIconState.
            boolean isVibrate = EsSettingApi.getSystemAlertOrderVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_order_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_order_back);
        });

        // Same pattern for the match row, backed by the Deal vibration and bell switches.
        setFirstIconListener(R.id.es_item_match_back, "MATCH", EsSystemSoundActivity.class);
        getSecondIcon(R.id.es_item_match_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertDealVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertDealVibrationSwitch(this)));
            boolean isVibrate = EsSettingApi.getSystemAlertDealVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_match_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_match_back);
        });

        setFirstIconListener(R.id.es_item_delete_back, "DELETE", EsSystemSoundActivity.class);
        getSecondIcon(R.id.es_item_delete_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertCancelVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertCancelVibrationSwitch(this)));
            boolean isVibrate = EsSettingApi.getSystemAlertCancelVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_delete_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_delete_back);
        });

        setFirstIconListener(R.id.es_item_condition_back, "CONDITION", EsSystemSoundActivity.class);
        getSecondIcon(R.id.es_item_condition_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertConditionVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertConditionVibrationSwitch(this)));
            boolean isVibrate = EsSettingApi.getSystemAlertConditionVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_condition_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_condition_back);
        });

        // The quote-warning row is stored under the Price switches in EsSettingApi.
        setFirstIconListener(R.id.es_item_quote_warn_back, "QUOTE_WARN", EsSystemSoundActivity.class);
        getSecondIcon(R.id.es_item_quote_warn_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertPriceVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertPriceVibrationSwitch(this)));
            boolean isVibrate = EsSettingApi.getSystemAlertPriceVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_quote_warn_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_quote_warn_back);
        });

        // The network row uses the Network switches.
        setFirstIconListener(R.id.es_item_net_back, "NET", EsSystemSoundActivity.class);
        getSecondIcon(R.id.es_item_net_back).setOnClickListener(v -> {
            EsSettingApi.setSystemAlertNetworkVibrationSwitch(this,
                    switchVibrationValue(EsSettingApi.getSystemAlertNetworkVibrationSwitch(this)));
            boolean isVibrate = EsSettingApi.getSystemAlertNetworkVibrationSwitch(this) == 2;
            getSecondIcon(R.id.es_item_net_back).setTextColor(getIconColor(isVibrate));
            if (isVibrate) {
                vibrateOnce();
            }
            removeBafge(R.id.es_item_net_back);
        });
    }

    /**
     * Mode 1 shows the continuous-reminder label; any other value shows the interval label with
     * the stored seconds. For example, mode 2 with an interval of 30 gives "<interval
     * label>：30<seconds label>", using the full-width colon in the string.
     */
    private void setRemindMode() {
        int mode = EsSettingApi.getSystemAlertMode(this);
        if (mode == 1) {
            setArrowText(R.id.es_item_remind_mode,
                    getString(R.string.es_setting_system_remind_mode_continues_remind));
        } else {
            int times = EsSettingApi.getSystemIntervals(this);
            setArrowText(R.id.es_item_remind_mode,
                    getString(R.string.es_setting_system_remind_mode_interval_remind) + "：" +
                            times + getString(R.string.es_period_keyboard_second));
        }
    }

    /**
     * Recolours all twelve icons from storage: the first icon of each row reflects its bell switch
     * and the second its vibration switch. It is the only place the sound icons are coloured,
     * since they are changed on another screen.
     */
    private void setIconState() {
        // 声音
        int order = EsSettingApi.getSystemAlertOrderBellSwitch(this);
        getFirstIcon(R.id.es_item_order_back).setTextColor(getIconColor(order == 2));
        int match = EsSettingApi.getSystemAlertDealBellSwitch(this);
        getFirstIcon(R.id.es_item_match_back).setTextColor(getIconColor(match == 2));
        int delete = EsSettingApi.getSystemAlertCancelBellSwitch(this);
        getFirstIcon(R.id.es_item_delete_back).setTextColor(getIconColor(delete == 2));
        int condition = EsSettingApi.getSystemAlertConditionBellSwitch(this);
        getFirstIcon(R.id.es_item_condition_back).setTextColor(getIconColor(condition == 2));
        int quoteWar = EsSettingApi.getSystemAlertPriceBellSwitch(this);
        getFirstIcon(R.id.es_item_quote_warn_back).setTextColor(getIconColor(quoteWar == 2));
        int net = EsSettingApi.getSystemAlertNetworkBellSwitch(this);
        getFirstIcon(R.id.es_item_net_back).setTextColor(getIconColor(net == 2));

        // 震动
        int orderVibrate = EsSettingApi.getSystemAlertOrderVibrationSwitch(this);
        getSecondIcon(R.id.es_item_order_back).setTextColor(getIconColor(orderVibrate == 2));
        int matchVibrate = EsSettingApi.getSystemAlertDealVibrationSwitch(this);
        getSecondIcon(R.id.es_item_match_back).setTextColor(getIconColor(matchVibrate == 2));
        int deleteVibrate = EsSettingApi.getSystemAlertCancelVibrationSwitch(this);
        getSecondIcon(R.id.es_item_delete_back).setTextColor(getIconColor(deleteVibrate == 2));
        int conditionVibrate = EsSettingApi.getSystemAlertConditionVibrationSwitch(this);
        getSecondIcon(R.id.es_item_condition_back).setTextColor(getIconColor(conditionVibrate == 2));
        int quoteWarVibrate = EsSettingApi.getSystemAlertPriceVibrationSwitch(this);
        getSecondIcon(R.id.es_item_quote_warn_back).setTextColor(getIconColor(quoteWarVibrate == 2));
        int netVibrate = EsSettingApi.getSystemAlertNetworkVibrationSwitch(this);
        getSecondIcon(R.id.es_item_net_back).setTextColor(getIconColor(netVibrate == 2));
    }

    /**
     * Maps an on/off flag to the theme's yellow (on) or gray (off) icon colour.
     */
    private int getIconColor(boolean state) {
        return state ? ContextCompat.getColor(this, R.color.es_theme_color_icon_main_yellow) :
                ContextCompat.getColor(this, R.color.es_theme_color_icon_main_gray);
    }

    /**
     * Plays one test pattern without repeating. On API 26+ the waveform is two 500 ms segments,
     * both at full amplitude 255. The older pattern API reads the first 500 as a delay before a
     * 500 ms buzz.
     */
    private void vibrateOnce() {
        long[] timings = {500, 500};
        final int[] amplitudes = {255, 255};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index -1 means the waveform plays once.
            VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, -1);
            mVibrator.vibrate(effect);
        } else {
            mVibrator.vibrate(timings, -1);
        }
    }

    /**
     * Toggles between the two stored states: 1 becomes 2, and every other value, including an
     * unset 0, becomes 1. So an unknown value turns vibration off.
     */
    private int switchVibrationValue(int value) {
        if (value == 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
