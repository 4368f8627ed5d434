// Stand-in for the Xiaomi push SDK's big-endian int <-> 4 bytes helper.
package com.xiaomi.push;

import java.nio.ByteBuffer;

public final class ByteIntConverter {
    public static byte[] toBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int toInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }
}
