package com.google.firebase.messaging;

import app.message.EncodedPayload;
import app.message.MessageResult;

import java.util.Map;

/** Builds one event for the transport: its transport name, code, encoded payload, wall and uptime times, and metadata. */
public final class MessageResultBuilder {
    public String a;
    public Integer b;
    public EncodedPayload c;
    public Object d;
    public Object e;
    public Map f;

    public final MessageResult b() {
        return new MessageResult(a, b, c, (Long) d, (Long) e, f);
    }
}
