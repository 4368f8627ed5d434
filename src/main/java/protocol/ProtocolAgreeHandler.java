package protocol;

/** Told when the user agrees to the protocol in the one-tap login's dialog. */
public interface ProtocolAgreeHandler {
    void onAgree();
}
