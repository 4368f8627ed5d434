package pay.password;

/** Receives the keys of the pay-password keypad (PwdInputMethodView). */
public interface PwdInputReceiver {
}
