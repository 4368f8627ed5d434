// Stand-in for the Meizu push SDK's logger under its shrunk name: a = debug, b = info, c = error.
package com.meizu.cloud.a;

import com.meizu.cloud.log.Logger2;

public class a_2 {
    public static void a(String tag, String msg) { Logger2.debug(tag, msg); }
    public static void b(String tag, String msg) { Logger2.info(tag, msg); }
    public static void c(String tag, String msg) { Logger2.error(tag, msg); }
}
