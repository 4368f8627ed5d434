package com.google.firebase.messaging;

/** Animation state of a progress drawable: running, the view it draws on (a weak reference), and the drawable. */
public final class ProgressAnimationState {
    public boolean running;
    public Object viewReference;
    public Object drawable;
}
