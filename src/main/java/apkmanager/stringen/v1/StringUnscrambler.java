/*
 * Turns a scrambled string back into text with a fixed transform applied one character at a time,
 * chosen by each character's position. The class holds no state and cannot be instantiated, and
 * all three public aliases run the same algorithm.
 */
package apkmanager.stringen.v1;

/**
 * 字符串解码器
 */
public final class StringUnscrambler {
    private StringUnscrambler() {
        // prevent instantiation
    }

    public static String unscramble(String scrambled) {
        char[] chars = scrambled.toCharArray();
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < chars.length; i++) {
            char c;
            // The position mod 4 picks the transform: positions 0 to 2 XOR the character with a
            // constant and position 3 flips every bit; for example, index 5 uses the case 1
            // constant.
            switch (i % 4) {
                case 0:
                    // The cast keeps only the low 16 bits of the XOR result, so only those bits of
                    // each constant affect the output.
                    c = (char)(chars[i] ^ 0xD73F2EC8);
                    break;
                case 1:
                    c = (char)(chars[i] ^ 0x4e367f72);
                    break;
                case 2:
                    c = (char)(chars[i] ^ 0x39314fe4);
                    break;
                case 3:
                    c = (char)~chars[i];
                    break;
                // Unreachable, since a non-negative index mod 4 is always 0 to 3.
                default:
                    c = chars[i];
            }
            sb.append(c);
        }
        
        return sb.toString();
    }

    // The other forms that callers use; each hands on to unscramble.
    public static String _se_v1(String scrambled) {
        return unscramble(scrambled);
    }

    public static String decode(String scrambled) {
        return unscramble(scrambled);
    }

    public static String getString(String scrambled) {
        return unscramble(scrambled);
    }
}
