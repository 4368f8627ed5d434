package transport.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.availability.NetworkRequestHelper;
import app.click.MultiCallback;
import app.net.NetworkHelper;

import com.google.android.datatransport.cct.CctBackendFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Data transport: a backend is created by the factory that the manifest's TransportBackendDiscovery entry names.
 * The separator between the entry's backend names is hidden (""), so its "cct" is read as the names "c", "c" and
 * "t", each naming the CCT factory, and "cct" itself names none.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRegistryTest {

    @Test
    public void backendNamedInTheManifestIsCreatedByItsFactory() {
        Application app = RuntimeEnvironment.getApplication();
        BackendRegistry registry = new BackendRegistry(app, new MultiCallback(app, new NetworkHelper(), 4, new NetworkRequestHelper()));

        CctBackendFactory.Backend backend = (CctBackendFactory.Backend) registry.getBackend("t");
        assertEquals("t", backend.creationContext.backendName);
        assertSame(app, backend.creationContext.context);
        assertNull(registry.getBackend("cct"));
    }
}
