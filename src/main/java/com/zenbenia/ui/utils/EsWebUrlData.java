/*
 * Builds web page URLs from fixed templates with String.format, filling in the language type, a
 * theme flag, the package number and some device data. The theme flag is 1 when
 * EsSPHelper.getTheme returns true and 0 otherwise. The privacy, personal-information, third-party
 * and logoff pages come in _white and _black variants chosen by EsSettingApi's colour style, and
 * getPackageParam adds the package number to them. EsPictureFileHelper stores the register URL as
 * the splash image's link.
 */
package com.zenbenia.ui.utils;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.util.AndroidSysInfoUtils;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.Locale;

public class EsWebUrlData {
    /**
     * Placeholders in order: language type, theme flag, package number, matching the arguments of
     * getStateConfirmUrl.
     */
    private static final String STATE_CONFIRM_URL = "https://news.vendor.example/disclaimer/index.html?language=%d&theme=%d&packageNo=%s";
    private static final String AUTHORITY_URL = "https://news.vendor.example/authority/index.html?language=%d";
    /**
     * Path-style template: theme flag first, then language type, each followed by a slash.
     */
    private static final String ESTAR_REGISTER_URL = "http://pay.vendor.example/phone/accountH5/registerH5/%d/%d/";
    private static final String ESTAR_FIND_PASSWORD_URL = "http://pay.vendor.example/phone/accountH5/phoneFindH5/%d/%d/";
    /**
     * Ten placeholders; getNewsUrl fills classid with 0, hostName and localPort with empty
     * strings, and macAddr with the device ID.
     */
    private static final String NEWS_URL = "https://news.vendor.example/newsH5/index.html?language=%d&theme=%d&classid=%d&packageNo=%s&hostName=%s&macAddr=%s&localIp=%s&localPort=%s&productInfo=%s&productVersion=%s";
    private static final String NEWS_DETAILS_URL = "https://news.vendor.example/newsH5/CHS/detail.html?newsid=%s&theme=%d";

    private static final String ADVERTISEMENT_PAGE_DOWNLOAD_URL = "http://download.vendor.example/android/phoneImg.php?packageNo=%s&height=%d&width=%d";
    private static final String MONITOR_CENTER_URL = "https://investorservice.cfmmc.com/";
    private static final String FEEDBACK_URL = "https://news.vendor.example/feedback";
    private static final String BIOLOGICAL_VALIDATION_RISK_URL = "https://news.vendor.example/risk.html";
    private static final String PRIVACY_HOST = "https://news.vendor.example/";
    private static final String PRIVACY_URL = PRIVACY_HOST + "privacy_new_white.html";
    private static final String PRIVACY_URL_NIGHT = PRIVACY_HOST + "privacy_new_black.html";
    private static final String PRIVACY_ABSTRACT_URL = PRIVACY_HOST + "privacy_simple_white.html";
    private static final String PRIVACY_ABSTRACT_URL_NIGHT = PRIVACY_HOST + "privacy_simple_black.html";
    private static final String PERSONAL_INFORMATION_URL = PRIVACY_HOST + "personal_information_white.html";
    private static final String PERSONAL_INFORMATION_URL_NIGHT = PRIVACY_HOST + "personal_information_black.html";
    private static final String THIRD_INFORMATION_URL = PRIVACY_HOST + "third_Information_white.html";
    private static final String THIRD_INFORMATION_URL_NIGHT = PRIVACY_HOST + "third_Information_black.html";
    private static final String ESTAR_ACCOUNT_LOGOFF_URL = PRIVACY_HOST + "estar_shop_log_off_white.html";
    private static final String ESTAR_ACCOUNT_LOGOFF_URL_NIGHT = PRIVACY_HOST + "estar_shop_log_off_black.html";

    private static final String MODIFY_PASSWORD_URL = "http://pay.vendor.example/phone/accountH5/changePwdH5/?userNo=%s&theme=%d&language=%d";

    /**
     * Starts with "?", so it is meant for the page constants that have no query string yet.
     */
    private static String getPackageParam() {
        return "?packageNo=" + EsDataApi.getPackageNo();
    }

    //获取声明界面url 语言类型 主题
    public static String getStateConfirmUrl(Context context) {
        String packageNo = EsDataApi.getPackageNo();
        return String.format(STATE_CONFIRM_URL,
                EsDataApi.getLanguageType(),
                EsSPHelper.getTheme(context) ? 1 : 0,
                packageNo);
    }

    //获取授权界面
    public static String getAuthorityUrl(Context context) {
        return String.format(AUTHORITY_URL,
                EsDataApi.getLanguageType());
    }

    //获取艺极星账号注册URL
    public static String getEstarRegisterUrl(Context context) {
        // For example, with the theme flag on and a language type of 0, the URL ends in
        // "/registerH5/1/0/".
        return String.format(ESTAR_REGISTER_URL,
                EsSPHelper.getTheme(context) ? 1 : 0,
                EsDataApi.getLanguageType());
    }

    //获取艺极星账号找回密码URL
    public static String getEstarFindPasswordUrl(Context context) {
        return String.format(ESTAR_FIND_PASSWORD_URL,
                EsSPHelper.getTheme(context) ? 1 : 0,
                EsDataApi.getLanguageType());
    }

    //获取新闻页面url
    public static String getNewsUrl(Context context) {
        // Argument order must follow NEWS_URL exactly, since %d and %s slots are filled strictly
        // by position.
        return String.format(NEWS_URL,
                EsDataApi.getLanguageType(),
                EsSPHelper.getTheme(context) ? 1 : 0,
                0,
                EsDataApi.getPackageNo(),
                "",
                AndroidSysInfoUtils.getDeviceId(context),
                EsNetHelper.getIpAddress(context),
                "",
                "Yi Star Android",
                EsUIApi.getVersion(context));

    }

    //获取新闻详情页面
    public static String getNewsDetailsUrl(Context context, String newsId) {
        return String.format(NEWS_DETAILS_URL,
                newsId,
                EsSPHelper.getTheme(context) ? 1 : 0);
    }

    public static String getAdvertisementPageDownloadUrl(Context context, int screenHeight, int screenWidth) {
        // Height comes before width, matching the order of the template's query parameters.
        return String.format(ADVERTISEMENT_PAGE_DOWNLOAD_URL,
                EsDataApi.getPackageNo(),
                screenHeight,
                screenWidth);
    }

    //获取监控中心URL
    public static String getMonitorCenter(Context context) {
        // MONITOR_CENTER_URL has no format specifiers, so String.format returns it unchanged and
        // ignores both extra arguments.
        return String.format(MONITOR_CENTER_URL,
                EsDataApi.getLanguageType(),
                EsSPHelper.getTheme(context) ? 1 : 0);
    }

    //获取反馈中心
    public static String getFeedbackUrl(Context context) {
        // Language is appended as the only query parameter on the fixed feedback address.
        return FEEDBACK_URL + "?language=" + EsDataApi.getLanguageType();
    }

    //获取生物认证声明URL
    public static String getBiologicalRiskUrl(Context context) {
        return BIOLOGICAL_VALIDATION_RISK_URL;
    }

    public static String getPrivacyInfoUrl() {
        // A colour style of exactly 1 selects the _white page and any other value the _black page;
        // style 1 gives PRIVACY_HOST + "privacy_new_white.html?packageNo=" followed by the package
        // number.
        boolean isNight = EsSettingApi.getSystemSelectColorStyle() == 1;
        return (isNight ? PRIVACY_URL : PRIVACY_URL_NIGHT) + getPackageParam();
    }

    public static String getPrivacyAbstractUrl() {
        boolean isNight = EsSettingApi.getSystemSelectColorStyle() == 1;
        // Same style-to-page choice as getPrivacyInfoUrl, for the privacy summary page.
        return (isNight ? PRIVACY_ABSTRACT_URL : PRIVACY_ABSTRACT_URL_NIGHT) + getPackageParam();
    }

    public static String getPersonalInformationUrl() {
        boolean isNight = EsSettingApi.getSystemSelectColorStyle() == 1;
        // Same style-to-page choice as getPrivacyInfoUrl, for the personal information page.
        return (isNight ? PERSONAL_INFORMATION_URL : PERSONAL_INFORMATION_URL_NIGHT) + getPackageParam();
    }

    public static String getThirdInformationUrl() {
        boolean isNight = EsSettingApi.getSystemSelectColorStyle() == 1;
        // Same style-to-page choice as getPrivacyInfoUrl, for the third-party information page.
        return (isNight ? THIRD_INFORMATION_URL : THIRD_INFORMATION_URL_NIGHT) + getPackageParam();
    }

    public static String getEstarAccountLogoffUrl() {
        boolean isNight = EsSettingApi.getSystemSelectColorStyle() == 1;
        // Same style-to-page choice as getPrivacyInfoUrl, for the account logoff page.
        return (isNight ? ESTAR_ACCOUNT_LOGOFF_URL : ESTAR_ACCOUNT_LOGOFF_URL_NIGHT) + getPackageParam();
    }

    public static String getModifyPasswordUrl(Context context) {
        // Stays empty when there is no quote login info, giving an empty userNo parameter.
        String loginNo = "";
        QuoteLoginInfo quoteLoginInfo = EsDataApi.quoteLoginInfo();
        if (quoteLoginInfo != null) {
            loginNo = quoteLoginInfo.getLoginNo();
        }
        // The user number goes into the %s slot, then the theme flag and language type, in the
        // template's query order.
        return String.format(Locale.getDefault(), MODIFY_PASSWORD_URL,
                loginNo,
                EsSPHelper.getTheme(context) ? 1 : 0,
                EsDataApi.getLanguageType());
    }
}
