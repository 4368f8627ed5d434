package app.progress;

import com.google.firebase.messaging.ProgressAnimationState;

/** The animation state a progress drawable shares with the runnable that redraws it. */
public final class ProgressHolder {
    public final ProgressAnimationState state = new ProgressAnimationState();
}
