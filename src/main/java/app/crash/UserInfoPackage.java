package app.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** The session records of one process sent in one request. */
public final class UserInfoPackage extends TaggedStruct {
    public int type;
    public String deviceId;
    public ArrayList records;
    public Map extras;
    public String processName;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendInt(type, "type");
        out.appendString(deviceId, "deviceId");
        out.appendList(records, "records");
        out.appendMap("extras", extras);
        out.appendString(processName, "processName");
    }

    @Override
    public void readFrom(JceStream in) {
        type = in.readInt(type, 0, false);
        deviceId = in.readString(1, false);
        records = (ArrayList) in.readList(new UserInfoRecord(), 2, false);
        HashMap extrasTemplate = new HashMap();
        extrasTemplate.put("", "");
        extras = in.readMap(extrasTemplate, 3, false);
        processName = in.readString(4, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeInt(type, 0);
        out.writeString(deviceId, 1);
        out.writeList(records, 2);
        out.writeMap(extras, 3);
        out.writeString(processName, 4);
    }
}
