package app.component;

import app.lifecycle.LifecycleHook;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The execution module of the transport runtime: builds the executor its scheduler runs jobs on. */
public final class ModuleRef implements LifecycleHook {
    public static final ModuleRef INSTANCE = new ModuleRef();

    @Override
    public Object get() {
        Executor executor = Executors.newSingleThreadExecutor();
        return executor;
    }
}
