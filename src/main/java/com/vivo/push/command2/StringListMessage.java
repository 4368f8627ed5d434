/*
 * Carries two string lists after BaseMessage's name and code, with the command number chosen by
 * the caller. Both lists start null and are stored and read as ArrayList values under their own
 * keys.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;

import java.util.ArrayList;
import java.util.List;

public final class StringListMessage extends BaseMessage {
    private ArrayList<String> tags = null;
    private ArrayList<String> extraTags = null;

    public StringListMessage(int i) {
        super(i);
    }

    @Override
    public final void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.tags);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.extraTags);
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        // Both lists are replaced on every read, taking whatever getStringArrayList returns for
        // each key.
        this.tags = packetData.getStringArrayList(StringUnscrambler._se_v1("").intern());
        this.extraTags = packetData.getStringArrayList(StringUnscrambler._se_v1("").intern());
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in later writes.
     */
    public final List<String> getExtraTags() {
        return this.extraTags;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
