package app.worker;

/** A piece of work a subscriber hands over to be run. */
public interface Worker {
    void run();
}
