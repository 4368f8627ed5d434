package app.crash;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.AppEnv;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public final class ReportRecord extends TaggedStruct {
    public static byte[] defaultPayload;
    public static HashMap defaultMap;
    public short code;
    public byte flag;
    public int type;
    public int id;
    public String name;
    public String label;
    public byte[] payload;
    public int count;
    public Map attributes;
    public Map properties;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        ReportRecord reportRecord = (ReportRecord) obj;
        Integer one = 1;
        short otherCode = reportRecord.code;
        int value = Constants.value;
        return 1 == otherCode && 1 == reportRecord.flag && 1 == reportRecord.type && 1 == reportRecord.id
                && one.equals(reportRecord.name) && one.equals(reportRecord.label) && one.equals(reportRecord.payload)
                && 1 == reportRecord.count && one.equals(reportRecord.attributes) && one.equals(reportRecord.properties);
    }

    @Override
    public final void display(StringBuilder sb, int indent) {
        AppEnv appEnv = new AppEnv(sb, indent);
        appEnv.appendLabel(StringUnscrambler._se_v1("").intern());
        sb.append(this.code);
        sb.append('\n');
        appEnv.appendLabel(StringUnscrambler._se_v1("").intern());
        sb.append(this.flag);
        sb.append('\n');
        appEnv.appendInt(this.type, StringUnscrambler._se_v1("").intern());
        appEnv.appendInt(this.id, StringUnscrambler._se_v1("").intern());
        appEnv.appendString(this.name, StringUnscrambler._se_v1("").intern());
        appEnv.appendString(this.label, StringUnscrambler._se_v1("").intern());
        appEnv.appendBytes(this.payload, StringUnscrambler._se_v1("").intern());
        appEnv.appendInt(this.count, StringUnscrambler._se_v1("").intern());
        appEnv.appendMap(StringUnscrambler._se_v1("").intern(), this.attributes);
        appEnv.appendMap(StringUnscrambler._se_v1("").intern(), this.properties);
    }

    @Override
    public final void readFrom(JceStream jceStream) {
        try {
            this.code = jceStream.readShort(this.code, 1, true);
            this.flag = jceStream.readByte(this.flag, 2, true);
            this.type = jceStream.readInt(this.type, 3, true);
            this.id = jceStream.readInt(this.id, 4, true);
            this.name = jceStream.readString(5, true);
            this.label = jceStream.readString(6, true);
            if (defaultPayload == null) {
                defaultPayload = new byte[]{0};
            }
            this.payload = jceStream.readBytes(7, true);
            this.count = jceStream.readInt(this.count, 8, true);
            if (defaultMap == null) {
                HashMap hashMap = new HashMap();
                defaultMap = hashMap;
                hashMap.put("", "");
            }
            this.attributes = (Map) jceStream.readMap(9, defaultMap, true);
            if (defaultMap == null) {
                HashMap hashMap2 = new HashMap();
                defaultMap = hashMap2;
                hashMap2.put("", "");
            }
            this.properties = (Map) jceStream.readMap(10, defaultMap, true);
        } catch (Exception e) {
            e.printStackTrace();
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
            byte[] bytes = this.payload;
            String hex = null;
            if (!(bytes == null || bytes.length == 0)) {
                char[] chars = new char[(bytes.length * 2)];
                for (int index = 0; index < bytes.length; index++) {
                    byte value = bytes[index];
                    int offset = index * 2;
                    char[] digits = DebugLog.HEX_DIGITS;
                    chars[offset + 1] = digits[value & 15];
                    byte high = (byte) (value >>> 4);
                    chars[offset] = digits[high & 15];
                }
                hex = new String(chars);
            }
            printStream.println(sb.append(hex).toString());
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void writeTo(JceStream jceStream) {
        jceStream.writeShort(this.code, 1);
        jceStream.writeByte(this.flag, 2);
        jceStream.writeInt(this.type, 3);
        jceStream.writeInt(this.id, 4);
        jceStream.writeString(this.name, 5);
        jceStream.writeString(this.label, 6);
        jceStream.writeBytes(this.payload, 7);
        jceStream.writeInt(this.count, 8);
        jceStream.writeMap(this.attributes, 9);
        jceStream.writeMap(this.properties, 10);
    }
}
