package com.google.firebase.messaging;

import app.click.MultiCallback;

import java.util.HashMap;

/** The protobuf encoder of the messaging events: object and value encoders by class, no fallback. */
public final class EventEncoderHolder {
    public static final MultiCallback encoder = new MultiCallback(new HashMap<>(), new HashMap<>(), 5, (Object) null);
}
