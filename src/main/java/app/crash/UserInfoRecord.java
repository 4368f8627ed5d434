package app.crash;

import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** One session record as sent: kind, time, value, process, tag and extra values. */
public final class UserInfoRecord extends TaggedStruct {
    public byte type;
    public long time;
    public String value;
    public String processName;
    public String tag;
    public boolean launchRecord;
    public Map extras;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendInt(type, "type");
        out.appendLong(time, "time");
        out.appendString(value, "value");
        out.appendString(processName, "processName");
        out.appendString(tag, "tag");
        out.appendBoolean(launchRecord, "launchRecord");
        out.appendMap("extras", extras);
    }

    @Override
    public void readFrom(JceStream in) {
        type = in.readByte(type, 0, false);
        time = in.readLong(time, 1, false);
        value = in.readString(2, false);
        processName = in.readString(3, false);
        tag = in.readString(4, false);
        launchRecord = in.readBoolean(launchRecord, 5, false);
        HashMap extrasTemplate = new HashMap();
        extrasTemplate.put("", "");
        extras = in.readMap(extrasTemplate, 6, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeByte(type, 0);
        out.writeLong(time, 1);
        out.writeString(value, 2);
        out.writeString(processName, 3);
        out.writeString(tag, 4);
        out.writeBoolean(launchRecord, 5);
        out.writeMap(extras, 6);
    }
}
