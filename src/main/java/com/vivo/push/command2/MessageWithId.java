/*
 * Adds a payload string and a message id on top of BaseMessage's name and code, chaining to the
 * parent first in both writeTo and readFrom. Subclasses read the id through getMsgId to stamp the
 * item they parse after calling super.readFrom.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;

/**
 * Message that contains an id.
 */
public abstract class MessageWithId extends BaseMessage {
    /**
     * Defaults to 0 on a fresh object; after readFrom, -1 marks an absent id.
     */
    private long msgId;
    private String payload;

    public MessageWithId(int i) {
        super(i);
    }

    @Override
    public void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.payload);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.msgId);
    }

    @Override
    public void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        this.payload = packetData.getString(StringUnscrambler._se_v1("").intern());
        // A missing id reads as -1 rather than keeping the field's current value, unlike
        // BaseMessage's code.
        this.msgId = packetData.getLong(StringUnscrambler._se_v1("").intern(), -1L);
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final String getPayload() {
        return this.payload;
    }
}
