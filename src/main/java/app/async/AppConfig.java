package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs work through a handler; {@code immediate} runs it at once when already on the handler's thread. */
public final class AppConfig implements Executor {
    public final Handler handler;
    public final boolean immediate;

    public AppConfig(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }

    @Override
    public void execute(Runnable runnable) {
        if (immediate && Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
