// Stand-in for the UI kit's TUICore (com.tencent.qcloud.tuicore, not served): an in-process registry of
// services, events, extensions and object factories, looked up by name, and activity routing by name.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIObjectFactory;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class TUICore {
    private static final String TAG = "TUICore";

    private static final Map<String, ITUIService> services = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUINotification>> events = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUIExtension>> extensions = new ConcurrentHashMap<>();
    private static final Map<String, ITUIObjectFactory> objectFactories = new ConcurrentHashMap<>();
    private static final AtomicInteger resultKeys = new AtomicInteger();

    public static void registerService(String serviceName, ITUIService service) {
        if (TextUtils.isEmpty(serviceName) || service == null) {
            return;
        }
        services.put(serviceName, service);
    }

    public static void unregisterService(String serviceName) {
        if (serviceName != null) {
            services.remove(serviceName);
        }
    }

    public static ITUIService getService(String serviceName) {
        return serviceName == null ? null : services.get(serviceName);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = getService(serviceName);
        if (service == null) {
            Log.w(TAG, "no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey) || notification == null) {
            return;
        }
        List<ITUINotification> list = events.computeIfAbsent(key + "\u0000" + subKey, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(notification)) {
            list.add(notification);
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = events.get(key + "\u0000" + subKey);
        if (list != null) {
            list.remove(notification);
        }
    }

    public static void unRegisterEvent(ITUINotification notification) {
        for (List<ITUINotification> list : events.values()) {
            list.remove(notification);
        }
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        List<ITUINotification> list = events.get(key + "\u0000" + subKey);
        if (list == null) {
            return;
        }
        for (ITUINotification notification : list) {
            notification.onNotifyEvent(key, subKey, param);
        }
    }

    public static void registerExtension(String extensionID, ITUIExtension extension) {
        if (TextUtils.isEmpty(extensionID) || extension == null) {
            return;
        }
        List<ITUIExtension> list = extensions.computeIfAbsent(extensionID, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(extension)) {
            list.add(extension);
        }
    }

    public static void unRegisterExtension(String extensionID, ITUIExtension extension) {
        List<ITUIExtension> list = extensionID == null ? null : extensions.get(extensionID);
        if (list != null) {
            list.remove(extension);
        }
    }

    public static List<TUIExtensionInfo> getExtensionList(String extensionID, Map<String, Object> param) {
        List<TUIExtensionInfo> result = new ArrayList<>();
        List<ITUIExtension> list = extensionID == null ? null : extensions.get(extensionID);
        if (list == null) {
            return result;
        }
        for (ITUIExtension extension : list) {
            List<TUIExtensionInfo> infos = extension.onGetExtension(extensionID, param);
            if (infos != null) {
                result.addAll(infos);
            }
        }
        Collections.sort(result);
        return result;
    }

    public static boolean raiseExtension(String extensionID, android.view.View parentView, Map<String, Object> param) {
        List<ITUIExtension> list = extensionID == null ? null : extensions.get(extensionID);
        boolean raised = false;
        if (list != null) {
            for (ITUIExtension extension : list) {
                raised |= extension.onRaiseExtension(extensionID, parentView, param);
            }
        }
        return raised;
    }

    public static void registerObjectFactory(String factoryName, ITUIObjectFactory factory) {
        if (TextUtils.isEmpty(factoryName) || factory == null) {
            return;
        }
        objectFactories.put(factoryName, factory);
    }

    public static void unregisterObjectFactory(String factoryName) {
        if (factoryName != null) {
            objectFactories.remove(factoryName);
        }
    }

    public static Object createObject(String factoryName, String objectName, Map<String, Object> param) {
        ITUIObjectFactory factory = factoryName == null ? null : objectFactories.get(factoryName);
        if (factory == null) {
            Log.w(TAG, "no object factory " + factoryName);
            return null;
        }
        return factory.onCreateObject(objectName, param);
    }

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    public static void startActivity(Object starter, String activityName, Bundle param) {
        startActivity(starter, activityName, param, -1);
    }

    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context context = starter instanceof Context ? (Context) starter
                : starter instanceof Fragment ? ((Fragment) starter).getContext() : null;
        if (context == null) {
            context = ServiceInitializer.getAppContext();
        }
        Intent intent = TUIRouter.intent(context, activityName, param);
        if (intent == null) {
            return;
        }
        if (starter instanceof Fragment && ((Fragment) starter).getContext() != null) {
            ((Fragment) starter).startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Fragment fragment, String activityName, Bundle param,
                                              ActivityResultCallback<ActivityResult> callback) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        startActivityForResult(fragment.getActivity().getActivityResultRegistry(), fragment.getContext(), activityName, param, callback);
    }

    public static void startActivityForResult(androidx.activity.ComponentActivity activity, String activityName, Bundle param,
                                              ActivityResultCallback<ActivityResult> callback) {
        if (activity == null) {
            return;
        }
        startActivityForResult(activity.getActivityResultRegistry(), activity, activityName, param, callback);
    }

    private static void startActivityForResult(ActivityResultRegistry registry, Context context, String activityName,
                                               Bundle param, ActivityResultCallback<ActivityResult> callback) {
        Intent intent = TUIRouter.intent(context, activityName, param);
        if (intent == null) {
            return;
        }
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        launcher.set(registry.register(TAG + "#" + resultKeys.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    if (callback != null) {
                        callback.onActivityResult(result);
                    }
                }));
        launcher.get().launch(intent);
    }
}
