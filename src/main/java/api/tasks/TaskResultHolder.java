package api.tasks;

/** A finished task as its completion listeners see it: whether it succeeded, and the two ways to settle it. */
public interface TaskResultHolder {
    boolean isSuccessful();

    /** Settles the waiter of a failed task. */
    void completeFirst();

    /** Settles the waiter of a successful task. */
    void completeSecond();
}
