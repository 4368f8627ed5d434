// Stand-in for Play services' task completion source (com.google.android.gms.tasks.TaskCompletionSource, R8 name x2.i_2):
// c(result) completes the task once.
package x2;

public final class i_2 {
    public volatile boolean complete;
    public volatile Object result;

    public final synchronized boolean c(Object value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        return true;
    }
}
