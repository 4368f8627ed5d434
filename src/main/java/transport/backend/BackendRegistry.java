/*
 * Creates and caches one backend per name. getBackend returns the cached instance if there is one.
 * Otherwise it asks ServiceHelper for a CctBackendFactory for that name and builds the backend
 * from a BackendCreationContext filled from the MultiCallback's store, cache and target fields.
 * Because getBackend is synchronized and caches before returning, concurrent calls for one name
 * create at most one backend.
 */
package transport.backend;

import app.click.MultiCallback;

import android.content.Context;

import app.util5.ServiceHelper;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final ServiceHelper factories;
    public final MultiCallback config;

    public BackendRegistry(Context context, MultiCallback multiCallback) {
        ServiceHelper serviceHelper = new ServiceHelper(context, 22);
        this.backends = new HashMap();
        this.factories = serviceHelper;
        this.config = multiCallback;
    }

    public final synchronized DetailClickListener getBackend(String str) {
        if (this.backends.containsKey(str)) {
            return (DetailClickListener) this.backends.get(str);
        }
        CctBackendFactory loadBackendFactory = this.factories.loadBackendFactory(str);
        // A missing factory is not cached, so each later call for the same name looks it up again.
        if (loadBackendFactory == null) {
            return null;
        }
        MultiCallback multiCallback = this.config;
        // The MultiCallback fields are cast here, so a wrong type in store, cache or target shows
        // up as a ClassCastException on the first lookup of a name.
        DetailClickListener create = loadBackendFactory.create(new BackendCreationContext((Context) multiCallback.store, (v1.TimeSource) multiCallback.cache, (v1.TimeSource) multiCallback.target, str));
        this.backends.put(str, create);
        return create;
    }
}
