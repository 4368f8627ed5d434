package pay.password;

/** What the pay-password box reports: the full password once all digits are in, and whether it is complete. */
public interface ConfirmCallback {
    void onConfirm(String password);

    void onStateChanged(boolean complete);
}
