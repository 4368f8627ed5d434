/*
 * Runs one payment through an external app's bound IAlixPay service and returns its result string.
 * pay() looks for an installed package whose signature and version are acceptable, starts one of
 * its activities, and binds to its service. It then waits on the IAlixPay class monitor for
 * service to be filled in, registers the callback and calls Pay, and in finally it unbinds and
 * clears its references. Other methods reuse the same untyped fields as a StringBuilder, a HashMap
 * or an ApiClientManager, so each method only works on an instance whose fields hold those types.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import api.errors.ApiClient;

import app.auth.Preconditions;
import app.crash.TaskRunner;
import app.device.RemoteConfig;
import app.log.AppUtils;
import app.notify2.AppHelper;
import app.pay.web.ServerSelector;
import app.task2.ApiClientManager;
import app.task2.ApiClientManager2;
import app.task2.ClientKey;

import com.alipay.android.app.IAlixPay;
import com.google.android.gms.common.ConnectionResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class PayTask2 {

    /**
     * Each reference is typed Object and cast at the point of use; the constructor fills them for
     * pay().
     */
    public Object activity;
    public Object connection;
    public Object service;
    public Object listener;
    public Object callback;
    public boolean paying;

    /**
     * connection and callback are built around this instance, and pay() casts them back to exactly
     * these types when it binds and registers.
     */
    public PayTask2(Activity activity, PayFlow paymentListener) {
        this.connection = new PayServiceConnection(this);
        this.callback = new DetailClickListener(this);
        this.activity = activity;
        this.listener = paymentListener;
    }

    /**
     * Returns an empty string when no acceptable package is found, binding fails or the service
     * never connects, and AppHelper's default label when the remote calls throw.
     */
    public String pay(String url) {
        String serviceName = "";
        try {
            List<String> schemes = RemoteConfig.getInstance().rules;
            PaymentMethodChecker vi = SystemInfoUtils.findValidPackage((Activity) this.activity, ServerSelector.activeOptions);
            // A missing package, a mismatched signature or an outdated version each end the
            // payment with an empty result.
            if (vi == null || vi.hasMismatchedSignature() || vi.isVersionOutdated()) {
                return "";
            }

            try {
                // The two versionName values in knownPackages are rejected as well; any exception
                // while comparing is swallowed and the check passes.
                if (TextUtils.equals(((PackageInfo) vi.payload).versionName, SystemInfoUtils.knownPackages[0])
                        || TextUtils.equals(((PackageInfo) vi.payload).versionName, SystemInfoUtils.knownPackages[1])) {
                    return "";
                }
            } catch (Throwable e) {
            }
            // When the found package name equals the fixed name, serviceName becomes the primary
            // package; otherwise it is the found package itself.
            if (StringUnscrambler._se_v1("").intern().equals(((PackageInfo) vi.payload).packageName)) {
                serviceName = SystemInfoUtils.getPrimaryPackageName();
            } else {
                serviceName = ((PackageInfo) vi.payload).packageName;
            }
            String packageName = ((PackageInfo) vi.payload).packageName;
            Intent tempInent = new Intent();
            // The activity is started before binding, and a failure to start it is logged and
            // ignored.
            tempInent.setClassName(packageName, StringUnscrambler._se_v1("").intern());
            try {
                ((Activity) this.activity).startActivity(tempInent);
            } catch (Throwable e) {
                AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
            }
            // The thread sleeps 200 ms before binding; any exception in this preparation block is
            // logged, and binding still goes ahead, possibly with an empty serviceName.
            Thread.sleep(200L);
        } catch (Throwable e) {
            AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
        }

        Intent serviceIntent = new Intent();
        serviceIntent.setPackage(serviceName);
        String serviceAction = StringUnscrambler._se_v1("").intern();

        serviceIntent.setAction(serviceAction);

        // processSuffix is read before binding so it can be logged next to a second reading if the
        // service never arrives.
        String processSuffix = SystemInfoUtils.getProcessSuffix((Activity) this.activity, serviceName);
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE; a false return is turned into a throwable so
            // that it is logged and the method returns empty.
            boolean bindResult = ((Activity) this.activity).getApplicationContext().bindService(serviceIntent, (PayServiceConnection) this.connection, 1);
            if (!bindResult) {
                throw new Throwable(StringUnscrambler._se_v1("").intern());
            }
        } catch (Throwable e) {
            AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
            return "";
        }
        // Wait for the service connection to deliver the remote interface
        synchronized (IAlixPay.class) {
            // The wait happens only if service is not already set, and the monitor is the IAlixPay
            // class, so a notify on that same class is needed to end it early.
            if (this.service == null) {
                try {
                    // The remote timeout is used only between 1000 and 20000 ms; for example, 500
                    // or 30000 becomes 3500.
                    int timeout = RemoteConfig.getInstance().timeoutMs;
                    if (timeout < 1000 || timeout > 20000) {
                        timeout = 3500;
                    }
                    IAlixPay.class.wait(timeout);
                } catch (InterruptedException e) {
                    // An interrupt is logged, and the code then checks service just as it would
                    // after a timeout.
                    AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
                }
            }
        }

        try {
            if (this.service != null) {
                // Force portrait while paying; restored in the finally block
                if (((Activity) this.activity).getRequestedOrientation() == 0) {
                    ((Activity) this.activity).setRequestedOrientation(1);
                    // paying records that the orientation was changed, so finally restores it only
                    // in that case.
                    this.paying = true;
                }
                ((IAlixPay) this.service).registerCallback((DetailClickListener) this.callback);
                // The callback is registered before Pay so that events during the call reach it.
                String strRet = ((IAlixPay) this.service).Pay(url);
                return strRet;
            } else {
                // If service is still null after the wait, two process readings and the package
                // list are logged together and empty is returned.
                String processSuffix2 = SystemInfoUtils.getProcessSuffix((Activity) this.activity, serviceName);
                String pkgFlags = SystemInfoUtils.buildPackageList((Activity) this.activity);
                AppUtils.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
                        processSuffix + StringUnscrambler._se_v1("").intern() + processSuffix2 + "" + pkgFlags);
                return "";
            }
        } catch (Throwable e) {
            AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
            return AppHelper.getDefaultLabel();
        } finally {
            // Unregistering and unbinding are guarded separately, so a failure in the first,
            // including a null service, does not skip the second.
            try {
                ((IAlixPay) this.service).unregisterCallback((DetailClickListener) this.callback);
            } catch (Throwable ignored) {
            }
            try {
                ((Activity) this.activity).getApplicationContext().unbindService((PayServiceConnection) this.connection);
            } catch (Throwable ignored) {
            }
            // Once these are cleared, the instance holds no connection or callback, so it serves a
            // single pay() call.
            this.connection = null;
            this.service = null;
            this.listener = null;
            this.callback = null;
            if (this.paying) {
                if (((Activity) this.activity) != null) {
                    ((Activity) this.activity).setRequestedOrientation(0);
                    this.paying = false;
                }
            }
        }
    }

    // Stores the declaring class per method/class key; returns false if an incompatible one was already stored
    public boolean checkDeclaringClass(Method method, Class<?> cls) {
        // Here connection must hold a StringBuilder that is reused: it is cleared and refilled to
        // form the key, so method run with class a.B gives "run>a.B".
        StringBuilder keyBuilder = (StringBuilder) this.connection;
        keyBuilder.setLength(0);
        keyBuilder.append(method.getName());
        keyBuilder.append('>');
        keyBuilder.append(cls.getName());
        String key = keyBuilder.toString();
        Class<?> cls2 = method.getDeclaringClass();
        HashMap<String, Class<?>> classMap = (HashMap<String, Class<?>>) this.listener;
        // put stores the new declaring class and returns the old one; if there was none, or the
        // old one is a supertype of the new one, the new one stays and true is returned.
        Class<?> cls3 = (Class<?>) classMap.put(key, cls2);
        if (cls3 == null) {
            return true;
        }
        if (cls3.isAssignableFrom(cls2)) {
            return true;
        }
        // Otherwise the old class is put back, so the map keeps the first entry, and false is
        // returned.
        classMap.put(key, cls3);
        return false;
    }

    public void postConnectionResult(final ConnectionResult connectionResult) {
        // Here callback must hold an ApiClientManager; the result is posted to its handler inside
        // a TaskRunner with the fixed argument 5 instead of being handled on the caller's thread.
        final ApiClientManager c = (ApiClientManager) this.callback;
        c.handler.post(new TaskRunner(this, connectionResult, 5));
    }

    public void connect(final ConnectionResult result) {
        final ApiClientManager c = (ApiClientManager) this.callback;
        // The client registered under the ClientKey held in service is looked up, and with no
        // entry the result is dropped.
        final ApiClientManager2 remove = (ApiClientManager2) c.clientMap.get((ClientKey) this.service);
        if (remove != null) {
            // This must run on the manager's handler thread.
            Preconditions.checkHandlerThread(remove.manager.handler);
            final ApiClient client = remove.client;
            String name2 = client.getClass().getName();
            String valueOf = String.valueOf(result);
            int length = name2.length();
            int length2 = valueOf.length();
            // The builder is presized to both lengths plus 25 for the fixed text; a 20-character
            // class name and a 30-character result give 75.
            client.logError(new StringBuilder(length + 25 + length2).append(StringUnscrambler._se_v1("").intern()).append(name2).append(StringUnscrambler._se_v1("").intern()).append(valueOf).toString());
            // After logging, the failure is passed on with a null second argument.
            remove.handleFailure(result, null);
        }
    }

    /**
     * This constructor leaves every reference null and paying false.
     */
    public PayTask2() {
    }

}
