// Stand-in for the UTDID SDK's int packer (missing from the app): an int as 4 big-endian bytes.
package com.ta.utdid2.security;

public class IntBytes {
    public static byte[] getBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
