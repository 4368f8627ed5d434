package app.task2;

/** Identifies one API a client connects to: equal keys share one connection. */
public final class ClientKey {
    /** The API: its {@code name} and {@code factory}. */
    public final Api api;

    public ClientKey(Api api) {
        this.api = api;
    }

    public static final class Api {
        public final String name;
        public final Object factory;

        public Api(String name, Object factory) {
            this.name = name;
            this.factory = factory;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientKey && ((ClientKey) o).api.name.equals(api.name);
    }

    @Override
    public int hashCode() {
        return api.name.hashCode();
    }
}
