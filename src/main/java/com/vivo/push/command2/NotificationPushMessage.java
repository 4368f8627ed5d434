/*
 * Command 5 that carries content text, a message id, a notification item, extra info and raw
 * bytes, written to a PacketData by writeTo and read back by readFrom. The item travels as JSON
 * through NotificationBuilder rather than as an object. It extends BaseCommand directly, so it has
 * no name or code fields and handles its own id.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationBuilder;

/**
 * Command code 5
 */
public final class NotificationPushMessage extends BaseCommand {
    private String content;
    private long msgId;
    private String extraInfo;
    private byte[] rawData;
    private InsideNotificationItem notificationItem;

    public NotificationPushMessage() {
        super(5);
    }

    /**
     * Builds an outgoing message; extraInfo and rawData stay null here because nothing else in the
     * class sets them before a write.
     */
    public NotificationPushMessage(String str, long j, InsideNotificationItem insideNotificationItem) {
        super(5);
        this.content = str;
        this.msgId = j;
        this.notificationItem = insideNotificationItem;
    }

    @Override
    public final void writeTo(PacketData packetData) {
        packetData.put(StringUnscrambler._se_v1("").intern(), this.content);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.msgId);
        String b = NotificationBuilder.toJson(this.notificationItem);
        packetData.put(StringUnscrambler._se_v1("").intern(), b);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.extraInfo);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.rawData);
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        this.content = packetData.getString(StringUnscrambler._se_v1("").intern());
        // A missing id reads as -1.
        this.msgId = packetData.getLong(StringUnscrambler._se_v1("").intern(), -1L);
        this.extraInfo = packetData.getString(StringUnscrambler._se_v1("").intern());
        this.rawData = packetData.getByteArray(StringUnscrambler._se_v1("").intern());
        String b = packetData.getString(StringUnscrambler._se_v1("").intern());
        // An empty or absent JSON string keeps the existing item, for instance one passed to the
        // constructor.
        if (!TextUtils.isEmpty(b)) {
            this.notificationItem = NotificationBuilder.fromJson(b);
        }
        // The id copy runs whether the item was just parsed or was already present, so any
        // non-null item ends up with the id read from this packet.
        if (this.notificationItem != null) {
            this.notificationItem.setMsgId(this.msgId);
        }
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final InsideNotificationItem getNotificationItem() {
        return this.notificationItem;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
