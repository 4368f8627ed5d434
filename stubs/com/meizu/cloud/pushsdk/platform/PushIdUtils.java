// Stand-in for the Meizu push SDK's push id helper: the device part of a push id ("<device id>|<suffix>").
package com.meizu.cloud.pushsdk.platform;

public class PushIdUtils {
    public static String getPrefix(String pushId) {
        if (pushId == null) {
            return null;
        }
        int bar = pushId.indexOf('|');
        return bar < 0 ? pushId : pushId.substring(0, bar);
    }
}
