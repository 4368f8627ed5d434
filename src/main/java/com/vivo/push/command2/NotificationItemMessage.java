/*
 * Command 4 carrying a notification item on top of the id fields, sent as JSON built by
 * NotificationBuilder. writeTo serializes the item fresh each time and caches that text in json.
 * readFrom parses the text back and copies the message id into the item, which works only because
 * super.readFrom has set the id first.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationBuilder;

/**
 * Command code 4
 */
public final class NotificationItemMessage extends MessageWithId {
    /**
     * Protected, so code in the same package can set it before writeTo; there is no setter.
     */
    protected InsideNotificationItem notificationItem;
    private String json;

    public NotificationItemMessage() {
        super(4);
    }

    @Override
    public final void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        this.json = NotificationBuilder.toJson(this.notificationItem);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.json);
    }

    public final InsideNotificationItem getNotificationItem() {
        return this.notificationItem;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        this.json = packetData.getString(StringUnscrambler._se_v1("").intern());
        if (!TextUtils.isEmpty(this.json)) {
            // An empty or missing JSON string leaves notificationItem as it was, while a parse
            // that yields null replaces it with null and skips the id copy.
            InsideNotificationItem item = NotificationBuilder.fromJson(this.json);
            this.notificationItem = item;
            if (item != null) {
                item.setMsgId(getMsgId());
            }
        }
    }

    public final String getJson() {
        // Prefers the text cached by the last read or write and only serializes the item when no
        // text is cached, returning null if there is neither.
        if (TextUtils.isEmpty(this.json)) {
            if (this.notificationItem == null) {
                return null;
            }
            return NotificationBuilder.toJson(this.notificationItem);
        }
        return this.json;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
