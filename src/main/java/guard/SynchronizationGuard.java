package guard;

import u1.ActivityResultRouter;

/** Runs work so that no other such work runs at the same time. */
public interface SynchronizationGuard {
    Object runCriticalSection(ActivityResultRouter section);
}
