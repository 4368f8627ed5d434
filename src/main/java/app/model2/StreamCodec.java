package app.model2;

import android.util.Base64;

import java.util.Arrays;

/**
 * A streaming Base64 codec (no line breaks): feed input with encodeStep/decodeStep, finish with a length of -1,
 * then take the output with {@link #copyOut}. The state lives in a {@link PlayerState}: {@code data} the buffer,
 * {@code size} the pending input, {@code offset} the end of the output, {@code length} the read position,
 * {@code enabled} end of input.
 */
public final class StreamCodec {

    public void encodeStep(byte[] in, int length, PlayerState state) {
        step(in, length, state, true);
    }

    public void decodeStep(byte[] in, int length, PlayerState state) {
        step(in, length, state, false);
    }

    private void step(byte[] in, int length, PlayerState state, boolean encode) {
        if (state.enabled) {
            return;
        }
        if (length >= 0) {
            byte[] data = state.data == null ? new byte[0] : state.data;
            data = Arrays.copyOf(data, state.size + length);
            System.arraycopy(in, 0, data, state.size, length);
            state.data = data;
            state.size += length;
            return;
        }
        state.enabled = true;
        byte[] pending = state.data == null ? new byte[0] : Arrays.copyOf(state.data, state.size);
        byte[] out = encode ? Base64.encode(pending, Base64.NO_WRAP) : Base64.decode(pending, Base64.DEFAULT);
        state.data = out;
        state.size = 0;
        state.length = 0;
        state.offset = out.length;
    }

    /** Copies up to {@code count} bytes of output into {@code out}; answers how many. */
    public static int copyOut(byte[] out, int count, PlayerState state) {
        if (state.data == null) {
            return state.enabled ? -1 : 0;
        }
        int n = Math.min(state.offset - state.length, count);
        System.arraycopy(state.data, state.length, out, 0, n);
        state.length += n;
        return n;
    }
}
