package app.payment;

/** A pay step the pay task runs. */
public interface PayFlow {
    void execute();
}
