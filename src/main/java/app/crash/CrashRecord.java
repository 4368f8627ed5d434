/*
 * Holds the upload request that wraps one crash report and converts it to and from the tagged
 * stream. readFrom and writeTo give each field the same tag, 0 through 19 in declaration order,
 * and display prints the fields with their names in that order. Every field is optional on read: a
 * missing numeric tag keeps the field's current value, while missing strings, bytes and the map
 * become null.
 */
package app.crash;

import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** The upload request that wraps a report: who sends it (app, build, device, user), the command and the payload. */
public final class CrashRecord extends TaggedStruct {
    public byte state;
    public String appId;
    public String packageName;
    public String abi;
    public String appKey;
    public String channel;
    public int command;
    public byte[] payload;
    public String persistentId;
    public String osVersion;
    public Map properties;
    public String uuid;
    public long strategyValue;
    public String userId;
    public String networkType;
    public long timestamp;
    public String extra;
    public String userIdText;
    public String reportedNetworkType;
    public String label;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendInt(state, "state");
        out.appendString(appId, "appId");
        out.appendString(packageName, "packageName");
        out.appendString(abi, "abi");
        out.appendString(appKey, "appKey");
        out.appendString(channel, "channel");
        out.appendInt(command, "command");
        out.appendBytes(payload, "payload");
        out.appendString(persistentId, "persistentId");
        out.appendString(osVersion, "osVersion");
        out.appendMap("properties", properties);
        out.appendString(uuid, "uuid");
        out.appendLong(strategyValue, "strategyValue");
        out.appendString(userId, "userId");
        out.appendString(networkType, "networkType");
        out.appendLong(timestamp, "timestamp");
        out.appendString(extra, "extra");
        out.appendString(userIdText, "userIdText");
        out.appendString(reportedNetworkType, "reportedNetworkType");
        out.appendString(label, "label");
    }

    @Override
    public void readFrom(JceStream in) {
        // Tags must be read in ascending order because the stream only moves forward; a read for a
        // lower tag placed after a higher one would no longer find its field.
        state = in.readByte(state, 0, false);
        appId = in.readString(1, false);
        packageName = in.readString(2, false);
        abi = in.readString(3, false);
        appKey = in.readString(4, false);
        channel = in.readString(5, false);
        command = in.readInt(command, 6, false);
        payload = in.readBytes(7, false);
        persistentId = in.readString(8, false);
        osVersion = in.readString(9, false);
        // The template's single String-to-String entry only tells readMap to read keys and values
        // as strings; its contents never reach the result.
        HashMap propertiesTemplate = new HashMap();
        propertiesTemplate.put("", "");
        properties = in.readMap(propertiesTemplate, 10, false);
        uuid = in.readString(11, false);
        strategyValue = in.readLong(strategyValue, 12, false);
        userId = in.readString(13, false);
        networkType = in.readString(14, false);
        timestamp = in.readLong(timestamp, 15, false);
        extra = in.readString(16, false);
        userIdText = in.readString(17, false);
        reportedNetworkType = in.readString(18, false);
        label = in.readString(19, false);
    }

    @Override
    public void writeTo(JceStream out) {
        // Null strings, payload and properties are not written at all and so read back as null;
        // numbers are always written, narrowed to fit, so a timestamp of 0 costs only its head
        // byte.
        out.writeByte(state, 0);
        out.writeString(appId, 1);
        out.writeString(packageName, 2);
        out.writeString(abi, 3);
        out.writeString(appKey, 4);
        out.writeString(channel, 5);
        out.writeInt(command, 6);
        out.writeBytes(payload, 7);
        out.writeString(persistentId, 8);
        out.writeString(osVersion, 9);
        out.writeMap(properties, 10);
        out.writeString(uuid, 11);
        out.writeLong(strategyValue, 12);
        out.writeString(userId, 13);
        out.writeString(networkType, 14);
        out.writeLong(timestamp, 15);
        out.writeString(extra, 16);
        out.writeString(userIdText, 17);
        out.writeString(reportedNetworkType, 18);
        out.writeString(label, 19);
    }
}
