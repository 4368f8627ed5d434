package completion;

import app.dispatch2.TaskImpl;

/** Completes a task with the value (or the failure) of a job run for it. */
public final class ResultCompleter {
    public final Completion task = new Completion();

    public final void setResult(Object result) {
        task.impl.setResult(result);
    }

    public static final class Completion {
        public final TaskImpl<Object> impl = new TaskImpl<>();

        public final void fail(Exception e) {
            impl.setException(e);
        }
    }
}
