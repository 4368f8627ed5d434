package app.crash;

import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** The server's answer to an upload: result, command, payload, strategy id, server time and extras. */
public final class ResponseBean extends TaggedStruct {
    public byte result;
    public int command;
    public byte[] data;
    public String message;
    public long time;
    public String detail;
    public String note;
    public Map extras;
    public int resultCode;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendInt(result, "result");
        out.appendInt(command, "command");
        out.appendBytes(data, "data");
        out.appendString(message, "message");
        out.appendLong(time, "time");
        out.appendString(detail, "detail");
        out.appendString(note, "note");
        out.appendMap("extras", extras);
        out.appendInt(resultCode, "resultCode");
    }

    @Override
    public void readFrom(JceStream in) {
        result = in.readByte(result, 0, false);
        command = in.readInt(command, 1, false);
        data = in.readBytes(2, false);
        message = in.readString(3, false);
        time = in.readLong(time, 4, false);
        detail = in.readString(5, false);
        note = in.readString(6, false);
        HashMap extrasTemplate = new HashMap();
        extrasTemplate.put("", "");
        extras = in.readMap(extrasTemplate, 7, false);
        resultCode = in.readInt(resultCode, 8, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeByte(result, 0);
        out.writeInt(command, 1);
        out.writeBytes(data, 2);
        out.writeString(message, 3);
        out.writeLong(time, 4);
        out.writeString(detail, 5);
        out.writeString(note, 6);
        out.writeMap(extras, 7);
        out.writeInt(resultCode, 8);
    }
}
