/*
 * Holds one record that is written to and read from a JceStream under tags 1 through 10, in the
 * order version, packet type, message type, request id, two names, a byte payload, a timeout and
 * two maps. writeTo and readFrom use the same tags and types, and every field is read as required,
 * so a written record reads back field for field. equals compares all ten fields, and display
 * renders them as labelled text, which TaggedStruct.toString uses.
 */
package app.crash;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.AppEnv;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ReportRecord extends TaggedStruct {
    public static byte[] defaultPayload;
    /**
     * Template map handed to readMap for both map fields; it is built once with a single entry and
     * then shared by every record.
     */
    public static HashMap defaultMap;
    public short version;
    public byte packetType;
    public int messageType;
    public int requestId;
    public String servantName;
    public String functionName;
    public byte[] payload;
    public int timeout;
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
        if (!(obj instanceof ReportRecord)) {
            return false;
        }
        ReportRecord reportRecord = (ReportRecord) obj;
        short otherCode = reportRecord.version;
        // Arrays.equals makes distinct payload arrays with the same bytes equal, and
        // Objects.equals lets null names and maps match null.
        return version == otherCode && packetType == reportRecord.packetType && messageType == reportRecord.messageType && requestId == reportRecord.requestId
                && Objects.equals(servantName, reportRecord.servantName) && Objects.equals(functionName, reportRecord.functionName) && Arrays.equals(payload, reportRecord.payload)
                && timeout == reportRecord.timeout && Objects.equals(attributes, reportRecord.attributes) && Objects.equals(properties, reportRecord.properties);
    }

    @Override
    public final void display(StringBuilder sb, int indent) {
        AppEnv appEnv = new AppEnv(sb, indent);
        // Version and packet type are written by hand as label, value and newline, while the other
        // fields go through AppEnv's typed helpers.
        appEnv.appendLabel(StringUnscrambler._se_v1("").intern());
        sb.append(this.version);
        sb.append('\n');
        appEnv.appendLabel(StringUnscrambler._se_v1("").intern());
        sb.append(this.packetType);
        sb.append('\n');
        appEnv.appendInt(this.messageType, StringUnscrambler._se_v1("").intern());
        appEnv.appendInt(this.requestId, StringUnscrambler._se_v1("").intern());
        appEnv.appendString(this.servantName, StringUnscrambler._se_v1("").intern());
        appEnv.appendString(this.functionName, StringUnscrambler._se_v1("").intern());
        appEnv.appendBytes(this.payload, StringUnscrambler._se_v1("").intern());
        appEnv.appendInt(this.timeout, StringUnscrambler._se_v1("").intern());
        appEnv.appendMap(StringUnscrambler._se_v1("").intern(), this.attributes);
        appEnv.appendMap(StringUnscrambler._se_v1("").intern(), this.properties);
    }

    @Override
    public final void readFrom(JceStream jceStream) {
        try {
            // Each numeric read passes the current field value along with the tag and true for
            // required, in ascending tag order to match writeTo.
            this.version = jceStream.readShort(this.version, 1, true);
            this.packetType = jceStream.readByte(this.packetType, 2, true);
            this.messageType = jceStream.readInt(this.messageType, 3, true);
            this.requestId = jceStream.readInt(this.requestId, 4, true);
            this.servantName = jceStream.readString(5, true);
            this.functionName = jceStream.readString(6, true);
            if (defaultPayload == null) {
                defaultPayload = new byte[]{0};
            }
            this.payload = jceStream.readBytes(7, true);
            this.timeout = jceStream.readInt(this.timeout, 8, true);
            if (defaultMap == null) {
                HashMap hashMap = new HashMap();
                defaultMap = hashMap;
                hashMap.put("", "");
            }
            this.attributes = (Map) jceStream.readMap(9, defaultMap, true);
            // Once the first check has filled defaultMap this never fires, so both map fields read
            // with the same template.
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
                    char[] digits = ReportUtils.HEX_DIGITS;
                    chars[offset + 1] = digits[value & 15];
                    // The mask after the cast keeps negative bytes in range: for -1, value >>> 4
                    // on the sign-extended int gives 0x0FFFFFFF, the cast back to byte gives -1,
                    // and & 15 gives index 15, so -1 prints as two copies of digit 15.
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
        jceStream.writeShort(this.version, 1);
        jceStream.writeByte(this.packetType, 2);
        jceStream.writeInt(this.messageType, 3);
        jceStream.writeInt(this.requestId, 4);
        jceStream.writeString(this.servantName, 5);
        jceStream.writeString(this.functionName, 6);
        jceStream.writeBytes(this.payload, 7);
        jceStream.writeInt(this.timeout, 8);
        jceStream.writeMap(this.attributes, 9);
        jceStream.writeMap(this.properties, 10);
    }
}
