/*
 * Gathers the UI module's start-up and its screen launches. initUI registers the ARouter route
 * roots by reflection, starts ARouter, then sets up the preference, setting, skin, care, context,
 * message and favourite stores, keeping the Application in a static field. Most start methods
 * build an ARouter path, attach extras under the keys the target screens read, and navigate. The
 * K-line launches first store the contract list to page through in the shared EsKLineData
 * instance. Two launches use plain Intents from the stored Application instead, so they need
 * initUI to have run first.
 */
package com.zenbenia.ui.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$ui;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsCommonWebActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsContextData;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Entry of the UI module: its set-up, and the navigations to its screens through the ARouter
 * paths of the route groups. Extras carry the names the destination screens read.
 */
public class EsUIApi {

    /**
     * Class names handed one by one to LogisticsCenter.register. The first two are plain strings,
     * resolved only when register runs; the third is taken from the class itself, so a missing ui
     * root class fails the build instead.
     */
    private static final String[] ROUTE_ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            ARouter$$Root$$ui.class.getName()
    };

    /**
     * Null until initUI runs; getApplication, startOpenOnlineActivity and startAPPUpdateActivity
     * all read it.
     */
    private static Application mApplication;

    /**
     * Sets up the screen routes, the stores and the skin and care engines. Called once from the
     * application's onCreate, before the data module's init.
     */
    public static void initUI(Application application) {
        mApplication = application;
        // ARouter finds its route roots by scanning the APK's dex files, which this build does not
        // make; the roots of ARouter itself (its interceptor service) and of the UI are registered
        // through LogisticsCenter.register, the call the arouter-register build plugin makes.
        try {
            // getDeclaredMethod with setAccessible reaches register even when it is not public. A
            // NoSuchMethodException here skips every root.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // The catch sits outside the loop, so one failing invoke ends it: if the second name
            // throws, the ui root after it is never registered.
            for (String root : ROUTE_ROOTS) {
                // The receiver is null because register is static. An exception thrown inside
                // register arrives wrapped in InvocationTargetException, which the catch below
                // also takes.
                register.invoke(null, root);
            }
        } catch (ReflectiveOperationException e) {
            // A failure is only printed; initUI carries on with ARouter.init and the other
            // set-ups.
            e.printStackTrace();
        }
        // ARouter.getInstance throws until ARouter.init has run, so every start method below
        // depends on initUI having reached this line.
        ARouter.init(application);
        EsSPHelper.init(application);
        EsSettingApi.init(application);
        EsSkinEngine.getInstance().init(application);
        EsCareEngine.getInstance().init(application);
        EsContextData.getInstance().init(application);
        EsMessageData.getInstance().initMessageData(application);
        EsFavoriteListData.getInstance().init(application);
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        // versionName can itself be null when the manifest sets none; only a NameNotFoundException
        // turns into "".
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static List<Commodity> getCommoditiesOfPlate(Plate plate) {
        return EsDataApi.getCommodityOfPlate(plate);
    }

    /**
     * The unit name of a K-line period type, e.g. 'M' gives the minute unit.
     */
    public static String getKLinePeriodType(Context context, char type) {
        // Matching is case-sensitive. 'y' gives half a year while 'Y' gives a year, and 'O' is
        // month because 'M' is minute. Any other char, such as 'm', gives "".
        switch (type) {
            case 'T':
                return context.getString(R.string.es_kline_day_view_tick);
            case 'S':
                return context.getString(R.string.es_period_keyboard_second);
            case 'M':
                return context.getString(R.string.es_kline_period_minute);
            case 'H':
                return context.getString(R.string.es_period_keyboard_hour);
            case 'D':
                return context.getString(R.string.es_kline_period_day);
            case 'W':
                return context.getString(R.string.es_kline_period_week);
            case 'O':
                return context.getString(R.string.es_kline_period_month);
            case 'Q':
                return context.getString(R.string.es_kline_period_quarter);
            case 'y':
                return context.getString(R.string.es_half_year);
            case 'Y':
                return context.getString(R.string.es_period_keyboard_year);
            default:
                return "";
        }
    }

    public static String convertKLinePeriodType(Context context, char type) {
        // Gives the same result as getKLinePeriodType for every type.
        return getKLinePeriodType(context, type);
    }

    /**
     * The periods chosen in the period settings, shown by the multi-period favourites.
     */
    public static List<KLinePeriod> getFavoriteChosenKLinePeriodType(Context context) {
        // context is not used; the list comes straight from EsSettingApi.
        return EsSettingApi.getKLinePeriodList();
    }

    // ---- start-up ----

    public static void startStartLoadingActivity() {
        // navigation() with no argument starts from the context ARouter was initialised with,
        // which is the application passed to initUI.
        ARouter.getInstance().build("/estar/startActivity").navigation();
    }

    // ---- K-line ----

    public static void startEsKLineActivity(String contractNo) {
        // The chart screen gets the contract number under the key "contract", not "contractNo" as
        // the login and strategy screens do.
        ARouter.getInstance().build("/quote/klineActivity").withString("contract", contractNo).navigation();
    }

    public static void startEsKLineActivity(String contractNo, String period) {
        // period travels as a string extra next to the contract.
        ARouter.getInstance().build("/quote/klineActivity").withString("contract", contractNo)
                .withString("period", period).navigation();
    }

    /**
     * Opens the chart of contractNo with list as the contracts it pages through.
     */
    public static void startEsKLineActivity(String contractNo, List<? extends Contract> list) {
        // The list is stored before navigating, so it is in place when the chart opens on
        // contractNo.
        setKLineContracts(list);
        startEsKLineActivity(contractNo);
    }

    public static void startEsKLineActivity(int position, List<? extends Contract> list) {
        setKLineContracts(list);
        // position is an index into list; no contract number is sent on this path.
        ARouter.getInstance().build("/quote/klineActivity").withInt("position", position).navigation();
    }

    /**
     * Opens the chart at position of the favourites from the screen source (1 conditional orders,
     * 2 stop orders, 3 price warnings) on the tab index.
     */
    public static void startEsKLineActivity(int source, int position, int index) {
        // The arguments are passed on reordered to match the four-argument overload. For example,
        // startEsKLineActivity(2, 5, 0) opens position 5 of the favourites with from = 2 and index
        // = 0.
        startEsKLineActivity(position, source, index, EsFavoriteListData.getInstance().getFavoriteContractArrayList());
    }

    public static void startEsKLineActivity(int position, int source, int index, List<? extends Contract> list) {
        setKLineContracts(list);
        // "from" carries the source code and "index" the tab.
        ARouter.getInstance().build("/quote/klineActivity").withInt("position", position)
                .withInt("from", source).withInt("index", index).navigation();
    }

    public static void startEsKLineActivityIndex(int position, List<? extends Contract> list, int index) {
        setKLineContracts(list);
        // Same as the position launch, with a tab index but no source.
        ARouter.getInstance().build("/quote/klineActivity").withInt("position", position)
                .withInt("index", index).navigation();
    }

    public static void startEsKLineActivityPeriod(int position, List<? extends Contract> list, int index, String period) {
        setKLineContracts(list);
        // Like startEsKLineActivityIndex, plus a period string.
        ARouter.getInstance().build("/quote/klineActivity").withInt("position", position)
                .withInt("index", index).withString("period", period).navigation();
    }

    @SuppressWarnings("unchecked")
    private static void setKLineContracts(List<? extends Contract> list) {
        // The unchecked cast only changes the static type, with no copy and no element check, so a
        // list of any Contract subtype can be stored as List<Contract>.
        EsKLineData.getInstance().setContractList((List<Contract>) list);
    }

    public static void startAnalysisManageActivity(Activity activity) {
        // Passing activity makes ARouter start the screen from that activity rather than from the
        // application.
        ARouter.getInstance().build("/kline/EsAnalysisManageActivity").navigation(activity);
    }

    public static void startKLineIndexSettingActivity() {
        ARouter.getInstance().build("/setting/EsCommonIndexSettingActivity").navigation();
    }

    // ---- trade login ----

    public static void startLoginActivity() {
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").navigation();
    }

    /**
     * Logs in, then opens the screen named by destination.
     */
    public static void startLoginActivity(String destination) {
        // destination is a string under the key "destination"; the int overloads below use the key
        // "location" instead.
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withString("destination", destination).navigation();
    }

    public static void startLoginActivity(String destination, String contractNo) {
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withString("destination", destination)
                .withString("contractNo", contractNo).navigation();
    }

    /**
     * Logs in, then goes to the location code.
     */
    public static void startLoginActivity(int location) {
        // location is an int extra, so it arrives separately from any string destination.
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withInt("location", location).navigation();
    }

    public static void startLoginActivity(int location, String contractNo) {
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withInt("location", location)
                .withString("contractNo", contractNo).navigation();
    }

    public static void startLoginActivityWithFunction(int location, int function) {
        // function is sent alongside location under the key "function".
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withInt("location", location)
                .withInt("function", function).navigation();
    }

    /**
     * Logs in again from position, with the locked-account tip.
     */
    public static void startLoginActivityWithTip(String position) {
        // position goes as a string extra here, unlike the int position of the K-line launches.
        ARouter.getInstance().build("/trade/login/EsTradeLoginActivity").withString("position", position).navigation();
    }

    public static void startBillStateConfirmActivity(String companyNo, String userNo, String addressNo, Activity activity) {
        // The keys "Company", "User" and "Address" are capitalised, and extras are matched by
        // exact key.
        ARouter.getInstance().build("/trade/login/EsBillConfirmActivity").withString("Company", companyNo)
                .withString("User", userNo).withString("Address", addressNo).navigation(activity);
    }

    // ---- star (cloud) login ----

    public static void startStarLoginActivity() {
        ARouter.getInstance().build("/login/statActivity").navigation();
    }

    public static void startStarLoginActivity(String source) {
        // source is sent under the lowercase key "source".
        ARouter.getInstance().build("/login/statActivity").withString("source", source).navigation();
    }

    public static void startStarLoginActivity(String source, String contractNo) {
        ARouter.getInstance().build("/login/statActivity").withString("source", source)
                .withString("contractNo", contractNo).navigation();
    }

    public static void startStarLoginActivity(Activity activity) {
        ARouter.getInstance().build("/login/statActivity").navigation(activity);
    }

    public static void startStarLoginActivity(Activity activity, int requestCode) {
        // With a request code, ARouter starts the screen for a result, which comes back to
        // activity's onActivityResult.
        ARouter.getInstance().build("/login/statActivity").navigation(activity, requestCode);
    }

    public static void startEstarStoreActivity() {
        ARouter.getInstance().build("/login/estarStoreActivity").navigation();
    }

    // ---- search, favourites, news ----

    public static void startSearchActivity() {
        ARouter.getInstance().build("/search/activity").navigation();
    }

    public static void startSearchActivity(String source) {
        // The key here is "Source" with a capital S, unlike "source" in the login and strategy
        // launches; extras are looked up by exact key.
        ARouter.getInstance().build("/search/activity").withString("Source", source).navigation();
    }

    public static void startFavoriteEditActivity() {
        ARouter.getInstance().build("/quote/favoriteEditActivity").navigation();
    }

    public static void startFavoriteDefaultEditActivity() {
        ARouter.getInstance().build("/quote/favoriteDefaultEditActivity").navigation();
    }

    public static void startNewsDetailActivity(Context context, String newsId) {
        // newsId is the only extra, and context is where the navigation starts from.
        ARouter.getInstance().build("/common/loginActivity").withString("newsId", newsId).navigation(context);
    }

    // ---- strategy orders and warnings ----

    public static void startEsPriceWarnActivity() {
        ARouter.getInstance().build("/strategy/priceWarningActivity").navigation();
    }

    public static void startEsPriceWarningEditActivity(String contractNo) {
        ARouter.getInstance().build("/strategy/priceWarningEditActivity").withString("contractNo", contractNo).navigation();
    }

    public static void startEsStrategyActivity(String source, String contractNo) {
        ARouter.getInstance().build("/strategy/strategyActivity").withString("source", source)
                .withString("contractNo", contractNo).navigation();
    }

    public static void startEsStrategyStopActivity() {
        ARouter.getInstance().build("/strategy/stopLPOrderActivity").navigation();
    }

    public static void startConditionalOrderActivity() {
        ARouter.getInstance().build("/strategy/conditionalOrderActivity").navigation();
    }

    public static void startStopLossOPenActivity(String source, String contractNo) {
        ARouter.getInstance().build("/login/orderWithStopActivity").withString("source", source)
                .withString("orderNo", contractNo).navigation();
    }

    public static void startPositionStopLossPanelActivity(String contractNo, char hedge, char direct, String openPrice, long qty) {
        // hedge and direct travel as char extras, openPrice as a string and qty as a long. A typed
        // extra read back with another type yields the getter's default instead of the value.
        ARouter.getInstance().build("/strategy/positionStopLossPanelActivity").withString("contractNo", contractNo)
                .withChar("hedge", hedge).withChar("direct", direct).withString("openPrice", openPrice)
                .withLong("qty", qty).navigation();
    }

    public static void startPointPriceOrderActivity(String contractNo) {
        ARouter.getInstance().build("/strategy/pointPriceOrderActivity").withString("contractNo", contractNo).navigation();
    }

    // ---- settings side ----

    public static void startTradeAboutActivity() {
        ARouter.getInstance().build("/setting/tradeAboutActivity").navigation();
    }

    public static void startBankTransferActivity() {
        ARouter.getInstance().build("/setting/bankTransferActivity").navigation();
    }

    public static void startAboutActivity() {
        ARouter.getInstance().build("/setting/aboutActivity").navigation();
    }

    public static void startSystemSettingActivity() {
        ARouter.getInstance().build("/setting/systemSettingActivity").navigation();
    }

    public static void startMessageActivity() {
        ARouter.getInstance().build("/setting/messageActivity").navigation();
    }

    public static void startChampionActivity() {
        ARouter.getInstance().build("/setting/championActivity").navigation();
    }

    public static void startTradeCalendarActivity() {
        ARouter.getInstance().build("/setting/tradeCalendarActivity").navigation();
    }

    /**
     * Account opening is the company's web site, shown in the common web page.
     */
    public static void startOpenOnlineActivity() {
        // The Intent starts from the stored Application, so without initUI mApplication is null
        // and this line throws NullPointerException.
        Intent intent = new Intent(mApplication, EsCommonWebActivity.class);
        // The url is whatever EsDataApi.getCompanyUrl returns; together with the title it is what
        // the web screen is given.
        intent.putExtra("url", EsDataApi.getCompanyUrl());
        intent.putExtra("title", mApplication.getString(R.string.es_setting_open_account_online));
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // hence the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    /**
     * The update goes through the app market page of this package.
     */
    public static void startAPPUpdateActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mApplication.getPackageName()));
        // Needed for the same reason as in startOpenOnlineActivity, since the start is made from
        // the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }
}
