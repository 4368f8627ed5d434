package apkmanager.stringen.v1;

/**
 * 字符串解码器
 */
public final class ObfStrings {
    private ObfStrings() {
        // prevent instantiation
    }

    public static String unscramble(String scrambled) {
        char[] chars = scrambled.toCharArray();
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < chars.length; i++) {
            char c;
            switch (i % 4) {
                case 0:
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
                default:
                    c = chars[i];
            }
            sb.append(c);
        }
        
        return sb.toString();
    }
}
