/*
 * Applies a day or night skin across the app by looking up colours and drawables in an external
 * skin package when one is loaded, and otherwise in the app's own resources. Views registered
 * through the setter methods have their attribute and resource id stored in mCacheViewMap and are
 * also grouped under the newest tracked activity. loadSkin chooses the skin from the settings and
 * then calls changeSkin, which recolours the status bar, asks each activity's factory to refresh
 * its static views, and reapplies every cached view. Removing an activity listener drops that
 * activity's cached views.
 */
package com.zenbenia.ui.base.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class EsSkinEngine extends EsBaseEngine {

    /**
     * Activities whose getLocalClassName matches an entry here are skipped entirely by changeSkin.
     */
    private final String[] blackList = new String[]{"com.zenbenia.ui.kline.KLineActivity"};
    /**
     * Weak keys let an activity's entry disappear once the activity is garbage-collected, even if
     * removeActivityListener is never called for it.
     */
    private Map<Activity, Set<View>> mViewOfActivityMap = new WeakHashMap<>();

    /**
     * Keeps the application context rather than the passed one, then names the skin file
     * ("night.apk" under "skins") before loading, so init must run before any getter is used.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mResourcePackageName = "skins";
        mResourceFileName = "night.apk";
        loadSkin();
    }

    /**
     * The holder class is initialised on first access to getInstance, which gives a lazily created
     * singleton without explicit locking.
     */
    private static class EsSkinEngineHolder {
        private static final EsSkinEngine INSTANCE = new EsSkinEngine();
    }

    public static EsSkinEngine getInstance() {
        return EsSkinEngineHolder.INSTANCE;
    }

    /**
     * Reads the night bits of the application's current configuration, so the result follows the
     * system setting at the time of the call.
     */
    private boolean isNightMode() {
        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * With the follow-system switch at 1, night mode loads the copied skin file and day mode loads
     * null. Otherwise a selected style of 1 loads null and any other value loads the skin file.
     */
    public void loadSkin() {

        // 1: follow the system's day/night mode
        if (EsSettingApi.getSystemSwitchColorStyle(mContext) == 1) {
            if (isNightMode()) {
                load(copyResourceFromAssets());
            } else {
                load(null);
            }
        } else {
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                load(null);
            } else {
                load(copyResourceFromAssets());
            }
        }
        // Applies whichever skin was just loaded to all tracked activities and cached views.
        changeSkin();
    }

    /**
     * Activities are refreshed first, and cached views after.
     */
    public void changeSkin() {
        for (Activity activity : mActivityListenerList) {
            if (Arrays.asList(blackList).contains(activity.getLocalClassName())) {
                continue;
            }
            setStatusBarColor(activity);
            // An activity can be both types, in which case both factories are refreshed.
            if (activity instanceof EsBaseActivity) {
                EsBaseActivity esBaseActivity = (EsBaseActivity) activity;
                if (esBaseActivity.mResourceFactory != null) {
                    esBaseActivity.mResourceFactory.changeStaticSkin();
                }
            }
            if (activity instanceof EsBaseModelActivity) {
                EsBaseModelActivity esBaseActivity = (EsBaseModelActivity) activity;
                if (esBaseActivity.mSkinFactory != null) {
                    esBaseActivity.mSkinFactory.changeStaticSkin();
                }
            }
        }
        // Every view registered through the setters or putViewInCache is refreshed, whichever
        // activity it belongs to.
        for (View view : mCacheViewMap.keySet()) {
            changeDynamicSkin(view);
        }
    }

    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Clear the translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needs to be set to this to change status bar color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Goes through the singleton, so the bar takes the current skin's colour, or the app's own
        // colour if no skin is loaded.
        window.setStatusBarColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_bar_color));
    }

    /**
     * The stored map is attribute name to resource id as a string; each id is parsed back to an
     * int and resolved again against the current skin.
     */
    private void changeDynamicSkin(View view) {
        Map<String, String> elementMap = mCacheViewMap.get(view);
        for (String key : elementMap.keySet()) {
            String resourceId = elementMap.get(key);
            switch (key) {
                // The cast holds for entries made by setTextColor, which is the only method here
                // that stores this key, and always with a TextView.
                case "textColor":
                    ((TextView) view).setTextColor(getTextColor(Integer.parseInt(resourceId)));
                    break;

                case "background_color":
                    view.setBackgroundColor(getColor(Integer.parseInt(resourceId)));
                    break;

                case "background_drawable":
                    view.setBackground(getDrawable(Integer.parseInt(resourceId)));
                    break;

                // Custom views keep no resource id here; invalidating only makes them redraw.
                case "customView":
                    view.invalidate();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each setter stores the attribute so changeSkin can reapply it, applies the current value at
     * once, and links the view to the newest activity.
     */
    public void setBackgroundColor(View view, int resourceId) {
        // Remember the attribute so it is reapplied on skin change
        addAttrValue(view, "background_color", String.valueOf(resourceId));
        // Apply the current skin right away
        view.setBackgroundColor(getColor(resourceId));
        addViewOfActivity(view);
    }

    public void setBackgroundDrawable(View view, int resourceId) {
        // Remember the attribute so it is reapplied on skin change
        addAttrValue(view, "background_drawable", String.valueOf(resourceId));
        // Apply the current skin right away
        view.setBackground(getDrawable(resourceId));
        addViewOfActivity(view);
    }

    public void setTextColor(TextView textView, int resourceId) {
        // Remember the attribute so it is reapplied on skin change
        addAttrValue(textView, "textColor", String.valueOf(resourceId));
        // Apply the current skin right away
        textView.setTextColor(getTextColor(resourceId));
        addViewOfActivity(textView);
    }

    /**
     * Stores an empty value under "customView", so a skin change only invalidates this view.
     */
    public void putViewInCache(View view) {
        addAttrValue(view, "customView", "");
        addViewOfActivity(view);
    }

    /**
     * Maps the app's id to its entry name and looks up a colour of the same name in the skin
     * package; for example an id whose entry is es_theme_color_bg_bar_color resolves to the skin's
     * colour with that name.
     */
    public int getColor(int resourceId) {
        if (mOutResource == null) {
            return mContext.getResources().getColor(resourceId);
        }
        String entryName;
        try {
            entryName = mContext.getResources().getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            return mContext.getResources().getColor(resourceId);
        }

        int outResourceId = mOutResource.getIdentifier(entryName, "color", mOutPkgName);

        // getIdentifier returns 0 when the skin package has no such colour, so the app's own
        // colour is used.
        return outResourceId == 0 ? mContext.getResources().getColor(resourceId) :
                mOutResource.getColor(outResourceId);
    }

    /**
     * Same name-based lookup as getColor, but it returns a ColorStateList, so selector colours
     * keep their per-state values.
     */
    public ColorStateList getTextColor(int resourceId) {
        if (mOutResource == null) {
            return AppCompatResources.getColorStateList(mContext, resourceId);
        }
        String entryName;
        try {
            entryName = mContext.getResources().getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            return AppCompatResources.getColorStateList(mContext, resourceId);
        }

        int outResourceId = mOutResource.getIdentifier(entryName, "color", mOutPkgName);
        return outResourceId == 0 ? AppCompatResources.getColorStateList(mContext, resourceId) :
                mOutResource.getColorStateList(outResourceId);
    }

    public Drawable getDrawable(int resourceId) {
        if (mOutResource == null) {
            return ContextCompat.getDrawable(mContext, resourceId);
        }
        String entryName;
        try {
            entryName = mContext.getResources().getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            return ContextCompat.getDrawable(mContext, resourceId);
        }

        // Looks the name up as a drawable, so the skin must use the same resource names as the
        // app.
        int outResourceId = mOutResource.getIdentifier(entryName, "drawable", mOutPkgName);
        return outResourceId == 0 ? ContextCompat.getDrawable(mContext, resourceId) :
                mOutResource.getDrawable(outResourceId);
    }

    /**
     * Without any tracked activity the view is still in mCacheViewMap but not grouped, so no
     * activity removal ever drops it.
     */
    public void addViewOfActivity(View view) {
        if (mActivityListenerList.size() == 0) {
            return;
        }

        // The view is attributed to the most recently added activity, which assumes it belongs to
        // the top screen.
        Activity activity = mActivityListenerList.get(mActivityListenerList.size() - 1);
        if (activity == null) {
            return;
        }

        if (mViewOfActivityMap.containsKey(activity)) {
            Set<View> activityCacheView = mViewOfActivityMap.get(activity);
            if (activityCacheView == null) {
                return;
            }
            // The set would reject a duplicate anyway, so registering a view twice leaves one
            // entry.
            if (!activityCacheView.contains(view)) {
                activityCacheView.add(view);
            }
        } else {
            Set<View> views = new HashSet<>();
            views.add(view);
            mViewOfActivityMap.put(activity, views);
        }
    }

    /**
     * Drops the activity's views from the cache so later skin changes stop touching views of a
     * finished screen.
     */
    @Override
    public void removeActivityListener(Activity activity) {
        super.removeActivityListener(activity);
        if (mViewOfActivityMap.containsKey(activity)) {
            for (View view : mViewOfActivityMap.get(activity)) {
                mCacheViewMap.remove(view);
            }
            mViewOfActivityMap.remove(activity);
        }
    }
}
