// Stand-in for the UI kit's ErrorMessageConverter (com.tencent.qcloud.tuicore, not served): the kit maps IM error
// codes to localized texts; this stand-in keeps the message the IM stand-in gave.
package com.tencent.qcloud.tuicore.util;

public class ErrorMessageConverter {
    public static String convertIMError(int code, String msg) {
        return msg == null ? String.valueOf(code) : msg;
    }
}
