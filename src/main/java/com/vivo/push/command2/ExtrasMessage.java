/*
 * Command 2012 that moves a string-to-string extras map and a message id through a PacketData. The
 * map is written as a whole and read back with getSerializable and a cast. readFrom replaces the
 * map but keeps the current msgId if its key is missing. logExtras builds a debug line from the id
 * and one value picked from the map, and toString reports only the id.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;
import com.vivo.push.util.Logger2;

import java.util.HashMap;

public final class ExtrasMessage extends BaseCommand {
    private HashMap<String, String> extras;
    /**
     * Set only by the one-argument constructor or by readFrom; the no-argument constructor leaves
     * it 0.
     */
    private long msgId;

    public ExtrasMessage() {
        super(2012);
    }

    public ExtrasMessage(long j) {
        this();
        this.msgId = j;
    }

    public final void setExtras(HashMap<String, String> hashMap) {
        this.extras = hashMap;
    }

    @Override
    public final void writeTo(PacketData packetData) {
        packetData.put(StringUnscrambler._se_v1("").intern(), this.extras);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.msgId);
    }

    public final void logExtras() {
        HashMap<String, String> hashMap = this.extras;
        String intern = StringUnscrambler._se_v1("").intern();
        // When the map was never set, or was set to null, only a fixed line is logged and nothing
        // is read from the map.
        if (hashMap == null) {
            Logger2.d(intern, StringUnscrambler._se_v1("").intern());
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(StringUnscrambler._se_v1("").intern());
        stringBuilder.append(this.msgId);
        stringBuilder.append(StringUnscrambler._se_v1("").intern());
        // Looks up a first key and, when its value is null or empty, falls back to a second key;
        // the appended value can still be null, which StringBuilder writes as "null".
        String str = this.extras.get(StringUnscrambler._se_v1("").intern());
        if (TextUtils.isEmpty(str)) {
            str = this.extras.get(StringUnscrambler._se_v1("").intern());
        }
        stringBuilder.append(str);
        Logger2.d(intern, stringBuilder.toString());
    }

    @Override
    public final void readFrom(PacketData packetData) {
        // The unchecked cast throws ClassCastException if the stored value is some other
        // Serializable type.
        this.extras = (HashMap) packetData.getSerializable(StringUnscrambler._se_v1("").intern());
        this.msgId = packetData.getLong(StringUnscrambler._se_v1("").intern(), this.msgId);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(this.msgId).append(StringUnscrambler._se_v1("").intern()).toString();
    }
}
