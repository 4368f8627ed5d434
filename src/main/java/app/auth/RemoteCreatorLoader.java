/*
 * Lazily loads a creator object through another package's class loader, caches it in remote, and
 * uses it to build a sign-in button View for a given size and color. createSignInButton goes
 * through the shared instance, so later calls reuse the first load that succeeded.
 * loadRemoteCreator creates a package context, instantiates a named class as an IBinder and wraps
 * it through toRemoteInterface. The second constructor stores any object in remote.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.internal.zax;

import java.util.concurrent.atomic.AtomicBoolean;

import app.availability.Flags;
import app.remote.RemoteLoadException;
import app.wrapper.ObjectBox;
import app.wrapper.WrappedObject;

public final class RemoteCreatorLoader {
    public static final RemoteCreatorLoader instance = new RemoteCreatorLoader();
    public Object remote;

    public RemoteCreatorLoader() {
    }

    public RemoteCreatorLoader(Object remote) {
        this.remote = remote;
    }

    /**
     * Any failure, including a RemoteLoadException from loading, is rethrown as a
     * RemoteLoadException whose message includes size and color and keeps the cause.
     */
    public static View createSignInButton(Context context, int size, int color) throws RemoteLoadException {
        RemoteCreatorLoader creator = instance;
        DomainConfig config = null;
        try {
            // The zax request carries 1, size and color. The context goes in wrapped in an
            // ObjectBox, and the returned object is unwrapped and cast to View.
            zax request = new zax(1, size, color, null);
            WrappedObject wrapper = new ObjectBox(context);
            config = ((DomainConfig) creator.loadRemoteCreator(context));

            return (View) ObjectBox.unwrap(config.createView(wrapper, request));
        } catch (Exception e) {
            throw new RemoteLoadException(new StringBuilder(64)
                    .append(StringUnscrambler.unscramble("").intern())
                    .append(size)
                    .append(StringUnscrambler.unscramble("").intern())
                    .append(color).toString(), e);
        }
    }

    /**
     * Uses a local interface registered on the binder under the descriptor when it is a
     * DomainConfig. Otherwise it wraps the binder in a new DomainConfig with that descriptor. A
     * null binder yields null, so remote stays null and the next load tries again.
     */
    public final DomainConfig toRemoteInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        String descriptor = StringUnscrambler.unscramble("").intern();
        IInterface iInterface = binder
                .queryLocalInterface(descriptor);
        if ((iInterface instanceof DomainConfig)) {
            return ((DomainConfig) iInterface);
        }
        return new DomainConfig(binder, descriptor, 0);
    }

    public final Object loadRemoteCreator(Context context) throws RemoteLoadException {
        Context appContext = null;
        // Loading runs only while remote is null. Once remote is set, it is returned without using
        // context.
        if ((DomainConfig) remote == null) {
            Preconditions.checkNotNull(context);
            try {
                // Flag 3 is CONTEXT_INCLUDE_CODE plus CONTEXT_IGNORE_SECURITY. Including code is
                // what lets the returned context's class loader load the package's classes.
                appContext = context.createPackageContext(StringUnscrambler.unscramble("").intern(),
                        3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A missing package is swallowed above and shows up here as a null context.
            if (appContext == null) {
                throw new RemoteLoadException(
                        StringUnscrambler.unscramble("").intern());
            }

            ClassLoader classLoader = appContext.getClassLoader();
            try {
                // The named class needs an accessible no-argument constructor and must implement
                // IBinder. A failed cast throws ClassCastException, which none of these catch
                // clauses handles.
                IBinder binder = (IBinder) classLoader
                        .loadClass(StringUnscrambler.unscramble("").intern())
                        .newInstance();
                remote = toRemoteInterface(binder);
            } catch (ClassNotFoundException e2) {
                throw new RemoteLoadException(
                        StringUnscrambler.unscramble("").intern(),
                        e2);
            } catch (InstantiationException e3) {
                throw new RemoteLoadException(
                        StringUnscrambler.unscramble("").intern(),
                        e3);
            } catch (IllegalAccessException e4) {
                throw new RemoteLoadException(
                        StringUnscrambler.unscramble("").intern(),
                        e4);
            }
        }
        return (DomainConfig) remote;
    }
}
