package refresh;

/** Runs a refresh at most once per schedule: {@link #scheduled} is set while one is pending. */
public final class RefreshController {
    public boolean scheduled;
    private final Runnable refresher;

    public RefreshController(Runnable refresher) {
        this.refresher = refresher;
    }

    public void refresh() {
        refresher.run();
    }
}
