/*
 * Shared base for commands that carry a name string and an integer code. Subclasses pass their
 * command number to the constructor and call super.writeTo and super.readFrom before handling
 * their own fields, so each subclass writes and reads these two values ahead of its own.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;

/**
 * Base message.
 */
public class BaseMessage extends BaseCommand {
    private String name = null;
    private int code = 0;

    public BaseMessage(int i) {
        super(i);
    }

    @Override
    public void writeTo(PacketData packetData) {
        packetData.put(StringUnscrambler._se_v1("").intern(), this.name);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.code);
    }

    @Override
    public void readFrom(PacketData packetData) {
        this.name = packetData.getString(StringUnscrambler._se_v1("").intern());
        // Passing the current code as the default keeps the existing value (0 if never set) when
        // the key is absent, while name is always replaced by whatever getString returns.
        this.code = packetData.getInt(StringUnscrambler._se_v1("").intern(), this.code);
    }

    public final String getName() {
        return this.name;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
