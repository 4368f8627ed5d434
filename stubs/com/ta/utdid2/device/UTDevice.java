// Stand-in for the UTDID SDK's public facade UTDevice (missing from the app): the device id from the SDK's own manager.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        UtdidManager manager = UtdidManager.getInstance(context);
        return manager == null ? null : manager.getValue();
    }
}
