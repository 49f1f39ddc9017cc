/*
 * Maps the stored language setting to a Locale and applies it to the app's resources. A stored 0
 * means follow the system: getFavoriteLanguage replaces it with getDefaultLanguage's choice and
 * saves that. Value 1 selects simplified Chinese, 2 traditional Chinese, and any other value
 * English. On API 24 and later attachBaseContext returns a new context built from the changed
 * configuration; on older versions it changes the existing resources in place.
 */
package com.zenbenia.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.zenbenia.ui.setting.EsSettingApi;

import java.util.Locale;

public class EsLanguageHelper {
    private static final String TAG = "EsLanguageHelper";

    private static final String SP_KEY_LANGUAGE_TYPE = "EsSystemSettingLanguage";

    public static void switchLanguage(Context context) {
        switchLanguage(context, getFavoriteLanguage(context));
    }

    public static void switchLanguage(Context context, int lang) {
        Locale targetLocale = getLocaleByLanguage(lang);

        Resources resource = context.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        Configuration config = resource.getConfiguration();

        config.setLocale(targetLocale);
        // updateConfiguration changes the shared Resources object, so resources loaded afterwards
        // through this context use the new locale.
        resource.updateConfiguration(config, dm);
    }

    public static int getFavoriteLanguage(Context context) {
        int lang = EsSettingApi.getSystemSettingLanguage();
        if (lang == 0){ //跟随系统语言
            // The detected value is saved, so later calls read a nonzero setting and skip
            // detection even if the system language changes.
            lang = getDefaultLanguage();
            EsSettingApi.setSystemSettingLanguage(lang);
        }
        return lang;
    }

    public static int getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        // A non-Chinese language gives 3, which maps to English through the default branch below.
        // Chinese with HK or TW gives 2, and Chinese with any other country gives 1. Example:
        // zh_TW gives 2, which becomes TRADITIONAL_CHINESE.
        if (!language.endsWith("zh"))
            return 3;
        else if (locale.getCountry().equals("CN"))
            return 1;
        else if (locale.getCountry().equals("HK")
                || locale.getCountry().equals("TW"))
            return 2;
        else
            return 1;
    }

    public static Context attachBaseContext(Context context, int lang) {
        // On this path the caller must use the returned context, because the passed one is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, lang);
        } else {
            EsLanguageHelper.switchLanguage(context, lang);
            return context;
        }
    }


    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, int lang) {
        Resources resources = context.getResources();
        Locale targetLocale = getLocaleByLanguage(lang);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(targetLocale);
        // The locale list is replaced so it holds only the target locale.
        configuration.setLocales(new LocaleList(targetLocale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocaleByLanguage(int lang) {
        Locale targetLocale;
        switch (lang){
            case 1:
                targetLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                targetLocale = Locale.TRADITIONAL_CHINESE;
                break;
            // Covers 3 and every unrecognised value.
            default:
                targetLocale = Locale.ENGLISH;
                break;
        }
        return targetLocale;
    }
}
