package com.google.firebase.messaging;

import app.message.EncodedPayload;
import app.message.MessageResult;

import java.util.Map;

/** Builds one event for the transport: its transport name, code, encoded payload, wall and uptime times, and metadata. */
public final class MessageResultBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public Object eventMillis;
    public Object uptimeMillis;
    public Map metadata;

    public final MessageResult b() {
        return new MessageResult(transportName, code, payload, (Long) eventMillis, (Long) uptimeMillis, metadata);
    }
}
