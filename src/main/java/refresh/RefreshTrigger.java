package refresh;

/** Fires the refresh of its controller. */
public final class RefreshTrigger {
    public final RefreshController controller;

    public RefreshTrigger(RefreshController controller) {
        this.controller = controller;
    }
}
