/*
 * Command 2011 that carries a single integer code, put into a PacketData by writeTo and taken back
 * out by readFrom under a key from StringUnscrambler. isAckCommand reports true, and toString
 * returns a fixed unscrambled text that does not include the code.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;

public final class AckMessage extends BaseCommand {
    /**
     * There is no setter, so the value stays 0 until readFrom runs, and readFrom also falls back
     * to 0 when the packet lacks the key.
     */
    private int code = 0;

    public AckMessage() {
        super(2011);
    }

    @Override
    public final void writeTo(PacketData packetData) {
        packetData.put(StringUnscrambler._se_v1("").intern(), this.code);
    }

    // This command always reports true for the base command flag.
    @Override
    public final boolean isAckCommand() {
        return true;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        this.code = packetData.getInt(StringUnscrambler._se_v1("").intern(), 0);
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
