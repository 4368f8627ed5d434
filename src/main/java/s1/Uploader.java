package s1;

/** Uploads the stored events of a context; holds the event store it reads them from. */
public final class Uploader implements app.sched.Service2 {
    public final Object eventStore;

    public Uploader(Object eventStore) {
        this.eventStore = eventStore;
    }
}
