// Stand-in for the data-transport CCT backend factory (com.google.android.datatransport:transport-backend-cct),
// whose endpoint is Google's logging server and can't be had: it creates a backend that keeps its creation context.
package com.google.android.datatransport.cct;

import transport.backend.BackendCreationContext;
import transport.backend.DetailClickListener;

public class CctBackendFactory {
    public DetailClickListener create(BackendCreationContext creationContext) {
        return new Backend(creationContext);
    }

    public static final class Backend implements DetailClickListener {
        public final BackendCreationContext creationContext;

        Backend(BackendCreationContext creationContext) {
            this.creationContext = creationContext;
        }
    }
}
