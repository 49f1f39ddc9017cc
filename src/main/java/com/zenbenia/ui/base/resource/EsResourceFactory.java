/*
 * Intercepts layout inflation as a LayoutInflater.Factory2 so each created view can later be
 * reskinned or resized. onCreateView first lets the AppCompat delegate build the view, and
 * otherwise creates it by reflection through a cached (Context, AttributeSet) constructor. It then
 * records the view together with those attributes whose values are resource references.
 * changeStaticSkin reapplies background and text color through EsSkinEngine, and changeStaticCare
 * reapplies text size, height and selected background colors through EsCareEngine. setDelegate
 * must be called before inflation for the delegate path to be used.
 */
package com.zenbenia.ui.base.resource;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义LayoutInflater::Factory2
 */
public class EsResourceFactory implements LayoutInflater.Factory2 {

    private static final String TAG = "EsSkinFactory";

    /**
     * The constructor that layout inflation calls on a view class.
     */
    static final Class<?>[] mConstructorSignature = new Class[]{Context.class, AttributeSet.class};
    /**
     * Shared by all instances and keyed by the tag as written in the layout, so "TextView" and
     * "android.widget.TextView" are cached separately.
     */
    private static final HashMap<String, Constructor<? extends View>> sConstructorMap = new HashMap<>();
    /**
     * Reused across calls: slot 0 is set to the context in onCreateView and slot 1 to attrs in
     * createViewByPrefix, just before construction.
     */
    final Object[] mConstructorArgs = new Object[2];

    /**
     * Tried in this order for tags that contain no dot.
     */
    static final String[] prefixs = new String[]{"android.widget.", "android.view.", "android.webkit."};
    /**
     * Compared against the full tag name; views with these tags are still created but never
     * recorded, so skin and care changes skip them.
     */
    private static final List<String> mForbidViewName = Arrays.asList(
            "com.zenbenia.ui.kline.EsKlineToolbar",
            "com.zenbenia.ui.widget.EsBaseToolBar"
    );

    private AppCompatDelegate mDelegate;

    /**
     * Each record sits behind a SoftReference; records already cleared are skipped by the change
     * loops.
     */
    private final List<SoftReference<EsResourceView>> mCacheViewList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null leaves this overload to the inflater's own creation.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        //Android 系统会根据View的name通过反射生成View
        View view = null;
        if (mDelegate != null) {
            view = mDelegate.createView(parent, name, context, attrs);
        }
        if (view == null) {
            mConstructorArgs[0] = context;
            try {
                // A tag without a dot, such as "TextView", is treated as a framework class and
                // gets the prefixes; a dotted tag is loaded exactly as written.
                if (-1 == name.indexOf('.')) {
                    view = createViewByPrefix(context, name, prefixs, attrs);
                } else {
                    view = createViewByPrefix(context, name, null, attrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 排除的控件类不收集
        if (!mForbidViewName.contains(name)) {
            // Recording happens after creation, whichever path produced the view.
            collectResourceView(context, attrs, view);
        }

        return view;
    }

    /**
     * 搜集当前View的属性
     *
     * @param context context
     * @param attrs   属性
     * @param view    View
     */
    private void collectResourceView(Context context, AttributeSet attrs, View view) {
        int attrCount = attrs.getAttributeCount();
        HashMap<String, String> attrsMap = new HashMap<>();
        for (int i = 0; i < attrCount; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);

            // In compiled layouts a resource reference reads as "@" plus the decimal id, e.g.
            // "@2131165300", while literals such as "16sp" or "-1" are skipped. Only referenced
            // resources can be swapped. Keys are local names such as background, textColor,
            // textSize and layout_height.
            if (attrValue.startsWith("@")) {
                attrsMap.put(attrName, attrValue);
            }
        }

        EsResourceView skinView = new EsResourceView();
        skinView.view = view;
        skinView.attrsMap = attrsMap;
        mCacheViewList.add(new SoftReference<>(skinView));

        // 如果当前已经在换肤了，直接换肤
        if (EsSkinEngine.getInstance().getOutResource() != null) {
            skinView.changeSkin();
        }
    }

    /**
     * 如果是自定义控件则直接反射创建
     * 反之创建系统控件
     *
     * @param context 上下文
     * @param name    控件的名字(包括完整的包名路径)
     * @param prefix  系统控件的包名前缀
     * @param attrs   属性
     * @return View
     */
    private View createViewByPrefix(Context context, String name, String[] prefix, AttributeSet attrs) {
        Constructor<? extends View> constructor = sConstructorMap.get(name);
        try {
            if (constructor == null) {
                Class<? extends View> clazz = null;
                if (prefix != null && prefix.length > 0) {
                    // The first prefix whose class loads is used; for the others
                    // ClassNotFoundException is printed and the next prefix is tried. If none
                    // loads, the method returns null.
                    for (String pre : prefix) {
                        try {
                            clazz = context.getClassLoader().loadClass(
                                    pre != null ? pre + name : name).asSubclass(View.class);
                            break;
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
                }

                if (clazz == null) {
                    return null;
                }

                // Needs a public (Context, AttributeSet) constructor; otherwise the exception is
                // caught and null is returned.
                constructor = clazz.getConstructor(mConstructorSignature);
                constructor.setAccessible(true);
                sConstructorMap.put(name, constructor);
            }

            Object[] args = mConstructorArgs;
            args[1] = attrs;

            return constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setDelegate(AppCompatDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * 修改静态控件皮肤
     */
    public void changeStaticSkin() {
        for (SoftReference<EsResourceView> reference : mCacheViewList) {
            EsResourceView skinView = reference.get();
            if (skinView == null) {
                continue;
            }

            skinView.changeSkin();
        }
    }

    /**
     * 修改静态控件关怀版
     */
    public void changeStaticCare(boolean isCare) {
        for (SoftReference<EsResourceView> reference : mCacheViewList) {
            EsResourceView skinView = reference.get();
            if (skinView == null) {
                continue;
            }

            skinView.changeCare(isCare);
        }
    }

    /**
     * 皮肤的view
     */
    static class EsResourceView {
        View view;
        HashMap<String, String> attrsMap;

        public void changeSkin() {
            if (!TextUtils.isEmpty(attrsMap.get("background"))) {
                // Strips the "@" and parses the id. The resource type then decides whether a
                // drawable or a color is requested from EsSkinEngine; other types are left
                // unchanged.
                int bgResId = Integer.parseInt(attrsMap.get("background").substring(1));
                try {
                    String type = view.getResources().getResourceTypeName(bgResId);
                    if (TextUtils.equals(type, "drawable")) {
                        view.setBackground(EsSkinEngine.getInstance().getDrawable(bgResId));
                    } else if (TextUtils.equals(type, "color")) {
                        view.setBackgroundColor(EsSkinEngine.getInstance().getColor(bgResId));
                    }
                } catch (Exception ex) {
                    EsLog.i(TAG, "view not found exception!");
                }
            }
            if (view instanceof TextView) {
                if (!TextUtils.isEmpty(attrsMap.get("textColor"))) {
                    int textColorResId = Integer.parseInt(attrsMap.get("textColor").substring(1));
                    ((TextView) view).setTextColor(EsSkinEngine.getInstance().getTextColor(textColorResId));
                }
            }
        }

        public void changeCare(boolean isCare) {
            // isCare only affects the background branch; text size and height come from whatever
            // package EsCareEngine currently has loaded.
            if (view instanceof TextView) {
                if (!TextUtils.isEmpty(attrsMap.get("textSize"))) {
                    int textSize = Integer.parseInt(attrsMap.get("textSize").substring(1));
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(textSize));
                }

                changeLayoutHeight();

                try {
                    if (!TextUtils.isEmpty(attrsMap.get("background"))) {
                        int bgResId = Integer.parseInt(attrsMap.get("background").substring(1));
                        String type = view.getResources().getResourceTypeName(bgResId);
                        String resName = view.getResources().getResourceName(bgResId);

                        // background 为color是才改变
                        if (TextUtils.equals(type, "color")) {
                            // 修改关怀版后的报价模块背景框
                            if (resName.contains("es_theme_color_bg_box_color") || resName.contains("es_theme_color_bg_button_left_color")) {
                                if (!isCare) {
                                    view.setBackgroundColor(EsSkinEngine.getInstance().getColor(bgResId));
                                } else {
                                    view.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_box_color_care));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    EsLog.i(TAG, "changeColor view not found exception!");
                }
            }

            // Layout containers of these four types only get their height updated; other non-text
            // views are left unchanged.
            if (view instanceof LinearLayout
                    || view instanceof ConstraintLayout
                    || view instanceof FrameLayout
                    || view instanceof RelativeLayout) {
                changeLayoutHeight();
            }
        }

        private void changeLayoutHeight() {
            // Only heights given as a resource reference are resized, and views without
            // LayoutParams are skipped. setLayoutParams triggers a new layout pass so the new
            // height takes effect.
            if (!TextUtils.isEmpty(attrsMap.get("layout_height"))) {
                int heightSize = Integer.parseInt(attrsMap.get("layout_height").substring(1));
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) EsCareEngine.getInstance().getDimenSize(heightSize);
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
