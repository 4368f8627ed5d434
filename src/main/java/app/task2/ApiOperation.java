/*
 * Base for one unit of work queued on ApiClientManager2. Subclasses state which features they
 * need, whether they can run without them, how to prepare through collect, how to run against the
 * connected client, and how to fail with a Status or an exception.
 */
package app.task2;

import android.os.DeadObjectException;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util5.ServiceHelper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ApiOperation {
    /**
     * Only operations of type 2 are failed when failOperations is called with its filter set. The
     * others survive such partial failures.
     */
    public final int type;

    public ApiOperation(int type) {
        this.type = type;
    }

    public abstract void failWith(Status status);

    public abstract void failWithException(Exception exc);

    public abstract void collect(ServiceHelper serviceHelper, boolean requiresSignIn);

    /**
     * A DeadObjectException from here is treated by tryExecute as a lost connection.
     */
    public abstract void execute(ApiClientManager2 apiClient) throws DeadObjectException;

    public abstract Feature[] getRequiredFeatures(ApiClientManager2 apiClient);

    public abstract boolean canRun(ApiClientManager2 apiClient);


    /**
     * Builds status code 19 from the exception's simple class name, a divider and its localized
     * message.
     */
    public static Status statusFromRemote(RemoteException remoteException) {
        String className = remoteException.getClass().getSimpleName();
        String message = remoteException.getLocalizedMessage();
        String divider = StringUnscrambler._se_v1("")
                .intern();
        return new Status(19, (className + divider) + message);
    }
}
