/*
 * Command 7 with a tag, an integer mode and an enabled flag after BaseMessage's name and code.
 * Callers set the three through setters before writeTo. readFrom replaces all three, so values set
 * earlier are lost on read.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;

/**
 * Command code 7
 */
public final class SwitchMessage extends BaseMessage {
    /**
     * Set only through setMode or readFrom; this class gives the number no meaning of its own.
     */
    private int mode = 0;
    private boolean enabled = false;
    private String tag;

    public SwitchMessage() {
        super(7);
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    @Override
    public final void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.tag);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.mode);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.enabled);
    }

    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        this.tag = packetData.getString(StringUnscrambler._se_v1("").intern());
        // A missing mode reads as 0, the same as the field default.
        this.mode = packetData.getInt(StringUnscrambler._se_v1("").intern(), 0);
        this.enabled = packetData.getBoolean(StringUnscrambler._se_v1("").intern());
    }

    public final int getMode() {
        return this.mode;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
