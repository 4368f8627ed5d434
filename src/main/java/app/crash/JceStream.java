/*
 * Encodes and decodes the tagged binary format the report structs use. Each head byte holds the
 * tag in its high four bits and the type in its low four, with tags of 15 or more moved to a
 * second byte; integers are written in the narrowest type that fits and null values are not
 * written at all. Reading is strictly forward: every read first skips fields with smaller tags, so
 * a struct's fields must be read in ascending tag order, and a missing optional field yields its
 * default without consuming the field that follows.
 */
package app.crash;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The tagged binary stream the report packets travel in (read and write side in one class). Each value is a head
 * (tag and type) followed by its body; structs are written between a begin and an end mark. Read calls name the
 * tag they want and skip the fields before it.
 */
public class JceStream {
    /**
     * Type codes stored in the low four bits of each head; ZERO is a numeric zero with no body,
     * and SIMPLE_LIST a byte array stored as one block.
     */
    public static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6, STRING4 = 7,
            MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, SIMPLE_LIST = 13;

    /**
     * Two names for one buffer; buf() brings them back together whenever either one has been
     * reassigned.
     */
    public ByteBuffer buffer;
    public ByteBuffer byteBuffer;
    /**
     * Character set for string bodies in both directions; where the platform lacks it, the default
     * charset is used instead.
     */
    public String encoding = "GBK";

    /** A stream that reads the given bytes. */
    public JceStream(byte[] data) {
        // ByteBuffer.wrap shares the caller's array, and reading starts at position 0.
        setBuffer(ByteBuffer.wrap(data));
    }

    /** A stream to write into, with the given initial capacity. */
    public JceStream(int capacity) {
        // At least 128 bytes are allocated, so a capacity of 0 still yields a usable buffer.
        setBuffer(ByteBuffer.allocate(Math.max(capacity, 128)));
    }

    /** A stream to write into; the arguments are kept for the callers' form. */
    public JceStream(byte unused, int kind) {
        this(128);
    }

    private void setBuffer(ByteBuffer b) {
        this.buffer = b;
        this.byteBuffer = b;
    }

    private ByteBuffer buf() {
        // When the two differ, both become buffer unless buffer is null, in which case byteBuffer
        // is used, so every read and write afterwards goes through the same buffer.
        if (byteBuffer != buffer) {
            // a caller replaced one of the two names: follow it
            ByteBuffer b = buffer != null && buffer != byteBuffer ? buffer : byteBuffer;
            setBuffer(b);
        }
        return buffer;
    }

    // ---- writing ----

    private void reserve(int n) {
        ByteBuffer b = buf();
        if (b.remaining() < n) {
            // Growth doubles the sum of capacity and need, e.g. a 128-byte buffer needing 10 more
            // becomes 276; only the bytes up to position are copied, which relies on a heap buffer
            // whose array() is reachable.
            ByteBuffer bigger = ByteBuffer.allocate((b.capacity() + n) * 2);
            bigger.put(b.array(), 0, b.position());
            setBuffer(bigger);
        }
    }

    private void writeHead(int type, int tag) {
        // Tags 0 to 14 share one byte with the type, e.g. tag 3 with type STRING1 gives 0x36; from
        // 15 up the high nibble is 15 and the tag fills the next byte, so only its low 8 bits
        // survive.
        if (tag < 15) {
            reserve(1);
            buffer.put((byte) ((tag << 4) | type));
        } else {
            reserve(2);
            buffer.put((byte) (0xF0 | type));
            buffer.put((byte) tag);
        }
    }

    public void writeBoolean(boolean value, int tag) {
        writeByte((byte) (value ? 1 : 0), tag);
    }

    public void writeByte(byte value, int tag) {
        // Zero writes only a ZERO head with no body, so zero of any integer width, and false,
        // costs a single head.
        if (value == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            reserve(1);
            buffer.put(value);
        }
    }

    public void writeShort(short value, int tag) {
        if (value >= -128 && value <= 127) {
            writeByte((byte) value, tag);
        } else {
            writeHead(SHORT, tag);
            reserve(2);
            buffer.putShort(value);
        }
    }

    public void writeInt(int value, int tag) {
        if (value >= -32768 && value <= 32767) {
            writeShort((short) value, tag);
        } else {
            writeHead(INT, tag);
            reserve(4);
            buffer.putInt(value);
        }
    }

    public void writeLong(long value, int tag) {
        // Each wider integer write falls back to the next narrower one when the value fits, e.g.
        // writeLong(300) ends as a SHORT with a two-byte body and writeLong(5) as a BYTE with one.
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            writeInt((int) value, tag);
        } else {
            writeHead(LONG, tag);
            reserve(8);
            buffer.putLong(value);
        }
    }

    public void writeFloat(float value, int tag) {
        writeHead(FLOAT, tag);
        reserve(4);
        buffer.putFloat(value);
    }

    public void writeDouble(double value, int tag) {
        writeHead(DOUBLE, tag);
        reserve(8);
        buffer.putDouble(value);
    }

    public void writeString(String value, int tag) {
        // Null writes nothing, so the field is absent and an optional read returns null.
        if (value == null) {
            return;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        // The length counts encoded bytes, not characters: up to 255 bytes takes a one-byte length
        // (STRING1), anything longer a four-byte int (STRING4).
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            reserve(4 + bytes.length);
            buffer.putInt(bytes.length);
        } else {
            writeHead(STRING1, tag);
            reserve(1 + bytes.length);
            // Lengths 128 to 255 are stored as negative bytes; the reader masks with 0xFF to get
            // them back.
            buffer.put((byte) bytes.length);
        }
        buffer.put(bytes);
    }

    public void writeBytes(byte[] value, int tag) {
        if (value == null) {
            return;
        }
        // A byte array is a SIMPLE_LIST head, then an inner BYTE head at tag 0 that only marks the
        // element type, then the length as an int at tag 0, then the raw bytes.
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        writeInt(value.length, 0);
        reserve(value.length);
        buffer.put(value);
    }

    public void writeMap(Map value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(MAP, tag);
        // The entry count goes first as an int at tag 0, then each key at tag 0 and its value at
        // tag 1, in the map's own iteration order.
        writeInt(value.size(), 0);
        for (Object o : value.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            write(0, e.getKey());
            write(1, e.getValue());
        }
    }

    public void writeList(Collection value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(LIST, tag);
        // Same layout as a map, with one element at tag 0 per entry.
        writeInt(value.size(), 0);
        for (Object o : value) {
            write(0, o);
        }
    }

    public void writeStruct(TaggedStruct value, int tag) {
        // The struct's fields sit between a STRUCT_BEGIN head carrying the outer tag and a
        // STRUCT_END head at tag 0; tags inside restart from 0.
        writeHead(STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /** Writes any supported value at the tag. */
    public void write(int tag, Object value) {
        // Dispatches on the runtime type; byte[] is tested before the general array case, so only
        // other arrays get boxed element by element into a list, and unsupported types throw
        // IllegalArgumentException.
        if (value == null) {
            return;
        }
        if (value instanceof Byte) {
            writeByte((Byte) value, tag);
        } else if (value instanceof Boolean) {
            writeBoolean((Boolean) value, tag);
        } else if (value instanceof Short) {
            writeShort((Short) value, tag);
        } else if (value instanceof Integer) {
            writeInt((Integer) value, tag);
        } else if (value instanceof Long) {
            writeLong((Long) value, tag);
        } else if (value instanceof Float) {
            writeFloat((Float) value, tag);
        } else if (value instanceof Double) {
            writeDouble((Double) value, tag);
        } else if (value instanceof String) {
            writeString((String) value, tag);
        } else if (value instanceof byte[]) {
            writeBytes((byte[]) value, tag);
        } else if (value instanceof Map) {
            writeMap((Map) value, tag);
        } else if (value instanceof Collection) {
            writeList((Collection) value, tag);
        } else if (value instanceof TaggedStruct) {
            writeStruct((TaggedStruct) value, tag);
        } else if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            ArrayList list = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                list.add(Array.get(value, i));
            }
            writeList(list, tag);
        } else {
            throw new IllegalArgumentException("unsupported type " + value.getClass());
        }
    }

    // ---- reading ----

    private int headType;
    /**
     * Type and tag of the last head looked at; peekHead sets them, and the read paths test them
     * right after.
     */
    private int headTag;

    /**
     * Looks at the head without moving the position and returns its length, 1 or 2 bytes, so a
     * caller can decide before consuming it.
     */
    private int peekHead() {
        ByteBuffer b = buf();
        int first = b.get(b.position()) & 0xFF;
        headType = first & 15;
        // The masked byte shifted right by 4 gives 0 to 15, and 15 means the real tag sits in the
        // next byte.
        headTag = first >> 4;
        if (headTag == 15) {
            headTag = b.get(b.position() + 1) & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        // Consumes the head by moving past its 1 or 2 bytes, setting headType and headTag on the
        // way.
        buf().position(buffer.position() + peekHead());
    }

    /** Moves to the field with the tag; false when the struct ends first or the tag is not there. */
    private boolean skipToTag(int tag) {
        try {
            while (buf().hasRemaining()) {
                int len = peekHead();
                // Stops at a struct end or at the first tag at or past the wanted one without
                // consuming that head, and succeeds only on an exact match; e.g. wanting tag 5
                // with tags 3 and 7 ahead skips 3 and returns false at 7, leaving 7 for the next
                // read.
                if (headType == STRUCT_END || tag <= headTag) {
                    return tag == headTag && headType != STRUCT_END;
                }
                buffer.position(buffer.position() + len);
                skipBody(headType);
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    /**
     * Moves past the body of a value whose head is already consumed, using the writer's layout:
     * fixed sizes for numbers, the length prefix for strings, nested heads for containers. ZERO
     * and STRUCT_END have no body, so the default case does nothing.
     */
    private void skipBody(int type) {
        switch (type) {
            case BYTE: buffer.position(buffer.position() + 1); break;
            case SHORT: buffer.position(buffer.position() + 2); break;
            case INT: case FLOAT: buffer.position(buffer.position() + 4); break;
            case LONG: case DOUBLE: buffer.position(buffer.position() + 8); break;
            case STRING1: {
                int len = buffer.get() & 0xFF;
                buffer.position(buffer.position() + len);
                break;
            }
            case STRING4: {
                int len = buffer.getInt();
                buffer.position(buffer.position() + len);
                break;
            }
            case MAP: {
                // Container counts are ints at tag 0, and a map holds two fields per entry, key
                // and value.
                int n = readInt(0, 0, true);
                for (int i = 0; i < n * 2; i++) {
                    skipField();
                }
                break;
            }
            case LIST: {
                int n = readInt(0, 0, true);
                for (int i = 0; i < n; i++) {
                    skipField();
                }
                break;
            }
            case SIMPLE_LIST: {
                // Consumes the inner BYTE element head before the length, matching writeBytes.
                readHead();
                int n = readInt(0, 0, true);
                buffer.position(buffer.position() + n);
                break;
            }
            case STRUCT_BEGIN: {
                // A nested struct is skipped field by field up to its STRUCT_END head, recursing
                // into any inner struct.
                while (true) {
                    readHead();
                    if (headType == STRUCT_END) {
                        break;
                    }
                    skipBody(headType);
                }
                break;
            }
            default:
                break;
        }
    }

    private void skipField() {
        readHead();
        skipBody(headType);
    }

    private static RuntimeException missing(int tag) {
        return new RuntimeException("required field " + tag + " missing");
    }

    /**
     * Accepts any integer width, because writes narrow values to fit, and sign-extends each to
     * long, so 300 written as a SHORT reads back as 300; a FLOAT or any other type at the tag
     * throws.
     */
    private long readNumber(long def, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return def;
        }
        readHead();
        switch (headType) {
            case ZERO: return 0;
            case BYTE: return buffer.get();
            case SHORT: return buffer.getShort();
            case INT: return buffer.getInt();
            case LONG: return buffer.getLong();
            default: throw new RuntimeException("type mismatch at tag " + tag);
        }
    }

    /**
     * Any nonzero value reads as true; a missing optional field yields def.
     */
    public boolean readBoolean(boolean def, int tag, boolean required) {
        return readNumber(def ? 1 : 0, tag, required) != 0;
    }

    public byte readByte(byte def, int tag, boolean required) {
        // Narrower reads cast the long down, so a stored value too wide for the type keeps only
        // its low bits, e.g. 300 read as a byte gives 44.
        return (byte) readNumber(def, tag, required);
    }

    public short readShort(short def, int tag, boolean required) {
        return (short) readNumber(def, tag, required);
    }

    public int readInt(int def, int tag, boolean required) {
        return (int) readNumber(def, tag, required);
    }

    public long readLong(long def, int tag, boolean required) {
        return readNumber(def, tag, required);
    }

    public String readString(int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        readHead();
        int len;
        if (headType == STRING1) {
            // Masking with 0xFF turns the signed length byte back into 0 to 255, undoing
            // writeString's cast.
            len = buffer.get() & 0xFF;
        } else if (headType == STRING4) {
            len = buffer.getInt();
        } else {
            throw new RuntimeException("type mismatch at tag " + tag);
        }
        byte[] bytes = new byte[len];
        buffer.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public byte[] readBytes(int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        readHead();
        // Accepts both the SIMPLE_LIST block that writeBytes produces and a LIST of single bytes
        // at tag 0.
        if (headType == SIMPLE_LIST) {
            readHead();
            int n = readInt(0, 0, true);
            byte[] out = new byte[n];
            buffer.get(out);
            return out;
        }
        if (headType == LIST) {
            int n = readInt(0, 0, true);
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                out[i] = readByte((byte) 0, 0, true);
            }
            return out;
        }
        throw new RuntimeException("type mismatch at tag " + tag);
    }

    /**
     * Same as the readMap below, with tag and template in the other order.
     */
    public Map readMap(int tag, Map template, boolean required) {
        return readMap(template, tag, required);
    }

    /** Reads a map whose key and value types follow the first entry of the template. */
    public Map readMap(Map template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        readHead();
        if (headType != MAP) {
            throw new RuntimeException("type mismatch at tag " + tag);
        }
        Object keyTemplate = null;
        Object valueTemplate = null;
        // Only the template's first entry matters; a null or empty template leaves each key and
        // value to be read by its stream type.
        if (template != null && !template.isEmpty()) {
            Map.Entry first = (Map.Entry) template.entrySet().iterator().next();
            keyTemplate = first.getKey();
            valueTemplate = first.getValue();
        }
        int n = readInt(0, 0, true);
        HashMap out = new HashMap();
        // A key that repeats in the stream keeps its last value, since HashMap.put replaces the
        // earlier one.
        for (int i = 0; i < n; i++) {
            Object k = read(keyTemplate, 0, true);
            Object v = read(valueTemplate, 1, true);
            out.put(k, v);
        }
        return out;
    }

    /**
     * elementTemplate shapes every element; with null, each element is read by its stream type.
     */
    public List readList(Object elementTemplate, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        readHead();
        if (headType != LIST) {
            throw new RuntimeException("type mismatch at tag " + tag);
        }
        int n = readInt(0, 0, true);
        ArrayList out = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            out.add(read(elementTemplate, 0, true));
        }
        return out;
    }

    public TaggedStruct readStruct(TaggedStruct template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        readHead();
        TaggedStruct out;
        try {
            // A fresh instance of the template's class is filled and the template itself stays
            // unchanged, so the class needs an accessible no-argument constructor.
            out = template.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // readFrom stops after the last tag it asks for, so later fields and the STRUCT_END head
        // are still ahead; the loop below consumes them so the enclosing struct resumes at its
        // next field.
        out.readFrom(this);
        // skip what the struct did not read, up to and past its end mark
        while (true) {
            readHead();
            if (headType == STRUCT_END) {
                break;
            }
            skipBody(headType);
        }
        return out;
    }

    /**
     * Same as read(template, tag, required); the cast throws ClassCastException for a result that
     * is not Serializable.
     */
    public java.io.Serializable read(int tag, Object template, boolean required) {
        return (java.io.Serializable) read(template, tag, required);
    }

    /** Reads a value at the tag shaped like the template (null template: whatever the stream holds). */
    public Object read(Object template, int tag, boolean required) {
        // Float and Double templates are not matched here and fall through to reading by stream
        // type.
        if (template instanceof Byte) {
            return readByte((byte) 0, tag, required);
        } else if (template instanceof Boolean) {
            return readBoolean(false, tag, required);
        } else if (template instanceof Short) {
            return readShort((short) 0, tag, required);
        } else if (template instanceof Integer) {
            return readInt(0, tag, required);
        } else if (template instanceof Long) {
            return readLong(0L, tag, required);
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return readBytes(tag, required);
        } else if (template instanceof Map) {
            return readMap((Map) template, tag, required);
        } else if (template instanceof List) {
            List l = (List) template;
            // An empty list template gives no element shape, so its elements are read by their
            // stream type.
            return readList(l.isEmpty() ? null : l.get(0), tag, required);
        } else if (template instanceof TaggedStruct) {
            return readStruct((TaggedStruct) template, tag, required);
        }
        if (!skipToTag(tag)) {
            if (required) {
                throw missing(tag);
            }
            return null;
        }
        // Peeks without consuming because each branch's reader finds the tag again itself; only
        // FLOAT and DOUBLE consume the head here and read the body inline.
        peekHead();
        switch (headType) {
            // Every integer width, ZERO included, comes back as a Long whatever width it was
            // written with.
            case ZERO: case BYTE: case SHORT: case INT: case LONG:
                return readLong(0L, tag, required);
            case FLOAT:
                readHead();
                return buffer.getFloat();
            case DOUBLE:
                readHead();
                return buffer.getDouble();
            case STRING1: case STRING4:
                return readString(tag, required);
            case SIMPLE_LIST:
                return readBytes(tag, required);
            case MAP:
                return readMap(null, tag, required);
            case LIST:
                return readList(null, tag, required);
            default:
                // STRUCT_BEGIN ends up here too, since a struct cannot be built without knowing
                // its class.
                throw new RuntimeException("cannot read tag " + tag + " without a template");
        }
    }
}
