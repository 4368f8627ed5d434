// Stand-in for the heytap push SDK's MessageForwarder: the SDK forwards a data message to its push service app,
// which is absent here, so nothing is forwarded.
package com.heytap.mcssdk.forward;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public class MessageForwarder {
    public static void forward(Context context, String action, DataMessage message) {
    }
}
