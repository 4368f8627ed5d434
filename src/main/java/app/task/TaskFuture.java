package app.task;

/** A result that a worker thread delivers later. */
public interface TaskFuture {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
