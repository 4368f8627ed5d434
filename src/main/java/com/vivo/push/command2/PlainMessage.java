/*
 * Command 6 that adds nothing to BaseMessage: its overrides only delegate, so it carries just the
 * name and code and differs from the parent only in command number and toString text.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

/**
 * Command code 6
 */
public final class PlainMessage extends BaseMessage {
    public PlainMessage() {
        super(6);
    }

    @Override
    public final void writeTo(com.vivo.push.PacketData packetData) {
        super.writeTo(packetData);
    }

    @Override
    public final void readFrom(com.vivo.push.PacketData packetData) {
        super.readFrom(packetData);
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
