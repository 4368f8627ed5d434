package ipc;

/** The first transaction code a Binder interface may use. */
public final class TransactionCodes {
    public static int CODE = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private TransactionCodes() {
    }
}
