package app.progress;

import com.google.firebase.messaging.n;

/** The animation state a progress drawable shares with the runnable that redraws it. */
public final class ProgressHolder {
    public final n state = new n();
}
