/*
 * Switches the app between its normal dimensions and those of a "care" resource package, depending
 * on whether EsSettingApi.getSystemElderlyOriented() returns 1. init sets the package names and
 * the list of activity names, then loadCare copies and loads the package (or clears it). loadCare
 * then pushes sizes to registered activities through their resource factories, and to views
 * recorded by setTextSize or setMaxTextSize. getDimenSize is the shared lookup: it maps a local
 * dimen id to its entry name, reads the same name from the loaded package, and otherwise falls
 * back to local values. Activities are handled only when their simple class name is in the list.
 */
package com.zenbenia.ui.base.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源管理
 * 管理动态控件
 */
public class EsCareEngine extends EsBaseEngine {

    /**
     * Simple class names, without package, that take part in care sizing; matching is exact.
     */
    private List<String> mWhiteList = new ArrayList<>();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation guarantees a single instance.
     */
    private static class EsCareEngineHolder {

        private static final EsCareEngine INSTANCE = new EsCareEngine();
    }

    /**
     * 单例
     *
     * @return 单例
     */
    public static EsCareEngine getInstance() {
        return EsCareEngineHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        // Keeps the application context so the singleton holds no activity. init must run before
        // the other calls, because they read mContext and the name fields.
        mContext = context.getApplicationContext();
        mResourcePackageName = "care";
        mResourceFileName = mResourcePackageName + ".apk";

        loadWhiteList();
        loadCare();
    }

    /**
     * 加载care
     */
    public void loadCare() {
        // When the setting returns 1 the package is copied and loaded; any other value clears
        // mOutResource. changeCare then reapplies sizes to everything recorded, so switching works
        // in both directions.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            String resourcePath = copyResourceFromAssets();
            load(resourcePath);
        } else {
            load(null);
        }

        changeCare();
    }

    /**
     * activity 准备change care
     *
     * @param activity 页面
     */
    @Override
    public void addActivityListener(Activity activity) {
        // When the setting is 1 the activity is updated at once and not stored. Otherwise it is
        // stored, so a later loadCare can update it.
        if (!isNeedCare(activity)) {
            return;
        }

        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            activityChangeCare(activity);
        } else {
            super.addActivityListener(activity);
        }
    }

    /**
     * activity 准备change care
     *
     * @param tab 页面
     */
    public void addFragmentBuild(Activity tab) {
        if (tab == null) {
            return;
        }

        if (!isNeedCare(tab)) {
            return;
        }

        // Unlike addActivityListener, nothing is stored when the setting is not 1.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            activityChangeCare(tab);
        }
    }

    /**
     * 修改view宽度
     *
     * @param view  view
     * @param style style
     */
    public void setLayoutWidth(final View view, final int style) {
        // The width is reassigned on every draw pass using the package loaded at that moment.
        // These views are not put in mCacheViewMap, so changeCare does not reach them.
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                view.getLayoutParams().width = (int) getDimenSize(style);
            }
        });
    }

    /**
     * 修改view高度
     *
     * @param view  view
     * @param style style
     */
    public void setLayoutHeight(final View view, final int style) {
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                view.getLayoutParams().height = (int) getDimenSize(style);
            }
        });
    }

    /**
     * 修改view group的text
     *
     * @param view  view
     * @param style style
     */
    public void setGroupText(View view, int style) {
        // Recurses through nested groups and sizes every TextView leaf except EsIconTextView. A
        // view that is not a group is ignored, and nothing is recorded for changeCare.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                if (childView instanceof ViewGroup) {
                    setGroupText(childView, style);
                } else {
                    if ((childView instanceof TextView) && !(childView instanceof EsIconTextView)) {
                        ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenSize(style));
                    }
                }
            }
        }
    }

    /**
     * 修改view text
     *
     * @param view  view
     * @param style style
     */
    public void setTextSize(TextView view, int style) {
        // Recording the style id lets changeDynamicCare reapply the size after loadCare switches
        // packages.
        addAttrValue(view, "textViewSize", String.valueOf(style));

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenSize(style));
    }

    /**
     * 修改view text
     *
     * @param view  view
     * @param style style
     */
    public void setMaxTextSize(EsFixTextView view, int style) {
        addAttrValue(view, "textViewMaxSize", String.valueOf(style));

        view.setMaxTextSize(getDimenSize(style));
    }

    /**
     * 获取dimen
     *
     * @param style style
     * @return float
     */
    public float getDimenSize(int style) {
        // Example: style is the local id of a dimen named text_size_14. That name is looked up as
        // a dimen under mOutPkgName and the package's value is returned. Local values are used
        // instead when no package is loaded, when the id has no entry name, or when the name is
        // missing from the package.
        if (mOutResource == null) {
            return mContext.getResources().getDimension(style);
        }

        String resourceName;
        try {
            resourceName = mContext.getResources().getResourceEntryName(style);
        } catch (Resources.NotFoundException e) {
            return mContext.getResources().getDimension(style);
        }

        // getIdentifier returns 0 when the name is not found.
        int resourceId = mOutResource.getIdentifier(resourceName, "dimen", mOutPkgName);
        if (resourceId == 0) {
            return mContext.getResources().getDimension(style);
        } else {
            return mOutResource.getDimension(resourceId);
        }
    }

    /**
     * 获取style
     *
     * @param style style
     * @return int
     */
    public int getStyle(int style) {
        // The returned id comes from the loaded package and is valid only with mOutResource, not
        // with mContext's resources. The lookup always uses type dimen, whatever kind of id is
        // passed in.
        if (mOutResource == null) {
            return style;
        }

        String resourceName;
        try {
            resourceName = mContext.getResources().getResourceEntryName(style);
        } catch (Resources.NotFoundException e) {
            return style;
        }

        int resourceId = mOutResource.getIdentifier(resourceName, "dimen", mOutPkgName);
        if (resourceId == 0) {
            return style;
        } else {
            return resourceId;
        }
    }

    /**
     * 加载筛选条件
     */
    private void loadWhiteList() {
        mWhiteList.add("MainActivity");
        mWhiteList.add("EsTradeLoginActivity");
        mWhiteList.add("EsFavoriteChosenModelActivity");
        mWhiteList.add("EsOptionalPeriodSettingActivity");
        mWhiteList.add("EsPointPriceOrderActivity");
        mWhiteList.add("EsOptionStrategyActivity");
        mWhiteList.add("EsMoneyDetailActivity");
        mWhiteList.add("EsFavoriteEditActivity");
        mWhiteList.add("EsSearchActivity");
        mWhiteList.add("EsTaticDetailActivity");

        mWhiteList.add("EsLoginIdentityActivity");
        mWhiteList.add("EsLoginResetPasswordActivity");
        mWhiteList.add("EsLoginSMSActivity");

        mWhiteList.add("KLineActivity");
    }

    /**
     * 是否要过滤
     *
     * @param activity 验证页面类是否要关怀版
     */
    private boolean isNeedCare(Activity activity) {
        // Keeps the part after the last dot, e.g. com.app.MainActivity gives MainActivity; a
        // nested class keeps its Outer$Inner form.
        String[] strClass = activity.getClass().getName().split("\\.");
        return mWhiteList.contains(strClass[strClass.length - 1]);
    }

    /**
     * 改变关怀版
     */
    private void changeCare() {
        // 修改静态控件
        for (Activity activity : mActivityListenerList) {
            // These are the views each activity's factory collected during inflation.
            activityChangeCare(activity);
        }

        // 修改动态控件
        for (View view : mCacheViewMap.keySet()) {
            // Views whose keys have been cleared from the WeakHashMap are no longer visited.
            changeDynamicCare(view);
        }
    }

    /**
     * 修改静态控件
     *
     * @param activity activity
     */
    private void activityChangeCare(Activity activity) {
        // The flag is read here so the factories choose care or normal background colors to match
        // the current setting.
        boolean isCare = EsSettingApi.getSystemElderlyOriented() == 1;
        // The two type checks are independent, so an activity matching both types has both
        // factories updated.
        if (activity instanceof EsBaseActivity) {
            ((EsBaseActivity) activity).mResourceFactory.changeStaticCare(isCare);
        }

        if (activity instanceof EsBaseModelActivity) {
            ((EsBaseModelActivity) activity).mSkinFactory.changeStaticCare(isCare);
        }
    }

    /**
     * 修改动态控件
     *
     * @param view view
     */
    private void changeDynamicCare(View view) {
        Map<String, String> map = mCacheViewMap.get(view);
        if (map == null) {
            return;
        }

        // Keys are written by addAttrValue, and each value is parsed back to an id, e.g.
        // "2131165300" becomes 2131165300. The layoutHeight and layoutWidth branches act only on
        // values recorded under those keys.
        for (String key : map.keySet()) {
            String style = map.get(key);
            switch (key) {
                case "textViewSize":
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenSize(Integer.parseInt(style)));
                    }
                    break;
                case "textViewMaxSize":
                    if (view instanceof EsFixTextView) {
                        ((EsFixTextView) view).setMaxTextSize(getDimenSize(Integer.parseInt(style)));
                    }
                    break;
                case "layoutHeight":
                    view.getLayoutParams().height = (int) getDimenSize(Integer.parseInt(style));
                    break;
                case "layoutWidth":
                    view.getLayoutParams().width = (int) getDimenSize(Integer.parseInt(style));
                    break;
                default:
                    break;
            }
        }
    }
}
