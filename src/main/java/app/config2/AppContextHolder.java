package app.config2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import app.worker.Worker;

/**
 * One named app instance with its context (the holders are kept by name in {@code instances}). While
 * {@code enabled}, its subscribers' work runs when the app comes back to the foreground.
 */
public final class AppContextHolder {
    public static final Object lock = new Object();
    public static final Map<String, AppContextHolder> instances = new HashMap<>();

    public final Context context;
    public final String name;
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AtomicBoolean deleted = new AtomicBoolean();
    public final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    public Supplier<Worker> workerProvider;

    public AppContextHolder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Keeps one holder per name. */
    public static AppContextHolder initialize(Context context, String name) {
        synchronized (lock) {
            AppContextHolder holder = instances.get(name);
            if (holder == null) {
                holder = new AppContextHolder(context.getApplicationContext(), name);
                instances.put(name, holder);
            }
            return holder;
        }
    }

    public static List<AppContextHolder> all() {
        synchronized (lock) {
            return new ArrayList<>(instances.values());
        }
    }

    public String getKey() {
        return name;
    }

    public void checkState() {
        if (deleted.get()) {
            throw new IllegalStateException("app holder " + name + " was deleted");
        }
    }
}
