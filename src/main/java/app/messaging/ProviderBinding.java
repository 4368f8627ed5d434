package app.messaging;

/** The event-store factory of the transport runtime: {@link MultiCallback} under the name its caller uses. */
public final class ProviderBinding extends MultiCallback {
    public ProviderBinding(Object schemaManager, Object packageNameProvider, int kind) {
        super(schemaManager, packageNameProvider, kind);
    }
}
