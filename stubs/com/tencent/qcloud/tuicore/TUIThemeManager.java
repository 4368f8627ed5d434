// Stand-in for the UI kit's TUIThemeManager (com.tencent.qcloud.tuicore, not served): the chosen theme and language,
// kept in SharedPreferences; the styles the components register are applied to every activity of the current theme.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TUIThemeManager {
    public static final int THEME_LIGHT = 0;
    public static final int THEME_LIVELY = 1;
    public static final int THEME_SERIOUS = 2;

    private static final String PREFS = "tuicore_theme";
    private static final String KEY_THEME = "theme";
    private static final String KEY_LANGUAGE = "language";
    private static final TUIThemeManager instance = new TUIThemeManager();

    private final Map<Integer, List<Integer>> themeResMap = new HashMap<>();
    private int currentTheme = THEME_LIGHT;
    private String currentLanguage = "";
    private Context appContext;

    public static TUIThemeManager getInstance() {
        return instance;
    }

    public static void setUp(Application application) {
        instance.appContext = application;
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        instance.currentTheme = prefs.getInt(KEY_THEME, THEME_LIGHT);
        instance.currentLanguage = prefs.getString(KEY_LANGUAGE, "");
        instance.applyLanguage(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                instance.applyTheme(activity);
                instance.applyLanguage(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void addLightTheme(int resId) {
        addTheme(THEME_LIGHT, resId);
    }

    public static void addLivelyTheme(int resId) {
        addTheme(THEME_LIVELY, resId);
    }

    public static void addSeriousTheme(int resId) {
        addTheme(THEME_SERIOUS, resId);
    }

    public static void addTheme(int themeId, int resId) {
        if (resId == 0) {
            return;
        }
        List<Integer> list = instance.themeResMap.computeIfAbsent(themeId, k -> new ArrayList<>());
        if (!list.contains(resId)) {
            list.add(resId);
        }
        if (instance.appContext != null && themeId == instance.currentTheme) {
            instance.appContext.getTheme().applyStyle(resId, true);
        }
    }

    public static int getAttrResId(Context context, int attrId) {
        if (context == null || attrId == 0) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void applyTheme(Context context) {
        List<Integer> list = themeResMap.get(currentTheme);
        if (context == null || list == null) {
            return;
        }
        for (int resId : list) {
            context.getTheme().applyStyle(resId, true);
        }
    }

    public void changeTheme(Context context, int themeId) {
        if (themeId == currentTheme) {
            return;
        }
        currentTheme = themeId;
        Context target = appContext != null ? appContext : context.getApplicationContext();
        target.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_THEME, themeId).apply();
        applyTheme(target);
        applyTheme(context);
    }

    public void changeLanguage(Context context, String language) {
        if (TextUtils.equals(language, currentLanguage)) {
            return;
        }
        currentLanguage = language == null ? "" : language;
        Context target = appContext != null ? appContext : context.getApplicationContext();
        target.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, currentLanguage).apply();
        applyLanguage(target);
        applyLanguage(context);
    }

    public Locale getLocale() {
        return TextUtils.isEmpty(currentLanguage) ? Locale.getDefault() : Locale.forLanguageTag(currentLanguage.replace('_', '-'));
    }

    @SuppressWarnings("deprecation")
    private void applyLanguage(Context context) {
        if (context == null || TextUtils.isEmpty(currentLanguage)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
