// Stand-in for the UTDID SDK's settings-value parser (missing from the app): a value is either the plain id or, in
// the older form, the SDK's AES-hex encoding of it.
package com.ta.utdid2.device;

import com.ta.utdid2.security.AesHexCodec;

public class UtdidParser {
    public String parseDirect(String value) {
        return value;
    }

    public String parseLegacy(String value) {
        return value == null ? null : AesHexCodec.decrypt(value);
    }
}
