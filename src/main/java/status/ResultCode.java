package status;

/** Outcome of a wallet request, carried by ResultData. */
public enum ResultCode {
    SUCCESS,
    FAILURE,
    LOGIN_REQUIRED
}
