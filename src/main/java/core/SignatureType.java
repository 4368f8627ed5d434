package core;

import functions.Action;

/** Runs an {@link Action} as a Runnable; what it throws is rethrown unchecked. */
public final class SignatureType implements Runnable {
    public final Action action;

    public SignatureType(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        try {
            action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
