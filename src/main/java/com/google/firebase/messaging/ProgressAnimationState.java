package com.google.firebase.messaging;

/** Animation state of a progress drawable: running, the view it draws on (a weak reference), and the drawable. */
public final class ProgressAnimationState {
    public boolean a;
    public Object b;
    public Object c;
}
