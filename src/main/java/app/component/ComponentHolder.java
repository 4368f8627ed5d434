package app.component;

import app.callback3.ResultCallback;
import app.provider.LazyProvider;

import callbacks.ActivityCallback;

/** The transport runtime's component graph: the providers built once for the application context. */
public final class ComponentHolder {
    public LazyProvider moduleProvider;
    public ResultCallback resultCallback;
    public LazyProvider helperProvider;
    public ActivityCallback activityCallback;
    public LazyProvider messagingProvider;
    public LazyProvider serviceProvider;
}
