/*
 * Receives callbacks from a remote payment service and, when asked to open a screen, launches that
 * activity from the payment task's activity and then finishes through the task's listener. The
 * loading screen is never hidden on request, and the end-of-payment callback does nothing.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alipay.android.app.IRemoteServiceCallback;

public final class DetailClickListener extends IRemoteServiceCallback.Stub {
    public final PayTask2 payTask;

    public DetailClickListener(PayTask2 payTask2) {
        this.payTask = payTask2;
    }

    @Override
    public final boolean isHideLoadingScreen() {
        return false;
    }

    @Override
    public final void payEnd(boolean z, String str) {
    }

    @Override
    public final void startActivity(String str, String str2, int i, Bundle bundle) {
        Intent intent = new Intent(StringUnscrambler._se_v1("").intern(), null);
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            // The int argument goes into the bundle under a fixed key; a failure while adding it
            // is ignored, so the launch still goes ahead.
            bundle.putInt(StringUnscrambler._se_v1("").intern(), i);
            intent.putExtras(bundle);
        } catch (Exception unused) {
        }
        // The first string is the target package and the second the class, so the intent is
        // explicit.
        intent.setClassName(str, str2);
        Activity activity = (Activity) this.payTask.activity;
        if (activity != null) {
            activity.startActivity(intent);
        }
        // This runs even when no activity was available to launch from, and it assumes the
        // listener is an ActivityResultRouter; any other type fails the cast.
        ActivityResultRouter activityResultRouter = (ActivityResultRouter) this.payTask.listener;
        activityResultRouter.finish();
    }
}
