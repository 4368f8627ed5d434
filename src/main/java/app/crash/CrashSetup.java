package app.crash;

/** Readies what the crash controller needs before its parts are built: the report store must be open. */
public final class CrashSetup {
    private CrashSetup() {
    }

    public static void prepare() {
        if (MessageStore.getInstance() == null) {
            throw new IllegalStateException("MessageStore.init must run before the crash controller is built");
        }
    }
}
