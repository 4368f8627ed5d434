// Stand-in for the UI kit's ToastUtil (com.tencent.qcloud.tuicore, not served): toasts on the main thread.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void toastShortMessage(String message) {
        toast(ServiceInitializer.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        toast(ServiceInitializer.getAppContext(), message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void toastShortMessage(Context context, int resId) {
        if (context != null) {
            toast(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void toastLongMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, message, duration);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
