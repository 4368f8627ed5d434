package app.inject;

/** A component factory (see {@link app.lifecycle.LifecycleHook}) under the name its injection callers use. */
public interface LifecycleHook extends app.lifecycle.LifecycleHook {
}
