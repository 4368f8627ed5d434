/*
 * Holds a request or response packet as a ReportRecord plus a map of named, separately encoded
 * attributes, and converts it to and from a length-prefixed byte frame through JceStream. A
 * version-3 packet keeps a flat map of name to bytes in fourth. Other versions keep, in second, a
 * map of name to a one-entry map from a type signature to the bytes. putAttribute and getAttribute
 * pick the layout by whether fourth is null. decode fills the layout the packet's version selects,
 * and encode writes out the layout that matches the version. When used as a LifecycleHook, a
 * separate set of provider fields is read only by get to build a Service2.
 */
package app.quicklogin;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.MultiCallback;

import app.crash.CrashRecord;
import app.crash.JceStream;
import app.crash.ReportRecord;
import app.crash.ResponseBean;
import app.crash.Constants;

import app.net.NetworkHelper;
import app.availability.NetworkRequestHelper;

import app.parcel.ParcelReadException;

import app.inject.LifecycleHook;

import app.provider.LazyProvider;

import transport.backend.BackendRegistry;

import app.upload.Service2;

import app.store.Options;
import app.reader.Reader2;

import guard.SynchronizationGuard;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// The seven slots hold packet state, provider references or report fields, depending on how the instance is used.
public final class ServiceFactory implements LifecycleHook {
    /**
     * Created lazily by decode and kept for every instance, these maps only give readMap the key
     * and value types to expect: string to bytes for flat data, and string to (string to bytes)
     * for typed data.
     */
    public static HashMap flatDataTemplate;
    public static HashMap typedDataTemplate;
    /**
     * The encoding name handed to every JceStream this instance creates.
     */
    public Object first;
    /**
     * Typed attribute map: name to a one-entry map of type signature to encoded bytes.
     */
    public Object second;
    public Object third;
    /**
     * Flat attribute map of name to bytes. It stays null in typed mode, and that null is what
     * selects the typed path.
     */
    public Object fourth;
    /**
     * Cache of values already decoded by getAttribute, keyed by attribute name.
     */
    public Object fifth;
    /**
     * One JceStream reused by every getAttribute read, so reads on one instance must run one at a
     * time.
     */
    public Object sixth;
    /**
     * The ReportRecord packet header whose version, servant and function names drive encode and
     * decode.
     */
    public Object seventh;
    // The same seven places under the names the uploader's factory and the device report set them by.
    public Object encoding;
    /**
     * Like encoding and the fields after it, read only in get, each through its provider's get.
     * dataMap is cast to MultiCallback, not LazyProvider.
     */
    public Object valueMaps;
    public Object pendingKeys;
    public Object dataMap;
    public Object decodedCache;
    public Object decoder;
    public Object request;

    /**
     * Starts in typed mode with version 2, so encode will insist on servant and function names.
     */
    public ServiceFactory() {
        this.second = new HashMap<>();
        new HashMap<>();
        this.third = new HashMap<>();
        String encodingName = StringUnscrambler._se_v1("").intern();
        this.first = encodingName;
        this.fourth = null;
        this.fifth = new HashMap<>();
        JceStream jceBuffer = new JceStream((byte) 0, 0);
        jceBuffer.encoding = encodingName;
        this.sixth = jceBuffer;
        ReportRecord packet = new ReportRecord();
        packet.packetType = 0;
        packet.messageType = 0;
        packet.requestId = 0;
        packet.servantName = null;
        packet.functionName = null;
        packet.timeout = 0;
        this.seventh = packet;
        // Set last, after the other header fields are zeroed. Only 2 and 3 change behaviour in
        // encode and decode.
        packet.version = 2;
    }

    /**
     * Encodes the value at tag 0 and stores it under a fixed key. In flat mode only the bytes are
     * kept. In typed mode a type signature is built from the value's structure and stored with the
     * bytes, so a reader can tell which type to decode. A Set is rejected in both modes.
     */
    public void putAttribute(CrashRecord attribute) {
        Object value = attribute;
        HashMap flatData = (HashMap) this.fourth;
        String key = StringUnscrambler._se_v1("").intern();
        String setMessage = StringUnscrambler._se_v1("").intern();
        if (flatData != null) {
            if ((Object) attribute instanceof Set) {
                throw new IllegalArgumentException(setMessage);
            }
            JceStream jceBuffer = new JceStream((byte) 0, 1);
            jceBuffer.encoding = (String) this.first;
            jceBuffer.write(0, attribute);
            byte[] bytes = Constants.toByteArray(jceBuffer.buffer);
            ((HashMap) this.fourth).put(key, bytes);
            return;
        }
        if ((Object) attribute instanceof Set) {
            throw new IllegalArgumentException(setMessage);
        }
        JceStream valueBuffer = new JceStream((byte) 0, 1);
        valueBuffer.encoding = (String) this.first;
        valueBuffer.write(0, attribute);
        byte[] bytes = Constants.toByteArray(valueBuffer.buffer);
        // Holds exactly one signature-to-bytes pair, which getAttribute later reads back without
        // looking at the signature.
        HashMap typedEntry = new HashMap(1);
        ArrayList typeParts = new ArrayList(1);
        String mapMarker;
        String arrayMarker;
        String byteTypeName;
        String listMarker;
        // Collects the type names of the value and of its first nested elements.
        while (true) {
            // Each pass adds one or two names and moves into the first element. A list holding
            // lists of Integer, for example, collects the list marker twice and then
            // java.lang.Integer.
            boolean isArray = value.getClass().isArray();
            mapMarker = StringUnscrambler._se_v1("").intern();
            arrayMarker = StringUnscrambler._se_v1("").intern();
            byteTypeName = StringUnscrambler._se_v1("").intern();
            listMarker = StringUnscrambler._se_v1("").intern();
            String placeholder = StringUnscrambler._se_v1("").intern();
            if (isArray) {
                // Arrays are accepted only when their component type's name equals one fixed
                // value. Anything else throws.
                if (!value.getClass().getComponentType().toString().equals(byteTypeName)) {
                    throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                }
                if (Array.getLength(value) > 0) {
                    typeParts.add(listMarker);
                    value = Array.get(value, 0);
                    continue;
                }
                // An empty array cannot show its element type, so the array marker is followed by
                // a placeholder.
                typeParts.add(arrayMarker);
                typeParts.add(placeholder);
            } else {
                if (value instanceof Array) {
                    throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                }
                if (value instanceof List) {
                    typeParts.add(listMarker);
                    List items = (List) value;
                    if (items.size() > 0) {
                        value = items.get(0);
                        continue;
                    }
                    typeParts.add(placeholder);
                } else if (value instanceof Map) {
                    typeParts.add(mapMarker);
                    Map entries = (Map) value;
                    if (entries.size() > 0) {
                        // Only the first key and its value are examined, so the map's other
                        // entries are assumed to have the same types.
                        Object firstKey = entries.keySet().iterator().next();
                        value = entries.get(firstKey);
                        typeParts.add(firstKey.getClass().getName());
                        continue;
                    }
                    typeParts.add(placeholder);
                    typeParts.add(placeholder);
                } else {
                    // A leaf that is not a container adds its class name and ends the walk.
                    typeParts.add(value.getClass().getName());
                }
            }
            break;
        }
        StringBuffer typeName = new StringBuffer();
        int index = 0;
        String resolved;
        String listTypeName;
        // Maps each collected name to the name used in the type signature.
        while (true) {
            // resolved and listTypeName are reset at the top of every pass. After the break they
            // keep the values set on that last pass, and the wrapping loop below compares against
            // them.
            int total = typeParts.size();
            resolved = StringUnscrambler._se_v1("").intern();
            listTypeName = StringUnscrambler._se_v1("").intern();
            if (index >= total) {
                break;
            }
            String part = (String) typeParts.get(index);
            if (!part.equals(StringUnscrambler._se_v1("").intern())
                    && !part.equals(StringUnscrambler._se_v1("").intern())) {
                if (!part.equals(StringUnscrambler._se_v1("").intern())
                        && !part.equals(StringUnscrambler._se_v1("").intern())) {
                    if (!part.equals(StringUnscrambler._se_v1("").intern()) && !part.equals(byteTypeName)) {
                        boolean matches = part.equals(StringUnscrambler._se_v1("").intern());
                        String shortName = StringUnscrambler._se_v1("").intern();
                        if (!matches && !part.equals(shortName)) {
                            boolean matchesNext = part.equals(StringUnscrambler._se_v1("").intern());
                            String otherName = StringUnscrambler._se_v1("").intern();
                            if (!matchesNext && !part.equals(otherName)) {
                                if (part.equals(StringUnscrambler._se_v1("").intern())
                                        || part.equals(StringUnscrambler._se_v1("").intern())) {
                                    resolved = StringUnscrambler._se_v1("").intern();
                                } else {
                                    boolean matchesLast = part.equals(StringUnscrambler._se_v1("").intern());
                                    otherName = StringUnscrambler._se_v1("").intern();
                                    if (!matchesLast && !part.equals(otherName)) {
                                        if (part.equals(StringUnscrambler._se_v1("").intern())) {
                                            // One particular name is refused outright and stops
                                            // the whole put.
                                            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                                        }
                                        if (part.equals(StringUnscrambler._se_v1("").intern())) {
                                            resolved = StringUnscrambler._se_v1("").intern();
                                        } else if (part.equals(listMarker)) {
                                            resolved = listTypeName;
                                        } else if (!part.equals(mapMarker)) {
                                            // Names not listed above, such as user class names,
                                            // are kept unchanged.
                                            resolved = part;
                                        }
                                    } else {
                                        resolved = otherName;
                                    }
                                }
                            } else {
                                resolved = otherName;
                            }
                        } else {
                            resolved = shortName;
                        }
                    } else {
                        resolved = StringUnscrambler._se_v1("").intern();
                    }
                } else {
                    resolved = StringUnscrambler._se_v1("").intern();
                }
            } else {
                resolved = StringUnscrambler._se_v1("").intern();
            }
            typeParts.set(index, resolved);
            index++;
        }
        // Wraps inner names into their containers, innermost first.
        Collections.reverse(typeParts);
        // Example: [L, L, T] reversed is [T, L, L]. Position 1 makes entry 0 open+T+close.
        // Position 2 makes entry 1 open+L and adds another close to entry 0. Reversed back and
        // joined, this gives L open L open T close close. A container is never at position 0 after
        // reversing, because every marker is followed by at least one name, so previous is never
        // -1.
        for (int position = 0; position < typeParts.size(); position++) {
            String part = (String) typeParts.get(position);
            boolean isList = part.equals(listTypeName);
            String closing = StringUnscrambler._se_v1("").intern();
            String opening = StringUnscrambler._se_v1("").intern();
            if (isList) {
                int previous = position - 1;
                typeParts.set(previous, new StringBuilder(opening).append((String) typeParts.get(previous)).toString());
                typeParts.set(0, (String) typeParts.get(0) + closing);
            } else if (part.equals(resolved)) {
                int previous = position - 1;
                typeParts.set(previous, new StringBuilder(opening).append((String) typeParts.get(previous))
                        .append(StringUnscrambler._se_v1("").intern()).toString());
                typeParts.set(0, (String) typeParts.get(0) + closing);
            } else if (part.equals(arrayMarker)) {
                int previous = position - 1;
                typeParts.set(previous, new StringBuilder(opening).append((String) typeParts.get(previous)).toString());
                typeParts.set(0, (String) typeParts.get(0) + closing);
            }
        }
        int partIndex = 0;
        // Turns the list back to outermost-first order before joining the pieces into one
        // signature string.
        Collections.reverse(typeParts);
        int size = typeParts.size();
        while (partIndex < size) {
            Object piece = typeParts.get(partIndex);
            partIndex++;
            typeName.append((String) piece);
        }
        // The attribute is removed from third and replaces any earlier typed entry under the key
        // in second.
        typedEntry.put(typeName.toString(), bytes);
        ((HashMap) this.third).remove(key);
        ((HashMap) this.second).put(key, typedEntry);
    }

    /**
     * Reads a frame made by encode: a 4-byte length that is skipped, then the packet header, then
     * its payload as a flat or typed map depending on version. The decoded-value cache in fifth is
     * not cleared, so values read earlier for a key can still be returned by getAttribute.
     */
    public void decode(byte[] bytes) {
        ReportRecord packet = (ReportRecord) this.seventh;
        // Anything shorter than the length prefix is rejected before any parsing.
        if (bytes.length < 4) {
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
        }
        try {
            JceStream jceBuffer = new JceStream((byte) 0, 0);
            jceBuffer.encoding = StringUnscrambler._se_v1("").intern();
            jceBuffer.buffer = ByteBuffer.wrap(bytes);
            jceBuffer.buffer.position(4);
            jceBuffer.encoding = (String) this.first;
            packet.readFrom(jceBuffer);
            // Version 3 fills fourth, which switches putAttribute and getAttribute to flat mode.
            // Any other version replaces second and leaves fourth as it was.
            if (packet.version == 3) {
                JceStream flatBuffer = new JceStream(packet.payload);
                flatBuffer.encoding = (String) this.first;
                if (flatDataTemplate == null) {
                    flatDataTemplate = new HashMap<>();
                    flatDataTemplate.put("", new byte[0]);
                }
                this.fourth = flatBuffer.readMap(flatDataTemplate, 0, false);
                return;
            }
            JceStream typedBuffer = new JceStream(packet.payload);
            typedBuffer.encoding = (String) this.first;
            if (typedDataTemplate == null) {
                typedDataTemplate = new HashMap<>();
                HashMap entryTemplate = new HashMap<>();
                entryTemplate.put("", new byte[0]);
                typedDataTemplate.put("", entryTemplate);
            }
            this.second = typedBuffer.readMap(typedDataTemplate, 0, false);
            new HashMap<>();
        } catch (Exception e) {
            // Stream and format errors come out unchecked, wrapped in RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Encodes the attribute map into the packet payload, then the packet, then prefixes the total
     * length.
     */
    public byte[] encode() {
        ReportRecord packet = (ReportRecord) this.seventh;
        // Version 2 requires non-empty servant and function names, while other versions turn
        // missing names into empty strings.
        if (packet.version == 2) {
            if (packet.servantName.equals("")) {
                throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
            }
            if (packet.functionName.equals("")) {
                throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
            }
        } else {
            if (packet.servantName == null) {
                packet.servantName = "";
            }
            if (packet.functionName == null) {
                packet.functionName = "";
            }
        }
        JceStream dataBuffer = new JceStream(0);
        dataBuffer.encoding = (String) this.first;
        // The map written must match the mode: second for version 2, fourth for all others, which
        // is null unless set by decode.
        if (packet.version == 2) {
            dataBuffer.writeMap((HashMap) this.second, 0);
        } else {
            dataBuffer.writeMap((HashMap) this.fourth, 0);
        }
        packet.payload = Constants.toByteArray(dataBuffer.buffer);
        JceStream packetBuffer = new JceStream(0);
        packetBuffer.encoding = (String) this.first;
        packet.writeTo(packetBuffer);
        byte[] body = Constants.toByteArray(packetBuffer.buffer);
        // The length counts the 4 prefix bytes too. A 20-byte body gives a 24-byte frame that
        // starts with the big-endian int 24, which decode skips again.
        int length = body.length + 4;
        ByteBuffer frame = ByteBuffer.allocate(length);
        frame.putInt(length).put(body);
        frame.flip();
        // The buffer was allocated at exactly length bytes, so its backing array is exactly the
        // frame.
        return frame.array();
    }

    /**
     * Decodes the value stored under a fixed key into the shape given by asyncData, caching the
     * result per key. Returns null when the key is absent from the active map. Read failures
     * become ParcelReadException.
     */
    public Object getAttribute(ResponseBean asyncData) {
        JceStream jceBuffer = (JceStream) this.sixth;
        HashMap cache = (HashMap) this.fifth;
        HashMap flatData = (HashMap) this.fourth;
        String key = StringUnscrambler._se_v1("").intern();
        if (flatData != null) {
            // In flat mode a missing key falls through to the final null return without looking at
            // second.
            if (flatData.containsKey(key)) {
                if (cache.containsKey(key)) {
                    return cache.get(key);
                }
                byte[] bytes = (byte[]) ((HashMap) this.fourth).get(key);
                try {
                    // Clearing only resets the old buffer's position and limit, after which the
                    // shared stream is pointed at this attribute's bytes.
                    ByteBuffer buffer = jceBuffer.buffer;
                    if (buffer != null) {
                        buffer.clear();
                    }
                    jceBuffer.buffer = ByteBuffer.wrap(bytes);
                    jceBuffer.encoding = (String) this.first;
                    Serializable read = jceBuffer.read(0, asyncData, true);
                    // Flat mode caches only non-null results, so a null read is decoded again on
                    // the next call.
                    if (read != null) {
                        cache.put(key, read);
                    }
                    return read;
                } catch (Exception e) {
                    throw new ParcelReadException(e);
                }
            }
        } else if (((HashMap) this.second).containsKey(key)) {
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
            HashMap typedEntry = (HashMap) ((HashMap) this.second).get(key);
            byte[] bytes = new byte[0];
            // Only the first signature-to-bytes pair is used and its signature is ignored. With no
            // pair the value is read from an empty array.
            Iterator iterator = typedEntry.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                bytes = (byte[]) entry.getValue();
            }
            try {
                ByteBuffer buffer = jceBuffer.buffer;
                if (buffer != null) {
                    buffer.clear();
                }
                jceBuffer.buffer = ByteBuffer.wrap(bytes);
                jceBuffer.encoding = (String) this.first;
                Serializable read = jceBuffer.read(0, asyncData, true);
                // Typed mode caches even a null result, so later calls return it without reading.
                cache.put(key, read);
                return read;
            } catch (Exception e) {
                throw new ParcelReadException(e);
            }
        }
        return null;
    }

    /**
     * Builds a new Service2 on each call from the providers stored in encoding through request,
     * each resolved at call time. All seven fields must be set first, or the provider cast or get
     * call fails on null.
     */
    @Override
    public Object get() {
        Context context = (Context) ((LazyProvider) this.encoding).get();
        BackendRegistry backendRegistry = (BackendRegistry) ((LazyProvider) this.valueMaps).get();
        Reader2 eventStore = (Reader2) ((LazyProvider) this.pendingKeys).get();
        app.arraypool.MultiCallback multiCallback = (app.arraypool.MultiCallback) ((MultiCallback) this.dataMap).get();
        Executor mainThreadExecutor = (Executor) ((LazyProvider) this.decodedCache).get();
        SynchronizationGuard clock = (SynchronizationGuard) ((LazyProvider) this.decoder).get();
        return new Service2(context, backendRegistry, eventStore, multiCallback, mainThreadExecutor, clock, new NetworkHelper(), new NetworkRequestHelper(), (Options) ((LazyProvider) this.request).get());
    }

    /**
     * Leaves every field null, including the templates' users first through seventh, for callers
     * that fill the slots themselves, such as DeviceReporter.
     */
    public ServiceFactory(int unused) {}
}
