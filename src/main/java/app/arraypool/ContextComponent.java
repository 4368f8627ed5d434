package app.arraypool;

/** The job scheduler of the transport runtime: {@link MultiCallback} kind 9 under the name its caller uses. */
public final class ContextComponent extends MultiCallback {
    public ContextComponent(Object context, Object eventStore, int kind, Object schedulerConfig) {
        super(context, eventStore, kind, schedulerConfig);
    }
}
