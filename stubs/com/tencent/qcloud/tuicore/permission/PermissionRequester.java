// Stand-in for the UI kit's PermissionRequester (com.tencent.qcloud.tuicore, not served): answers granted when the
// app holds every permission asked for, else asks the resumed activity and answers from its result.
package com.tencent.qcloud.tuicore.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.ServiceInitializer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionRequester {
    private static final AtomicInteger requestKeys = new AtomicInteger();
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private static boolean tracking;

    private final String[] permissions;
    /**
     * The title, description and settings tip are stored but never read in this stub, so the user
     * sees only the system permission dialog; the UI kit's requester shows the title and
     * description while it asks, and the settings tip after a refusal.
     */
    private String title;
    private String description;
    private String settingsTip;
    private PermissionCallback callback;

    private PermissionRequester(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequester newInstance(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester title(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequester description(String description) {
        this.description = description;
        return this;
    }

    public PermissionRequester settingsTip(String settingsTip) {
        this.settingsTip = settingsTip;
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context context = ServiceInitializer.getAppContext();
        if (context == null) {
            return;
        }
        if (has(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Activity activity = resumedActivity.get();
        if (!(activity instanceof ComponentActivity)) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionRequester#" + requestKeys.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    if (callback == null) {
                        return;
                    }
                    if (has(context, permissions)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }));
        launcher.get().launch(permissions);
    }

    public static boolean has(Context context, String... permissions) {
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)
                    || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static synchronized void setUp(Application application) {
        if (tracking) {
            return;
        }
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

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
}
