/*
 * An API operation that settles a TaskCompletionSource: a reported status or exception fails the
 * task, and executing it completes the task with a null result. It collects nothing, names no
 * required features and reports itself as always runnable.
 */
package app.task2;

import android.os.DeadObjectException;

import api.errors.StatusException;

import app.dispatch2.TaskCompletionSource;
import app.util5.ServiceHelper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/** An API call whose outcome goes to a task: a failure status fails the task. */
public class CrashRecords extends ApiOperation {
    public final TaskCompletionSource source;

    public CrashRecords(int type, TaskCompletionSource source) {
        super(type);
        this.source = source;
    }

    public void reportStatus(Status status) {
        // Delegates to failWith, so a reported status is always treated as a failure, even a
        // successful one.
        failWith(status);
    }

    @Override
    public void failWith(Status status) {
        // The status is wrapped in a StatusException because the task can only fail with an
        // Exception.
        source.trySetException(new StatusException(status));
    }

    @Override
    public void failWithException(Exception exc) {
        source.trySetException(exc);
    }

    @Override
    public void collect(ServiceHelper serviceHelper, boolean requiresSignIn) {
    }

    @Override
    public void execute(ApiClientManager2 apiClient) throws DeadObjectException {
        // The operation makes no client call; execution only completes the task with null.
        source.trySetResult(null);
    }

    @Override
    public Feature[] getRequiredFeatures(ApiClientManager2 apiClient) {
        return null;
    }

    @Override
    public boolean canRun(ApiClientManager2 apiClient) {
        return true;
    }
}
