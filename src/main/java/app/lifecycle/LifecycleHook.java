package app.lifecycle;

/** Builds (or hands out) the object a component stands for; told when the app's visibility changes. */
public interface LifecycleHook {
    Object get();

    default void onVisibilityChanged(boolean visible) {
    }
}
