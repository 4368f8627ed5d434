/*
 * Command 3 that wraps an UnvarnishedMessage on top of the id fields, carrying it as the JSON text
 * returned by its unpackToJson. readFrom builds a new message from that JSON after super.readFrom,
 * then stamps it with the id just read.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Command code 3
 */
public final class PassThroughMessage extends MessageWithId {
    /**
     * Protected for same-package access; there is no setter.
     */
    protected UnvarnishedMessage message;

    public PassThroughMessage() {
        super(3);
    }

    @Override
    public final void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        // Unlike getMessageJson, writeTo does not check for null, so message must be set before
        // writing or a NullPointerException follows.
        String packToJson = this.message.unpackToJson();
        packetData.put(StringUnscrambler._se_v1("").intern(), packToJson);
    }

    public final String getMessageJson() {
        UnvarnishedMessage unvarnishedMessage = this.message;
        if (unvarnishedMessage == null) {
            return null;
        }
        return unvarnishedMessage.unpackToJson();
    }

    @Override
    public final void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        String json = packetData.getString(StringUnscrambler._se_v1("").intern());
        // An empty or missing JSON string leaves the previous message in place instead of clearing
        // it.
        if (!TextUtils.isEmpty(json)) {
            this.message = new UnvarnishedMessage(json);
            this.message.setMsgId(getMsgId());
        }
    }

    public final UnvarnishedMessage getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
