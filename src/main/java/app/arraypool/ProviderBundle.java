package app.arraypool;

/** The provider of the transport runtime: {@link MultiCallback} kind 6 under the name its caller uses. */
public final class ProviderBundle extends MultiCallback {
    public ProviderBundle(Object schedulerProvider, Object uploaderProvider, int kind, Object initializerProvider) {
        super(schedulerProvider, uploaderProvider, kind, initializerProvider);
    }
}
