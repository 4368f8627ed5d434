/*
 * Holds one outcome, a value or an exception, set once through setResult or setException.
 * Dispatchers added before that are kept in a list, and each is handed this object on completion;
 * dispatchers added later are handed it at once. All state is read and written under lock, and
 * dispatchers are called only after the lock is released.
 */
package app.future;

import api.tasks.CompletionDispatcher;
import api.tasks.TaskResultHolder;
import app.task.TaskFuture;

import java.util.ArrayList;
import java.util.List;

/** The future a worker completes once; dispatchers added before that are told when it does. */
public final class ResultTask implements TaskFuture, TaskResultHolder {
    public final Object lock = new Object();
    public boolean done;
    private Object result;
    private Exception exception;
    private final List<CompletionDispatcher> dispatchers = new ArrayList<>();

    public final void addDispatcher(CompletionDispatcher dispatcher) {
        synchronized (lock) {
            if (!done) {
                dispatchers.add(dispatcher);
                return;
            }
        }
        // Already done: the dispatcher runs on the caller's thread straight away, outside the
        // lock.
        dispatcher.dispatchResult(this);
    }

    public final void setResult(Object value) {
        complete(value, null);
    }

    public final void setException(Exception e) {
        complete(null, e);
    }

    private void complete(Object value, Exception e) {
        List<CompletionDispatcher> waiting;
        synchronized (lock) {
            // A second completion of either kind throws, and the first outcome is kept.
            if (done) {
                throw new IllegalStateException();
            }
            done = true;
            result = value;
            exception = e;
            // The list is copied and cleared inside the lock, so each waiting dispatcher is called
            // once and none is called while the lock is held.
            waiting = new ArrayList<>(dispatchers);
            dispatchers.clear();
        }
        for (CompletionDispatcher dispatcher : waiting) {
            dispatcher.dispatchResult(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // setResult(null) also counts as success, with a null result.
            return done && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            // After setException this throws IllegalStateException wrapping the stored exception;
            // before completion it returns null rather than waiting.
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    // the waiter's latch settles it; nothing is left to do here
    @Override
    public void completeFirst() {
    }

    @Override
    public void completeSecond() {
    }
}
