// Stand-in for the UI kit's ServiceInitializer (com.tencent.qcloud.tuicore, not served): keeps the application
// context and runs every TUIInitializer listed in META-INF/services, in dependency order.
package com.tencent.qcloud.tuicore;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.tuicore.annotations.TUIInitializerDependency;
import com.tencent.qcloud.tuicore.annotations.TUIInitializerID;
import com.tencent.qcloud.tuicore.interfaces.TUIInitializer;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;

public class ServiceInitializer {
    private static final String TAG = "ServiceInitializer";
    private static Context appContext;
    private static boolean initialized;

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        // the latest application is the app's context (a host that starts a fresh one keeps the kit's set-up)
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (initialized) {
            return;
        }
        initialized = true;
        if (appContext instanceof Application) {
            TUIThemeManager.setUp((Application) appContext);
            PermissionRequester.setUp((Application) appContext);
        }
        for (TUIInitializer initializer : sorted(load())) {
            initializer.init(appContext);
        }
    }

    private static List<TUIInitializer> load() {
        List<TUIInitializer> list = new ArrayList<>();
        Iterator<TUIInitializer> iterator = ServiceLoader.load(TUIInitializer.class, ServiceInitializer.class.getClassLoader()).iterator();
        while (true) {
            try {
                if (!iterator.hasNext()) {
                    break;
                }
                list.add(iterator.next());
            } catch (ServiceConfigurationError e) {
                Log.e(TAG, "initializer not loaded", e);
            }
        }
        return list;
    }

    private static String idOf(TUIInitializer initializer) {
        TUIInitializerID id = initializer.getClass().getAnnotation(TUIInitializerID.class);
        return id != null ? id.value() : initializer.getClass().getName();
    }

    private static List<String> dependenciesOf(TUIInitializer initializer) {
        TUIInitializerDependency dependency = initializer.getClass().getAnnotation(TUIInitializerDependency.class);
        return dependency != null ? Arrays.asList(dependency.value()) : Collections.emptyList();
    }

    // Depth-first topological order: an initializer runs after those it depends on (unknown ids are ignored).
    private static List<TUIInitializer> sorted(List<TUIInitializer> initializers) {
        Map<String, TUIInitializer> byId = new LinkedHashMap<>();
        for (TUIInitializer initializer : initializers) {
            byId.put(idOf(initializer), initializer);
        }
        List<TUIInitializer> result = new ArrayList<>();
        Set<String> done = new HashSet<>();
        for (String id : byId.keySet()) {
            visit(id, byId, done, new HashSet<>(), result);
        }
        return result;
    }

    private static void visit(String id, Map<String, TUIInitializer> byId, Set<String> done, Set<String> visiting,
                              List<TUIInitializer> result) {
        TUIInitializer initializer = byId.get(id);
        if (initializer == null || done.contains(id) || !visiting.add(id)) {
            return;
        }
        for (String dependency : dependenciesOf(initializer)) {
            visit(dependency, byId, done, visiting, result);
        }
        done.add(id);
        result.add(initializer);
    }
}
