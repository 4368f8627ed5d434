package app.availability;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the "services missing or out of date" notification is already up (cleared when one is shown). */
public final class DetailClickListener {
    public static final AtomicBoolean sharedFlag = new AtomicBoolean();

    private DetailClickListener() {
    }
}
