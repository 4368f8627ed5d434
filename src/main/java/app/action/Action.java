package app.action;

/** A piece of work to run later. */
public interface Action {
    void invoke();
}
