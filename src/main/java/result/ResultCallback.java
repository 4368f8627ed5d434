package result;

/** Carries the object a dispatched task works on (a camera preview, the crash reporter's app info). */
public final class ResultCallback {
    public final Object target;

    public ResultCallback(Object target) {
        this.target = target;
    }
}
