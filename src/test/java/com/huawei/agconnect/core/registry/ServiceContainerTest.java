/*
 * Tests the registry under Robolectric. A ServiceContainer built from Service descriptors hands
 * out instances of the interfaces they name, and creating an AGConnectInstance makes the SDK look
 * up registrars from the app's manifest. The nested types give the container constructors of three
 * shapes to call: (Context, AGConnectInstance), no arguments, and (Context). The second test
 * checks Robolectric's captured log rather than a return value.
 */
package com.huawei.agconnect.core.registry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.core.CoreServiceRegistrar;
import com.huawei.agconnect.core.Service;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * AGConnect's registry: the SDK loads the registrars the manifest names; its service container builds services
 * through their constructors, caches singletons, shares auto-created ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceContainerTest {
    public interface Api { }
    public interface Other { }
    public interface Shared { }

    public static class WithInstance implements Api {
        final AGConnectInstance instance;
        public WithInstance(Context context, AGConnectInstance instance) { this.instance = instance; }
    }

    public static class Plain implements Other {
        public Plain() { }
    }

    public static class Eager implements Shared {
        public Eager(Context context) { }
    }

    @Test
    public void servicesAreCreatedCachedAndShared() {
        Context context = RuntimeEnvironment.getApplication();
        AGConnectInstance instance = new AGConnectInstance(context);
        // As the descriptors are set here, Api gets one cached instance, Other gets a new instance
        // per lookup, and Shared gets one instance that another container also returns.
        ServiceContainer container = new ServiceContainer(Arrays.asList(
                new Service(Api.class, WithInstance.class, null, true, false, false),
                new Service(Other.class, Plain.class, null, false, false, false),
                new Service(Shared.class, Eager.class, null, false, true, true)), context);

        WithInstance api = container.getService(instance, Api.class);
        // The container must pass the AGConnectInstance given to getService into the two-argument
        // constructor.
        assertSame(instance, api.instance);
        assertSame(api, container.getService(instance, Api.class));
        Other plain = container.getService(instance, Other.class);
        assertNotNull(plain);
        // Other is not cached: each lookup constructs a fresh Plain.
        assertNotSame(plain, container.getService(instance, Other.class));
        // A container built from a null list still returns a Shared, and it is the same object the
        // first container returns, so that instance is held beyond a single container.
        Shared shared = new ServiceContainer(null, context).getService(instance, Shared.class);
        assertSame(shared, container.getService(instance, Shared.class));
    }

    @Test
    public void theSdkReadsTheManifestsRegistrarAndStopsAtTheHiddenSeparator() {
        // Clearing the captured log first means only entries written by the construction below can
        // match.
        ShadowLog.clear();
        // Constructing the instance is enough to start the registrar lookup; no method is called
        // on it.
        new AGConnectInstance(RuntimeEnvironment.getApplication());
        // ServiceRegistrarLoader found the entry under ServiceDiscovery (its value meets the hidden marker), then split
        // the name on the hidden separator "" into single letters and logged it as malformed (README)
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(log -> log.type == Log.ERROR && CoreServiceRegistrar.class.getName().equals(log.msg)));
    }
}
