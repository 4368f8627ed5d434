package app.task;

import app.future.ResultTask;

/** Hands a callable's outcome to the future the caller waits on. */
public final class CallableResultSetter {
    public final ResultTask holder = new ResultTask();

    public final void setResult(Object result) {
        holder.setResult(result);
    }

    public final void setException(Exception e) {
        holder.setException(e);
    }
}
