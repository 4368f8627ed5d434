package l3;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

/** The heartbeat controller: the app's context and key, its listeners, the user-agent provider and a background executor. */
public final class DefaultController {
    public final Context context;
    public final String key;
    public final Set listeners;
    public final Object agentProvider;
    public final Executor executor;

    public DefaultController(Context context, String key, Set listeners, Object agentProvider, Executor executor) {
        this.context = context;
        this.key = key;
        this.listeners = listeners;
        this.agentProvider = agentProvider;
        this.executor = executor;
    }
}
